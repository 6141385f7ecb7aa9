/*
 * Builds and draws the in-game overlay in a fixed camera sized to the game area. It shows a score
 * icon and a shield icon at the top left with digit counts beside them. It also holds three inner
 * panels: a pause panel, an end-of-level panel that counts the score up, and a get-ready prompt
 * with left and right touch arrows. The inner classes are non-static, so they read the outer
 * screen size, button regions, shared score DigitDisplay and text renderer. When its count
 * finishes, the score panel calls into ScreenTransitions to show the buttons or the medal.
 */
package uk.eldatra.swiftrocket.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.state.State;
import uk.eldatra.swiftrocket.level.GameStats;
import uk.eldatra.swiftrocket.menu.ScreenTransitions;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.util.DigitDisplay;
import uk.eldatra.swiftrocket.util.Logger;
import uk.eldatra.swiftrocket.util.Quad;
import uk.eldatra.swiftrocket.util.ShaderFactory;
import uk.eldatra.swiftrocket.util.TextRenderer;
import uk.eldatra.swiftrocket.util.settings.GameSettings;

// Heads-up display: score and shield counters plus the pause, score and ready overlays.
public class Hud {

    private static String tag = "Hud";
    public ReadyPrompt readyPrompt;
    private float screenWidth;
    private float screenHeight;
    private float barHeight;
    private float barX;
    private float barY;
    /**
     * Shared with ScoreEffect, whose render moves and resizes it to draw the end-of-level count;
     * renderWithBars puts it back at the top bar.
     */
    private DigitDisplay scoreBar;
    private DigitDisplay shieldBar;
    // used to post score that player is to be dealt with
    private ScoreEffect scoreEffect;
    private PauseOverlay pauseOverlay;
    private GameStats stats;
    private ScreenTransitions transitions;
    /**
     * Sprite showing score/points to the user
     */
    private Sprite scoreSprite = null;
    /**
     * Sprite showing shield points to the user
     */
    private Sprite shieldSprite = null;
    /**
     * Y-up camera spanning exactly the game area with (0,0) at the bottom-left; it is built once
     * here and only handed out by getCamera.
     */
    private OrthographicCamera camera = null;
    /**
     * Normal and pressed regions filled by loadButtons and passed into the SpriteButtons that both
     * panels build.
     */
    private TextureRegion restartNormal;
    private TextureRegion restartPressed;
    private TextureRegion quitNormal;
    private TextureRegion quitPressed;
    private TextureRegion resumeNormal;
    private TextureRegion resumePressed;
    /**
     * renders text
     */
    private TextRenderer textRenderer;

    public Hud(GameStats stats, GameSettings settings) {

        this.stats = stats;
        this.screenWidth = GameScreen.gameWidth;
        this.screenHeight = GameScreen.gameHeight;

        this.camera = new OrthographicCamera();
        camera.setToOrtho(false, this.screenWidth, this.screenHeight);
        camera.update();

        this.scoreSprite = AssetLoader.getAtlas("playAssets.atlas").createSprite("scoreStatic");

        float scoreXScale = 15;
        float scoreYScale = 15;
        float scoreX = 5;
        // The icon's bottom is at gameHeight - 15 - 7.5 = gameHeight - 22.5, so its centre sits at
        // gameHeight - 15.
        float scoreY = GameScreen.gameHeight - scoreYScale - scoreYScale / 2;

        this.scoreSprite.setSize(scoreXScale, scoreYScale);
        this.scoreSprite.setOrigin(scoreXScale / 2, scoreYScale / 2);
        this.scoreSprite.setPosition(scoreX, scoreY);

        this.shieldSprite = AssetLoader.getAtlas("playAssets.atlas").createSprite("shield_static");

        float shieldYScale = 15;
        float shieldXScale = 15;
        float shieldX = 5;
        // Stacks the shield icon under the score icon with a quarter-icon gap of 3.75: y =
        // gameHeight - 22.5 - 3.75 - 15 = gameHeight - 41.25.
        float shieldY = GameScreen.gameHeight - scoreYScale - scoreYScale / 2 - shieldYScale / 4 - shieldYScale;

        this.shieldSprite.setSize(shieldXScale, shieldYScale);
        this.shieldSprite.setOrigin(shieldXScale / 2, shieldYScale / 2);
        this.shieldSprite.setPosition(shieldX, shieldY);

        Logger.info(tag, "Hud Height:" + this.screenHeight);
        // A bar 10 high at y = gameHeight - 20 has its centre at gameHeight - 15, level with the
        // score icon's centre.
        this.barHeight = 10;
        // The score icon spans x 5 to 20, so the digits begin 2 units to its right.
        barX = 22;

        // set the bar with preferred offset from top of the screen
        barY = GameScreen.gameHeight - 15 - barHeight / 2;

        // placed just to the right of the score symbol
        this.scoreBar = new DigitDisplay(barX, barY, barHeight);

        // placed just to the right of the shield symbol, vertically centred on it
        this.shieldBar = new DigitDisplay(barX, shieldY + shieldYScale / 2 - barHeight / 2, barHeight);

        // Must run before PauseOverlay and ScoreEffect are built, because their constructors pass
        // these regions into SpriteButtons and the fields are null until now.
        loadButtons();
        this.pauseOverlay = new PauseOverlay();
        this.scoreEffect = new ScoreEffect();
        this.readyPrompt = new ReadyPrompt();
        // Built after both panels because it takes them as arguments; ScoreEffect reads it only
        // later, from startIncrement and update.
        transitions = new ScreenTransitions(pauseOverlay, scoreEffect, settings);
        // ReadyPrompt's constructor does not use textRenderer, only its render does, so creating
        // the renderer last still sets it before any prompt drawing.
        textRenderer = new TextRenderer();
    }

    private void loadButtons() {

        this.restartNormal = AssetLoader.getAtlas("hudAssets.pack").findRegion("ButtonNormalRestart");
        this.restartPressed = AssetLoader.getAtlas("hudAssets.pack").findRegion("ButtonPressedRestart");
        this.quitNormal = AssetLoader.getAtlas("hudAssets.pack").findRegion("ButtonNormalQuit");
        this.quitPressed = AssetLoader.getAtlas("hudAssets.pack").findRegion("ButtonPressedQuit");
        // load pause buttons

        this.resumeNormal = AssetLoader.getAtlas("hudAssets.pack").findRegion("ButtonNormalResume");
        this.resumePressed = AssetLoader.getAtlas("hudAssets.pack").findRegion("ButtonPressedResume");

    }

    public PauseOverlay getPauseOverlay() {
        return pauseOverlay;
    }

    /**
     * Reads score and shields from stats on every call, so the counts follow the game state each
     * frame. It then draws the pause panel on every call, whatever its active flag. The digit
     * displays are drawn at whatever position and height they currently hold.
     */
    public void renderPlaying(SpriteBatch batch) {

        // seperate draw calls for score symbol and digit display
        this.scoreSprite.draw(batch);
        this.shieldSprite.draw(batch);

        scoreBar.draw(batch, Long.toString(stats.getScore()));
        shieldBar.draw(batch, Long.toString(stats.getShields()));

        pauseOverlay.render(batch);
    }

    public void renderWithBars(SpriteBatch batch) {
        // seperate draw calls for score symbol and digit display
        this.scoreSprite.draw(batch);
        this.shieldSprite.draw(batch);

        // Restores the shared score display to its top-bar place and height, both of which
        // ScoreEffect.render overwrites with its own digit layout.
        scoreBar.setPosition(barX, barY);
        scoreBar.setHeight(barHeight);
        scoreBar.draw(batch, Long.toString(stats.getScore()));
        shieldBar.draw(batch, Long.toString(stats.getShields()));

    }

    public ScoreEffect getScoreEffect() {
        return scoreEffect;
    }

    public ScreenTransitions getTransitions() {
        return transitions;
    }

    public void renderScoreEffect(SpriteBatch batch) {
        scoreEffect.render(batch);
    }

    public void renderReadyPrompt(SpriteBatch batch) {
        readyPrompt.render(batch);
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    /**
     * Centred pause panel 100 units high, holding the paused title and three buttons: resume at
     * the title's left edge, restart (leftButton) in the centre, and quit (rightButton) flush with
     * the title's right edge.
     */
    public class PauseOverlay extends HudElement {

        private SpriteButton resumeButton;
        public Quad panelTween;
        public Quad titleTween;
        public Quad resumeTween;
        public Quad quitTween;
        public Quad restartTween;
        /**
         * Only setActive and isActive touch this flag; render draws the panel whatever its value.
         */
        private boolean active = false;

        public PauseOverlay() {
            // The panel is laid out first because the title and buttons derive from panelWidth,
            // panelHeight and panelY; holder already exists from the HudElement constructor.
            layoutPanel();
            initTitle(panelWidth, panelHeight, panelY);
            // each button takes 70% of a third of the title width and sits in the lower quarter of the panel
            final float withButtonPadding = titleWidth / 3;
            final float ninetyPercentLeeway = 0.7f;

            buttonWidth = withButtonPadding * ninetyPercentLeeway;
            buttonHeight = buttonWidth;
            // Centres the buttons on the line a quarter of the way up the panel, which is panelY +
            // 25 for the fixed height of 100.
            buttonY = panelY + (panelHeight / 4) - buttonHeight / 2;
            initResumeButton(titleWidth, buttonY, buttonWidth, buttonHeight);
            initRestartButton(buttonY, buttonWidth, buttonHeight);
            initQuitButton(buttonY, buttonWidth, buttonHeight, screenWidth, titleWidth);
            // Calls setEnabled(false) on all three buttons; render still draws them whatever their
            // enabled state.
            setButtonsVisible(false);
        }

        private void initTitle(float panelWidth, float panelHeight, float panelY) {
            titleTween = new Quad();

            titleSprite = AssetLoader.getAtlas("hudAssets.pack").createSprite("TextPaused");

            // The title is 7/8 of the panel width, so 49/64 of the screen width, and its height
            // keeps the region's aspect ratio.
            this.titleWidth = panelWidth - panelWidth / 8;
            titleImageHeight = this.titleWidth * titleSprite.getRegionHeight() / titleSprite.getRegionWidth();

            titleX = screenWidth / 2 - titleWidth / 2;
            // The title's centre sits 11/16 of the way up the panel, 68.75 above panelY for the
            // height of 100.
            float space = (panelHeight * 11 / 16) + panelY;
            titleY = space - this.titleImageHeight / 2;

            titleTween.setSize(0, 1f);

            titleSprite.setBounds(titleX, titleY, titleWidth, titleImageHeight);
            titleSprite.setOrigin(titleWidth / 2, titleImageHeight / 2);
        }

        public final SpriteButton getResumeButton() {
            return resumeButton;
        }

        /**
         * Its panelWidth parameter receives titleWidth from the constructor, so centerButtonX is
         * the title's left edge, not the panel's centre.
         */
        private void initResumeButton(float panelWidth, float buttonY, float buttonWidth, float buttonHeight) {

            // segment 3 of  title into 2 regions by half with center in between remaining two as left and right. allot and center buttons within the space
            centerButtonX = screenWidth / 2 - panelWidth / 2;
            resumeButton = new SpriteButton(centerButtonX, buttonY, buttonWidth, buttonHeight, resumeNormal, resumePressed);

            resumeTween = new Quad();
            resumeTween.setSize(0, 1f);

        }

        private void initQuitButton(float buttonY, float buttonWidth, float buttonHeight, float screenWidth, float titleWidth) {

            // Puts quit's right edge on the title's right edge: x = screenWidth/2 + titleWidth/2 -
            // buttonWidth.
            rightButtonX = screenWidth / 2 + titleWidth / 2 - buttonWidth;
            rightButton = new SpriteButton(rightButtonX, buttonY, buttonWidth, buttonHeight, quitNormal, quitPressed);

            quitTween = new Quad();
            quitTween.setSize(0, 1f);

        }

        private void initRestartButton(float buttonY, float optimalButtonSize, float buttonHeight) {

            // Horizontally centres restart on the screen.
            this.leftButtonX = screenWidth / 2 - optimalButtonSize / 2;
            this.leftButton = new SpriteButton(leftButtonX, buttonY, optimalButtonSize, buttonHeight, restartNormal, restartPressed);

            restartTween = new Quad();
            restartTween.setSize(0, 1f);

        }

        private void layoutPanel() {
            // setup panel dimension
            this.panelWidth = screenWidth - (screenWidth / 8);
            panelHeight = 100;
            //in center
            this.panelX = screenWidth / 2 - panelWidth / 2;
            this.panelY = screenHeight / 2 - panelHeight / 2;

            // The origin at the panel centre makes any scale or rotation of the holder pivot on
            // its middle.
            this.holder.setOrigin(panelWidth / 2, panelHeight / 2);

            panelTween = new Quad();
            panelTween.setSize(.3f, .8f);
            panelTween.setPosition(.4f, 1f);

            holder.setBounds(panelX, panelY, panelWidth, panelHeight);

        }

        @Override
        public void update(float delta) {

        }

        @Override
        public void render(SpriteBatch batch) {

            this.holder.draw(batch);
            this.titleSprite.draw(batch);
            this.resumeButton.draw(batch);
            this.leftButton.draw(batch);
            this.rightButton.draw(batch);

        }

        /**
         * Only changes the enabled state of the three buttons; whether they are drawn does not
         * change.
         */
        public void setButtonsVisible(boolean flag) {

            this.rightButton.setEnabled(flag);
            this.leftButton.setEnabled(flag);
            this.resumeButton.setEnabled(flag);
        }

        public void setActive(boolean flag) {
            this.active = flag;
        }

        @Override
        public boolean canDispose() {
            return true;
        }

        public boolean isActive() {
            return active;
        }
    }

    // Shows the player's score at the end of a level, counting it up one increment at a time
    public class ScoreEffect extends HudElement {

        private final String tag = ScoreEffect.class.getSimpleName();
        /**
         * Time gathered toward the next increment; update takes off one timePerIncrement per step.
         */
        private float elapsed = 0;
        /**
         * Equals totalTime / totalScore; setTotalScore leaves it unchanged when the score is zero.
         */
        private float timePerIncrement = 0;
        private float totalTime = 0.5f;
        private long totalScore = 0;
        /**
         * The value the digits show, counting from 0 up to totalScore.
         */
        private long incrementsProcessed = 0;
        private Sprite scoreSprite;
        // holds star/medal
        private Sprite medalSprite;
        // target width and height for the score image scaled relative to the score title text header
        private float scoreWidth;
        private float scoreHeight;
        private float scoreX;
        private float scoreY;
        // whether the medal is drawn
        private boolean medalShown = false;
        private float medalWidth;
        private float medalHeight;
        private float medalX;
        private float medalY;
        // position and height of the score digits
        private float digitHeight;
        private float digitX;
        private float digitY;
        /**
         * Gates drawing of the digits; setTotalScore clears it and startIncrement sets it.
         */
        private boolean active;
        private boolean playerWon = false;
        /**
         * While true, update advances the count; startIncrement sets it for positive scores and
         * update never clears it.
         */
        private boolean pendingCompletion = false;
        public Quad panelTween;
        public Quad gameOverTween;
        public Quad scoreTween;
        public Quad medalTween;
        public Quad quitTween;
        public Quad restartTween;

        public ScoreEffect() {

            // setup layout positions and scales
            this.initLayout();

            // Order matters here. initTitle needs the panel fields, and initScoreSprite needs
            // titleImageHeight. initMedal needs scoreX, and buttonY below reads the score sprite's
            // y.
            this.initTitle(panelWidth, panelHeight, panelY);

            this.initScoreSprite(panelY, panelHeight);

            this.initMedal(titleImageHeight, panelY, panelHeight);

            // place the score digits next to the score image
            digitHeight = titleImageHeight * 1.0f;
            // The digits are one title height tall and start at the score image's right edge,
            // centred on its vertical middle.
            digitX = scoreX + scoreWidth;
            digitY = scoreY + scoreHeight / 2 - digitHeight / 2;

            // Square buttons a quarter of the panel height, 35 for the height of 140.
            buttonWidth = panelHeight * 0.25f;
            buttonHeight = buttonWidth;

            // Centres the buttons halfway between the panel bottom and the score image's bottom.
            buttonY = panelY + ((scoreSprite.getY() - panelY) / 2 - buttonHeight / 2);

            // Both calls receive titleWidth, so the buttons span 3/8 of the title width either
            // side of the screen centre. Restart's left edge sits at the left end of that span,
            // and quit's right edge at the right end.
            initRestartButton(titleWidth, buttonY, buttonWidth, buttonHeight);
            initQuitButton(titleWidth, buttonY, buttonWidth, buttonHeight);

            setButtonsVisible(false);
        }

        private void initScoreSprite(float panelY, float panelHeight) {
            //score
            scoreSprite = AssetLoader.getAtlas("playAssets.atlas").createSprite("scoreStatic");
            // draw score image using center as the pivot (used when effects are applied)
            scoreHeight = titleImageHeight * 1.4f;
            // The score image is 1.4 title heights tall, with its width following the region's
            // aspect ratio.
            scoreWidth = scoreHeight * scoreSprite.getRegionWidth() / scoreSprite.getRegionHeight();

            // Centres the score image at 40% of the screen width and on the panel's vertical
            // middle.
            this.scoreX = screenWidth * 0.40f - scoreWidth / 2;
            this.scoreY = panelY + panelHeight * 0.5f - scoreHeight / 2;

            // sized relative to the text header
            scoreSprite.setBounds(scoreX, scoreY, scoreWidth, scoreHeight);
            // apply effect from center
            scoreSprite.setOrigin(scoreWidth / 2, scoreHeight / 2);
            // set effect
            this.scoreTween = new Quad();
            scoreTween.setPosition(0f, 1f);

        }

        private void initTitle(float panelWidth, float panelHeight, float panelY) {
            titleSprite = AssetLoader.getAtlas("hudAssets.pack").createSprite("TextGameOver");

            // 80% of panel's width to view on screen
            titleWidth = panelWidth * 0.8f;
            // maintain proportions
            titleImageHeight = this.titleWidth * titleSprite.getRegionHeight() / titleSprite.getRegionWidth();

            // The title is centred horizontally; its centre is 75% of the way up the panel, 105
            // above panelY for the height of 140.
            titleX = screenWidth / 2 - titleWidth / 2;
            //place better on the top line
            titleY = panelY + panelHeight * 0.75f - titleImageHeight / 2;

            titleSprite.setBounds(titleX, titleY, titleWidth, titleImageHeight);

            this.gameOverTween = new Quad();
            gameOverTween.setSize(0, 1f);
            gameOverTween.setUV(titleX, titleY + titleImageHeight * 5.5f, titleX, titleY);

        }

        private void initRestartButton(float panelWidth, float buttonY, float buttonWidth, float buttonHeight) {

            // segment 3 of  title into 2 regions by half with center in between remaining two as left and right. allot and center buttons within the space
            leftButtonX = screenWidth / 2 - panelWidth * 3 / 8;
            leftButton = new SpriteButton(leftButtonX, buttonY, buttonWidth, buttonHeight, restartNormal, restartPressed);

            restartTween = new Quad();
            restartTween.setSize(0, 1f);

        }

        private void initMedal(float titleHeight, float panelY, float panelHeight) {
            medalSprite = AssetLoader.getAtlas("hudAssets.pack").createSprite("medal");

            // Medal Height = titleHeight *2
            medalHeight = titleHeight * 2;
            // calculate medal width by converting height into relative width and multiplying by proportion from the medal image from the atlas
            medalWidth = medalHeight * medalSprite.getRegionWidth() / medalSprite.getRegionHeight();

            // The medal sits left of the score image with a gap of 3% of its own width, and is
            // centred on the panel's middle like the score image.
            medalX = scoreX - medalWidth - medalWidth * 0.03f;
            medalY = panelY + panelHeight * 0.5f - medalHeight / 2;

            // place to the left of the score image, sized relative to the text header
            medalSprite.setBounds(medalX, medalY, medalWidth, medalHeight);

            // apply effect from center
            medalSprite.setOrigin(medalSprite.getWidth() / 2, medalSprite.getHeight() / 2);
            // set effect
            this.medalTween = new Quad();
            medalTween.setPosition(2.5f, 1f);
            medalTween.setSize(0.4f, 1f);

        }

        private void initQuitButton(float panelWidth, float buttonY, float buttonWidth, float buttonHeight) {
            rightButtonX = screenWidth / 2 + panelWidth * 3 / 8 - buttonWidth;
            rightButton = new SpriteButton(rightButtonX, buttonY, buttonWidth, buttonHeight, quitNormal, quitPressed);

            quitTween = new Quad();
            quitTween.setSize(0, 1f);

        }

        private void initLayout() {
            this.panelWidth = screenWidth - (screenWidth / 8);
            // Taller than the pause panel (140 against 100) to fit the medal, score and button
            // rows.
            panelHeight = 140;
            //in center
            panelX = screenWidth / 2 - panelWidth / 2;
            panelY = screenHeight / 2 - panelHeight / 2;

            // Uses the top-centre of the panel as the holder's origin, unlike the pause panel's
            // centre origin.
            holder.setOrigin(this.panelWidth / 2, panelHeight);
            holder.setBounds(this.panelX, panelY, this.panelWidth, panelHeight);

            this.panelTween = new Quad();
            panelTween.setSize(.5f, 0.8f);
            panelTween.setPosition(.4f, 1f);

            panelTween.setUV(panelX, screenHeight - panelHeight / 2, panelX, panelY);
        }

        /**
         * Call after setTotalScore, which clears active and resets the count; this sets active so
         * render draws the digits. A zero score skips counting and at once shows the buttons with
         * no medal, whatever playerWon holds.
         */
        public void startIncrement() {
            System.out.println("initScoreIncrementEffect to SET TRUE");
            this.active = true;

            // with no score to count, finish straight away
            if (this.totalScore > 0) {
                pendingCompletion = true;
            } else {
                pendingCompletion = false;
                transitions.showButtons();
                setMedalShown(false);
            }

        }

        /**
         * Runs as many increments as the elapsed time covers, so several can happen in one frame.
         * With timePerIncrement 0.0025 and a delta of 0.016, six run and 0.001 carries over. The
         * completion branch runs once, because afterwards the loop condition fails on
         * incrementsProcessed < totalScore.
         */
        @Override
        public void update(float delta) {

            if (pendingCompletion) {

                elapsed += delta;

                while (elapsed >= timePerIncrement && incrementsProcessed < totalScore) {
                    incrementsProcessed++;
                    // carry the remaining time over to the next increment
                    elapsed = elapsed - timePerIncrement;

                    // once the full score is shown, show the medal only if the player won
                    if ((incrementsProcessed == totalScore)) {

                        if (!playerWon) {
                            transitions.showButtons();
                            setMedalShown(false);
                        } else {
                            transitions.showMedal();
                            setMedalShown(true);
                        }
                    }
                }
            }

        }

        /**
         * Resets the count and sets the pace: totalTime = min(0.5 + score/100, 2.5). For 50,
         * totalTime is 1.0 and each increment takes 0.02. For 1000, 10.5 is capped to 2.5, giving
         * 0.0025 each. Clearing active hides the digits until startIncrement.
         */
        public void setTotalScore(long newTotalScore) {
            this.active = false;
            this.incrementsProcessed = 0;
            this.elapsed = 0;
            // reset
            totalTime = 0.5f;
            // apply an extra 1 second to the display for each hundred increments
            float extraTime = newTotalScore * 1.0f / 100;
            // capped at 2.5 seconds in total
            totalTime += extraTime;
            totalTime = Math.min(totalTime, 2.5f);

            Logger.info(tag, "TotalTimeToProcessScore " + totalTime);

            totalScore = newTotalScore;

            // Returns before dividing, so a zero score leaves timePerIncrement as it was; update
            // never steps because 0 < 0 is false.
            if (totalScore == 0) {
                return;
            }

            timePerIncrement = totalTime / totalScore;

            Logger.info(tag, "timeToIncrementScore: " + timePerIncrement);
        }

        /**
         * The holder is drawn first so everything else layers over it. The digits show
         * incrementsProcessed through the outer Hud's shared scoreBar, moved here to this panel's
         * layout.
         */
        @Override
        public void render(SpriteBatch batch) {
            holder.draw(batch);
            titleSprite.draw(batch);

            if (medalShown) {
                medalSprite.draw(batch);
            }
            this.leftButton.draw(batch);
            this.rightButton.draw(batch);
            this.scoreSprite.draw(batch);
            // draw the score
            if (active) {
                scoreBar.setPosition(digitX, digitY);
                scoreBar.setHeight(digitHeight);
                scoreBar.draw(batch, Long.toString(incrementsProcessed));
            }
        }

        public void setMedalShown(boolean medalShown) {
            this.medalShown = medalShown;
        }

        public void setPlayerWon(boolean playerWon) {
            this.playerWon = playerWon;
        }

        @Override
        public boolean canDispose() {
            return true;
        }

        public Sprite getScoreSprite() {
            return scoreSprite;
        }

        /**
         * This panel has only two buttons; both get the same enabled state.
         */
        public void setButtonsVisible(boolean visible) {
            leftButton.setEnabled(visible);
            rightButton.setEnabled(visible);
        }

        public Sprite getMedalSprite() {
            return medalSprite;
        }
    }

    /**
     * Get-ready prompt: a glowing title plus LEFT and RIGHT labels above two touch-arrow regions.
     * It owns both shaders and releases them in canDispose.
     */
    public class ReadyPrompt implements State {

        private final String readyText = "GET READY!";
        private final String leftText = "LEFT";
        private final String rightText = "RIGHT";
        private float readyScale = 0.6f;
        private float arrowScale = 0.4f;
        private GlyphLayout font;
        private final Color highlightColor = new Color(0.80f, 0.9372549f, 1.00f, 1);
        Vector3 glowColorDark = new Vector3(0.043137256f, 0.17254902f, 0.35686275f);
        Vector3 glowColorLight = new Vector3(0.07058824f, 0.21568628f, 0.54901963f);
        private ShaderProgram glowShader;
        private ShaderProgram outlineShader;

        // arrows to pressed
        private TextureRegion rightTouchSprite;
        private float touchY;
        private float touchHeight;
        private float rightTouchX;
        private float touchSize;
        // left arrow
        private TextureRegion leftTouchSprite;
        private float centerX;
        private float leftTouchX;

        public ReadyPrompt() {

            this.rightTouchSprite = AssetLoader.getAtlas("playAssets.atlas").findRegion("longTouchRight");

            // The arrows are 20 units wide; the height follows the right arrow region's aspect
            // ratio and is reused for the left arrow.
            touchSize = 20;

            touchHeight = touchSize * rightTouchSprite.getRegionHeight() / (rightTouchSprite.getRegionWidth());

            // position on the right of the screen
            rightTouchX = screenWidth / 2 + screenWidth / 4 - touchSize / 2;
            // centerX is screenWidth/4 and serves as the arrows' y coordinate, both through touchY
            // and directly in render.
            centerX = screenWidth / 2 - screenWidth / 4;

            this.leftTouchSprite = AssetLoader.getAtlas("playAssets.atlas").findRegion("longTouchLeft");

            // position on the left of the screen
            leftTouchX = screenWidth / 2 - screenWidth / 4 - touchSize / 2;

            touchY = centerX;

            // The ShaderPrograms are made once per prompt and hold GPU resources, which is why
            // canDispose disposes them.
            this.glowShader = ShaderFactory.createGlowDistanceFieldShader(1, "shaders/glowFontVert.vert", "shaders/glowFontFrag.frag", glowColorDark,
                    glowColorLight);

            this.outlineShader = ShaderFactory.createDistanceFieldShader(arrowScale, "shaders/outlineFontVert.vert", "shaders/outlineFontFrag.frag",
                    glowColorDark);

            this.font = new GlyphLayout();

        }

        @Override
        public void update(float delta) {

        }

        @Override
        public void render(SpriteBatch batch) {

            // Changing the shader on a SpriteBatch flushes pending draws, so each text group is
            // drawn with its own shader.
            batch.setShader(glowShader);

            textRenderer.setScale(readyScale);
            textRenderer.setColor(highlightColor);

            // Measures the text with the renderer's font after the scale is set, so font.width can
            // be used to centre it.
            font.setText(textRenderer.getFont(), readyText);

            // Horizontally centred; y is three quarters of the screen height plus the font's cap
            // height.
            textRenderer.draw(batch, readyText, screenWidth / 2 - font.width / 2, screenHeight - screenHeight / 4 + textRenderer.getFont().getCapHeight());

            batch.setShader(outlineShader);

            textRenderer.setScale(arrowScale);
            textRenderer.setColor(highlightColor);
            font.setText(textRenderer.getFont(), leftText);

            // LEFT starts a quarter of its width left of the left arrow's x, 10 units below the
            // arrows' y.
            textRenderer.draw(batch, leftText, leftTouchX - (font.width / 4), touchY - 10);

            textRenderer.setScale(arrowScale);
            textRenderer.setColor(highlightColor);
            font.setText(textRenderer.getFont(), rightText);

            // RIGHT is centred on 3/4 of the screen width, the same centre as the right arrow.
            textRenderer.draw(batch, rightText, (screenWidth / 4) + screenWidth / 2 - font.width / 2, centerX - 10);

            // Returns to the default shader before drawing the plain arrow regions.
            batch.setShader(null);

            batch.draw(rightTouchSprite, rightTouchX, centerX, touchSize, touchHeight);
            batch.draw(leftTouchSprite, leftTouchX, touchY, touchSize, touchHeight);

        }

        @Override
        public boolean canDispose() {
            // Disposes both shaders on every call and always returns true.
            glowShader.dispose();
            outlineShader.dispose();
            return true;
        }
    }

}
