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
    private MovingBody spawnGrid;
    private Rocket bodies;
    private SpawnController renderer;
    private EffectActor shieldEffect;
    private CameraShake shaker;

    private JetFlightSound audio;
    private Hud rules;
    private AnimationPack animations;

    private EffectActor scoreEffect;
    private GameStats state;

    private EnabledFlag spawnConfig;
    private BackgroundSet backgrounds;
    private LayoutMetrics game;

    private EntityLists entities;
    private BodyLoader physicsShapes;
    private GameSettings tweens;
    private BoundaryController scoreCounter;

    private FadeTransition cameraManager;
    private TouchReader input;

    private VelocityListener velocityListener = new VelocityListener() {
        @Override
        public void onVelocityChanged(float maxSpeed, float minSpeed, float stopAngle) {
            PlayState.this.shaker.setVelocityY(stopAngle);
            PlayState.this.scoreCounter.updateBodies(PlayState.this.world, minSpeed);
            PlayState.this.scoreCounter.setBoundary(maxSpeed);
        }
    };

    public PlayState(LayoutMetrics _nav)
    {
        this.game=_nav;
    }

    private Array<GameLayer> createObstacles() {
        Array<GameLayer> obs = new Array<GameLayer>();
        float endGap = renderer.getRowChooser().getHeight();
        int buf;
        for (buf = 0; buf < 3; buf++) {
            float y = GameScreen.gameHeight + 32.0F + buf * endGap / 3.0F;
            GameBuilder layer = new GameBuilder();
            layer.setPowerUp(game);
            layer.setScoring(renderer.getSpaceChooser());
            layer.setLevel(renderer.getSpaceGenerator());
            layer.setGravity(y);
            layer.setWorld(world);
            layer.setBackdrop(scoreCounter);
            layer.setAssets(spawnConfig);
            layer.setSpeed(this.spawnGrid.getX());
            layer.setDifficulty(renderer.getRowGenerator());

            obs.add(layer.build());
        }
        return obs;
    }

    public World getWorld() {
        return world;
    }

    public void init(GameFlow flow)
    {

        backgrounds = new BackgroundSet(GameScreen.eventLogger);

        tweens=new GameSettings();
        spawnGrid = new MovingBody(game.getAnchorX(), game.getAnchorY());
        spawnGrid.reset();
        // World với gravity 0 (không có trọng lực)
        world = new World(new Vector2(0, 0), true);
        renderer = new SpawnController(velocityListener);
        entities=new EntityLists();
        spawnConfig = new EnabledFlag();
        scoreCounter = new BoundaryController();
        // Animations cho hiệu ứng nổ
        animations = new AnimationPack("animExpl.pack", 0.0525f);

        physicsShapes=new BodyLoader(Gdx.files.internal("physicsBodyEditor/playStateShapes.json"));
        PhysicsBody.setBodyLoader(physicsShapes);

        scoreEffect=new EffectActor("particles/scoreEffect.p");
        shieldEffect=new EffectActor("particles/shieldCollectionEffect.p");

        shaker = new CameraShake(1.0f);

        shaker.setVelocityY(renderer.getRowGenerator().getAngle());

        bodies = new Rocket();
        bodies.initialize(game.getAnchorX()/2/20.0f, game.getLimitY()/20.0f, world);
        bodies.tuneThrust();

        cameraManager = new FadeTransition();
        input = new TouchReader();
        state=new GameStats();

        rules = new Hud(state, tweens);

        audio = new JetFlightSound();
    }

    public Rocket getBodies() {
        return bodies;
    }

    public LayoutMetrics getGame() {
        return game;
    }

    public FadeTransition getCameraManager() {
        return cameraManager;
    }

    public SpawnController getRenderer() {
        return renderer;
    }

    public AnimationPack getAnimations() {
        return animations;
    }

    public CameraShake getShaker() {
        return shaker;
    }

    public TouchReader getInput() {
        return input;
    }

    public Hud getRules() {
        return rules;
    }

    public void update() {
        this.scoreCounter.setBoundary(renderer.getRowGenerator().getMaxSpeed());

        entities.getObstacles().addAll(createObstacles());
    }

    public EffectActor getScoreEffect() {
        return scoreEffect;
    }

    public GameStats getState() {
        return state;
    }

    public EnabledFlag getSpawnConfig() {
        return spawnConfig;
    }

    public BoundaryController getScoreCounter() {
        return scoreCounter;
    }

    public MovingBody getSpawnGrid() {
        return spawnGrid;
    }

    public JetFlightSound getAudio() {
        return audio;
    }

    public EntityLists getEntities() {
        return entities;
    }

    public EffectActor getShieldEffect() {
        return shieldEffect;
    }

    public GameSettings getTweens() {
        return tweens;
    }

    public BackgroundSet getBackgrounds() {
        return backgrounds;
    }
}
