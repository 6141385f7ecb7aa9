/*
 * Spawns one ShieldActor above a row and moves it the way Row moves its asteroids. The constructor
 * reads the row's segments, so the row must already have spawned them; the shield goes 3.2 body
 * units above the segment at the row's gap index, at a random x in the middle third of the screen.
 * update, applyForces, render, advance and destroy act only while the shield's active flag is
 * false; destroy removes its body and sets that flag, which isFinished then reports.
 */
package uk.eldatra.swiftrocket.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.core.BoundaryController;
import uk.eldatra.swiftrocket.core.EnabledFlag;
import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.core.balls.ShieldActor;
import uk.eldatra.swiftrocket.game.pattern.Row;
import uk.eldatra.swiftrocket.game.play.LayoutMetrics;
import uk.eldatra.swiftrocket.level.velocity.VelocityLevels;
import uk.eldatra.swiftrocket.util.Logger;

public class CameraTracker {
	public static final String TAG = "CameraTracker";
	private int leftCount = 0;
	private int rightCount = 0;
	boolean started = false;
	private ShieldActor shield;
	private World world;
	private BoundaryController boundaryController;
	private EnabledFlag steering;
	private VelocityLevels velocityLevels;
	private LayoutMetrics config;

	public CameraTracker(World world,
			VelocityLevels velocityLevels,
			BoundaryController boundaryController,
			EnabledFlag steering, Row row,
			LayoutMetrics layoutConfiguration,
			float offset) {
		Logger.info(
				CameraTracker.TAG,
				"CameraOffset: " + offset);
		this.config = layoutConfiguration;
		this.world = world;
		this.boundaryController = boundaryController;
		this.steering = steering;
		this.velocityLevels = velocityLevels;
		Array<Asteroid> s = row
				.getSegments();
		int index = row.getGapIndices()
				.random();
		Body anchor = s.get(index)
				.getBody();
		Body left1 = s.get(index - 1)
				.getBody();
		// Only this segment decides the shield's height.
		Body top = s
				.get(row.getGapIndex())
				.getBody();
		this.shield = new ShieldActor();
		Vector2 randomSpawn = randomSpawn(
				top, 3.2f, offset);
		this.shield.spawn(world,
				randomSpawn.x,
				randomSpawn.y,
				velocityLevels.getMinSpeed());

	}

	private Vector2 randomSpawn(Body anchor,
			float hole, float offset) {
		Vector2 spawnPosition = new Vector2();

		// Example: width 480 and offset 0 give an x between 8 and 16 body units.
		float xMin = (offset
				+ (config.getWidth()
						/ 3f))
				/ 20f;
		float xMax = (offset
				+ ((config.getWidth()
						/ 3f) * 2f))
				/ 20f;

		spawnPosition.x = MathUtils
				.random(xMin, xMax);
		spawnPosition.y = anchor.getPosition().y
				+ hole;
		return spawnPosition;
	}

	public boolean isLow() {
		return shield.getBody()
				.getPosition().y < config.lowY;
	}

	/**
	 * Strict comparison, whereas Row.step counts a body exactly at highY as past the line; isLow
	 * compares against lowY the same way.
	 */
	public boolean isHigh() {
		return shield.getBody()
				.getPosition().y < config.highY;
	}

	public void update(float y) {

		leftCount = 0;
		rightCount = 0;

		if (shield != null
				&& !shield.isActive()) {
			shield.update(y);
			Body s = shield.getBody();

			// The row velocity is applied once, on the first update with the shield below highY;
			// after that only the clamp runs.
			if (!started) {
				if (isHigh()) {
					boundaryController.setVelocity(s,
							velocityLevels.getRowVelocity());

					boundaryController.clampPosition(s,
							steering.isEnabled());
					started = true;
				}
			} else {
				boundaryController.clampPosition(s,
						steering.isEnabled());
			}
		}

	}

	public void applyForces(float aimX,
			float aimY, float centerX) {
		// Checks isHigh on each call rather than the started flag.
		if (this.shield != null
				&& isHigh()
				&& !shield.isActive()) {
			boundaryController.steerBody(
					shield.getBody(),
					aimX, aimY, centerX);

		}
	}

	public void render(SpriteBatch batch) {

		if (shield != null
				&& !shield.isActive()) {
			shield.draw(batch);
		}

	}

	public void advance(float stepIncrement) {
		if (!shield.isActive()) {

			shield.shrink(stepIncrement);
		}

	}

	public void destroy() {
		if (!shield.isActive()) {

			world.destroyBody(
					shield.getBody());
			// Setting the flag keeps every other method away from the destroyed body.
			shield.setActive(true);
		}
	}

	public boolean isFinished() {
		if (shield != null) {

			// The shield is assigned in the constructor, so this reports its active flag.
			return shield.isActive();
		}
		return false;

	}

}
