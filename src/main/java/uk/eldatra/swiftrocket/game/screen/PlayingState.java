package uk.eldatra.swiftrocket.game.screen;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.j;

import uk.eldatra.swiftrocket.level.GameFlow;
import uk.eldatra.swiftrocket.level.GameState;
import uk.eldatra.swiftrocket.game.InputHandler;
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
    
    public static final String TAG = "a";
    private StateMachine stateManager;
    private PlayState gameLogic;
    private LayoutMetrics model;
    private PlayRenderer renderer;
    private GameController updater;

    public PlayingState(StateManager stateManager) {
        super(stateManager);
        
        j v = new j(10,10);
        Logger.info(TAG, "Vector2 len : " + v.b());
        Logger.info(TAG, "Vector2 len2 : " + v.c());
        
        
        this.stateManager = new StateMachine(this);
        
        model = new LayoutMetrics();
        model.initialize();
        
        gameLogic = new PlayState(model);
        gameLogic.setGameFlow(this);
        
        InputHandler handler = createContext(this, gameLogic.getRules());
        com.badlogic.gdx.f.d.a(handler);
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
        r.setBodies(gameLogic.getBodies());
        r.setShaker(gameLogic.getShaker());
        r.setRules(gameLogic.getRules());
        r.setCameraManager(gameLogic.getCameraManager());
        r.setEntities(gameLogic.getEntities());
        r.setExplosions(gameLogic.getScoreEffect());
        r.setMidground(gameLogic.getShieldEffect());       
        r.setSpawnGrid(gameLogic.getSpawnGrid());
        r.setAnimations(gameLogic.getAnimations());
        
        return r;
    }
    
    private GameController createUpdater(PlayState gameLogic, InputHandler handler) {
        GameController u = new GameController();
        u.setBodies(gameLogic.getBodies());
        u.setShaker(gameLogic.getShaker());
        u.setCameraManager(gameLogic.getCameraManager());
        u.setInput(gameLogic.getInput());
        u.setWorld(gameLogic.getWorld());
        u.setRules(gameLogic.getRules());
        u.setEntities(gameLogic.getEntities());
        u.setRenderer(gameLogic.getRenderer());
        u.setState(gameLogic.getState());
        u.setScoreEffect(gameLogic.getScoreEffect());
        u.setSpawnGrid(gameLogic.getSpawnGrid());
        u.setScoreCounter(gameLogic.getScoreCounter());
        u.setSpawnConfig(gameLogic.getSpawnConfig());
        u.setGame(gameLogic.getGame());
        u.setAnimations(gameLogic.getAnimations());
        u.setTouchInput(handler);
        u.setAudio(gameLogic.getAudio());
        u.setSparks(gameLogic.getShieldEffect());
        u.setBackgrounds(gameLogic.getBackgrounds());
        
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
        GameScreen.services.recordSession(sessionCount + 1, adCount);
    }
        
    @Override
    public void pause() {
        Logger.info(TAG, "PAUSE_GAME");
        gameLogic.getAudio().pauseAll();
        gameLogic.getRules().getScoreTracker().stop();
        gameLogic.getCameraManager().reset();
        stateManager.setState(GameState.GAME_PAUSED);
    }  
    
    @Override
    public void update(float delta) {
        updater.update(delta);
    } 
    
    @Override
    public void render(l sb) {
        // GL_COLOR_BUFFER_BIT
        com.badlogic.gdx.f.g.glClear(16384);
        com.badlogic.gdx.f.g.glClearColor(0, 0, 0, 1);
        renderer.render(sb);
    }  
    
    @Override
    public void onStateChanged(GameState oldType, GameState newType) {
        switch (newType) {
            case GAME_READY:
                Logger.info(TAG, "onStateTypeChanged: " + GameState.GAME_READY);
                gameLogic.getAudio().start();
                break;
            case GAME_RUNNING:
                if (oldType == GameState.GAME_READY)
                    gameLogic.update();
                break;
            case GAME_OVER:
                Logger.info(TAG, "onStateTypeChanged: " + GameState.GAME_OVER);
                gameLogic.getAudio().stopMusic();
                break;
            default:
                break;
        }        
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void restart() {
        gameLogic.getAudio().stopMusic();
        manager.disposeTop();
        manager.setContext(this);
        manager.pop();
        manager.push(new PlayingState(this.manager));
    }
    
    @Override
    public void resume() {
        stateManager.setState(GameState.GAME_RUNNING);
        gameLogic.getAudio().resumeAll();
    }

    @Override
    public void goToMenu() {
        gameLogic.getCameraManager().addListener(new a.a.f() {
            @Override
            public void a(int type, a.a.a_2<?> source) {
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
