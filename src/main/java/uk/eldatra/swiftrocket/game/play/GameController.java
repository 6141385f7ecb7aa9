/*
 * Drives gameplay frame by frame: update calls contactHandler.flush(), then dispatches on the
 * StateMachine's state to the ready, running, paused, game-over or finished handler. Every
 * collaborator is injected through setters before update runs, and setWorld attaches the contact
 * handler to the world. While running, touch aim steers the rocket and the asteroid layers, and
 * finished layers move from the asteroids list into the debris list while a freshly built layer
 * takes their place. The contact callbacks award stars and shields, or spend a shield, or crash
 * the rocket and switch to GAME_OVER. Game over waits for the explosion, then submits the score
 * and moves to GAME_FINISHED.
 */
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
    /**
     * Set to true when game over hands off to GAME_FINISHED, and cleared once elapsedTime reaches
     * 5; while it is true, updateFinished keeps stepping the physics world.
     */
    private boolean finishing = false;
    private LayoutMetrics layout;
    private BoundaryController boundaryController;
    private Hud hud;
    //Level Builder
    GameBuilder asteroidBuilder = new GameBuilder();
    private MovingBody movingBody;

    private OrthographicCamera camera, physicsCamera;
    private StateMachine state;
    private FadeTransition fadeTransition;
    private InputHandler inputHandler;
    private EffectActor scoreEffect, shieldEffect;
    private Rocket rocket;
    private SpawnController spawnController;
    private World world;
    private AnimationPack explosion;
    private CameraShake background;
    private TouchReader touchReader;
    private EnabledFlag steering;
    private SoundManager.JetFlightSound jetFlightSound;
    /**
     * Built with this controller as its listener, so contacts end up in onStarsCollected,
     * onShieldsCollected and onAsteroidHit; it is attached to the world only in setWorld.
     */
    private ContactHandler contactHandler = new ContactHandler(this);
    private BackgroundSet gameEvents;
    /**
     * Shared by two phases: after a crash it counts time for the 1.7 second check, then it is
     * reset to 0 and counts toward the 5 second cut-off in updateFinished.
     */
    private float elapsedTime = 0;
    /**
     * Grows only in the ready and running states, so pause and the end sequence don't count, and
     * it is reported through gameFinished.
     */
    private float gameTime = 0;
    private GameStats stats;
    /**
     * Indexes 0 to 2 of asteroids are read directly in the update loops, so that list must hold at
     * least three layers.
     */
    private Array<GameLayer> asteroids, debris;

    public GameController() {

    }

    private void updateRocket(Vector3 aim, boolean dragging) {

        // Steering happens only with an aim point and no drag; any other frame ends the jet sound.
        if (aim != null && !dragging) {

            /** Steer the rocket towards the aim point */
            jetFlightSound.onStart();
            rocket.steer(aim.x, aim.y, movingBody.getCenterX());

            background.accelerateTowards(aim.x, movingBody.getCenterX());

            // The rocket's physics x is scaled by 20, the same factor used wherever rocket
            // positions go to screen effects.
            movingBody.correctBounds(movingBody.getCenterX(), rocket.getBody().getPosition().x * 20);

            /** Keep the asteroid layers in step with the aim point */
            for (int i = 0; i < asteroids.size; i++) asteroids.get(i).applyForces(aim.x, aim.y, movingBody.getCenterX());
            // Passed layers get the same forces, so debris keeps reacting to steering until it is
            // removed.
            for (int i = 0; i < debris.size; i++) debris.get(i).applyForces(aim.x, aim.y, movingBody.getCenterX());
        } else {
            jetFlightSound.onEnd();
        }
    }

    /**
     * Enable Controller
     */
    private void setRocketActive(boolean dragging, Vector3 aim) {
        // One flag feeds all three calls so they always switch together; updateGameOver passes
        // (false, null), which makes it false.
        boolean active = !dragging && aim != null;
        rocket.setPaused(active);
        steering.setEnabled(active);
        background.setPaused(active);
    }

    /**
     * Update Things After Game is Over
     */
    private void updateFinished(float delta) {
        hud.getTransitions().update(delta);
        hud.getScoreEffect().update(delta);

        scoreEffect.update(delta);
        shieldEffect.update(delta);

        // The cut-off is checked before the increment: with delta 0.0167, about 300 frames pass
        // before finishing is cleared and the world stops stepping.
        if (elapsedTime >= 5) finishing = false;
        if (finishing) {
            elapsedTime += delta;
            world.step(PhysicsConstants.timeStep, 6, 2);
        }

        // The fade advances whether or not physics is still stepping.
        fadeTransition.update(delta);
    }

    /**
     * Updates the passed asteroid layers and drops the ones that are done
     */
    private void updateDebris(float delta) {

        // Indexes are gathered first and removed afterwards, because removing during the loop
        // would shift the elements that have not been visited yet.
        Array<Integer> toRemove = new Array<Integer>();
        for (int i = 0; i < debris.size; i++) {
            GameLayer debrisLayer = debris.get(i);
            debrisLayer.update(delta);
            if (debrisLayer.isDone()) {
                toRemove.add(i);
                debrisLayer.stop();
            }
        }
        // Removal runs from the highest index down: for done layers at 1 and 3, index 3 goes
        // first, so index 1 still points at the right layer.
        toRemove.reverse();
        for (Integer rem : toRemove) {
            debris.removeIndex(rem);
        }
        toRemove.clear();
    }

    /**
     * Updates the upcoming asteroid layers and builds a new one when the first is finished
     */
    private void updateAsteroidSpawn(float delta) {
        // Only the first three upcoming layers are scrolled and updated each frame.
        for (int i = 0; i < 3; i++) {
            asteroids.get(i).setScrollOffset(movingBody.getOffsetX());
            asteroids.get(i).update(delta);
        }

        // Only the front layer is checked, so at most one layer is retired and one built per
        // frame.
        if (asteroids.size > 0 && asteroids.get(0).isFinished()) {
            GameLayer finished = asteroids.get(0);

            // The finished layer goes into debris, where updateDebris keeps updating it until
            // isDone.
            debris.add(finished);
            // The last Y is read before the front layer is removed, then scaled by 20.
            float lastY = GameLayer.peekLastY(asteroids) * 20;
            asteroids.removeIndex(0);

            // The new layer spawns a third of the height level above the last one: a last Y of 400
            // and a height of 900 give 700.
            float spawnY = lastY + (spawnController.getHeightLevels().getHeight() / 3.0f);

            asteroidBuilder.setLayout(layout);
            asteroidBuilder.setSpawnY(spawnY);
            asteroidBuilder.setWorld(world);
            asteroidBuilder.setBoundaryController(boundaryController);
            asteroidBuilder.setSteering(steering);
            asteroidBuilder.setSpaceGenerator(spawnController.getSpaceGenerator());
            asteroidBuilder.setRowChooser(spawnController.getRowChooser());
            asteroidBuilder.setScrollOffset(movingBody.getOffsetX());
            asteroidBuilder.setVelocityLevels(spawnController.getVelocityLevels());
            spawnController.logState();

            // A ready gate makes the next built layer carry a shield and is then reset, so each
            // ready signal yields one shielded layer.
            if (spawnController.getReadyGate().isReady()) {
                asteroidBuilder.setWithShield(true);
                spawnController.getReadyGate().reset();
            } else {
                asteroidBuilder.setWithShield(false);
            }

            GameLayer newLayer = asteroidBuilder.build();
            asteroids.add(newLayer);
        }
    }

    public void fadeIn() {
        fadeTransition.fadeIn();
    }

    /**
     * Advances the game by one frame according to the current state
     */
    public void update(float delta) {
        // The flush runs every frame in every state, before any state handler.
        contactHandler.flush();
        switch (state.getState()) {
            case GAME_READY:
                // gameTime grows only in the ready and running branches.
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

        // The contact listener is removed first, so the steps below fire no further contact
        // callbacks during the crash.
        Array<Body> bodies = new Array<Body>(world.getBodyCount());
        world.setContactListener(null);
        world.getBodies(bodies);

        // Exact class matches are used, so subclasses of these types are not caught, and bodies
        // with no user data are skipped.
        for (Body body : bodies) {
            if (body.getUserData() == null) continue;
            if (body.getUserData().getClass().equals(Asteroid.class)) {
                // Asteroids are halted and given density 1, then their mass is recomputed so the
                // impulses below can move them.
                body.setLinearVelocity(0, 0);
                for (Fixture fixture : body.getFixtureList()) {
                    fixture.setDensity(1f);
                }
                body.resetMassData();
            } else if (body.getUserData().getClass().equals(Star.class)) {
                // Stars and shield pickups are halted, and their effects are stopped.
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

        // Every rocket fixture except the shield becomes solid with density 1, so the rocket now
        // collides physically; each fixture is expected to carry user data.
        for (Fixture fixture : rocket.getBody().getFixtureList()) {
            if (!fixture.getUserData().getClass().equals(RocketShield.class)) {
                fixture.setSensor(false);
                fixture.setDensity(1f);
            }
        }
        // The mass must be recomputed after the density changes, or the old mass would still
        // apply; the world is stepped after each change and each impulse.
        rocket.getBody().resetMassData();
        world.step(PhysicsConstants.timeStep, 6, 2);

        //Alter Player Rocket Velocity Vector
        Vector2 rotationalVelocity = rocket.getBody().getWorldVector(new Vector2(0, 1));

        // The impulse is ratio × 3.2, clamped to between 1.8 and 2.8: a ratio of 0.5 gives 1.8,
        // 0.8 gives 2.56, and 1.0 gives 2.8.
        float rocketImpulse = Math.min(2.8f, Math.max(1.8f, spawnController.getVelocityLevels().getRatio() * 3.2f));
        Logger.info(TAG, "FinalRocketImpulse:: " + rocketImpulse);

        float finalRocketXImpulse = rotationalVelocity.x * rocketImpulse;
        float finalRocketYImpulse = rotationalVelocity.y * rocketImpulse;

        rocket.getBody().applyLinearImpulse(new Vector2(finalRocketXImpulse, finalRocketYImpulse), rocket.getBody().getWorldCenter(), true);
        world.step(PhysicsConstants.timeStep, 6, 2);

        //Alter Hit Asteroid Velocity Vector
        Vector2 asteroidImpulse = new Vector2();

        // fromSource points from the crash point to the asteroid's position.
        Vector2 fromSource = asteroid.getBody().getPosition().sub(crashPoint);
        float inverseDistance = 1f / fromSource.len();
        // The scale falls with inverse square distance: a distance of 2 gives 0.22, 1 gives 0.88,
        // and 0.5 gives 3.52, capped below at 1.6. At zero distance the infinite scale is capped
        // too, but fromSource is zero, so no impulse results.
        float asteroidRotationalImpulse = inverseDistance * inverseDistance * 0.88f;
        Logger.info(TAG, "AsteroidImpulse: " + asteroidRotationalImpulse);
        float finalAsteroidImpulse = Math.min(asteroidRotationalImpulse, 1.6f);
        Logger.info(TAG, "FinalAsteroidImpulse: " + finalAsteroidImpulse);

        asteroidImpulse.x = fromSource.x * finalAsteroidImpulse;
        asteroidImpulse.y = finalAsteroidImpulse * fromSource.y;

        // The impulse acts at the crash point rather than the centre, so the asteroid also spins.
        asteroid.getBody().applyLinearImpulse(asteroidImpulse, crashPoint, true);
        world.step(PhysicsConstants.timeStep, 6, 2);

        //GameOverAnimation
        explosion.initAnimation(180, 180);
        SoundManager.getInstance().playSound(2);
    }

    /**
     * Must be called before update; the contact handler stays attached until applyCrashImpulse
     * clears it.
     */
    public void setWorld(World w) {
        world = w;
        world.setContactListener(contactHandler);
    }

    @Override
    public void onStarsCollected(ObjectSet<Body> stars) {

        // Stars touched outside GAME_RUNNING are ignored, and bodies whose user data is null are
        // left in the world.
        if (state.getState() == GameState.GAME_RUNNING) {
            Iterator<Body> iterator = stars.iterator();
            while (iterator.hasNext()) {
                Body star = iterator.next();
                Star checkStar = (Star) star.getUserData();
                if (checkStar != null) {
                    world.destroyBody(star);
                    // Each star adds one point to the score and plays the effect at the rocket's
                    // scaled position.
                    checkStar.setCollected(true);
                    scoreEffect.play(rocket.getBody().getPosition().x * 20, rocket.getBody().getPosition().y * 20);
                    stats.addScore(1);
                    SoundManager.getInstance().playSound(0);
                }
            }
        }
    }

    public void setJetFlightSound(SoundManager.JetFlightSound jetFlightSound) {
        this.jetFlightSound = jetFlightSound;
    }

    /**
     * Uses up a shield if one is left, otherwise ends the game
     */
    @Override
    public void onAsteroidHit(Asteroid asteroid, Vector2 contactPoint) {

        // If shields remain and none is active, one is spent and activated, so the next check
        // skips the crash. With no shields left and none active, the rocket crashes and the state
        // becomes GAME_OVER. If a shield is already active, nothing happens.
        if (stats.getShields() > 0L && !rocket.getShield().isActive()) {
            SoundManager.getInstance().playSound(7);
            rocket.activateShield();
            stats.addShields(-1);
        }

        if (!rocket.getShield().isActive()) {
            // The crash impulse is applied before the state changes.
            applyCrashImpulse(contactPoint, asteroid);
            Logger.info(TAG, " PrepareForGameOver");
            state.setState(GameState.GAME_OVER);
        }
    }

    public void setRocket(Rocket r) {
        rocket = r;
    }

    public void setScoreEffect(EffectActor scoreEffect) {
        this.scoreEffect = scoreEffect;
    }

    public void setBoundaryController(BoundaryController boundaryController) {
        this.boundaryController = boundaryController;
    }

    public void setSteering(EnabledFlag steering) {
        this.steering = steering;
    }

    public void setStats(GameStats stats) {
        this.stats = stats;
    }

    public void setMovingBody(MovingBody movingBody) {
        this.movingBody = movingBody;
        // The display camera cached here is the one touch input is read against.
        camera = movingBody.getCamera();
        physicsCamera = movingBody.getPhysicsCamera();
    }

    public void setSpawnController(SpawnController spawnController) {
        this.spawnController = spawnController;
    }

    public void setLayout(LayoutMetrics layout) {
        this.layout = layout;
    }

    public void setEntities(EntityLists entities) {
        // Obstacles become the upcoming asteroid layers, and pickups become the list that retired
        // layers join.
        asteroids = entities.getObstacles();
        debris = entities.getPickups();
    }

    public void setState(StateMachine state) {
        this.state = state;
    }

    public void setHud(Hud h) {
        hud = h;
    }

    public void setInputHandler(InputHandler inputHandler) {
        this.inputHandler = inputHandler;
    }

    public void setGameEvents(BackgroundSet gameEvents) {
        this.gameEvents = gameEvents;
    }

    public void setExplosion(AnimationPack explosion) {
        this.explosion = explosion;
    }

    public void setBackground(CameraShake background) {
        this.background = background;
    }

    public void setTouchReader(TouchReader touchReader) {
        this.touchReader = touchReader;
    }

    public void setFadeTransition(FadeTransition fadeTransition) {
        this.fadeTransition = fadeTransition;
    }

    /**
     * Waits for the first aim input before starting the game
     */
    public void updateReady(float delta) {
        fadeTransition.update(delta);
        background.update(delta);
        rocket.update(delta);

        // A touch starts the game only once the fade has stopped, so touches during the fade are
        // dropped; gameStarted fires once, on the switch.
        if (touchReader.updateTouch(camera) != null) {
            if (!fadeTransition.isRunning()) {
                state.setState(GameState.GAME_RUNNING);
                gameEvents.gameStarted();
            }
        }

        jetFlightSound.update(delta);
    }

    @Override
    public void onShieldsCollected(ObjectSet<Body> shields) {

        if (state.getState() == GameState.GAME_RUNNING) {
            //Shield Instances
            Iterator<Body> iterator = shields.iterator();
            while (iterator.hasNext()) {
                Body shieldBody = iterator.next();
                // Each shield body with user data adds one to the stored shields, is destroyed,
                // and has its actor marked active.
                ShieldActor shield = (ShieldActor) shieldBody.getUserData();
                if (shield != null) {
                    shieldEffect.play(rocket.getBody().getPosition().x * 20, rocket.getBody().getPosition().y * 20);
                    gameEvents.shieldCollected();
                    stats.addShields(1);
                    world.destroyBody(shieldBody);
                    shield.setActive(true);
                    SoundManager.getInstance().playSound(6);
                }
            }
        }
    }

    public void setShieldEffect(EffectActor shieldEffect) {
        this.shieldEffect = shieldEffect;
    }

    /**
     * Updates the running game
     */
    public void updateRunning(float delta) {
        // The order matters: steer strength is pushed to boundary and background after
        // rocket.step, debris is updated before spawning, so a layer retired this frame waits a
        // frame for its first debris update, and the world steps last to integrate this frame's
        // forces.
        movingBody.correctBounds(delta, rocket.getBody().getPosition().x * 20);

        Vector3 aim = touchReader.updateTouch(camera);
        boolean dragging = inputHandler.isDragging();

        setRocketActive(dragging, aim);

        scoreEffect.update(delta);
        shieldEffect.update(delta);

        rocket.step(delta);
        boundaryController.setSpeed(rocket.getSteerStrength());
        background.setDeceleration(rocket.getSteerStrength());
        spawnController.update(delta);
        spawnController.getVelocityLevels().bind(asteroids);
        background.update(delta);

        updateDebris(delta);
        updateAsteroidSpawn(delta);

        updateRocket(aim, dragging);
        jetFlightSound.update(delta);

        world.step(PhysicsConstants.timeStep, 6, 2);
    }

    /**
     * Plays the crash and moves on to the finished state once the animation is done
     */
    public void updateGameOver(float delta) {
        // After the crash, input is forced inactive, and only the visual effects of the layers
        // advance, not their full update.
        setRocketActive(false, null);
        rocket.updateExhaust(delta);
        scoreEffect.update(delta);
        shieldEffect.update(delta);

        for (int i = 0; i < 3; i++) {
            asteroids.get(i).setScrollOffset(movingBody.getOffsetX());
            asteroids.get(i).updateEffects(delta);
        }

        for (int i = 0; i < debris.size; i++) {
            debris.get(i).updateEffects(delta);
        }

        explosion.update(delta, rocket.getBody().getPosition().x * 20, rocket.getBody().getPosition().y * 20, rocket.getBody().getAngle() * MathUtils.radiansToDegrees);
        world.step(PhysicsConstants.timeStep, 6, 2);
        elapsedTime += delta;

        // Both conditions must hold: at least 1.7 seconds since the crash, and the explosion
        // animation done.
        if ((elapsedTime > 1.7f) && explosion.isFinished()) {
            // The player-won flag follows whether updateIfNewer reports the score as new.
            if (LocalGameServices.updateIfNewer(stats.getScore())) {
                hud.getScoreEffect().setPlayerWon(true);
            } else {
                hud.getScoreEffect().setPlayerWon(false);
            }

            hud.getTransitions().showGameOverPanel();
            hud.getScoreEffect().setTotalScore(stats.getScore());

            ScoreSubmitter.submit(stats.getScore());
            gameEvents.gameFinished(stats.getScore(), stats.getShieldsCollected(), gameTime);

            fadeTransition.showBackdrop();
            state.setState(GameState.GAME_FINISHED);

            // Restores the 0.9 crash scale, zeroes the timer for the finished phase, and sets
            // finishing so physics keeps stepping.
            rocket.setScale(1.0f);
            elapsedTime = 0;
            finishing = true;
        }
    }

    /**
     * Update Pause State
     */
    public void updatePaused(float delta) {
        // The world is not stepped, so physics freezes while paused.
        fadeTransition.update(delta);
        hud.getTransitions().update(delta);
    }
}
