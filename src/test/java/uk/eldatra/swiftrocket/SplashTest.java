/*
 * Checks that launching moves from the splash state to the menu within 600 frames, with every
 * listed atlas and sound loaded, and that the menu is still on top 60 frames later. It then draws
 * the splash panel into a recording batch to check that its layers come out in background, middle,
 * foreground order.
 */
package uk.eldatra.swiftrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.menu.PanelRenderer;
import uk.eldatra.swiftrocket.state.menu.MenuState;

public class SplashTest extends AppTest {
	@Test
	public void splashLoadsEveryAssetThenShowsTheMenu() throws Exception {
		launch();
		// The splash state is captured before any frames run, so its panel can still be drawn
		// after the menu has replaced it.
		Object splash = top();
		framesUntil(MenuState.class, 600);
		assertTrue(top() instanceof MenuState);
		for (String atlas : new String[] {"splash.pack", "menuAssets.pack", "background.pack", "playAssets.atlas", "animExpl.pack", "hudAssets.pack"})
			assertTrue(atlas, AssetLoader.isLoaded("atlas_hdip/" + atlas));
		for (String sound : new String[] {"rocketBlast", "starCollectionSound", "buttonClick", "wind", "medal", "starPop", "shieldCollectionSound", "enableShield", "jetFlightMusic"})
			assertTrue(sound, AssetLoader.isLoaded("audio/" + sound + ".wav"));
		// The extra 60 frames show that the menu stays on top once reached, rather than only
		// passing through.
		frames(60);
		assertTrue(top() instanceof MenuState);

		// the splash layers are drawn back to front
		List<Float> drawn = new ArrayList<>();
		((PanelRenderer) field(splash, "splashScreen")).draw(new SpriteBatch() {
			@Override
			public void draw(Texture texture, float[] vertices, int offset, int count) {
				// U1 is the index in the Batch vertex array of the first corner's u coordinate, so
				// each draw call records where its region starts in the texture.
				drawn.add(vertices[offset + U1]);
			}
		});
		TextureAtlas pack = AssetLoader.getAtlas("splash.pack");
		// The list comparison depends on order, so the test fails if the same regions are drawn in
		// any other sequence.
		assertEquals(Arrays.asList(pack.findRegion("background").getU(), pack.findRegion("middle").getU(), pack.findRegion("foreground").getU()), drawn);
	}
}
