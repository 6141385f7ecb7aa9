package uk.eldatra.swiftrocket.state.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.input.GameInputHandler;
import uk.eldatra.swiftrocket.menu.VeilOverlay;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.state.BaseState;
import uk.eldatra.swiftrocket.state.Exitable;
import uk.eldatra.swiftrocket.state.SplashState;
import uk.eldatra.swiftrocket.state.StateManager;
import uk.eldatra.swiftrocket.menu.events.ActionSink;
import uk.eldatra.swiftrocket.game.screen.PlayingState;
import uk.eldatra.swiftrocket.util.CameraShake;
import uk.eldatra.swiftrocket.util.Logger;

/**
 * The MenuState is a derivation of the BaseState class and is responsible for initialising
 * and displaying the on-screen menu elements and managing these components. It is also responsible
 * for creating a GameInputHandler instance which will process user input and update this state or
 * direct control flow to subsequent states.
 */
public class MenuState extends BaseState implements Exitable {

    private static final String TAG = "MenuState";

    // State Graphic Elements.
    private final ActionSink actions;
    private OrthographicCamera camera;
    // Logo Image Positioned  @top.
    private LogoView logo;
    // Play, Quit Buttons.
    private MenuLayout menuLayout;
    // Privacy Policy.
    private PrivacyPolicyView privacyPolicy;
    // Transition effects.
    private VeilOverlay veilOverlay;

    // Input Handling (Overlay + Other Input Processors)
    private GameInputHandler inputProcessor;

    // Shaking camera used to draw the backdrop.
    private CameraShake cameraShake;

    public MenuState(StateManager stateManager) {
        super(stateManager);
        Logger.info(TAG, "MenuState");
        Logger.info(TAG, "Content Provider Loader Enabled : " + AssetLoader.isInitialized());
        actions = new ActionSink(GameScreen.eventLogger);
        // The previous state is stored as the context.
        Object prevState = stateManager.getContext();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, GameScreen.gameWidth, GameScreen.gameHeight);
        // Initialise Individual State Components.
        logo = new LogoView();
        menuLayout = new MenuLayout();
        // Built before the input handler and veil, which both take these components.
        privacyPolicy = new PrivacyPolicyView();

        // Initialise input handling.
        inputProcessor = new GameInputHandler(camera, menuLayout, privacyPolicy, actions);
        // Set Current Overlay as the menuState.
        inputProcessor.setOverlay(this);
        //Disable back layer input due to veil.
        inputProcessor.setBackEnabled(false);
        // Set Input Processor
        Gdx.input.setInputProcessor(inputProcessor);

        //Initialise Screen Effect
        veilOverlay = new VeilOverlay(menuLayout, logo, privacyPolicy);
        // The context must be set before construction; a null one fails at this getClass call.
        Logger.info(TAG, "PrevState:" + prevState.getClass());
        // Exact class match: a subclass or any other context takes neither branch, so no
        // transition plays and back input stays disabled.
        if (prevState.getClass().equals(SplashState.class)) {
            veilOverlay.playTransitionIn(new TweenCallback(){
                @Override
                public void onEvent(int type, BaseTween source) {
                    // Only this branch enables the menu buttons; after PlayingState just back
                    // input is restored.
                    menuLayout.setEnabled(true);
                    // Display Logo
                    logo.animateIn();
                    //Enable back layer.
                    inputProcessor.setBackEnabled(true);
                }
            });
        } else if (prevState.getClass().equals(PlayingState.class)) {
            veilOverlay.fadeIn(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    inputProcessor.setBackEnabled(true);
                }
            });
            // Starts right away rather than after the fade.
            logo.animateIn();
        }
        cameraShake = new CameraShake(1);
        cameraShake.setVelocityY(-0.5f);
    }

    /**
     * Input is cut before the fade so no button or back press acts during it; the state switch
     * happens in the fade callback.
     */
    @Override
    public void exit() {
        //Dismissal Sequence 1. Veil Out.
        menuLayout.setEnabled(false);
        //Disable back layer.
        inputProcessor.setBackEnabled(false);
        veilOverlay.fadeOut(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                //Effect has finished.
                veilOverlay.setVeilVisible(false);
                // This state is still on top here, so dispose then pop removes it; the context is
                // set after the pop so PlayingState's constructor can read it.
                manager.disposeTop();
                // Remove Menu State from Stack.
                manager.pop();
                manager.setContext(MenuState.this);
                manager.push(new PlayingState(manager));
            }
        });
    }

    @Override
    public void update(float deltaTime) {
        veilOverlay.update(deltaTime);
        cameraShake.update(deltaTime);
        logo.update(deltaTime);
        menuLayout.update(deltaTime);
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        spriteBatch.begin();
        //Render Backdrop with the shaking camera's matrix; the menu elements use the fixed camera.
        spriteBatch.setProjectionMatrix(cameraShake.getCamera().combined);
        // Blending is off so the backdrop replaces what was drawn; it is turned back on for the
        // elements drawn over it.
        spriteBatch.disableBlending();
        cameraShake.render(spriteBatch);
        spriteBatch.enableBlending();
        // Changing the matrix inside begin flushes the backdrop already batched.
        spriteBatch.setProjectionMatrix(camera.combined);
        logo.render(spriteBatch);
        menuLayout.draw(spriteBatch);
        privacyPolicy.render(spriteBatch);
        // Drawn last so the veil covers everything else.
        veilOverlay.render(spriteBatch);
        spriteBatch.end();
    }

    @Override
    public boolean canDispose() {
        Logger.info(TAG, "Disposing Menu State");
        return true;
    }
}
