package uk.eldatra.swiftrocket.game.play;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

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
import uk.eldatra.swiftrocket.level.InputHandler;
import uk.eldatra.swiftrocket.hud.Hud;
import uk.eldatra.swiftrocket.game.spawn.SpawnController;
import uk.eldatra.swiftrocket.game.track.MovingBody;
import uk.eldatra.swiftrocket.menu.FadeTransition;
import uk.eldatra.swiftrocket.services.ScoreSubmitter;
import uk.eldatra.swiftrocket.game.events.BackgroundSet;
import uk.eldatra.swiftrocket.util.AnimationPack;
import uk.eldatra.swiftrocket.util.CameraShake;
import uk.eldatra.swiftrocket.util.LocalGameServices;
import uk.eldatra.swiftrocket.util.Logger;
import uk.eldatra.swiftrocket.util.TouchReader;

/**
 * Runs the gameplay loop for each game state and reacts to rocket contacts.
 */

public class GameController implements ContactHandler.Listener {
    private static final String TAG = "GameController";
    private boolean finishing = false;
    private LayoutMetrics shipEventHandler;
    private BoundaryController scoreTracker;
    private Hud hud;
    //Level Builder
    GameBuilder asteroidBuilder = new GameBuilder();
    private MovingBody physicsConfig;

    private OrthographicCamera target, anchor;
    private StateMachine state;
    private FadeTransition timer;
    private InputHandler touchInput;
    private EffectActor exhaust, sparks;
    private Rocket rocket;
    private SpawnController launchControl;
    private World world;
    private AnimationPack gameOverAnimator;
    private CameraShake effects;
    private TouchReader raycaster;
    private EnabledFlag thrusters;
    private SoundManager.JetFlightSound sceneManager;
    private ContactHandler contactHandler = new ContactHandler(this);
    private BackgroundSet musicPlayer;
    private float elapsedTime = 0;
    private float gameTime = 0;
    private GameStats stats;
    private Array<GameLayer> asteroids, debris;

    public GameController() {

    }

    private void updateRocket(Vector3 aim, boolean hasController) {

        if (aim != null && !hasController) {

            /** Steer the rocket towards the aim point */
            sceneManager.onStart();
            rocket.steer(aim.x, aim.y, physicsConfig.getWidth());

            effects.accelerateTowards(aim.x, physicsConfig.getWidth());

            physicsConfig.correctBounds(physicsConfig.getWidth(), rocket.getBody().getPosition().x * 20);

            /** Keep the asteroid layers in step with the aim point */
            for (int i = 0; i < asteroids.size; i++) asteroids.get(i).setPosition(aim.x, aim.y, physicsConfig.getWidth());
            for (int i = 0; i < debris.size; i++) debris.get(i).setPosition(aim.x, aim.y, physicsConfig.getWidth());
        } else {
            sceneManager.onEnd();
        }
    }

    /**
     * Enable Controller
     */
    private void setRocketActive(boolean hasController, Vector3 aim) {
        boolean active = !hasController && aim != null;
        rocket.setPaused(active);
        thrusters.setEnabled(active);
        effects.setPaused(active);
    }

    /**
     * Update Things After Game is Over
     */
    private void updateFinished(float delta) {
        hud.getScoreTracker().update(delta);
        hud.getScoreEffect().update(delta);

        exhaust.update(delta);
        sparks.update(delta);

        if (elapsedTime >= 5) finishing = false;
        if (finishing) {
            elapsedTime += delta;
            world.step(PhysicsConstants.timeStep, 6, 2);
        }

        timer.update(delta);
    }

    /**
     * Updates the passed asteroid layers and drops the ones that are done
     */
    private void updateDebris(float delta) {

        Array<Integer> toRemove = new Array<Integer>();
        for (int i = 0; i < debris.size; i++) {
            GameLayer debrisLayer = debris.get(i);
            debrisLayer.update(delta);
            if (debrisLayer.isActive()) {
                toRemove.add(Integer.valueOf(i));
                debrisLayer.stop();
            }
        }
        toRemove.reverse();
        for (Integer rem : toRemove) {
            debris.removeIndex(rem.intValue());
        }
        toRemove.clear();
    }

    /**
     * Updates the upcoming asteroid layers and builds a new one when the first is finished
     */
    private void updateAsteroidSpawn(float delta) {
        for (int i = 0; i < 3; i++) {
            asteroids.get(i).advance(physicsConfig.getX());
            asteroids.get(i).update(delta);
        }

        if (asteroids.size > 0 && asteroids.get(0).isFinished()) {
            GameLayer finished = asteroids.get(0);

            debris.add(finished);
            float glow = GameLayer.peekLastY(asteroids) * 20;
            asteroids.removeIndex(0);

            float specialAsteroidGlowRate = glow + (launchControl.getRowChooser().getHeight() / 3.0f);

            asteroidBuilder.setPowerUp(shipEventHandler);
            asteroidBuilder.setGravity(specialAsteroidGlowRate);
            asteroidBuilder.setWorld(world);
            asteroidBuilder.setBackdrop(scoreTracker);
            asteroidBuilder.setAssets(thrusters);
            asteroidBuilder.setLevel(launchControl.getSpaceGenerator());
            asteroidBuilder.setScoring(launchControl.getSpaceChooser());
            asteroidBuilder.setSpeed(physicsConfig.getX());
            asteroidBuilder.setDifficulty(launchControl.getRowGenerator());
            launchControl.logState();

            if (launchControl.getReadyGate().isReady()) {
                asteroidBuilder.setShowEffects(true);
                launchControl.getReadyGate().reset();
            } else {
                asteroidBuilder.setShowEffects(false);
            }

            GameLayer createAsteroid = asteroidBuilder.build();
            asteroids.add(createAsteroid);
        }
    }

    public void resetTimer() {
        timer.fadeIn();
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
    public void applyCrashImpulse(Vector2 crashPoint, Asteroid asteroid) {

        Array<Body> bodies = new Array<Body>(world.getBodyCount());
        world.setContactListener(null);
        world.getBodies(bodies);

        for (Body body : bodies) {
            if (body.getUserData() == null) continue;
            if (body.getUserData().getClass().equals(Asteroid.class)) {
                body.setLinearVelocity(0, 0);
                for (Fixture fixture : body.getFixtureList()) {
                    fixture.setDensity(1f);
                }
                body.resetMassData();
            } else if (body.getUserData().getClass().equals(Star.class)) {
                body.setLinearVelocity(0, 0);
                ((Star) body.getUserData()).getGlow().stop();
            } else if (body.getUserData().getClass().equals(ShieldActor.class)) {
                body.setLinearVelocity(0, 0);
                ((ShieldActor) body.getUserData()).getEffect().stop();
            }
        }

        rocket.stopJets();
        rocket.explode();
        rocket.setScale(0.9f);
        rocket.getBody().setLinearVelocity(0, 0);

        for (Fixture fixture : rocket.getBody().getFixtureList()) {
            if (!fixture.getUserData().getClass().equals(RocketShield.class)) {
                fixture.setSensor(false);
                fixture.setDensity(1f);
            }
        }
        rocket.getBody().resetMassData();
        world.step(PhysicsConstants.timeStep, 6, 2);

        //Alter Player Rocket Velocity Vector
        Vector2 rotationalVelocity = rocket.getBody().getWorldVector(new Vector2(0, 1));

        float rocketImpulse = Math.min(2.8f, Math.max(1.8f, launchControl.getRowGenerator().getRatio() * 3.2f));
        Logger.info(TAG, "FinalRocketImpulse:: " + rocketImpulse);

        float finalRocketXImpulse = rotationalVelocity.x * rocketImpulse;
        float finalRocketYImpulse = rotationalVelocity.y * rocketImpulse;

        rocket.getBody().applyLinearImpulse(new Vector2(finalRocketXImpulse, finalRocketYImpulse), rocket.getBody().getWorldCenter(), true);
        world.step(PhysicsConstants.timeStep, 6, 2);

        //Alter Hit Asteroid Velocity Vector
        Vector2 asteroidImpulse = new Vector2();

        Vector2 fromSource = asteroid.getBody().getPosition().sub(crashPoint);
        float inverseDistance = 1f / fromSource.len();
        float asteroidRotationalImpulse = inverseDistance * inverseDistance * 0.88f;
        Logger.info(TAG, "AsteroidImpulse: " + asteroidRotationalImpulse);
        float finalAsteroidImpulse = Math.min(asteroidRotationalImpulse, 1.6f);
        Logger.info(TAG, "FinalAsteroidImpulse: " + finalAsteroidImpulse);

        asteroidImpulse.x = fromSource.x * finalAsteroidImpulse;
        asteroidImpulse.y = finalAsteroidImpulse * fromSource.y;

        asteroid.getBody().applyLinearImpulse(asteroidImpulse, crashPoint, true);
        world.step(PhysicsConstants.timeStep, 6, 2);

        //GameOverAnimation
        gameOverAnimator.initAnimation(180, 180);
        SoundManager.getInstance().playSound(2);
    }

    public void setWorld(World w) {
        world = w;
        world.setContactListener(contactHandler);
    }

    @Override
    public void onStarsCollected(ObjectSet<Body> stars) {

        if (state.getState() == GameState.GAME_RUNNING) {
            Iterator<Body> iterator = stars.iterator();
            while (iterator.hasNext()) {
                Body star = iterator.next();
                Star checkStar = (Star) star.getUserData();
                if (checkStar != null) {
                    world.destroyBody(star);
                    checkStar.setCollected(true);
                    exhaust.play(rocket.getBody().getPosition().x * 20, rocket.getBody().getPosition().y * 20);
                    stats.addScore(1);
                    SoundManager.getInstance().playSound(0);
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
    public void onAsteroidHit(Asteroid asteroid, Vector2 contactPoint) {

        if (stats.getShields() > 0L && !rocket.getShield().isActive()) {
            SoundManager.getInstance().playSound(7);
            rocket.activateShield();
            stats.addShields(-1);
        }

        if (!rocket.getShield().isActive()) {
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

    public void setStats(GameStats stats) {
        this.stats = stats;
    }

    public void setPhysicsConfig(MovingBody physicsConfig) {
        this.physicsConfig = physicsConfig;
        target = physicsConfig.getBodyShape();
        anchor = physicsConfig.getBodyOutline();
    }

    public void setLaunchControl(SpawnController launchControl) {
        this.launchControl = launchControl;
    }

    public void setShipEventHandler(LayoutMetrics shipEventHandler) {
        this.shipEventHandler = shipEventHandler;
    }

    public void setEntities(EntityLists entities) {
        asteroids = entities.getObstacles();
        debris = entities.getPickups();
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

    public void setRaycaster(TouchReader raycaster) {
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
        rocket.update(delta);

        if (raycaster.updateTouch(target) != null) {
            if (!timer.isRunning()) {
                state.setState(GameState.GAME_RUNNING);
                musicPlayer.gameStarted();
            }
        }

        sceneManager.update(delta);
    }

    @Override
    public void onShieldsCollected(ObjectSet<Body> shields) {

        if (state.getState() == GameState.GAME_RUNNING) {
            //Shield Instances
            Iterator<Body> iterator = shields.iterator();
            while (iterator.hasNext()) {
                Body shieldBody = iterator.next();
                ShieldActor shield = (ShieldActor) shieldBody.getUserData();
                if (shield != null) {
                    sparks.play(rocket.getBody().getPosition().x * 20, rocket.getBody().getPosition().y * 20);
                    musicPlayer.shieldCollected();
                    stats.addShields(1);
                    world.destroyBody(shieldBody);
                    shield.setActive(true);
                    SoundManager.getInstance().playSound(6);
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
        physicsConfig.correctBounds(delta, rocket.getBody().getPosition().x * 20);

        Vector3 aim = raycaster.updateTouch(target);
        boolean hasController = touchInput.isDragging();

        setRocketActive(hasController, aim);

        exhaust.update(delta);
        sparks.update(delta);

        rocket.step(delta);
        scoreTracker.setSpeed(rocket.getSteerStrength());
        effects.setDeceleration(rocket.getSteerStrength());
        launchControl.update(delta);
        launchControl.getRowGenerator().bind(asteroids);
        effects.update(delta);

        updateDebris(delta);
        updateAsteroidSpawn(delta);

        updateRocket(aim, hasController);
        sceneManager.update(delta);

        world.step(PhysicsConstants.timeStep, 6, 2);
    }

    /**
     * Plays the crash and moves on to the finished state once the animation is done
     */
    public void updateGameOver(float delta) {
        setRocketActive(false, null);
        rocket.updateExhaust(delta);
        exhaust.update(delta);
        sparks.update(delta);

        for (int i = 0; i < 3; i++) {
            asteroids.get(i).advance(physicsConfig.getX());
            asteroids.get(i).updateEffects(delta);
        }

        for (int i = 0; i < debris.size; i++) {
            debris.get(i).updateEffects(delta);
        }

        gameOverAnimator.update(delta, rocket.getBody().getPosition().x * 20, rocket.getBody().getPosition().y * 20, rocket.getBody().getAngle() * MathUtils.radiansToDegrees);
        world.step(PhysicsConstants.timeStep, 6, 2);
        elapsedTime += delta;

        if ((elapsedTime > 1.7f) && gameOverAnimator.isFinished()) {
            if (LocalGameServices.updateIfNewer(stats.getScore())) {
                hud.getScoreEffect().setPlayerWon(true);
            } else {
                hud.getScoreEffect().setPlayerWon(false);
            }

            hud.getScoreTracker().hide();
            hud.getScoreEffect().setTotalScore(stats.getScore());

            ScoreSubmitter.submit(stats.getScore());
            musicPlayer.gameFinished(stats.getScore(), stats.getShieldsCollected(), gameTime);

            timer.showBackdrop();
            state.setState(GameState.GAME_FINISHED);

            rocket.setScale(1.0f);
            elapsedTime = 0;
            finishing = true;
        }
    }

    /**
     * Update Pause State
     */
    public void updatePaused(float delta) {
        timer.update(delta);
        hud.getScoreTracker().update(delta);
    }
}
