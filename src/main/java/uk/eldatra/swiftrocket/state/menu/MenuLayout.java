/*
 * Creates the menu buttons from menu atlas regions and animates two social buttons that slide out
 * of the game-centre button. The constructor order is required: sizes come first, then the play,
 * quit, sound and game-centre buttons, then leaderboards, which reads the game-centre button's
 * bounds, then achievements, which reads the leaderboards quad and button. show and hide tween the
 * social buttons between the two points of their quads on a private tween manager that moves only
 * when update is called. The animating flag, set by show and cleared when hide finishes, decides
 * whether draw paints those buttons.
 */
package uk.eldatra.swiftrocket.state.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quart;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.buttons.ExpandingButton;
import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.buttons.ToggleButton;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.util.Quad;

/**
 * This class manages the layout and initialisation of the game menu buttons. SpriteButtons and
 * ToggleButtons are created and maintained here.
 */
public class MenuLayout {

    // Button positions; the leaderboards and achievements quads hold the start and end points of their animations.
    public Quad playPosition, quitPosition, gameCenterPosition, soundPosition, leaderboardsPosition, achievementsPosition;
    public SpriteButton playButton, quitButton, leaderboardsButton, achievementsButton;
    public ExpandingButton gameCenterButton;
    public ToggleButton soundButton;
    /**
     * baseWidth holds the game height and baseHeight the game width, and the sizes below use them
     * as named; unit is half the game height.
     */
    private final float baseWidth = GameScreen.gameHeight,
            baseHeight = GameScreen.gameWidth;
    private float buttonWidth, buttonHeight,spacing, margin;
    private float unit = baseWidth * 0.5f;
    // Set by show() and cleared when the hide animation ends; the social buttons are drawn only while set.
    private boolean animating = false;

    // Tween Manager.
    private TweenManager timeline;

    public MenuLayout() {
        this.computeSizes();
        this.layoutPlayButton();
        this.layoutQuitButton();
        this.layoutSoundButton();
        this.layoutGameCenterButton();
        this.layoutLeaderboardsButton(gameCenterButton);
        this.layoutAchievementsButton(leaderboardsPosition, leaderboardsButton);
        timeline = new TweenManager();
    }

    /**
     * Stacks the achievements button on the leaderboards button. It starts at the leaderboards
     * quad's second point, and its own quad uses the same x for both points, so it moves only
     * vertically, up to the leaderboards first y plus that button's height plus a quarter of
     * width. It stays disabled until show completes.
     */
    private void layoutAchievementsButton(Quad leaderboardsPosition,SpriteButton leaderboardsButton) {
        TextureRegion normal = AssetLoader.getAtlas("menuAssets.pack").findRegion("SquareButtonNormalAchievments");
        TextureAtlas.AtlasRegion pressed = AssetLoader.getAtlas("menuAssets.pack").findRegion("SquareButtonPressedlAchievments");
        float width = buttonWidth * 0.7f,
                height = width * normal.getRegionWidth() / normal.getRegionHeight(),
                y = leaderboardsPosition.getV() + leaderboardsButton.getHeight(),
                x = leaderboardsPosition.getU2(),
                y2 = leaderboardsPosition.getV2();

        achievementsButton = new SpriteButton(x, y2, height, width, normal, pressed);
        achievementsButton.setEnabled(false);
        achievementsPosition = new Quad(x, y2, x, y + (width / 4));
    }

    private void setSocialButtonsEnabled(boolean enabled) {
        leaderboardsButton.setEnabled(enabled);
        achievementsButton.setEnabled(enabled);
    }

    /**
     * Width is 35% of unit and height is width times the play region's width-to-height ratio,
     * capped at 65% of baseHeight with width recomputed. Example: in an 800-high, 480-wide game
     * with a 300x100 region, unit is 400 and width 140, so height is 420; that exceeds 312, so
     * height becomes 312 and width 100*312/300 = 104, and spacing is 57.6 with margin 19.2.
     */
    private void computeSizes() {
        TextureRegion normal = AssetLoader.getAtlas("menuAssets.pack").findRegion("ButtonNormalPlay");
        float width = unit * 0.35f,
                height = width * normal.getRegionWidth() / normal.getRegionHeight(),
                maxHeight = baseHeight * 0.65f;

        if(height > maxHeight) {
            width = normal.getRegionHeight() * maxHeight / normal.getRegionWidth();
            height = maxHeight;
        }

        this.spacing = baseHeight * 0.12f;
        this.margin = spacing / 3;

        buttonWidth = width;
        buttonHeight = height;
    }

    private void layoutPlayButton() {
        TextureAtlas.AtlasRegion normal = AssetLoader.getAtlas("menuAssets.pack").findRegion("ButtonNormalPlay");
        TextureAtlas.AtlasRegion pressed = AssetLoader.getAtlas("menuAssets.pack").findRegion("ButtonPressedPlay");
        // Play and quit share x values: one is minus the button height and the other centres the
        // button on screen. Their y values sit 0.12 unit above and below unit / 2; with the sizes
        // above, play's y is 200 + 48 - 52 = 196 and quit's is 100.
        float centerX = GameScreen.gameWidth / 2,
                y = unit / 2 + unit * 0.12f - buttonWidth / 2,
                x = -buttonHeight,
                x2 = centerX - buttonHeight / 2;

        playPosition = new Quad(x, y, x2, y);
        playButton = new SpriteButton(playPosition.getU(), playPosition.getV(), buttonHeight, buttonWidth, normal, pressed);
    }

    private void layoutQuitButton() {
        TextureAtlas.AtlasRegion normal = AssetLoader.getAtlas("menuAssets.pack").findRegion("ButtonNormalQuit");
        TextureAtlas.AtlasRegion pressed = AssetLoader.getAtlas("menuAssets.pack").findRegion("ButtonPressedQuit");
        float centerX = GameScreen.gameWidth / 2,
                y = unit / 2 - unit * 0.12f - buttonWidth / 2,
                x = -buttonHeight,
                x2 = centerX - buttonHeight / 2;

        quitPosition = new Quad(x, y, x2, y);
        quitButton = new SpriteButton(quitPosition.getU(), quitPosition.getV(), buttonHeight, buttonWidth, normal, pressed);
    }

    private void layoutSoundButton() {
        TextureRegion normal = AssetLoader.getAtlas("menuAssets.pack").findRegion("StateButtonNormalSound");
        TextureAtlas.AtlasRegion disabled = AssetLoader.getAtlas("menuAssets.pack").findRegion("StateButtonDisabledSound");
        // The sound button is spacing tall with width from its region's aspect, and it is placed
        // at y = margin with x equal to the game width minus its width minus margin.
        float height = spacing,
                width = height * normal.getRegionWidth() / normal.getRegionHeight(),
                x2 = baseHeight - width,
                y2 = 1;

        soundPosition = new Quad(0, y2);
        soundButton = new ToggleButton(x2 - margin, margin, width, height, normal, normal, disabled);
        // Toggled while sound is off.
        soundButton.setToggled(!SoundManager.getInstance().isSoundEnabled());
    }

    private void layoutGameCenterButton() {
        TextureRegion normal = AssetLoader.getAtlas("menuAssets.pack").findRegion("SquareButtonNormalGameCenter");
        TextureAtlas.AtlasRegion pressed = AssetLoader.getAtlas("menuAssets.pack").findRegion("SquareButtonPressedGameCenter");
        // The game-centre button uses the same spacing height and sits at (margin, margin);
        // leaderboards and achievements are derived from its bounds, so it must exist before them.
        float height = spacing,
                width = height * normal.getRegionWidth() / normal.getRegionHeight(),
                x = margin,
                y = margin;

        gameCenterPosition = new Quad();
        gameCenterPosition.setPosition(0, 1);
        gameCenterButton = new ExpandingButton(x, y, width, height, normal, pressed);
    }

    public void show() {
        // animating is raised before tweening so the social buttons are drawn for the whole slide;
        // killAll first cancels any running hide, whose completion callback would otherwise clear
        // the flag during the show.
        animating = true;
        timeline.killAll();
        Timeline parallel = Timeline.createParallel()
                .push(Tween.to(leaderboardsButton, 1, 0.2f).target(leaderboardsPosition.getU(), leaderboardsPosition.getV()).ease(Quart.INOUT))
                .push(Tween.to(achievementsButton, 1, 0.3f).target(achievementsPosition.getU(), achievementsPosition.getV()).ease(Quart.INOUT))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        setSocialButtonsEnabled(true);
                        gameCenterButton.setExpanded(true);
                    }
                });
        parallel.start(timeline);
    }

    public void update(float deltaTime) {
        // Every show and hide movement, and their completion callbacks, depend on this being
        // called each frame.
        timeline.update(deltaTime);
    }

    public void draw(SpriteBatch spriteBatch) {
        // The social buttons are drawn first, so the buttons drawn after them, including the
        // game-centre button they slide out of, appear on top.
        if(animating) {
            achievementsButton.draw(spriteBatch);
            leaderboardsButton.draw(spriteBatch);
        }
        playButton.draw(spriteBatch);
        gameCenterButton.draw(spriteBatch);
        quitButton.draw(spriteBatch);
        soundButton.draw(spriteBatch);
    }

    public void layoutLeaderboardsButton(ExpandingButton gameCenterButton) {
        TextureRegion normal = AssetLoader.getAtlas("menuAssets.pack").findRegion("SquareButtonNormalLeaderboards");
        TextureAtlas.AtlasRegion pressed = AssetLoader.getAtlas("menuAssets.pack").findRegion("SquareButtonPressedLeaderboards");
        // x centres a span of height on the game-centre button: its x plus half its width minus
        // height / 2. The button starts at the game-centre button's y, and its quad's other point
        // is just above that button, lifted by a quarter of width. Example: a game-centre button
        // at x 19.2 and 57.6 wide, with height 80, gives x = 48 - 40 = 8.
        float width = buttonWidth * 0.7f,
                height = width * normal.getRegionWidth() / normal.getRegionHeight(),
                y = gameCenterButton.getY() + gameCenterButton.getHeight(),
                x = (gameCenterButton.getX() + (gameCenterButton.getWidth()) / 2) - height / 2,
                x2 = x,
                y2 = gameCenterButton.getY();

        leaderboardsButton = new SpriteButton(x2, y2, height, width, normal, pressed);
        leaderboardsButton.setEnabled(false);
        leaderboardsPosition = new Quad(x2, y2, x, y + (width / 4));
    }

    /**
     * Play, game-centre and sound follow the flag directly; disabling always disables the social
     * buttons too, while enabling restores them only after show has expanded the game-centre
     * button.
     */
    public void setEnabled(boolean enabled) {
        playButton.setEnabled(enabled);
        this.gameCenterButton.setEnabled(enabled);
        soundButton.setEnabled(enabled);
        // The social buttons are only enabled while the game center button is expanded.
        if(gameCenterButton.isExpanded() || !enabled) {
            setSocialButtonsEnabled(enabled);
        }
    }

    public void hide() {
        // The social buttons are disabled and the game-centre button collapsed before the slide
        // starts, so they cannot be pressed while moving back; killAll stops an unfinished show so
        // its callback cannot enable them again.
        timeline.killAll();
        this.setSocialButtonsEnabled(false);
        gameCenterButton.setExpanded(false);
        Timeline parallel = Timeline.createParallel()
                .push(Tween.to(leaderboardsButton, 1, 0.2f).target(leaderboardsPosition.getU2(), leaderboardsPosition.getV2()).ease(Quart.INOUT))
                .push(Tween.to(achievementsButton, 1, 0.1f).target(achievementsPosition.getU2(), achievementsPosition.getV2()).ease(Quart.INOUT))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                       // Only now do the social buttons stop being drawn, once their slide back
                       // has finished.
                       animating = false;
                    }
                });
        parallel.start(timeline);

    }
}
