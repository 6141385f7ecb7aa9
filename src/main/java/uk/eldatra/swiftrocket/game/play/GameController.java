package uk.eldatra.swiftrocket.game.play;

import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.u;

import java.util.Iterator;

import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.core.BoundaryController;
import uk.eldatra.swiftrocket.core.EnabledFlag;
import uk.eldatra.swiftrocket.core.PhysicsConstants;
import uk.eldatra.swiftrocket.core.RocketShield;
import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.core.balls.ShieldActor;
import uk.eldatra.swiftrocket.core.pool.EffectActor;
import uk.eldatra.swiftrocket.core.pool.Star;
import uk.eldatra.swiftrocket.rocket.Rocket;
import uk.eldatra.swiftrocket.level.ContactHandler;
import uk.eldatra.swiftrocket.level.GameBuilder;
import uk.eldatra.swiftrocket.level.GameLayer;
import uk.eldatra.swiftrocket.level.GameState;
import uk.eldatra.swiftrocket.level.GameStats;
import uk.eldatra.swiftrocket.game.InputHandler;
import uk.eldatra.swiftrocket.hud.Hud;
import uk.eldatra.swiftrocket.game.spawn.SpawnController;
import uk.eldatra.swiftrocket.game.track.MovingBody;
import uk.eldatra.swiftrocket.menu.FadeTransition;
import uk.eldatra.swiftrocket.services.ScoreSubmitter;
import uk.eldatra.swiftrocket.ui.scene.background.BackgroundSet;
import uk.eldatra.swiftrocket.util.AnimationPack;
import uk.eldatra.swiftrocket.util.CameraShake;
import uk.eldatra.swiftrocket.util.LocalGameServices;
import uk.eldatra.swiftrocket.util.Logger;
import uk.eldatra.swiftrocket.util.Raycaster;

/**
 * Runs the gameplay loop for each game state and reacts to rocket contacts.
 */

public class GameController implements ContactHandler.ContactListener {
    private static final String TAG = "e";
    private boolean finishing = false;
    private LayoutMetrics shipEventHandler;
    private BoundaryController scoreTracker;
    private Hud hud;
    //Level Builder
    GameBuilder asteroidBuilder = new GameBuilder();
    private MovingBody physicsConfig;

    private j target, anchor;
    private StateMachine state;
    private FadeTransition timer;
    private InputHandler touchInput;
    private EffectActor exhaust, sparks;
    private Rocket rocket;
    private SpawnController launchControl;
    private World world;
    private AnimationPack gameOverAnimator;
    private CameraShake effects;
    private Raycaster raycaster;
    private EnabledFlag thrusters;
    private SoundManager.JetFlightSound sceneManager;
    private ContactHandler contactHandler = new ContactHandler(this);
    private BackgroundSet musicPlayer;
    private float elapsedTime = 0;
    private float gameTime = 0;
    private GameStats score;
    private a_2<GameLayer> asteroids, debris;

    public GameController() {

    }

    private void updateRocket(k aim, boolean hasController) {

        if (aim != null && !hasController) {

            /** Steer the rocket towards the aim point */
            sceneManager.onStart();
            rocket.steer(aim.a, aim.b, physicsConfig.getWidth());

            effects.follow(aim.a, physicsConfig.getWidth());

            physicsConfig.follow(aim.a, aim.b, physicsConfig.getWidth(), rocket.getBody().a().d * 20);

            /** Keep the asteroid layers in step with the aim point */
            for (int i = 0; i < asteroids.b; i++) asteroids.a(i).follow(aim.a, aim.b, physicsConfig.getWidth());
            for (int i = 0; i < debris.b; i++) debris.a(i).follow(aim.a, aim.b, physicsConfig.getWidth());
        } else {
            sceneManager.onEnd();
        }
    }

    /**
     * Enable Controller
     */
    private void setRocketActive(boolean hasController, k aim) {
        boolean active = !hasController && aim != null;
        rocket.setPaused(active);
        thrusters.setEnabled(active);
        effects.setEnabled(active);
    }

    /**
     * Update Things After Game is Over
     */
    private void updateFinished(float delta) {
        timer.update(delta);

        hud.getOverlay().update(delta);
        hud.getGameOverPanel().update(delta);

        exhaust.update(delta);
        sparks.update(delta);

        if (elapsedTime >= 5) finishing = false;
        if (finishing) {
            elapsedTime += delta;
            world.a(PhysicsConstants.TIME_STEP, 6, 2);
        }
    }

    /**
     * Updates the passed asteroid layers and drops the ones that are done
     */
    private void updateDebris(float delta) {

        a_2<Integer> toRemove = new a_2<Integer>();
        for (int i = 0; i < debris.b; i++) {
            GameLayer debrisLayer = debris.a(i);
            debrisLayer.update(delta);
            if (debrisLayer.isActive()) {
                toRemove.a(Integer.valueOf(i));
                debrisLayer.stop();
            }
        }
        for (Integer rem : toRemove) {
            debris.b(rem.intValue());
        }
        toRemove.d();
    }

    /**
     * Updates the upcoming asteroid layers and builds a new one when the first is finished
     */
    private void updateAsteroidSpawn(float delta) {
        for (int i = 0; i < 3; i++) {
            asteroids.a(i).advance(physicsConfig.getX());
            asteroids.a(i).update(delta);
        }

        if (asteroids.b > 0 && asteroids.a(0).isFinished()) {
            GameLayer finished = asteroids.a(0);

            debris.a(finished);
            float glow = GameLayer.peekLastY(asteroids) * 20;
            asteroids.b(0);

            float specialAsteroidGlowRate = glow + (launchControl.getProgress().getValue() / 3.0f);

            asteroidBuilder.newEffects(shipEventHandler);
            asteroidBuilder.setGravity(specialAsteroidGlowRate);
            asteroidBuilder.setWorld(world);
            asteroidBuilder.setBackdrop(scoreTracker);
            asteroidBuilder.setAssets(thrusters);
            asteroidBuilder.setLevel(launchControl.getLevel());
            asteroidBuilder.setSpeed(launchControl.getSpeed());
            asteroidBuilder.setOffsetX(physicsConfig.getX());
            asteroidBuilder.setDifficulty(launchControl.getDifficulty());
            launchControl.advance();

            if (launchControl.getSpecialTimer().isReady()) {
                asteroidBuilder.setShowEffects(true);
                launchControl.getSpecialTimer().reset();
            } else {
                asteroidBuilder.setShowEffects(false);
            }

            GameLayer createAsteroid = asteroidBuilder.build();
            asteroids.a(createAsteroid);
        }
    }

    public void resetTimer() {
        timer.reset();
    }

    /**
     * Advances the game by one frame according to the current state
     */
    public void update(float delta) {
        contactHandler.flush();
        switch (state.getState()) {
            case GAME_READY:
                gameTime += delta;
                updateReady(delta);
                break;
            case GAME_RUNNING:
                gameTime += delta;
                updateRunning(delta);
                break;
            case GAME_PAUSED:
                updatePaused(delta);
                break;
            case GAME_OVER:
                updateGameOver(delta);
                break;
            case GAME_FINISHED:
                updateFinished(delta);
                break;
        }
    }

    /**
     * Freezes the world and knocks the rocket and the hit asteroid apart
     */
    public void applyCrashImpulse(com.badlogic.gdx.math.j crashPoint, Asteroid asteroid) {

        a_2<Body> bodies = new a_2<Body>(world.a());
        world.a((com.badlogic.gdx.physics.box2d.e) null);
        world.a(bodies);

        for (Body body : bodies) {
            if (body.i() == null) continue;
            if (body.i().getClass().equals(Asteroid.class)) {
                body.a(0, 0);
                for (Fixture fixture : body.g()) {
                    fixture.a(1f);
                }
                body.f();
            } else if (body.i().getClass().equals(Star.class)) {
                body.a(0, 0);
                ((Star) body.i()).getGlow().stop();
            } else if (body.i().getClass().equals(ShieldActor.class)) {
                body.a(0, 0);
                ((ShieldActor) body.i()).getEffect().stop();
            }
        }

        rocket.stopJets();
        rocket.explode();
        rocket.setScale(0.9f);
        rocket.getBody().a(0, 0);

        for (Fixture fixture : rocket.getBody().g()) {
            if (!fixture.c().getClass().equals(RocketShield.class)) {
                fixture.a(false);
                fixture.a(1f);
            }
        }
        rocket.getBody().f();
        world.a(PhysicsConstants.TIME_STEP, 6, 2);

        //Alter Player Rocket Velocity Vector
        com.badlogic.gdx.math.j rotationalVelocity = rocket.getBody().b(new com.badlogic.gdx.math.j(0, 1));

        float rocketImpulse = Math.min(2.8f, Math.max(1.8f, launchControl.getDifficulty().getFactor() * 3.2f));
        Logger.info(TAG, "FinalRocketImpulse:: " + rocketImpulse);

        float finalRocketXImpulse = rotationalVelocity.d * rocketImpulse;
        float finalRocketYImpulse = rotationalVelocity.e * rocketImpulse;

        rocket.getBody().b(new com.badlogic.gdx.math.j(finalRocketXImpulse, finalRocketYImpulse), rocket.getBody().c(), true);
        world.a(PhysicsConstants.TIME_STEP, 6, 2);

        //Alter Hit Asteroid Velocity Vector
        com.badlogic.gdx.math.j asteroidImpulse = new com.badlogic.gdx.math.j();

        com.badlogic.gdx.math.j fromSource = asteroid.getBody().a().b(crashPoint);
        float inverseDistance = 1f / fromSource.b();
        float asteroidRotationalImpulse = 1f * inverseDistance * inverseDistance * 0.88f;
        Logger.info(TAG, "AsteroidImpulse: " + asteroidRotationalImpulse);
        float finalAsteroidImpulse = Math.min(asteroidRotationalImpulse, 1.6f);
        Logger.info(TAG, "FinalAsteroidImpulse: " + finalAsteroidImpulse);

        asteroidImpulse.d = fromSource.d * finalAsteroidImpulse;
        asteroidImpulse.e = finalAsteroidImpulse * fromSource.e;

        asteroid.getBody().b(asteroidImpulse, crashPoint, true);
        world.a(PhysicsConstants.TIME_STEP, 6, 2);

        //GameOverAnimation
        gameOverAnimator.start(180, 180);
        SoundManager.getInstance().play(2);
    }

    public void setWorld(World w) {
        world = w;
        world.a(contactHandler);
    }

    @Override
    public void onStarsCollected(u<Body> stars) {

        if (state.getState() == GameState.GAME_RUNNING) {
            Iterator iterator = stars.b();
            while (iterator.hasNext()) {
                Body star = (Body) iterator.next();
                Star checkStar = (Star) star.i();
                if (checkStar != null) {
                    world.a(star);
                    checkStar.setCollected(true);
                    exhaust.start(rocket.getBody().a().d * 20, rocket.getBody().a().e * 20);
                    score.addScore(1);
                    SoundManager.getInstance().play(0);
                }
            }
        }
    }

    public void setSceneManager(SoundManager.JetFlightSound sceneManager) {
        this.sceneManager = sceneManager;
    }

    /**
     * Uses up a shield if one is left, otherwise ends the game
     */
    @Override
    public void onShieldHit(Asteroid asteroid, com.badlogic.gdx.math.j contactPoint) {

        if (score.getShields() > 0L && !rocket.getExhaust().isActive()) {
            SoundManager.getInstance().play(7);
            rocket.activateShield();
            score.addShields(-1);
        }

        if (!rocket.getExhaust().isActive()) {
            applyCrashImpulse(contactPoint, asteroid);
            Logger.info(TAG, " PrepareForGameOver");
            state.setState(GameState.GAME_OVER);
        }
    }

    public void setRocket(Rocket r) {
        rocket = r;
    }

    public void setExhaust(EffectActor exhaust) {
        this.exhaust = exhaust;
    }

    public void setScoreTracker(BoundaryController scoreTracker) {
        this.scoreTracker = scoreTracker;
    }

    public void setThrusters(EnabledFlag thrusters) {
        this.thrusters = thrusters;
    }

    public void setScore(GameStats score) {
        this.score = score;
    }

    public void setPhysicsConfig(MovingBody physicsConfig) {
        this.physicsConfig = physicsConfig;
        target = physicsConfig.getCamera();
        anchor = physicsConfig.getUiCamera();
    }

    public void setLaunchControl(SpawnController launchControl) {
        this.launchControl = launchControl;
    }

    public void setShipEventHandler(LayoutMetrics shipEventHandler) {
        this.shipEventHandler = shipEventHandler;
    }

    public void setEntities(EntityLists entities) {
        asteroids = entities.getAsteroids();
        debris = entities.getDebris();
    }

    public void setState(StateMachine state) {
        this.state = state;
    }

    public void setHud(Hud h) {
        hud = h;
    }

    public void setTouchInput(InputHandler touchInput) {
        this.touchInput = touchInput;
    }

    public void setMusicPlayer(BackgroundSet musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    public void setGameOverAnimator(AnimationPack gameOverAnimator) {
        this.gameOverAnimator = gameOverAnimator;
    }

    public void setEffects(CameraShake effects) {
        this.effects = effects;
    }

    public void setRaycaster(Raycaster raycaster) {
        this.raycaster = raycaster;
    }

    public void setTimer(FadeTransition timer) {
        this.timer = timer;
    }

    /**
     * Waits for the first aim input before starting the game
     */
    public void updateReady(float delta) {
        timer.update(delta);
        effects.update(delta);
        rocket.idle(delta);

        if (raycaster.cast(target) != null) {
            if (!timer.isRunning()) {
                state.setState(GameState.GAME_RUNNING);
                musicPlayer.onGameStarted();
            }
        }

        sceneManager.update(delta);
    }

    @Override
    public void onShieldsHit(u<Body> shields) {

        if (state.getState() == GameState.GAME_RUNNING) {
            //Shield Instances
            Iterator iterator = shields.b();
            while (iterator.hasNext()) {
                Body shieldBody = (Body) iterator.next();
                ShieldActor shieldParticles = (ShieldActor) shieldBody.i();
                if (shieldParticles != null) {
                    sparks.start(rocket.getBody().a().d * 20, rocket.getBody().a().e * 20);
                    musicPlayer.onShieldCollected();
                    score.addShields(1);
                    world.a(shieldBody);
                    shieldParticles.setCollected(true);
                    SoundManager.getInstance().play(6);
                }
            }
        }
    }

    public void setSparks(EffectActor sparks) {
        this.sparks = sparks;
    }

    /**
     * Updates the running game
     */
    public void updateRunning(float delta) {
        physicsConfig.update(delta, rocket.getBody().a().d * 20);

        k aim = raycaster.cast(target);
        boolean hasController = touchInput.isDragging();

        setRocketActive(hasController, aim);

        exhaust.update(delta);
        sparks.update(delta);

        rocket.update(delta);
        scoreTracker.update(rocket.getPosition());
        effects.track(rocket.getPosition());
        launchControl.update(delta);
        launchControl.getDifficulty().update(asteroids);
        effects.update(delta);

        updateDebris(delta);
        updateAsteroidSpawn(delta);

        updateRocket(aim, hasController);
        sceneManager.update(delta);

        world.a(PhysicsConstants.TIME_STEP, 6, 2);
    }

    /**
     * Plays the crash and moves on to the finished state once the animation is done
     */
    public void updateGameOver(float delta) {
        setRocketActive(false, null);
        rocket.updateCrashed(delta);
        exhaust.update(delta);
        sparks.update(delta);

        for (int i = 0; i < 3; i++) {
            asteroids.a(i).advance(physicsConfig.getX());
            asteroids.a(i).updateEffects(delta);
        }

        for (int i = 0; i < debris.b; i++) {
            debris.a(i).updateEffects(delta);
        }

        gameOverAnimator.update(delta, rocket.getBody().a().d * 20, rocket.getBody().a().e * 20, rocket.getBody().b() * 57.295776f);
        world.a(PhysicsConstants.TIME_STEP, 6, 2);
        elapsedTime += delta;

        if ((elapsedTime > 1.7f) && gameOverAnimator.isFinished()) {
            if (LocalGameServices.updateIfNewer(score.getScore())) {
                hud.getGameOverPanel().setNewBest(true);
            } else {
                hud.getGameOverPanel().setNewBest(false);
            }

            hud.getOverlay().hide();
            hud.getGameOverPanel().setActive(false);
            hud.getGameOverPanel().setScore(score.getScore());

            ScoreSubmitter.submit(score.getScore());
            musicPlayer.onGameOver(score.getScore(), score.getDistance(), gameTime);

            timer.start();
            state.setState(GameState.GAME_FINISHED);

            rocket.setScale(1.0f);
            elapsedTime = 0;
        }
    }

    /**
     * Update Pause State
     */
    public void updatePaused(float delta) {
        timer.update(delta);
        hud.getOverlay().update(delta);
    }
}
