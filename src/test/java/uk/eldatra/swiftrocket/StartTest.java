package uk.eldatra.swiftrocket;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.state.SplashState;

public class StartTest extends AppTest {
	@Test
	public void onCreateBuildsThePlatformAndCreateShowsTheSplash() {
		launch();
		assertTrue(activity.getApplicationListener() instanceof GameScreen);
		for (String part : new String[] {"iapManager", "analyticsTracker", "adManager", "socialManager"})
			assertNotNull(part, field(activity, part));
		assertTrue(top() instanceof SplashState);
	}
}
