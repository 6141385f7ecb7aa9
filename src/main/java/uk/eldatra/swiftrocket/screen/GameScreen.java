package uk.eldatra.swiftrocket.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import uk.eldatra.swiftrocket.tween.OffsetAccessor;
import uk.eldatra.swiftrocket.tween.SpriteAccessor;
import uk.eldatra.swiftrocket.tween.Vector2Accessor;
import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.core.PhysicsConstants;
import uk.eldatra.swiftrocket.level.GameState;
import uk.eldatra.swiftrocket.game.track.PositionTracker;
import uk.eldatra.swiftrocket.services.EventLogger;
import uk.eldatra.swiftrocket.services.GameStartListener;
import uk.eldatra.swiftrocket.services.ProgressListener;
import uk.eldatra.swiftrocket.services.ScoreReporter;
import uk.eldatra.swiftrocket.state.SplashState;
import uk.eldatra.swiftrocket.state.StateManager;
import uk.eldatra.swiftrocket.game.screen.PlayingState;
import uk.eldatra.swiftrocket.util.LocalGameServices;
import uk.eldatra.swiftrocket.util.Logger;

public class GameScreen implements ApplicationListener
{
	private static final String TAG = "GameScreen";
	private float elapsedTime = 0;
	private StateManager stateManager;

    public static float gameWidth;
    public static float gameHeight;
    public static float screenWidth;
    public static float screenHeight;

	public static ScoreReporter scoreReporter;

	public static ProgressListener platform;

	public static GameStartListener gameStartListener;

	public static EventLogger  eventLogger;

	private SpriteBatch batch;

	/**
	 * These are static fields, so each new instance replaces the values other classes read through
	 * GameScreen.
	 */
	public GameScreen( ScoreReporter scoreReporter, ProgressListener platform, GameStartListener gameStartListener,  EventLogger eventLogger)
	{
		this.scoreReporter = scoreReporter;
		this.platform = platform;
		this.gameStartListener = gameStartListener;
		this.eventLogger = eventLogger;
	}

	/**
	 * Initialize the various aspects of the game world.
	 */
	@Override
	public void create()
	{
		Logger.info(TAG, "CREATE");

		// Stops Android from acting on back itself, so GameInputHandler's double-press quit can
		// handle it.
		Gdx.input.setCatchKey( Input.Keys.BACK, true );
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		gameWidth = 180.0F;
		// The width is fixed at 180 units and the height keeps the screen's aspect. For example,
		// 1080×1920 gives 180 × 1920 / 1080 = 320.
		gameHeight = screenHeight / (screenWidth / gameWidth);

		Logger.info(TAG, "Screen Width: " + screenWidth);
		Logger.info(TAG, "Screen Height: " + screenHeight);
		Logger.info(TAG, "Game Width: " + gameWidth);
		Logger.info(TAG, "Game Height: " + gameHeight);
        Logger.info(TAG, "DPI : " + Gdx.graphics.getDensity());

		// Configure the animation engine and register its accessors
		Tween.setCombinedAttributesLimit(3);
		Tween.registerAccessor( Sprite.class, new SpriteAccessor());
		Tween.registerAccessor( SpriteButton.class, new Vector2Accessor());
        Tween.registerAccessor( PositionTracker.class, new OffsetAccessor());

		AssetLoader.init(4.0F);

		LocalGameServices.init();

		stateManager = new StateManager();
		stateManager.setContext(this);
        stateManager.pop();

		SplashState state = new SplashState(stateManager);
		stateManager.push(state);

		batch = new SpriteBatch();
	}

	@Override
	public void resize(int width, int height)
	{
		Logger.info(TAG, "RESIZE");
	}

	@Override
    public void render() {
        // Drawing happens before the update, so each frame shows the state from before this
        // frame's step.
        stateManager.render(batch);
        stepSimulation(Gdx.graphics.getDeltaTime());
    }

	/**
	 * Advances the current state by one fixed physics step; the frame delta is not used.
	 *
	 * @param delta:    The time lapsed since the previous frame
	 */
	private void stepSimulation(float delta)
	{
		// One fixed step is taken per rendered frame, so game speed follows frame rate. At 30 fps
		// the game runs at half speed.
		stateManager.update(PhysicsConstants.physicsStep);
	}

	@Override
	public void pause()
	{
		Logger.info(TAG, "SWIFT ROCKET PAUSE");
        // Pauses only when the top state is exactly PlayingState and the game is running.
        if (stateManager.peek().getClass().equals(PlayingState.class))
        {
            PlayingState playingState = (PlayingState) stateManager.peek();
            if (playingState.getState().equals(GameState.GAME_RUNNING)) {
                playingState.pause();
            }
        }
	}

	@Override
	public void resume()
	{
		Logger.info(TAG, "RESUME");
	}

	@Override
	public void dispose()
	{
		Logger.info(TAG, "DISPOSE");

		AssetLoader.dispose();
		// Only the top state is disposed here.
		stateManager.disposeTop();
        batch.dispose();
	}
}
