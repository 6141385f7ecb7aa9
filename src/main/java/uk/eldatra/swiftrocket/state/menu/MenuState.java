package uk.eldatra.swiftrocket.state.menu;

import com.badlogic.gdx.f;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.j;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.input.GameInputHandler;
import uk.eldatra.swiftrocket.menu.VeilOverlay;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.state.BaseState;
import uk.eldatra.swiftrocket.state.Exitable;
import uk.eldatra.swiftrocket.state.SplashState;
import uk.eldatra.swiftrocket.state.StateManager;
import uk.eldatra.swiftrocket.state.menu.action.ActionSink;
import uk.eldatra.swiftrocket.state.play.PlayingState;
import uk.eldatra.swiftrocket.util.CameraShake;
import uk.eldatra.swiftrocket.util.Logger;

/**
 * The MenuState is a derivation of the BaseState class and is responsible for initialising
 * and displaying the on-screen menu elements and managing these components. It is also responsible
 * for creating a GameInputHandler instance which will process user input and update this state or
 * direct control flow to subsequent states.
 */
public class MenuState extends BaseState implements Exitable {

    private static final String TAG = "b";

    // State Graphic Elements.
    private final ActionSink backdrop;
    private j camera;
    // Logo Image Positioned  @top.
    private LogoView logo;
    // Play, Quit Buttons.
    private MenuLayout menuLayout;
    // Privacy Policy.
    private PrivacyPolicyView privacyPolicy;
    // Transition effects.
    private VeilOverlay effects;

    // Input Handling (Overlay + Other Input Processors)
    private GameInputHandler inputProcessor;

    // Shaking camera used to draw the backdrop.
    private CameraShake cameraShake;

    public MenuState(StateManager stateManager) {
        super(stateManager);
        Logger.info(TAG, "MenuState");
        Logger.info(TAG, "Content Provider Loader Enabled : " + AssetLoader.isInitialized());
        backdrop = new ActionSink(GameScreen.navigator);
        // The previous state is stored as the context.
        Object prevState = stateManager.getContext();
        camera = new j();
        camera.a(false, GameScreen.gameWidth, GameScreen.gameHeight);
        // Initialise Individual State Components.
        logo = new LogoView();
        menuLayout = new MenuLayout();
        privacyPolicy = new PrivacyPolicyView();

        // Initialise input handling.
        inputProcessor = new GameInputHandler(camera, menuLayout, privacyPolicy, backdrop);
        // Set Current Overlay as the menuState.
        inputProcessor.setOverlay(this);
        //Disable back layer input due to veil.
        inputProcessor.setBackEnabled(false);
        // Set Input Processor
        f.d.a(inputProcessor);

        //Initialise Screen Effect
        effects = new VeilOverlay(menuLayout, logo, privacyPolicy);
        Logger.info(TAG, "PrevState:" + prevState.getClass());
        if (prevState.getClass().equals(SplashState.class)) {
            effects.playTransitionIn(new a.a.f(){
                @Override
                public void a(int type, a.a.a_2 source) {
                    menuLayout.setEnabled(true);
                    // Display Logo
                    logo.animateIn();
                    //Enable back layer.
                    inputProcessor.setBackEnabled(true);
                }
            });
        } else if (prevState.getClass().equals(PlayingState.class)) {
            effects.fadeIn(new a.a.f() {
                @Override
                public void a(int type, a.a.a_2<?> source) {
                    inputProcessor.setBackEnabled(true);
                }
            });
            logo.animateIn();
        }
        cameraShake = new CameraShake(1);
        cameraShake.setOffset(-0.5f);
    }

    @Override
    public void exit() {
        //Dismissal Sequence 1. Veil Out.
        menuLayout.setEnabled(false);
        //Disable back layer.
        inputProcessor.setBackEnabled(false);
        effects.fadeOut(new a.a.f() {

            @Override
            public void a(int type, a.a.a_2<?> source) {
                //Effect has finished.
                effects.setVeilVisible(false);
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
        effects.update(deltaTime);
        cameraShake.update(deltaTime);
        logo.update(deltaTime);
        menuLayout.update(deltaTime);
    }

    @Override
    public void render(l spriteBatch) {
        // 16384 = GL_COLOR_BUFFER_BIT
        f.g.glClear(16384);
        f.g.glClearColor(0, 0, 0, 1);
        spriteBatch.b();
        //Render Backdrop with the shaking camera's matrix; the menu elements use the fixed camera.
        spriteBatch.a(cameraShake.getCamera().f_3);
        spriteBatch.g();
        cameraShake.draw(spriteBatch);
        spriteBatch.h();
        spriteBatch.a(camera.f_3);
        logo.render(spriteBatch);
        menuLayout.draw(spriteBatch);
        privacyPolicy.render(spriteBatch);
        effects.render(spriteBatch);
        spriteBatch.d();
    }

    @Override
    public boolean canDispose() {
        Logger.info(TAG, "Disposing Menu State");
        return true;
    }
}
