/*
 * Builds a row of four asteroids whose spacing mixes two random gaps with a fixed spacing. update
 * picks two distinct gap slots in 1..3, lays out four x positions from a random start, picks y
 * values near spawnY, then spawns pooled asteroids at those pixel positions divided by 20.
 * lastRandom and lastStart are static, so each QuadRow's gap slot and start position depend on the
 * last ones chosen by any QuadRow.
 */
package uk.eldatra.swiftrocket.game.pattern;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.asteroid.AsteroidConfig;
import uk.eldatra.swiftrocket.util.Logger;

public class QuadRow extends Row {
	public static final String TAG = "QuadRow";
	private static int lastRandom = 0;
	private static float lastStart = 0;
	private int secondaryGap;
	private int primaryGap;

	public QuadRow(int layout) {
		super(layout);
	}

	/**
	 * A slot equal to primary or secondary gets a random gap from the layout's width range; any
	 * other slot gets the fixed spacing of twice AsteroidConfig.WIDTH.
	 */
	private float nextPosition(float previous, int index,
			int primary, float secondary) {
		boolean isGap = index == primary
				|| index == secondary;
		return previous
				+ (isGap ? randomGap() : computeMinSpace());
	}

	/**
	 * True when the absolute values differ by more than 30: last 100 and new 125 give false, new
	 * 140 gives true.
	 */
	private boolean isTooFar(float lastX,
			float newX) {
		float absLast = Math
				.abs(lastX);
		float absNew = Math.abs(newX);
		return absNew < absLast
				- 30f
				|| absNew > absLast
						+ 30f;
	}

	private int pickOtherGap(int primary) {
		int otherGap;
		do {
			otherGap = MathUtils.random(1, 3);
		} while (primary == otherGap);
		return otherGap;
	}

	/**
	 * With primary 2 and secondary 3, x1 is x0 plus the fixed spacing, and x2 and x3 each add a
	 * random layout gap.
	 */
	private Array<Float> buildPositions(int primary,
			int secondary) {
		Array<Float> xPositions = new Array<Float>(4);
		xPositions.ordered = true;

		float x0 = pickRandomStart();

		float x1 = nextPosition(x0, 1, primary, secondary);

		float x2 = nextPosition(x1, 2, primary, secondary);

		float x3 = nextPosition(x2, 3, primary, secondary);

		xPositions.add(x0);
		xPositions.add(x1);
		xPositions.add(x2);
		xPositions.add(x3);

		return xPositions;
	}

	private Array<Float> buildOffsets(float spawnY) {

		Array<Float> yOffsets = new Array<Float>(4);

		float baseYMin = spawnY - 16;
		float baseYMax = spawnY - 4;

		for (int i = 0; i < 4; i++) {
			// gapIndex, drawn once in the Row constructor, puts one asteroid exactly at spawnY;
			// the rest fall between spawnY - 16 and spawnY - 3.
			if (i == gapIndex) {
				yOffsets.add(spawnY);
			} else {
				yOffsets.add(MathUtils.random(baseYMin, baseYMax + 1));
			}
		}
		return yOffsets;
	}

	// Picks a gap in 1..3 that differs from the previously picked one
	private int pickPrimaryGap() {
		int gap;
		do {
			gap = MathUtils.random(1, 3);
		} while (lastRandom == gap);
		lastRandom = gap;
		return gap;
	}

	/**
	 * The range covers the first quarter of the row length, centred so the whole row fits the
	 * screen width; draws repeat until isTooFar accepts the new start against the last one.
	 */
	private float pickRandomStart() {
		float minX = config.width / 2f
				- totalLength / 2f;
		float maxX = minX + totalLength / 4f;
		float startX;
		do {
			startX = MathUtils.random(minX, maxX);
		} while (!isTooFar(lastStart, startX));
		lastStart = startX;
		Logger.info(QuadRow.TAG,
				"ZeroAstPosition : "
						+ startX);
		return startX;
	}

	private float computeMinSpace() {
		float minFreeSpace = MathUtils.random(
				AsteroidConfig.WIDTH * 1.2f,
				AsteroidConfig.WIDTH * 2f + 0.1f);
		Logger.info(QuadRow.TAG,
				" minFreeSpace : "
						+ minFreeSpace);
		return AsteroidConfig.WIDTH * 2;
	}

	@Override
	public void update(float spawnY) {
		// primaryGap and secondaryGap stay 0 until this runs, so getGapIndices is only meaningful
		// after an update.
		primaryGap = pickPrimaryGap();
		secondaryGap = pickOtherGap(primaryGap);

		Array<Float> startXs = buildPositions(primaryGap,
				secondaryGap);

		Array<Float> yOffsets = buildOffsets(spawnY);

		for (int i = 0; i < 4; i++) {
			Asteroid asteroid = pool.obtain();
			float bx = startXs.get(i);

			float x = bx + scrollOffset;
			float y = yOffsets.get(i);
			asteroid.spawn(world, x / 20, y / 20, velocityLevels.getMinSpeed());
			bodies.add(asteroid.getBody());
			segments.add(asteroid);

		}
	}

	@Override
	public boolean isLowComplete() {
		// step adds 1 per body at or below lowY and subtracts 1 otherwise, so 4 means all four
		// bodies have passed the line.
		return lowCount == 4;
	}

	@Override
	public boolean isMidComplete() {
		return midCount == 4;
	}

	@Override
	public boolean isHighComplete() {
		return highCount == 4;
	}

	@Override
	public void removeAll() {
		for (int i = 0; i < 4; i++) {
			pool.free(segments.get(i));
			world.destroyBody(segments.get(i).getBody());
		}
	}

	@Override
	protected float computeLength() {
		// Reads maxWidth, so it relies on setLayout running first in the Row constructor; layout 0
		// gives 320 plus four asteroid widths.
		return maxWidth * 2 + AsteroidConfig.WIDTH * 4f;
	}

	@Override
	protected final int pickGapIndex() {
		return MathUtils.random(3);
	}

	@Override
	public Array<Integer> getGapIndices() {
		Array<Integer> gaps = new Array<>();
		gaps.ordered = true;

		// Both values lie in 1..3, so a caller using index - 1 still names a segment.
		gaps.add(primaryGap);
		gaps.add(secondaryGap);

		return gaps;
	}

}
