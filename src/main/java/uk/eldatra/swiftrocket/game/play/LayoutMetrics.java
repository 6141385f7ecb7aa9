package uk.eldatra.swiftrocket.game.play;

import uk.eldatra.swiftrocket.asteroid.AsteroidConfig;
import uk.eldatra.swiftrocket.screen.GameScreen;

/**
 * Computes layout offsets and step sizes from screen + asteroid sizing.
 */
public class LayoutMetrics {
    public         float stepX;
    public         float stepY;
    public         float stepTop;

    public         float anchorX;

    public         float anchorY;

    public         float inset;

    public         float spawnY;

    public         float offsetX;

    public         float rangeY;

    public         float limitY;

    public void compute()
    {
        this.anchorX = GameScreen.gameWidth;
        this.anchorY = GameScreen.gameHeight;

        this.inset        = 240.0F;
        this.rangeY       = this.anchorY - this.inset;
        this.spawnY       = this.anchorY + AsteroidConfig.HEIGHT / 2.0F + 19.2F;
        this.offsetX      = -0.6F * AsteroidConfig.HEIGHT;

        if (this.offsetX >= this.rangeY) {
            this.offsetX += this.rangeY;
        }

        float offset3Step = (this.inset / 3.0F) * 2.3F;
        float y30 = this.anchorY - offset3Step;
        this.limitY = this.anchorY * 0.4F;
        if (this.limitY > y30) {
            this.limitY = y30;
        }

        this.stepX   = this.offsetX / 20.0F;
        this.stepY   = this.rangeY / 20.0F;
        this.stepTop = this.spawnY / 20.0F;
    }

    public float getLimitY() {
        return this.limitY;
    }

    public float getAnchorX() {
        return this.anchorX;
    }

    public float getAnchorY() {
        return this.anchorY;
    }
}
