/*
 * Derives vertical positions from the game screen size and the asteroid height; compute must run
 * before any field or getter is read, because every field starts at zero.
 */
package uk.eldatra.swiftrocket.game.play;

import uk.eldatra.swiftrocket.asteroid.AsteroidConfig;
import uk.eldatra.swiftrocket.screen.GameScreen;

/**
 * Computes layout offsets and step sizes from screen + asteroid sizing.
 */
public class LayoutMetrics {
    public         float lowY;
    public         float midY;
    public         float highY;

    public         float width;

    public         float height;

    public         float inset;

    public         float spawnY;

    public         float offsetY;

    public         float rangeY;

    public         float limitY;

    public void compute()
    {
        this.width = GameScreen.gameWidth;
        this.height = GameScreen.gameHeight;

        this.inset        = 240.0F;
        this.rangeY       = this.height - this.inset;
        this.spawnY       = this.height + AsteroidConfig.HEIGHT / 2.0F + 19.2F;
        this.offsetY      = -0.6F * AsteroidConfig.HEIGHT;

        if (this.offsetY >= this.rangeY) {
            this.offsetY += this.rangeY;
        }

        // limitY is 40% of the height, capped at the height minus 184 (240 / 3 * 2.3); for a
        // height of 800 that gives min(320, 616) = 320.
        float offset3Step = (this.inset / 3.0F) * 2.3F;
        float y30 = this.height - offset3Step;
        this.limitY = this.height * 0.4F;
        if (this.limitY > y30) {
            this.limitY = y30;
        }

        // These three are the offset, range and spawn heights divided by 20, the same divisor
        // PlayState applies to the rocket's start position.
        this.lowY   = this.offsetY / 20.0F;
        this.midY   = this.rangeY / 20.0F;
        this.highY  = this.spawnY / 20.0F;
    }

    public float getLimitY() {
        return this.limitY;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }
}
