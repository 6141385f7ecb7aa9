package uk.eldatra.swiftrocket.screen;

import a.a.d;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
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
import uk.eldatra.swiftrocket.state.play.PlayingState;
import uk.eldatra.swiftrocket.util.LocalGameServices;
import uk.eldatra.swiftrocket.util.Logger;

public class GameScreen implements ApplicationListener
{
	private static final String TAG = "a";
	private float elapsedTime = 0;
	private StateManager stateMachine;

    public static float gameWidth;
    public static float gameHeight;
    public static float screenWidth;
    public static float screenHeight;

	public static ScoreReporter screenManager;

	public static ProgressListener platform;

	public static GameStartListener services;

	public static EventLogger  navigator;

	private SpriteBatch stage;

	public GameScreen( ScoreReporter screenManager, ProgressListener platform, GameStartListener funcs,  EventLogger ga)
	{
		this.screenManager = screenManager;
		this.platform = platform;
		this.services = funcs;
		this.navigator = ga;
	}

	/**
	 * Initialize the various aspects of the game world.
	 */
	@Override
	public void a()
	{
		Logger.info(TAG, "CREATE");

		Gdx.input.a( true );
		screenWidth = Gdx.graphics.b();
		screenHeight = Gdx.graphics.c();

		gameWidth = 180.0F;
		gameHeight = screenHeight / (screenWidth / gameWidth);

		Logger.info(TAG, "Screen Width: " + screenWidth);
		Logger.info(TAG, "Screen Height: " + screenHeight);
		Logger.info(TAG, "Game Width: " + gameWidth);
		Logger.info(TAG, "Game Height: " + gameHeight);
        Logger.info(TAG, "DPI : " + Gdx.graphics.g());

		// Configure the animation engine and register its accessors
		d.e(3);
		d.a( Sprite.class, new SpriteAccessor());
		d.a( SpriteButton.class, new Vector2Accessor());
        d.a( PositionTracker.class, new OffsetAccessor());

		AssetLoader.init(4.0F);

		LocalGameServices.init();

		stateMachine = new StateManager();
		stateMachine.setContext(this);
        stateMachine.pop();

		SplashState state = new SplashState(stateMachine);
		stateMachine.push(state);

		stage = new SpriteBatch();
	}

	@Override
	public void resize(int width, int height)
	{
		Logger.info(TAG, "RESIZE");
	}

	@Override
    public void b() {
        stateMachine.render(stage);
        stepSimulation(Gdx.graphics.f());
    }

	/**
	 * Advances the current state by one fixed physics step; the frame delta is not used.
	 *
	 * @param delta:    The time lapsed since the previous frame
	 */
	private void stepSimulation(float delta)
	{
		stateMachine.update(PhysicsConstants.physicsStep);
	}

	@Override
	public void c()
	{
		Logger.info(TAG, "SWIFT ROCKET PAUSE");
        if (stateMachine.peek().getClass().equals(PlayingState.class))
        {
            PlayingState playingState = (PlayingState) stateMachine.peek();
            if (playingState.getState().equals(GameState.GAME_RUNNING)) {
                playingState.pause();
            }
        }
	}

	@Override
	public void d()
	{
		Logger.info(TAG, "RESUME");
	}

	@Override
	public void e()
	{
		Logger.info(TAG, "DISPOSE");

		AssetLoader.dispose();
		stateMachine.disposeTop();
        stage.c();
	}
}
