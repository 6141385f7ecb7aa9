/*
 * Draws one gameplay frame with a SpriteBatch, choosing a drawing path from the current
 * StateMachine state. Every collaborator arrives through a setter and is only read here, so all
 * setters must run before the first render call or the draw paths will dereference null. Each path
 * opens the batch once, draws the background under its own camera, switches to the world camera
 * for effects, layers and the rocket, then to the HUD camera for overlays, and closes the batch.
 * Every path but the ready one draws the world through the vignette shader made in the
 * constructor.
 */
package uk.eldatra.swiftrocket.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.core.pool.EffectActor;
import uk.eldatra.swiftrocket.rocket.Rocket;
import uk.eldatra.swiftrocket.level.GameLayer;
import uk.eldatra.swiftrocket.hud.Hud;
import uk.eldatra.swiftrocket.game.track.MovingBody;
import uk.eldatra.swiftrocket.menu.FadeTransition;
import uk.eldatra.swiftrocket.util.AnimationPack;
import uk.eldatra.swiftrocket.util.CameraShake;
import uk.eldatra.swiftrocket.util.ShaderFactory;

/**
 * Gameplay renderer that selects state-specific rendering paths (ready/running/paused/over/finished).
 */
public class PlayRenderer {
    private static final String logTag = "PlayRenderer";

    private CameraShake background;
    private FadeTransition fadeTransition;
    private MovingBody movingBody;
    private Rocket rocket;
    private Hud hud;
    private ShaderProgram shader;
    private OrthographicCamera physicsCamera;
    private StateMachine gameState;
    private OrthographicCamera camera;
    private EffectActor shieldEffect;
    private AnimationPack explosion;
    private EffectActor scoreEffect;
    private World world;
    private Box2DDebugRenderer debugRenderer;
    private Array<GameLayer> backLayers;
    private Array<GameLayer> frontLayers;

    /**
     * Creates the only two resources this class builds itself and releases in dispose; everything
     * else is injected.
     */
    public PlayRenderer() {
        debugRenderer = new Box2DDebugRenderer();
        shader = ShaderFactory.createVignetteShader();
    }

    /**
     * Draws the back layers, then the front layers.
     */

    private void drawLayers(SpriteBatch _batch) {

        // Obstacle layers go first so that pickup layers land on top of them.
        for (GameLayer l : backLayers) {
            l.draw(_batch);
        }

        for (GameLayer l : frontLayers) {
            l.draw(_batch);
        }

    }

    public void render(SpriteBatch _spriteBatch) {
        // A state with no matching case draws nothing this frame and leaves the batch untouched.
        switch (gameState.getState()) {
            case GAME_READY:
                drawReady(_spriteBatch);
                break;
            case GAME_RUNNING:
                drawRunning(_spriteBatch);
                break;
            case GAME_PAUSED:
                drawPaused(_spriteBatch);
                break;
            case GAME_OVER:
                drawGameOver(_spriteBatch);
                break;
            case GAME_FINISHED:
                drawFinished(_spriteBatch);
                break;
        }
    }

    public void setWorld(World _world) {
        world = _world;
    }

    public void setExplosion(AnimationPack _explosion) {
        explosion = _explosion;
    }

    public void setRocket(Rocket _rocket) {
        rocket = _rocket;
    }

    public void setScoreEffect(EffectActor _scoreEffect) {
        scoreEffect = _scoreEffect;
    }

    /**
     * Both cameras are read once here, so they must be the same objects the moving body keeps
     * updating.
     */
    public void setMovingBody(MovingBody _movingBody) {
        movingBody = _movingBody;
        camera = movingBody.getCamera();
        physicsCamera = movingBody.getPhysicsCamera();
    }

    /**
     * Keeps the same Array instances rather than copies, so layers that PlayState.update later
     * appends to the obstacle list are drawn without calling this again. Obstacles become the back
     * layers and pickups the front layers.
     */
    public void setEntities(EntityLists _layers) {
        backLayers = _layers.getObstacles();
        frontLayers = _layers.getPickups();
    }

    public void setState(StateMachine _state) {
        gameState = _state;
    }

    public void setHud(Hud _hud) {
        hud = _hud;
    }

    public void setBackground(CameraShake _background) {
        background = _background;
    }

    public void setFadeTransition(FadeTransition _fadeTransition) {
        fadeTransition = _fadeTransition;
    }

    public void setShieldEffect(EffectActor _shieldEffect) {
        shieldEffect = _shieldEffect;
    }

    /**
     * Releases only the shader and debug renderer made in the constructor; injected objects are
     * not disposed here.
     */
    public void dispose() {
        shader.dispose();
        debugRenderer.dispose();
    }

    public void drawReady(SpriteBatch _spriteBatch) {

        // The ready path draws only the background, the rocket, the ready prompt and the fade. No
        // shader is set here, so the batch keeps whatever shader it already holds.
        _spriteBatch.begin();

        _spriteBatch.setProjectionMatrix(background.getCamera().combined);
        // Blending is off while the background is drawn, so it overwrites what is already in the
        // frame buffer; blending is turned back on before the sprites that follow.
        _spriteBatch.disableBlending();
        {
            background.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        _spriteBatch.setProjectionMatrix(camera.combined);

        rocket.draw(_spriteBatch);

        _spriteBatch.setProjectionMatrix(hud.getCamera().combined);
        hud.renderReadyPrompt(_spriteBatch);

        // Drawn last so the fade covers the whole frame, HUD included.
        fadeTransition.draw(_spriteBatch);

        _spriteBatch.end();

    }

    public void drawPaused(SpriteBatch _spriteBatch) {
        // Clears the colour buffer before the paused frame is drawn.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        _spriteBatch.begin();

        _spriteBatch.setShader(shader);
        _spriteBatch.setProjectionMatrix(background.getCamera().combined);
        _spriteBatch.disableBlending();
        {
            background.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        _spriteBatch.setProjectionMatrix(camera.combined);
        scoreEffect.draw(_spriteBatch);
        shieldEffect.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        rocket.draw(_spriteBatch);

        // While the pause overlay is active, the HUD and fade are skipped and the vignette shader
        // is still set when the batch ends.
        if (!hud.getPauseOverlay().isActive()) {
            _spriteBatch.setShader(null);
            // The backdrop is drawn with the world projection still in place, before the switch to
            // the HUD camera.
            fadeTransition.drawBackdrop(_spriteBatch);
            _spriteBatch.setProjectionMatrix(hud.getCamera().combined);
            hud.renderPlaying(_spriteBatch);
            fadeTransition.draw(_spriteBatch);
        }

        _spriteBatch.end();
    }

    public void drawRunning(SpriteBatch _spriteBatch) {
        _spriteBatch.begin();

        _spriteBatch.setShader(shader);
        _spriteBatch.setProjectionMatrix(background.getCamera().combined);
        _spriteBatch.disableBlending();
        {
            background.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        // Both cameras are updated before camera.combined is read, so the projection matrix is
        // recomputed from their latest state; the other paths draw without this update.
        camera.update();
        physicsCamera.update();

        _spriteBatch.setProjectionMatrix(camera.combined);
        scoreEffect.draw(_spriteBatch);
        shieldEffect.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        rocket.draw(_spriteBatch);

        // The HUD is drawn without the vignette and under the HUD camera.
        _spriteBatch.setShader(null);
        _spriteBatch.setProjectionMatrix(hud.getCamera().combined);

        hud.renderWithBars(_spriteBatch);
        _spriteBatch.end();
    }

    public void drawGameOver(SpriteBatch _spriteBatch) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        _spriteBatch.begin();

        _spriteBatch.setShader(shader);
        _spriteBatch.setProjectionMatrix(background.getCamera().combined);
        _spriteBatch.disableBlending();
        {
            background.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        _spriteBatch.setProjectionMatrix(camera.combined);
        scoreEffect.draw(_spriteBatch);
        shieldEffect.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        rocket.draw(_spriteBatch);

            _spriteBatch.setShader(null);
            // The explosion comes after the rocket, without the shader but still under the world
            // camera, so it is placed in world coordinates.
            explosion.draw(_spriteBatch);
            _spriteBatch.setProjectionMatrix(hud.getCamera().combined);

            _spriteBatch.end();
    }

    public void drawFinished(SpriteBatch _spriteBatch){
        _spriteBatch.begin();

        _spriteBatch.setShader(shader);
        _spriteBatch.setProjectionMatrix(background.getCamera().combined);
        _spriteBatch.disableBlending();
        {
            background.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        _spriteBatch.setProjectionMatrix(camera.combined);
        scoreEffect.draw(_spriteBatch);
        shieldEffect.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        rocket.draw(_spriteBatch);

        _spriteBatch.setShader(null);
        // This order puts the backdrop over the world, the HUD score effect above it and the fade
        // over everything.
        fadeTransition.drawBackdrop(_spriteBatch);
        _spriteBatch.setProjectionMatrix(hud.getCamera().combined);

        hud.renderScoreEffect(_spriteBatch);
        fadeTransition.draw(_spriteBatch);

        _spriteBatch.end();
    }
}
