/*
 * Scrolls a tiled background inside its own orthographic camera. accelerateTowards nudges
 * velocityX toward a target and that velocity decays while unpaused, while velocityY is set from
 * outside; update integrates both into offsets scaled by speedFactor. render wraps those offsets
 * by the tile size and draws a 2 by 2 grid of tiles, clipped by scissors to the camera's view.
 */
package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.rocket.Rocket;
import uk.eldatra.swiftrocket.screen.GameScreen;

public class CameraShake {
	
	/**
	 * Scaled by 46, as setDeceleration also does.
	 */
	private static final float speedStep = Rocket.thrust / 46;
	/**
	 * Static, so calling setDeceleration on any instance changes the rate for every instance.
	 */
	private static float deceleration = 0f;
	private static final String TAG = CameraShake.class.getSimpleName();
	
	private float velocityX = 0f;
	private float velocityY;
	
	private Rectangle screenRect = new Rectangle();
    private Rectangle worldRect = new Rectangle(0, 0, 0, 0);

	private OrthographicCamera camera;
	
	private TextureRegion region;
	
	private boolean paused;
	private float speedFactor;
	
	private int rows;
	private int columns;
	private float offsetX;
	private float offsetY;
	
	private float tileWidth;
	private float tileHeight;
	
	public CameraShake(float speedFactor) {
		this.speedFactor = speedFactor;
		
		columns = 2;
		rows = 2;
		float mWidth = 12f;
        // The view is 12 units wide and its height follows the screen aspect; for example, a 1080
        // by 1920 screen gives 12 * 1920 / 1080, about 21.33 units.
        float mHeight = (mWidth * GameScreen.screenHeight) / GameScreen.screenWidth;
        Logger.info(TAG, "BG Cam Width: " + mWidth + " BG Cam Height: " + mHeight);
		
		camera = new OrthographicCamera();
        camera.setToOrtho(false, mWidth, mHeight);
        camera.update();
        
        region = AssetLoader.getAtlas("background.pack").findRegion("playstateBackground");
        
        float fullWidth = region.getRegionWidth();
        float fullHeight = region.getRegionHeight();
        
        tileWidth = 18f;
        tileHeight = fullHeight * tileWidth / fullWidth;		
        // Keeps a tile taller than the view, so the two rows drawn after wrapping cover it whether
        // the vertical offset is positive or negative. A width of 18 already exceeds the 12-unit
        // view.
        tileHeight = Math.max(tileHeight, 1 + mHeight);
        Logger.info(TAG, "BgWidth: " + tileWidth + " bgHeight: " + tileHeight);
        worldRect.set(0, 0, mWidth, mHeight);
	}
	
	private void decelerate(boolean active) {
		if (!active) {			
			// Velocities inside this small band are set to exactly zero instead of being stepped
			// past it.
			if (velocityX > 0.0065217395f) { //slow down
				velocityX -= deceleration;        
			} else if (velocityX < -0.0065217395f) {
				velocityX += deceleration;
			} else {
				velocityX = 0;
			}
		}
	}
	
	private boolean isPaused() {
		return paused;
	}
	
	public OrthographicCamera getCamera() {
		return camera;
	}
	
	public void setVelocityY(float velocity) {
		velocityY = velocity;
	}
	
	/**
	 * Moves velocityX one speedStep toward the target's side. The ±1 limit is checked before
	 * stepping, so a single step may pass it slightly before the next call pins it. Equal
	 * positions decay the velocity instead, whatever the paused flag.
	 */
	public void accelerateTowards(float playerX, float targetX) {
		if (playerX > targetX) {	
			if (velocityX > -1f)
				velocityX -= speedStep;
			else
				velocityX = -1f;
		} else if (playerX < targetX) {
			if (velocityX < 1f)
				velocityX += speedStep;
			else 
				velocityX = 1f;
		} else {
			decelerate(false);			
		}
	}
	
	public void render(SpriteBatch sb) {
		// The scissor rectangle is derived from the camera and worldRect, which spans the view, so
		// tile parts drawn beyond it are cut off.
		ScissorStack.calculateScissors(camera, sb.getTransformMatrix(), worldRect, screenRect);
        ScissorStack.pushScissors(screenRect);
        
        // Java's % keeps the sign. An offset of 5 with a tileWidth of 18 gives 5 and startX -1,
        // placing tiles at -13 and 5, while an offset of -5 gives tiles at -5 and 13; both cover
        // the view from 0 to 12.
        float cameraOffsetX = (offsetX) % tileWidth;
        float cameraOffsetY = (offsetY) % tileHeight;
        
        int startX = 0;
        int startY = 0;
        
        if (cameraOffsetX > 0) {
        	startX = -1;
        }
        
        if (cameraOffsetY > 0) {
        	startY = -1;
        }
        
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                sb.draw(region,
                		cameraOffsetX + (col + startX) * tileWidth,
                		cameraOffsetY  + (row + startY) * tileHeight,
                        tileWidth, tileHeight);
            }
        }
        
        // Flushed while the scissor is still pushed, because SpriteBatch defers drawing and
        // popping first would leave these tiles unclipped.
        sb.flush();       
        ScissorStack.popScissors();
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public void update(float delta) {
		offsetX += velocityX * speedFactor * delta;
		offsetY += velocityY * speedFactor * delta;
		// Receives the paused flag, so horizontal speed decays only while not paused; velocityY is
		// never decayed.
		decelerate(isPaused());
	}

	public void setDeceleration(float deceleration) {
		CameraShake.deceleration = deceleration / 46;
	}
}
