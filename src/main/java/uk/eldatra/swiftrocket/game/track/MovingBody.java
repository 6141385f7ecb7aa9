/*
 * Keeps a pair of cameras and horizontal bounds that follow the rocket, and correctBounds pushes
 * the whole view sideways when the rocket comes within 6 units of either bound. reset must run
 * before any other use because it creates both cameras; the physics camera uses the same view
 * scaled down by 20.
 */
package uk.eldatra.swiftrocket.game.track;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class MovingBody {
    private static final String TAG = "MovingBody";
    private float width;
    private float height;
    private OrthographicCamera camera;
    private OrthographicCamera physicsCamera;
    private float left;
    private float centerX;
    private float right;
    private float offsetX;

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
        offsetX += dx;
        centerX += dx;
        camera.translate(dx, dy);
        // Dividing by 20 keeps the physics camera aligned with the pixel camera.
        physicsCamera.translate(dx / 20f, dy / 20f);
        physicsCamera.update();
        camera.update();
    }

    public void reset() {
        physicsCamera = new OrthographicCamera();
        physicsCamera.setToOrtho(false, width / 20f, height / 20f);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, width, height);
        // For width 480, left is 400, right is 80 and centerX is 240.
        left = width - ((width / 3f) / 2);
        right = (width / 3f) / 2;
        offsetX = 0;
        centerX = width / 2;
    }

    public void correctBounds(float width, float rocketX) {
        float leftOver = left - rocketX;
        float rightOver = rocketX - right;
        // For example, left 400 and rocketX 398 give leftOver 2, so everything shifts by +4 and
        // left becomes 404.
        if (leftOver < 6f) {
            shift(6f - leftOver, 0);
        } else if (rightOver < 6f) {
            shift((6f - rightOver) * -1f, 0);
        }
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    public OrthographicCamera getPhysicsCamera() {
        return physicsCamera;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getOffsetX() {
        return offsetX;
    }
}
