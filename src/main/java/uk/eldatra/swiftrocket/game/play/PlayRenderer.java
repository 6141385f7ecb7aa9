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

    private CameraShake shakeEffect;
    private FadeTransition particles;
    private MovingBody layout;
    private Rocket background;
    private Hud rules;
    private ShaderProgram shader;
    private OrthographicCamera camera;
    private StateMachine gameState;
    private OrthographicCamera hudCamera;
    private EffectActor midground;
    private AnimationPack explosions;
    private EffectActor foreground;
    private World world;
    private Box2DDebugRenderer debugRenderer;
    private Array<GameLayer> backLayers;
    private Array<GameLayer> frontLayers;

    public PlayRenderer() {
        debugRenderer = new Box2DDebugRenderer();
        shader = ShaderFactory.createVignetteShader();
    }

    /**
     * Draws the back layers, then the front layers.
     */

    private void drawLayers(SpriteBatch _batch) {

        for (GameLayer l : backLayers) {
            l.draw(_batch);
        }

        for (GameLayer l : frontLayers) {
            l.draw(_batch);
        }

    }

    public void render(SpriteBatch _spriteBatch) {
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

    public void setExplosions(AnimationPack _animations) {
        explosions = _animations;
    }

    public void setBackground(Rocket _background) {
        background = _background;
    }

    public void setForeground(EffectActor _middleground) {
        foreground = _middleground;
    }

    public void setLayout(MovingBody _layout) {
        layout = _layout;
        hudCamera = layout.getBodyShape();
        camera = layout.getBodyOutline();
    }

    public void setEntities(EntityLists _layers) {
        backLayers = _layers.getObstacles();
        frontLayers = _layers.getPickups();
    }

    public void setState(StateMachine _state) {
        gameState = _state;
    }

    public void setRules(Hud _rules) {
        rules = _rules;
    }

    public void setShakeEffect(CameraShake _shakeFX) {
        shakeEffect = _shakeFX;
    }

    public void setParticles(FadeTransition _particlesWrapper) {
        particles = _particlesWrapper;
    }

    public void setMidground(EffectActor _midgroundParticlesLayer) {
        midground = _midgroundParticlesLayer;
    }

    public void dispose() {
        shader.dispose();
        debugRenderer.dispose();
    }

    public void drawReady(SpriteBatch _spriteBatch) {

        _spriteBatch.begin();

        _spriteBatch.setProjectionMatrix(shakeEffect.getCamera().combined);
        _spriteBatch.disableBlending();
        {
            shakeEffect.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        _spriteBatch.setProjectionMatrix(hudCamera.combined);

        background.draw(_spriteBatch);

        _spriteBatch.setProjectionMatrix(rules.getCamera().combined);
        rules.renderReadyPrompt(_spriteBatch);

        particles.draw(_spriteBatch);

        _spriteBatch.end();

    }

    public void drawPaused(SpriteBatch _spriteBatch) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        _spriteBatch.begin();

        _spriteBatch.setShader(shader);
        _spriteBatch.setProjectionMatrix(shakeEffect.getCamera().combined);
        _spriteBatch.disableBlending();
        {
            shakeEffect.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        _spriteBatch.setProjectionMatrix(hudCamera.combined);
        foreground.draw(_spriteBatch);
        midground.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        background.draw(_spriteBatch);

        if (!rules.getPauseOverlayInstance().isActive()) {
            _spriteBatch.setShader(null);
            particles.drawBackdrop(_spriteBatch);
            _spriteBatch.setProjectionMatrix(rules.getCamera().combined);
            rules.renderPlaying(_spriteBatch);
            particles.draw(_spriteBatch);
        }

        _spriteBatch.end();
    }

    public void drawRunning(SpriteBatch _spriteBatch) {
        _spriteBatch.begin();

        _spriteBatch.setShader(shader);
        _spriteBatch.setProjectionMatrix(shakeEffect.getCamera().combined);
        _spriteBatch.disableBlending();
        {
            shakeEffect.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        hudCamera.update();
        camera.update();

        _spriteBatch.setProjectionMatrix(hudCamera.combined);
        foreground.draw(_spriteBatch);
        midground.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        background.draw(_spriteBatch);

        _spriteBatch.setShader(null);
        _spriteBatch.setProjectionMatrix(rules.getCamera().combined);

        rules.renderWithBars(_spriteBatch);
        _spriteBatch.end();
    }

    public void drawGameOver(SpriteBatch _spriteBatch) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        _spriteBatch.begin();

        _spriteBatch.setShader(shader);
        _spriteBatch.setProjectionMatrix(shakeEffect.getCamera().combined);
        _spriteBatch.disableBlending();
        {
            shakeEffect.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        _spriteBatch.setProjectionMatrix(hudCamera.combined);
        foreground.draw(_spriteBatch);
        midground.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        background.draw(_spriteBatch);

            _spriteBatch.setShader(null);
            explosions.draw(_spriteBatch);
            _spriteBatch.setProjectionMatrix(rules.getCamera().combined);

            _spriteBatch.end();
    }

    public void drawFinished(SpriteBatch _spriteBatch){
        _spriteBatch.begin();

        _spriteBatch.setShader(shader);
        _spriteBatch.setProjectionMatrix(shakeEffect.getCamera().combined);
        _spriteBatch.disableBlending();
        {
            shakeEffect.render(_spriteBatch);
        }
        _spriteBatch.enableBlending();

        _spriteBatch.setProjectionMatrix(hudCamera.combined);
        foreground.draw(_spriteBatch);
        midground.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        background.draw(_spriteBatch);

        _spriteBatch.setShader(null);
        particles.drawBackdrop(_spriteBatch);
        _spriteBatch.setProjectionMatrix(rules.getCamera().combined);

        rules.renderScoreEffect(_spriteBatch);
        particles.draw(_spriteBatch);

        _spriteBatch.end();
    }
}
