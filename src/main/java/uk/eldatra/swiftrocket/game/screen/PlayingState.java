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
    private StateMachine stateManager;
    private PlayState gameLogic;
    private LayoutMetrics model;
    private PlayRenderer renderer;
    private GameController updater;

    public PlayingState(StateManager stateManager) {
        super(stateManager);
        
        Vector2 v = new Vector2(10,10);
        Logger.info(TAG, "Vector2 len : " + v.len());
        Logger.info(TAG, "Vector2 len2 : " + v.len2());
        
        
        this.stateManager = new StateMachine(this);
        
        model = new LayoutMetrics();
        model.compute();
        
        gameLogic = new PlayState(model);
        gameLogic.init(this);
        
        InputHandler handler = createContext(this, gameLogic.getRules());
        Gdx.input.setInputProcessor(handler);
        renderer = createRenderer(gameLogic);
        
        renderer.setState(this.stateManager);
        updater = createUpdater(gameLogic, handler);
        updater.setState(this.stateManager);
        updater.resetTimer();
        
        this.stateManager.setState(GameState.GAME_READY);
        incrementSession();
    }
    
    private PlayRenderer createRenderer(PlayState gameLogic) {
        PlayRenderer r = new PlayRenderer();
        r.setWorld(gameLogic.getWorld());
        r.setBackground(gameLogic.getBodies());
        r.setShakeEffect(gameLogic.getShaker());
        r.setRules(gameLogic.getRules());
        r.setParticles(gameLogic.getCameraManager());
        r.setEntities(gameLogic.getEntities());
        r.setForeground(gameLogic.getScoreEffect());
        r.setMidground(gameLogic.getShieldEffect());       
        r.setLayout(gameLogic.getSpawnGrid());
        r.setExplosions(gameLogic.getAnimations());
        
        return r;
    }
    
    private GameController createUpdater(PlayState gameLogic, InputHandler handler) {
        GameController u = new GameController();
        u.setRocket(gameLogic.getBodies());
        u.setEffects(gameLogic.getShaker());
        u.setTimer(gameLogic.getCameraManager());
        u.setRaycaster(gameLogic.getInput());
        u.setWorld(gameLogic.getWorld());
        u.setHud(gameLogic.getRules());
        u.setEntities(gameLogic.getEntities());
        u.setLaunchControl(gameLogic.getRenderer());
        u.setStats(gameLogic.getState());
        u.setExhaust(gameLogic.getScoreEffect());
        u.setPhysicsConfig(gameLogic.getSpawnGrid());
        u.setScoreTracker(gameLogic.getScoreCounter());
        u.setThrusters(gameLogic.getSpawnConfig());
        u.setShipEventHandler(gameLogic.getGame());
        u.setGameOverAnimator(gameLogic.getAnimations());
        u.setTouchInput(handler);
        u.setSceneManager(gameLogic.getAudio());
        u.setSparks(gameLogic.getShieldEffect());
        u.setMusicPlayer(gameLogic.getBackgrounds());
        
        return u;
    }
    
    private InputHandler createContext(GameFlow state, Hud hud) {        
        return new InputHandler(state, hud.getCamera(), hud.getScoreTracker(), hud.getPauseOverlay(), hud.getScoreEffect(), gameLogic.getBackgrounds());
    }
    
    private void incrementSession() {
        GameSettings settings = gameLogic.getTweens(); 
        int sessionCount = settings.getGameStartedCount();
        settings.incrementGameStartedCount(1);
        int adCount = settings.getAdsShownCount();
        GameScreen.gameStartListener.onGameStarted(sessionCount + 1, adCount);
    }
        
    @Override
    public void pause() {
        Logger.info(TAG, "PAUSE_GAME");
        gameLogic.getAudio().pause();
        gameLogic.getRules().getScoreTracker().show();
        gameLogic.getCameraManager().resetBackdrop();
        stateManager.setState(GameState.GAME_PAUSED);
    }  
    
    @Override
    public void update(float delta) {
        updater.update(delta);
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
                gameLogic.getAudio().resume();
                break;
            case GAME_RUNNING:
                if (oldType == GameState.GAME_READY)
                    gameLogic.update();
                break;
            case GAME_OVER:
                Logger.info(TAG, "onStateTypeChanged: " + GameState.GAME_OVER);
                gameLogic.getAudio().stop();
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
        gameLogic.getRules().readyPrompt.canDispose();
        renderer.dispose();
        gameLogic.getWorld().dispose();
        return true;
    }

    @Override
    public void restart() {
        gameLogic.getAudio().stop();
        manager.disposeTop();
        manager.setContext(this);
        manager.pop();
        manager.push(new PlayingState(this.manager));
    }
    
    @Override
    public void resume() {
        stateManager.setState(GameState.GAME_RUNNING);
        gameLogic.getAudio().resume();
    }

    @Override
    public void goToMenu() {
        gameLogic.getCameraManager().transitionToMenu(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                manager.disposeTop();
                manager.setContext(PlayingState.this);
                manager.pop();
                manager.push(new MenuState(manager));   
            }
        });
    }

    @Override
    public GameState getState() {
        return stateManager.getState();
    }
}
