/*
 * Places a single pooled Star next to a row asteroid and keeps it travelling with the row. The
 * anchor is a segment chosen at random from the row's gap indices; the star starts midway between
 * the anchor and the segment to its left, 0.8 units below the segment at the row's gap index, and
 * gap stores its horizontal distance to the anchor. Each update moves the star back beside the
 * anchor when that distance drifts by more than 2 units, gives it the row velocity once the row
 * starts, then clamps it. Steering, rendering and shrinking skip collected stars.
 */
package uk.eldatra.swiftrocket.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import uk.eldatra.swiftrocket.core.BoundaryController;
import uk.eldatra.swiftrocket.core.EnabledFlag;
import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.core.pool.Star;
import uk.eldatra.swiftrocket.game.pattern.Row;
import uk.eldatra.swiftrocket.level.velocity.VelocityLevels;

public class Hazard {
	public static final String TAG = "Hazard";
	/**
	 * Shared by every Hazard; dispose returns each star here.
	 */
	private static final Pool<Star> pool = Star
			.pool();
	private Array<Star> stars;
	private World world;
	private Row row;
	private BoundaryController boundaryController;
	private EnabledFlag steering;
	private VelocityLevels velocityLevels;
    private boolean spawned = false;
	private Body anchor = null;
	private float gap;

	public Hazard(World world,
			VelocityLevels velocityLevels,
			BoundaryController boundaryController,
			EnabledFlag steering,
			Row row) {
		this.world = world;
		this.row = row;
		this.boundaryController = boundaryController;
		this.steering = steering;
		this.velocityLevels = velocityLevels;

		stars = new Array<Star>();
		stars.ordered = true;
		Array<Asteroid> s = row
				.getSegments();
		int index = row.getGapIndices()
				.random();
		anchor = s.get(index)
				.getBody();
		Body left1 = s.get(index - 1)
				.getBody();
		Body right2 = s
				.get(row.getGapIndex())
				.getBody();
		// Runs once, so stars holds exactly one star, which render and dispose reach by index 0.
		for (int i = 0; i < 1; i++) {
			Star star = pool.obtain();
			Vector2 spawnPosition = spawnPosition(
					anchor, left1, right2,
					0.8f);
			// Example: left segment at x 10 and anchor at 17 put the star at 13.5, so gap is 3.5.
			gap = distance(
					anchor.getPosition().x,
					spawnPosition.x);
			star.spawn(world,
					spawnPosition.x,
					spawnPosition.y,
					velocityLevels.getMinSpeed());
			stars.add(star);

		}

	}

	private float distance(float a, float b) {
		return Math.abs(a - b);
	}

	private Vector2 spawnPosition(
			Body anchor,
			final Body left,
			final Body right,
			float yShiftInMeters) {
		Vector2 spawnPosition = new Vector2();
		float anchorX = anchor
				.getPosition().x;
		float leftX = left.getPosition().x;
		spawnPosition.x = leftX
				+ ((anchorX - leftX) / 2);
		spawnPosition.y = right
				.getPosition().y
				- yShiftInMeters;
		return spawnPosition;
	}

	private boolean isOffTrack(
			float anchorX,
			float gap,
			float positionX) {
		float newGap = distance(
				anchorX, positionX);
		// Example: recorded gap 3.5 and a current distance of 5.8 differ by 2.3, which exceeds 2.
		float accepterGap = 2f;
		return Math.abs(
				gap - newGap) > accepterGap;
	}

	private Vector2 positionAt(
			float anchorX,
			float gap,
			float bodyY) {
		Vector2 position = new Vector2();
		// Subtracting always puts the star on the anchor's left.
		position.x = anchorX - gap;
		position.y = bodyY;
		return position;
	}

	public void dispose() {
		for (int i = 0; i < 1; i++) {
			Star star = stars.get(i);
			// Only an uncollected star's body is destroyed; marking it collected keeps update and
			// render away from it, and every star goes back to the pool.
			if (!star.isCollected()) {
				world.destroyBody(star.getBody());
				star.setCollected(true);
			}
			pool.free(stars.get(i));
		}

	}

	public void update(float y) {

		for (Star star : stars) {
			if (star.isCollected()) {
				// A collected star ends the whole update, so the start and clamp steps below are
				// skipped as well.
				return;
			}
			star.update(y);

			float anchorX = anchor
					.getPosition().x;
			Body body = star.getBody();
			float bodyX = body.getPosition().x;
			boolean offTrack = isOffTrack(
					anchorX, gap, bodyX);
			if (offTrack) {
				// Drifted away from the anchor: put it back beside the anchor
				float bodyY = body.getPosition().y;
				// Half the mean layout gap in body units; layout 0 gives 152.5 / 20 / 2 = 3.8125.
				float width = row
						.getMidWidth()
						/ 20
						/ 2;
				Vector2 pos = positionAt(
						anchor.getPosition().x,
						width, bodyY);
				body.setTransform(pos, 0);
				// gap becomes exactly that half width, the reference for later drift checks.
				gap = distance(anchorX,
						pos.x);
			}

		}
		if (!spawned) {

			// The star gets the row velocity only once the row's bodies have all passed the high
			// line.
			if (row.isStarted()) {
				for (Star star : stars) {

					Body b = star.getBody();
					boundaryController.setVelocity(b,
							velocityLevels.getRowVelocity());

					boundaryController.clampPosition(b,
							steering.isEnabled());
				}
				spawned = true;
			}
		} else {
			for (Star star : stars) {
				if (star.isCollected()) {
					continue;
				}
				Body b = star.getBody();
				boundaryController.clampPosition(b,
						steering.isEnabled());
			}
		}

	}

	public void applyForces(float aimX,
			float aimY, float centerX) {
		// Uses the row's high line, so the star is steered under the same condition as the
		// asteroids.
		if (row.isHighComplete()) {
			for (Star star : stars) {
				if (star.isCollected()) {
					continue;
				}
				Body b = star.getBody();
				boundaryController.steerBody(b, aimX,
						aimY, centerX);
			}
		}
	}

	public void render(SpriteBatch batch) {
		for (int i = 0; i < 1; i++) {
			if (!stars.get(i).isCollected()) {
				stars.get(i).draw(batch);
			}
		}

	}

	public void step(float stepIncrement) {
		for (Star star : stars) {
			if (star.isCollected()) {
				continue;
			}
			star.shrink(stepIncrement);
		}
	}

}
