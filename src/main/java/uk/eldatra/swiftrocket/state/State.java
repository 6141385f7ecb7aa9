package uk.eldatra.swiftrocket.state;

import com.badlogic.gdx.graphics.g2d.l;

public interface State {

    void update(float delta);

    void render(l spriteBatch);

    boolean canDispose();
}
