package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.rocket.Rocket;
import uk.eldatra.swiftrocket.screen.GameScreen;

public class CameraShake {
	
	private static final float speedStep = (1f * Rocket.thrust) / 46;
	private static float deceleration = 0f;
	private static final String TAG = CameraShake.class.getSimpleName();
	
	private float velocityX = 0f;
	private float velocityY;
	
	private com.badlogic.gdx.math.i screenRect = new com.badlogic.gdx.math.i();
    private com.badlogic.gdx.math.i worldRect = new com.badlogic.gdx.math.i(0, 0, 0, 0);

	private com.badlogic.gdx.graphics.j camera;
	
	private n region;
	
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
        float mHeight = (mWidth * GameScreen.screenHeight) / GameScreen.screenWidth;
        Logger.info(TAG, "BG Cam Width: " + mWidth + " BG Cam Height: " + mHeight);
		
		camera = new com.badlogic.gdx.graphics.j();
        camera.a(false, mWidth, mHeight);
        camera.a();
        
        region = AssetLoader.getAtlas("background.pack").a("playstateBackground");
        
        float fullWidth = region.q();
        float fullHeight = region.r();
        
        tileWidth = 18f;
        tileHeight = fullHeight * tileWidth / fullWidth;		
        tileHeight = Math.max(tileHeight, 1 + mHeight);
        Logger.info(TAG, "BgWidth: " + tileWidth + " bgHeight: " + tileHeight);
        worldRect.a(0, 0, mWidth, mHeight);
	}
	
	private void decelerate(boolean active) {
		if (!active) {			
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
	
	public com.badlogic.gdx.graphics.j getCamera() {
		return camera;
	}
	
	public void setVelocityY(float velocity) {
		velocityY = velocity;
	}
	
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
	
	public void render(l sb) {
		com.badlogic.gdx.e.a.b.d.a(camera, sb.i(), worldRect, screenRect);
        com.badlogic.gdx.e.a.b.d.a(screenRect);
        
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
                sb.a(region,
                		cameraOffsetX + (col + startX) * tileWidth,
                		cameraOffsetY  + (row + startY) * tileHeight,
                        tileWidth, tileHeight);
            }
        }
        
        sb.f();       
        com.badlogic.gdx.e.a.b.d.a();
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public void update(float delta) {
		offsetX += velocityX * speedFactor * delta;
		offsetY += velocityY * speedFactor * delta;
		decelerate(isPaused());
	}

	public void setDeceleration(float deceleration) {
		CameraShake.deceleration = deceleration * 1f / 46;
	}
}
