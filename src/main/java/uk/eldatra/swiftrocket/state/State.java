/*
 * Contract for every stack state: per-frame update, drawing with a sprite batch, and disposal.
 */
package uk.eldatra.swiftrocket.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface State {

    void update(float delta);

    void render(SpriteBatch spriteBatch);

    boolean canDispose();
}
