package uk.eldatra.swiftrocket.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.glutils.p;
import com.badlogic.gdx.graphics.j;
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
    private static final String logTag = "c";

    private CameraShake shakeEffect;
    private FadeTransition particles;
    private MovingBody layout;
    private Rocket background;
    private Hud rules;
    private p shader;
    private j camera;
    private StateMachine gameState;
    private j hudCamera;
    private EffectActor midground;
    private AnimationPack explosions;
    private EffectActor foreground;
    private World world;
    private com.badlogic.gdx.physics.box2d.b debugRenderer;
    private Array<GameLayer> backLayers;
    private Array<GameLayer> frontLayers;

    public PlayRenderer() {
        debugRenderer = new com.badlogic.gdx.physics.box2d.b();
        shader = ShaderFactory.createVignetteShader();
    }

    /**
     * Draws the back layers, then the front layers.
     */

    private void drawLayers(l _batch) {

        for (GameLayer l : backLayers) {
            l.draw(_batch);
        }

        for (GameLayer l : frontLayers) {
            l.draw(_batch);
        }

    }

    public void render(l _spriteBatch) {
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

    public void drawReady(l _spriteBatch) {

        _spriteBatch.b();

        _spriteBatch.a(shakeEffect.getCamera().f_3);
        _spriteBatch.g();
        {
            shakeEffect.draw(_spriteBatch);
        }
        _spriteBatch.h();

        _spriteBatch.a(hudCamera.f_3);

        background.draw(_spriteBatch);

        _spriteBatch.a(rules.getCamera().f_3);
        rules.renderReadyPrompt(_spriteBatch);

        particles.draw(_spriteBatch);

        _spriteBatch.d();

    }

    public void drawPaused(l _spriteBatch) {
        Gdx.g.glClear(16384);
        Gdx.g.glClearColor(0, 0, 0, 1);
        _spriteBatch.b();

        _spriteBatch.a(shader);
        _spriteBatch.a(shakeEffect.getCamera().f_3);
        _spriteBatch.g();
        {
            shakeEffect.draw(_spriteBatch);
        }
        _spriteBatch.h();

        _spriteBatch.a(hudCamera.f_3);
        foreground.draw(_spriteBatch);
        midground.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        background.draw(_spriteBatch);

        if (!rules.getPauseOverlayInstance().c()) {
            _spriteBatch.a((p) null);
            particles.drawBackdrop(_spriteBatch);
            _spriteBatch.a(rules.getCamera().f_3);
            rules.renderPlaying(_spriteBatch);
            particles.draw(_spriteBatch);
        }

        _spriteBatch.d();
    }

    public void drawRunning(l _spriteBatch) {
        _spriteBatch.b();

        _spriteBatch.a(shader);
        _spriteBatch.a(shakeEffect.getCamera().f_3);
        _spriteBatch.g();
        {
            shakeEffect.draw(_spriteBatch);
        }
        _spriteBatch.h();

        hudCamera.a();
        camera.a();

        _spriteBatch.a(hudCamera.f_3);
        foreground.draw(_spriteBatch);
        midground.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        background.draw(_spriteBatch);

        _spriteBatch.a((p) null);
        _spriteBatch.a(rules.getCamera().f_3);

        rules.renderWithBars(_spriteBatch);
        _spriteBatch.d();
    }

    public void drawGameOver(l _spriteBatch) {
        Gdx.g.glClear(16384);
        Gdx.g.glClearColor(0, 0, 0, 1);
        _spriteBatch.b();

        _spriteBatch.a(shader);
        _spriteBatch.a(shakeEffect.getCamera().f_3);
        _spriteBatch.g();
        {
            shakeEffect.draw(_spriteBatch);
        }
        _spriteBatch.h();

        _spriteBatch.a(hudCamera.f_3);
        foreground.draw(_spriteBatch);
        midground.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        background.draw(_spriteBatch);

            _spriteBatch.a((p) null);
            explosions.draw(_spriteBatch);
            _spriteBatch.a(rules.getCamera().f_3);

            _spriteBatch.d();
    }

    public void drawFinished(l _spriteBatch){
        _spriteBatch.b();

        _spriteBatch.a(shader);
        _spriteBatch.a(shakeEffect.getCamera().f_3);
        _spriteBatch.g();
        {
            shakeEffect.draw(_spriteBatch);
        }
        _spriteBatch.h();

        _spriteBatch.a(hudCamera.f_3);
        foreground.draw(_spriteBatch);
        midground.draw(_spriteBatch);

        drawLayers(_spriteBatch);
        background.draw(_spriteBatch);

        _spriteBatch.a((p) null);
        particles.drawBackdrop(_spriteBatch);
        _spriteBatch.a(rules.getCamera().f_3);

        rules.renderScoreEffect(_spriteBatch);
        particles.draw(_spriteBatch);

        _spriteBatch.d();
    }
}
