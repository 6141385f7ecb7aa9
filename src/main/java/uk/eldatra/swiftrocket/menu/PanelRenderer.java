package uk.eldatra.swiftrocket.menu;

import a.a.h;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.j;

public class PanelRenderer {

    private static final String TAG = "e";
    Sprite background, middle, foreground;
    j camera;
    private h tweens;

    public void update(float dt) {
        tweens.a(dt);
    }

    public void draw(l window) {
        window.a(camera.f_3);
        window.b();

        foreground.a(window);
        middle.a(window);
        background.a(window);


        window.d();
    }

    public boolean isFinished() {
        tweens.a();
        return true;
    }
}
