package uk.eldatra.swiftrocket.game.track;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class MovingBody {
    private static final String TAG = "MovingBody";
    private float width;
    private float height;
    private OrthographicCamera bodyShape;
    private OrthographicCamera bodyOutline;
    private float left;
    private float up;
    private float right;
    private float down;

    public MovingBody(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void onMove(float x, float y, float deltaX, float deltaY) {
    }

    // Moves all tracked bounds and both cameras horizontally by dx.
    private void shift(float dx, float dy) {
        left += dx;
        right += dx;
        down += dx;
        up += dx;
        bodyShape.translate(dx, dy);
        bodyOutline.translate(dx / 20f, dy / 20f);
        bodyOutline.update();
        bodyShape.update();
    }

    public void reset() {
        bodyOutline = new OrthographicCamera();
        bodyOutline.setToOrtho(false, width / 20f, height / 20f);
        bodyShape = new OrthographicCamera();
        bodyShape.setToOrtho(false, width, height);
        left = width - ((width / 3f) / 2);
        right = (width / 3f) / 2;
        down = 0;
        up = width / 2;
    }

    public void correctBounds(float width, float halfWidth) {
        float leftOver = left - halfWidth;
        float rightOver = halfWidth - right;
        if (leftOver < 6f) {
            shift(6f - leftOver, 0);
        } else if (rightOver < 6f) {
            shift((6f - rightOver) * -1f, 0);
        }
    }

    public OrthographicCamera getBodyShape() {
        return bodyShape;
    }

    public OrthographicCamera getBodyOutline() {
        return bodyOutline;
    }

    public float getWidth() {
        return up;
    }

    public float getX() {
        return down;
    }
}
