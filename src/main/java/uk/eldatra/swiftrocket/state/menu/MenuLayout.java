package uk.eldatra.swiftrocket.state.menu;

import a.a.a.e;
import a.a.f;
import a.a.h;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;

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
    private final float baseWidth = GameScreen.gameHeight,
            baseHeight = GameScreen.gameWidth;
    private float buttonWidth, buttonHeight,spacing, margin;
    private float unit = baseWidth * 0.5f;
    // Set by show() and cleared when the hide animation ends; the social buttons are drawn only while set.
    private boolean animating = false;

    // Tween Manager.
    private h timeline;

    public MenuLayout() {
        this.computeSizes();
        this.layoutPlayButton();
        this.layoutQuitButton();
        this.layoutSoundButton();
        this.layoutGameCenterButton();
        this.layoutLeaderboardsButton(gameCenterButton);
        this.layoutAchievementsButton(leaderboardsPosition, leaderboardsButton);
        timeline = new h();
    }

    private void layoutAchievementsButton(Quad leaderboardsPosition,SpriteButton leaderboardsButton) {
        n normal = AssetLoader.getAtlas("menuAssets.pack").a("SquareButtonNormalAchievments");
        m.a_2 pressed = AssetLoader.getAtlas("menuAssets.pack").a("SquareButtonPressedlAchievments");
        float width = buttonWidth * 0.7f,
                height = width * normal.q() / normal.r(),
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

    private void computeSizes() {
        n normal = AssetLoader.getAtlas("menuAssets.pack").a("ButtonNormalPlay");
        float width = unit * 0.35f,
                height = width * normal.q() / normal.r(),
                maxHeight = baseHeight * 0.65f;

        if(height > maxHeight) {
            width = normal.r() * maxHeight / normal.q();
            height = maxHeight;
        }

        this.spacing = baseHeight * 0.12f;
        this.margin = spacing / 3;

        buttonWidth = width;
        buttonHeight = height;
    }

    private void layoutPlayButton() {
        m.a_2 normal = AssetLoader.getAtlas("menuAssets.pack").a("ButtonNormalPlay");
        m.a_2 pressed = AssetLoader.getAtlas("menuAssets.pack").a("ButtonPressedPlay");
        float centerX = GameScreen.gameWidth / 2,
                y = unit / 2 + unit * 0.12f - buttonWidth / 2,
                x = -buttonHeight,
                x2 = centerX - buttonHeight / 2;

        playPosition = new Quad(x, y, x2, y);
        playButton = new SpriteButton(playPosition.getU(), playPosition.getV(), buttonHeight, buttonWidth, normal, pressed);
    }

    private void layoutQuitButton() {
        m.a_2 normal = AssetLoader.getAtlas("menuAssets.pack").a("ButtonNormalQuit");
        m.a_2 pressed = AssetLoader.getAtlas("menuAssets.pack").a("ButtonPressedQuit");
        float centerX = GameScreen.gameWidth / 2,
                y = unit / 2 - unit * 0.12f - buttonWidth / 2,
                x = -buttonHeight,
                x2 = centerX - buttonHeight / 2;

        quitPosition = new Quad(x, y, x2, y);
        quitButton = new SpriteButton(quitPosition.getU(), quitPosition.getV(), buttonHeight, buttonWidth, normal, pressed);
    }

    private void layoutSoundButton() {
        n normal = AssetLoader.getAtlas("menuAssets.pack").a("StateButtonNormalSound");
        m.a_2 disabled = AssetLoader.getAtlas("menuAssets.pack").a("StateButtonDisabledSound");
        float height = spacing,
                width = height * normal.q() / normal.r(),
                x2 = baseHeight - width,
                y2 = 1;

        soundPosition = new Quad(0, y2);
        soundButton = new ToggleButton(x2 - margin, 0 + margin, width, height, normal, normal, disabled);
        // Toggled while sound is off.
        soundButton.setToggled(!SoundManager.getInstance().isSoundEnabled());
    }

    private void layoutGameCenterButton() {
        n normal = AssetLoader.getAtlas("menuAssets.pack").a("SquareButtonNormalGameCenter");
        m.a_2 pressed = AssetLoader.getAtlas("menuAssets.pack").a("SquareButtonPressedGameCenter");
        float height = spacing,
                width = height * normal.q() / normal.r(),
                x = margin,
                y = margin;

        gameCenterPosition = new Quad();
        gameCenterPosition.setPosition(0, 1);
        gameCenterButton = new ExpandingButton(x, y, width, height, normal, pressed);
    }

    public void show() {
        animating = true;
        timeline.a();
        a.a.c parallel = a.a.c.o()
                .a(a.a.d.a(leaderboardsButton, 1, 0.2f).a(leaderboardsPosition.getU(), leaderboardsPosition.getV()).a(e.c))
                .a(a.a.d.a(achievementsButton, 1, 0.3f).a(achievementsPosition.getU(), achievementsPosition.getV()).a(e.c))
                .a(new f() {
                    @Override
                    public void a(int type, a.a.a_2<?> source) {
                        setSocialButtonsEnabled(true);
                        gameCenterButton.setExpanded(true);
                    }
                });
        parallel.a(timeline);
    }

    public void update(float deltaTime) {
        timeline.a(deltaTime);
    }

    public void draw(l spriteBatch) {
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
        n normal = AssetLoader.getAtlas("menuAssets.pack").a("SquareButtonNormalLeaderboards");
        m.a_2 pressed = AssetLoader.getAtlas("menuAssets.pack").a("SquareButtonPressedLeaderboards");
        float width = buttonWidth * 0.7f,
                height = width * normal.q() / normal.r(),
                y = gameCenterButton.getY() + gameCenterButton.getHeight(),
                x = (gameCenterButton.getX() + (gameCenterButton.getWidth()) / 2) - height / 2,
                x2 = x,
                y2 = gameCenterButton.getY();

        leaderboardsButton = new SpriteButton(x2, y2, height, width, normal, pressed);
        leaderboardsButton.setEnabled(false);
        leaderboardsPosition = new Quad(x2, y2, x, y + (width / 4));
    }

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
        timeline.a();
        this.setSocialButtonsEnabled(false);
        gameCenterButton.setExpanded(false);
        a.a.c parallel = a.a.c.o()
                .a(a.a.d.a(leaderboardsButton, 1, 0.2f).a(leaderboardsPosition.getU2(), leaderboardsPosition.getV2()).a(e.c))
                .a(a.a.d.a(achievementsButton, 1, 0.1f).a(achievementsPosition.getU2(), achievementsPosition.getV2()).a(e.c))
                .a(new f() {
                    @Override
                    public void a(int type, a.a.a_2<?> source) {
                       animating = false;
                    }
                });
        parallel.a(timeline);

    }
}
