package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;

import uk.eldatra.swiftrocket.audio.AssetLoader;

public class AnimationPack {

    private m atlas;
    private com.badlogic.gdx.graphics.g2d.a_2<n> animation;
    private n frame;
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
        animation = new com.badlogic.gdx.graphics.g2d.a_2<n>(frameDuration, atlas.a());
        animation.a(com.badlogic.gdx.graphics.g2d.a_2.a_3.NORMAL);
    }

    public void update(float delta, float x, float y, float rot) {
        if (!finished) {
            this.x = x;
            this.y = y;
            this.rotation = rot;
            elapsed += delta;
            frame = animation.a(elapsed);
            if (animation.c(elapsed)) {
                finished = true;
            }
        }
    }

    public void draw(l batch) {
        if (!finished && frame != null) {
            batch.a(frame, x - width / 2, y - height / 2, width / 2, height / 2, width, height, 1, 1, rotation);
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
