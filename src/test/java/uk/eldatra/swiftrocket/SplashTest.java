package uk.eldatra.swiftrocket;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.state.menu.MenuState;

public class SplashTest extends AppTest {
	@Test
	public void splashLoadsEveryAssetThenShowsTheMenu() throws Exception {
		launch();
		framesUntil(MenuState.class, 600);
		assertTrue(top() instanceof MenuState);
		for (String atlas : new String[] {"splash.pack", "menuAssets.pack", "background.pack", "playAssets.atlas", "animExpl.pack", "hudAssets.pack"})
			assertTrue(atlas, AssetLoader.isLoaded("atlas_hdip/" + atlas));
		for (String sound : new String[] {"rocketBlast", "starCollectionSound", "buttonClick", "wind", "medal", "starPop", "shieldCollectionSound", "enableShield", "jetFlightMusic"})
			assertTrue(sound, AssetLoader.isLoaded("audio/" + sound + ".wav"));
		frames(60);
		assertTrue(top() instanceof MenuState);
	}
}
