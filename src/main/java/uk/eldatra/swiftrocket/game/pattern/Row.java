/*
 * Base for a horizontal row of pooled asteroid bodies that scrolls down the screen. A subclass's
 * update spawns the bodies; each step counts how many sit at or below the high, mid and low lines
 * from LayoutMetrics, gives every body the row velocity once all have passed the high line, clamps
 * them through BoundaryController, and wraps the outermost body across while the row is above the
 * low line. applyForces steers bodies only after the high line is passed. setWorld, setConfig,
 * setVelocityLevels, setBoundaryController and setSteering must be called before update and step
 * use those objects.
 */
package uk.eldatra.swiftrocket.game.pattern;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import uk.eldatra.swiftrocket.core.BoundaryController;
import uk.eldatra.swiftrocket.core.EnabledFlag;
import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.asteroid.AsteroidConfig;
import uk.eldatra.swiftrocket.game.play.LayoutMetrics;
import uk.eldatra.swiftrocket.level.velocity.VelocityLevels;
import uk.eldatra.swiftrocket.util.Logger;

public abstract class Row {

	public static final String TAG = "Row";

	/**
	 * One pool for every row type, so an asteroid freed by one row can be reused by any other.
	 */
	protected static final Pool<Asteroid> pool = createPool();
	protected float scrollOffset;

	protected float minWidth, maxWidth;

	protected Array<Asteroid> segments;
	protected float totalLength;

	protected boolean started = false;

	protected World world;

	protected Array<Body> bodies = new Array<Body>();
	protected int gapIndex;
	protected int highCount;
	protected int midCount;
	protected int lowCount;
	private EnabledFlag steering;
	private BoundaryController boundaryController;
	VelocityLevels velocityLevels;
	protected LayoutMetrics config;

	{
		bodies.ordered = (true);
	}

	public Row(int layout) {
		super();
		segments = new Array<Asteroid>();
		segments.ordered = (true);
		// pickGapIndex and computeLength are subclass overrides run before the subclass
		// constructor body, so they may read only Row state; computeLength follows setLayout
		// because it reads maxWidth.
		gapIndex = pickGapIndex();
		setLayout(layout);
		totalLength = computeLength();
	}

	/**
	 * Type 0 gives TripleRow, 1 QuadRow, 2 FiveRowPattern and 4 SixRowPattern; any other value, 3
	 * included, logs an error and returns a TripleRow.
	 */
	public static Row createRow(int layout, int i) {
		switch (i) {
		case 0:
			return new TripleRow(layout);
		case 1:
			return new QuadRow(layout);
		case 2:
			return new FiveRowPattern(layout);
		case 4:
			return new SixRowPattern(layout);
		default:
			Logger.error(Row.TAG, "WRONG ROW TYPE");

		}
		return new TripleRow(layout);

	}

	private static Pool<Asteroid> createPool() {
		return new Pool<Asteroid>() {
			@Override
			protected Asteroid newObject() {
				return new Asteroid();
			}
		};
	}

	protected Vector2 spawnRight(Body first, Body second, float pos) {
		Vector2 rightSpawn = new Vector2();
		final float px = second.getPosition().x + pos;
		// Both bounds equal px, so the call yields exactly px.
		rightSpawn.x = MathUtils.random(px, px);
		rightSpawn.y = first.getPosition().y;
		return rightSpawn;
	}

	public abstract void update(float y);

	/**
	 * Steering waits for the high line, the same condition step uses to start the row.
	 */
	public final void applyForces(float aimX, float aimY, float centerX) {
		if (isHighComplete()) {
			for (Body b : bodies) {
				boundaryController.steerBody(b, aimX, aimY, centerX);
			}
		}
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public void setBoundaryController(BoundaryController boundaryController) {
		this.boundaryController = boundaryController;
	}

	public void setSteering(EnabledFlag steering) {
		this.steering = steering;
	}

	public void setVelocityLevels(VelocityLevels velocityLevels) {
		this.velocityLevels = velocityLevels;

	}

	public void setConfig(LayoutMetrics layoutConfiguration) {
		this.config = layoutConfiguration;

	}

	public abstract boolean isLowComplete();

	protected final void keepInBounds(Body left, Body right, float min, float max) {

		// If either side is missing, nothing to do
		if (left == null || right == null)
			return;

		// Leftmost body past the left margin: wrap the rightmost body to its left
		if (min >= (scrollOffset + AsteroidConfig.WIDTH) / 20f) {
			// With layout 0 the shift is (160 + 145) / 2 / 20 = 7.625 body units.
			Vector2 rightSpawn = spawnLeft(right, left, getMidWidth() / 20f);

			right.setTransform(rightSpawn, 0);
		}

		// Rightmost body inside the right margin: wrap the leftmost body to its right
		if (max <= (scrollOffset + config.width - AsteroidConfig.WIDTH) / 20f) {
			Vector2 leftSpawn = spawnRight(left, right, getMidWidth() / 20f);

			left.setTransform(leftSpawn, 0);

		}
	}

	public Vector2 spawnLeft(Body first, Body second, float pos) {
		Vector2 leftSpawn = new Vector2();
		leftSpawn.x = 0;
		leftSpawn.y = 0;
		final float px = second.getPosition().x - pos;
		leftSpawn.x = MathUtils.random(px, px);
		leftSpawn.y = first.getPosition().y;
		return leftSpawn;
	}

	/**
	 * Counts are rebuilt each call: +1 for a body at or below a line, -1 above it, so a count
	 * equals the body count only when every body is at or below that line; four bodies with one
	 * above give 2.
	 */
	public void step(float scrollSpeedY) {

		highCount = 0;
		midCount = 0;
		lowCount = 0;

		float left = Float.MAX_VALUE, right = -Float.MAX_VALUE;
		Body leftB = null, rightB = null;
		for (Body b : bodies) {
			float aboveY = b.getPosition().y;
			float currentX = b.getPosition().x;

			highCount = ((aboveY > config.highY) ? highCount - 1 : highCount + 1);
			midCount = (aboveY <= config.midY) ? midCount + 1 : midCount - 1;

			lowCount = (aboveY <= config.lowY) ? lowCount + 1 : lowCount - 1;
			// Tested against the running lowCount, which can reach the full count only at the last
			// body.
			if (isStarted() && !isLowComplete()) {

				// Track the rightmost and leftmost bodies of the row
				if (currentX > right) {
					right = currentX;
					rightB = b;
				}

				if (currentX < left) {
					left = currentX;
					leftB = b;
				}
			}
		}
		// Until started, bodies keep their spawn motion; the row velocity is applied once, in the
		// first step where every body has passed the high line.
		if (!started) {
			if (isHighComplete()) {

				for (Body b : bodies) {
					boundaryController.setVelocity(b, velocityLevels.getRowVelocity());

					boundaryController.clampPosition(b, steering.isEnabled());
				}
				started = true;
			}
		} else {
			for (Body b : bodies) {

				boundaryController.clampPosition(b, steering.isEnabled());
			}
		}
		// Wrapping stops once every body is at or below lowY; leftB and rightB stay null before
		// the row starts, and keepInBounds returns early on null.
		if (!isLowComplete()) {
			keepInBounds(leftB, rightB, left, right);
		}
	}

	public abstract boolean isMidComplete();

	public abstract boolean isHighComplete();

	public void setScrollOffset(float scrollOffset) {
		this.scrollOffset = scrollOffset;
	}

	public abstract void removeAll();

	protected abstract float computeLength();

	protected abstract int pickGapIndex();

	/**
	 * Uniform between minWidth and maxWidth; layout 0 gives 145 to 160 pixels.
	 */
	protected float randomGap() {
		return MathUtils.random(minWidth, maxWidth);
	}

	public float getMidWidth() {
		return (maxWidth + minWidth) / 2;
	}

	public final boolean isStarted() {
		return started;
	}

	public Array<Asteroid> getSegments() {
		return segments;
	}

	public int getGapIndex() {
		return gapIndex;
	}

	/**
	 * Sets the pixel range for random gaps; each higher layout has an equal or lower minimum and a
	 * lower maximum than the one before.
	 */
	public void setLayout(int layout) {
		switch (layout) {
		case 0:
			maxWidth = 160;
			minWidth = 145;
			break;
		case 1:
			minWidth = 140;
			maxWidth = 150;
			break;
		case 2:
			minWidth = 140;
			maxWidth = 145;
			break;
		case 3:
			minWidth = 130;
			maxWidth = 140;
			break;
		case 4:
			minWidth = 130;
			maxWidth = 135;
			break;
		case 5:
			minWidth = 125;
			maxWidth = 133;
			break;

		// Any other layout leaves both widths unchanged, which is 0 for a newly built row.
		default:
			break;
		}
	}

	public abstract Array<Integer> getGapIndices();

	public final void render(SpriteBatch batch) {
		for (Asteroid s : segments) {
			s.draw(batch);
		}

	}

}
