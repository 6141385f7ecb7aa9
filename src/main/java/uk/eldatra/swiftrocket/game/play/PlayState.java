/*
 * Builds and holds the objects a play session runs on: the zero-gravity Box2D world, the moving
 * body with its cameras, spawn control, the rocket, effects, HUD, stats and flight sound. The
 * constructor only stores the layout. init creates everything and must run before update or any
 * getter, and the layout must already be computed because init reads its width, height and limit.
 * Velocity level changes come back through an anonymous listener handed to the SpawnController,
 * which pushes the new speeds into the background scroll and the boundary controller. update sets
 * the boundary and appends newly built obstacle layers to the shared entity lists.
 */
package uk.eldatra.swiftrocket.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.audio.SoundManager.JetFlightSound;
import uk.eldatra.swiftrocket.core.EnabledFlag;
import uk.eldatra.swiftrocket.core.BoundaryController;
import uk.eldatra.swiftrocket.core.PhysicsBody;
import uk.eldatra.swiftrocket.core.pool.EffectActor;
import uk.eldatra.swiftrocket.rocket.Rocket;
import uk.eldatra.swiftrocket.level.GameBuilder;
import uk.eldatra.swiftrocket.level.GameFlow;
import uk.eldatra.swiftrocket.level.GameLayer;
import uk.eldatra.swiftrocket.level.GameStats;
import uk.eldatra.swiftrocket.hud.Hud;
import uk.eldatra.swiftrocket.game.spawn.SpawnController;
import uk.eldatra.swiftrocket.level.velocity.VelocityListener;
import uk.eldatra.swiftrocket.game.track.MovingBody;
import uk.eldatra.swiftrocket.menu.FadeTransition;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.game.events.BackgroundSet;
import uk.eldatra.swiftrocket.util.AnimationPack;
import uk.eldatra.swiftrocket.util.BodyLoader;
import uk.eldatra.swiftrocket.util.CameraShake;
import uk.eldatra.swiftrocket.util.TouchReader;
import uk.eldatra.swiftrocket.util.settings.GameSettings;

/**
 * Owns Box2D world and core play services (track, nav, renderer, spawn config, flight audio).
 */
public class PlayState {
    private static final String logTag = "PlayState";

    private World world;
    private MovingBody movingBody;
    private Rocket rocket;
    private SpawnController spawnController;
    private EffectActor shieldEffect;
    private CameraShake background;

    private JetFlightSound jetFlightSound;
    private Hud hud;
    private AnimationPack explosion;

    private EffectActor scoreEffect;
    private GameStats stats;

    private EnabledFlag steering;
    private BackgroundSet gameEvents;
    private LayoutMetrics layout;

    private EntityLists entities;
    private BodyLoader bodyLoader;
    private GameSettings settings;
    private BoundaryController boundaryController;

    private FadeTransition fadeTransition;
    private TouchReader touchReader;

    /**
     * Runs on each velocity level change. It reads background, boundaryController and world, so
     * init must have assigned them before a change fires. Bodies are moved to the new minimum
     * speed before the boundary is set to the new maximum.
     */
    private VelocityListener velocityListener = new VelocityListener() {
        @Override
        public void onVelocityChanged(float maxSpeed, float minSpeed, float backgroundSpeed) {
            PlayState.this.background.setVelocityY(backgroundSpeed);
            PlayState.this.boundaryController.updateBodies(PlayState.this.world, minSpeed);
            PlayState.this.boundaryController.setBoundary(maxSpeed);
        }
    };

    public PlayState(LayoutMetrics layout)
    {
        this.layout=layout;
    }

    /**
     * Builds three obstacle layers stacked above the top of the screen, spaced by a third of the
     * current height gap. With a screen height H and a gap of 460, the layers start at H+32, about
     * H+185.3 and about H+338.7.
     */
    private Array<GameLayer> createObstacles() {
        Array<GameLayer> obs = new Array<GameLayer>();
        float endGap = spawnController.getHeightLevels().getHeight();
        int buf;
        for (buf = 0; buf < 3; buf++) {
            float y = GameScreen.gameHeight + 32.0F + buf * endGap / 3.0F;
            GameBuilder layer = new GameBuilder();
            layer.setLayout(layout);
            layer.setRowChooser(spawnController.getRowChooser());
            layer.setSpaceGenerator(spawnController.getSpaceGenerator());
            layer.setSpawnY(y);
            layer.setWorld(world);
            layer.setBoundaryController(boundaryController);
            layer.setSteering(steering);
            // Every layer takes the moving body's current X offset, so movingBody must exist
            // before this runs.
            layer.setScrollOffset(this.movingBody.getOffsetX());
            layer.setVelocityLevels(spawnController.getVelocityLevels());

            obs.add(layer.build());
        }
        return obs;
    }

    public World getWorld() {
        return world;
    }

    public void init(GameFlow flow)
    {

        gameEvents = new BackgroundSet(GameScreen.eventLogger);

        settings=new GameSettings();
        // Sized from the layout, which reads as zero unless compute was called on the layout
        // first.
        movingBody = new MovingBody(layout.getWidth(), layout.getHeight());
        movingBody.reset();
        // World with zero gravity
        world = new World(new Vector2(0, 0), true);
        // The listener passed here is the one declared above, so velocity level changes are routed
        // back into this instance.
        spawnController = new SpawnController(velocityListener);
        entities=new EntityLists();
        steering = new EnabledFlag();
        boundaryController = new BoundaryController();
        // Animation for the explosion
        explosion = new AnimationPack("animExpl.pack", 0.0525f);

        // The body loader is registered through a static setter, so it reaches beyond this
        // instance and is replaced by the next init.
        bodyLoader=new BodyLoader(Gdx.files.internal("physicsBodyEditor/playStateShapes.json"));
        PhysicsBody.setBodyLoader(bodyLoader);

        scoreEffect=new EffectActor("particles/scoreEffect.p");
        shieldEffect=new EffectActor("particles/shieldCollectionEffect.p");

        background = new CameraShake(1.0f);

        // Seeds the background scroll with the current speed so it moves before any level-change
        // callback arrives.
        background.setVelocityY(spawnController.getVelocityLevels().getBackgroundSpeed());

        rocket = new Rocket();
        // Places the rocket at the horizontal centre and at the layout's limit height, both
        // divided by 20, the same divisor LayoutMetrics uses for its scaled values.
        rocket.initialize(layout.getWidth()/2/20.0f, layout.getLimitY()/20.0f, world);
        rocket.tuneThrust();

        fadeTransition = new FadeTransition();
        touchReader = new TouchReader();
        stats=new GameStats();

        hud = new Hud(stats, settings);

        jetFlightSound = new JetFlightSound();
    }

    public Rocket getRocket() {
        return rocket;
    }

    public LayoutMetrics getLayout() {
        return layout;
    }

    public FadeTransition getFadeTransition() {
        return fadeTransition;
    }

    public SpawnController getSpawnController() {
        return spawnController;
    }

    public AnimationPack getExplosion() {
        return explosion;
    }

    public CameraShake getBackground() {
        return background;
    }

    public TouchReader getTouchReader() {
        return touchReader;
    }

    public Hud getHud() {
        return hud;
    }

    public void update() {
        // Each call applies the current maximum speed to the boundary and appends three more
        // layers to the obstacle list. The list only grows here, so repeated calls keep adding
        // layers.
        this.boundaryController.setBoundary(spawnController.getVelocityLevels().getMaxSpeed());

        entities.getObstacles().addAll(createObstacles());
    }

    public EffectActor getScoreEffect() {
        return scoreEffect;
    }

    public GameStats getStats() {
        return stats;
    }

    public EnabledFlag getSteering() {
        return steering;
    }

    public BoundaryController getBoundaryController() {
        return boundaryController;
    }

    public MovingBody getMovingBody() {
        return movingBody;
    }

    public JetFlightSound getJetFlightSound() {
        return jetFlightSound;
    }

    public EntityLists getEntities() {
        return entities;
    }

    public EffectActor getShieldEffect() {
        return shieldEffect;
    }

    public GameSettings getSettings() {
        return settings;
    }

    public BackgroundSet getGameEvents() {
        return gameEvents;
    }
}
