/*
 * Runs one play session. The constructor builds a PlayState from freshly computed layout metrics
 * and hands its parts to a PlayRenderer for drawing and a GameController for per-frame logic. It
 * then installs an InputHandler as the libGDX input processor and puts the shared StateMachine
 * into GAME_READY. After that, update and render only delegate, while pause, resume, restart and
 * goToMenu either move the machine between states or replace this state on the StateManager stack.
 * This object is registered as the machine's StateListener, and onStateChanged resumes, pauses or
 * stops the jet sound accordingly.
 */
package uk.eldatra.swiftrocket.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import uk.eldatra.swiftrocket.level.GameFlow;
import uk.eldatra.swiftrocket.level.GameState;
import uk.eldatra.swiftrocket.level.InputHandler;
import uk.eldatra.swiftrocket.hud.Hud;
import uk.eldatra.swiftrocket.game.play.GameController;
import uk.eldatra.swiftrocket.game.play.LayoutMetrics;
import uk.eldatra.swiftrocket.game.play.PlayRenderer;
import uk.eldatra.swiftrocket.game.play.PlayState;
import uk.eldatra.swiftrocket.game.play.StateMachine;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.state.BaseState;
import uk.eldatra.swiftrocket.state.StateManager;
import uk.eldatra.swiftrocket.state.menu.MenuState;
import uk.eldatra.swiftrocket.util.Logger;
import uk.eldatra.swiftrocket.util.settings.GameSettings;

public class PlayingState extends BaseState implements StateMachine.StateListener, GameFlow {
    
    public static final String TAG = "PlayingState";
    private StateMachine stateMachine;
    private PlayState playState;
    private LayoutMetrics layout;
    private PlayRenderer renderer;
    private GameController controller;

    public PlayingState(StateManager stateManager) {
        super(stateManager);
        
        Vector2 v = new Vector2(10,10);
        Logger.info(TAG, "Vector2 len : " + v.len());
        Logger.info(TAG, "Vector2 len2 : " + v.len2());
        
        
        // Created first because both the renderer and the controller receive this same machine
        // below, and this object is passed as its listener.
        this.stateMachine = new StateMachine(this);
        
        layout = new LayoutMetrics();
        // Metrics must be computed before PlayState is built from them.
        layout.compute();
        
        playState = new PlayState(layout);
        // Runs before any part is taken from playState for the input handler, renderer or
        // controller.
        playState.init(this);
        
        InputHandler handler = createInputHandler(this, playState.getHud());
        // Replacing the input processor means each new PlayingState, including one built by
        // restart, takes input through its own handler and the previous handler stops receiving
        // events.
        Gdx.input.setInputProcessor(handler);
        renderer = createRenderer(playState);
        
        renderer.setState(this.stateMachine);
        // The controller gets the same InputHandler instance that was just installed as the input
        // processor.
        controller = createController(playState, handler);
        controller.setState(this.stateMachine);
        controller.fadeIn();
        
        // Set only after every part is wired, because the GAME_READY branch of onStateChanged
        // resumes the jet sound from playState.
        this.stateMachine.setState(GameState.GAME_READY);
        // Runs once per constructed PlayingState, so a restart counts as another started game.
        incrementSession();
    }
    
    private PlayRenderer createRenderer(PlayState playState) {
        PlayRenderer r = new PlayRenderer();
        r.setWorld(playState.getWorld());
        r.setRocket(playState.getRocket());
        r.setBackground(playState.getBackground());
        r.setHud(playState.getHud());
        r.setFadeTransition(playState.getFadeTransition());
        r.setEntities(playState.getEntities());
        r.setScoreEffect(playState.getScoreEffect());
        r.setShieldEffect(playState.getShieldEffect());       
        r.setMovingBody(playState.getMovingBody());
        r.setExplosion(playState.getExplosion());
        
        return r;
    }
    
    private GameController createController(PlayState playState, InputHandler handler) {
        GameController u = new GameController();
        u.setRocket(playState.getRocket());
        u.setBackground(playState.getBackground());
        u.setFadeTransition(playState.getFadeTransition());
        u.setTouchReader(playState.getTouchReader());
        u.setWorld(playState.getWorld());
        u.setHud(playState.getHud());
        u.setEntities(playState.getEntities());
        u.setSpawnController(playState.getSpawnController());
        u.setStats(playState.getStats());
        u.setScoreEffect(playState.getScoreEffect());
        u.setMovingBody(playState.getMovingBody());
        u.setBoundaryController(playState.getBoundaryController());
        u.setSteering(playState.getSteering());
        u.setLayout(playState.getLayout());
        u.setExplosion(playState.getExplosion());
        u.setInputHandler(handler);
        u.setJetFlightSound(playState.getJetFlightSound());
        u.setShieldEffect(playState.getShieldEffect());
        u.setGameEvents(playState.getGameEvents());
        
        return u;
    }
    
    private InputHandler createInputHandler(GameFlow state, Hud hud) {        
        return new InputHandler(state, hud.getCamera(), hud.getTransitions(), hud.getPauseOverlay(), hud.getScoreEffect(), playState.getGameEvents());
    }
    
    /**
     * Reads the count before incrementing it and reports that value plus one, so a stored count of
     * 4 reaches the start listener as 5. The ads count is passed through unchanged.
     */
    private void incrementSession() {
        GameSettings settings = playState.getSettings(); 
        int sessionCount = settings.getGameStartedCount();
        settings.incrementGameStartedCount(1);
        int adCount = settings.getAdsShownCount();
        GameScreen.gameStartListener.onGameStarted(sessionCount + 1, adCount);
    }
        
    @Override
    public void pause() {
        Logger.info(TAG, "PAUSE_GAME");
        // Paused rather than stopped so that resume() can continue the sound; only GAME_OVER and
        // restart stop it.
        playState.getJetFlightSound().pause();
        playState.getHud().getTransitions().showPausePanel();
        playState.getFadeTransition().resetBackdrop();
        stateMachine.setState(GameState.GAME_PAUSED);
    }  
    
    @Override
    public void update(float delta) {
        controller.update(delta);
    } 
    
    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        renderer.render(sb);
    }  
    
    @Override
    public void onStateChanged(GameState oldType, GameState newType) {
        switch (newType) {
            case GAME_READY:
                Logger.info(TAG, "onStateTypeChanged: " + GameState.GAME_READY);
                playState.getJetFlightSound().resume();
                break;
            case GAME_RUNNING:
                if (oldType == GameState.GAME_READY)
                    playState.update();
                break;
            case GAME_OVER:
                Logger.info(TAG, "onStateTypeChanged: " + GameState.GAME_OVER);
                playState.getJetFlightSound().stop();
                break;
            default:
                break;
        }        
    }

    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean canDispose() {
        playState.getHud().readyPrompt.canDispose();
        renderer.dispose();
        playState.getWorld().dispose();
        return true;
    }

    @Override
    public void restart() {
        playState.getJetFlightSound().stop();
        manager.disposeTop();
        manager.setContext(this);
        manager.pop();
        manager.push(new PlayingState(this.manager));
    }
    
    @Override
    public void resume() {
        stateMachine.setState(GameState.GAME_RUNNING);
        playState.getJetFlightSound().resume();
    }

    @Override
    public void goToMenu() {
        // The stack swap is deferred into the callback, so this state stays on top until
        // transitionToMenu invokes it.
        playState.getFadeTransition().transitionToMenu(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                manager.disposeTop();
                // PlayingState.this is needed here because a plain this would refer to the
                // anonymous TweenCallback.
                manager.setContext(PlayingState.this);
                manager.pop();
                manager.push(new MenuState(manager));   
            }
        });
    }

    @Override
    public GameState getState() {
        return stateMachine.getState();
    }
}
