/*
 * Plays an atlas's regions once as a frame animation, sized, positioned and rotated by the caller.
 * initAnimation must run after construction and before update, because update reads the animation
 * it creates. Each update advances the clock and picks the frame, and draw renders that frame
 * centred on the last position until the animation ends. After that, both methods do nothing.
 */
package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import uk.eldatra.swiftrocket.audio.AssetLoader;

public class AnimationPack {

    private TextureAtlas atlas;
    private Animation<TextureRegion> animation;
    private TextureRegion frame;
    private float width;
    private float height;
    private float x;
    private float y;
    private float rotation;
    private float elapsed = 0;
    private float frameDuration;
    private boolean finished;

    public AnimationPack(String packName, float frameDuration) {
        this.frameDuration = frameDuration;
        atlas = AssetLoader.getAtlas(packName);
    }

    public void initAnimation(float width, float height) {
        this.width = width;
        this.height = height;
        // Frames follow the atlas region order, so 10 regions with a frameDuration of 0.05 give a
        // run of 0.5 seconds.
        animation = new Animation<TextureRegion>(frameDuration, atlas.getRegions());
        animation.setPlayMode(Animation.PlayMode.NORMAL);
    }

    public void update(float delta, float x, float y, float rot) {
        if (!finished) {
            this.x = x;
            this.y = y;
            this.rotation = rot;
            elapsed += delta;
            frame = animation.getKeyFrame(elapsed);
            // Set in the same call that picks the frame, so the final frame shows only until
            // elapsed reaches the full length. Nothing resets the flag, so a finished pack stays
            // hidden.
            if (animation.isAnimationFinished(elapsed)) {
                finished = true;
            }
        }
    }

    public void draw(SpriteBatch batch) {
        if (!finished && frame != null) {
            // Placing the origin at half the width and height rotates the frame about its centre,
            // which sits at x, y.
            batch.draw(frame, x - width / 2, y - height / 2, width / 2, height / 2, width, height, 1, 1, rotation);
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
