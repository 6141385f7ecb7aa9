package uk.eldatra.swiftrocket.game.pattern;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.asteroid.AsteroidConfig;

/**
 * Three asteroids with a random gap on both steps between them.
 */
public class TripleRow extends Row {
	private static final String TAG = "TripleRow";
	/**
	 * Static and separate from QuadRow's, so only consecutive TripleRows are kept apart.
	 */
	private static float lastStart = 0;

	public TripleRow(int layout) {
		super(layout);
	}

	private boolean isTooFar(float lastX,
			float newX) {
		float absLast = Math
				.abs(lastX);
		float absNew = Math.abs(newX);
		// True when |newX| is more than 30 from |lastX|; with lastX 100, only below 70 or above
		// 130 passes.
		return absNew < absLast
				- 30f
				|| absNew > absLast
						+ 30f;
	}

	private Array<Float> buildOffsets(float spawnY) {
		// Y positions, one per block
		Array<Float> yOffsets = new Array<Float>(3);

		float baseYMin = spawnY - 16;
		// Exclusive upper bound in random, so non-gap asteroids land in [spawnY - 16, spawnY - 3).
		float baseYMax = spawnY - 4;

		for (int i = 0; i < 3; i++) {
			if (i == gapIndex) {
				// The gap slot sits exactly at spawnY
				yOffsets.add(spawnY);
			} else {
				// Other blocks: random Y slightly below spawnY
				yOffsets.add(MathUtils.random(baseYMin, baseYMax + 1));
			}
		}

		return yOffsets;
	}

	private float addGap(float previousX) {
		return previousX + randomGap();
	}

    private Array<Float> buildStartPositions() {
        // ---------------------------------------------------------
        // 1. Initialize array for positions
        // ---------------------------------------------------------
        Array<Float> startXs = new Array<Float>(3);
        startXs.ordered = true;

        // ---------------------------------------------------------
        // 2. Pick the first block position (must not be too close to previous)
        // ---------------------------------------------------------
        float startX = pickRandomStart();

        // ---------------------------------------------------------
        // 3. Add subsequent asteroid positions with a random gap
        // ---------------------------------------------------------
        float x1 = addGap(startX);
        float x2 = addGap(x1);

        // ---------------------------------------------------------
        // 4. Add the positions to the array
        // ---------------------------------------------------------
        startXs.addAll(startX, x1, x2);

        // ---------------------------------------------------------
        // 5. Return the prepared positions
        // ---------------------------------------------------------
        return startXs;
    }

    /**
     * The start may shift right by up to a third of totalLength; the loop ends only when that
     * range holds a value more than 30 from lastStart.
     */
    private float pickRandomStart() {
        // Calculate the minimum X position so that the entire structure fits on the screen
        float minX = config.width / 2f - totalLength / 2f;

        // Maximum X position
        float maxX = minX + totalLength / 3f;

        float startX;
        do {
            // Pick a random X within the range
            startX = MathUtils.random(minX, maxX);

            // Do not allow a position too close to the previous one
        } while (!isTooFar(lastStart, startX));

        // Save the last chosen position
        lastStart = startX;

        return startX;
    }
	@Override
	public void update(float spawnY) {
		 Array<Float> startXs = buildStartPositions();

		// ---------------------------------------------------------
		// 2. Allocate Y offsets array (one per block)
		// ---------------------------------------------------------

		Array<Float> yOffsets = buildOffsets(spawnY);

		// ---------------------------------------------------------
		// 3. Spawn each asteroid block
		// ---------------------------------------------------------
		for (int i = 0; i < 3; i++) {

			// Get a pooled asteroid object
			Asteroid asteroid = pool.obtain();

			// Asteroid X: start position shifted by the scroll offset
			float bx = startXs.get(i);
			float x = bx + scrollOffset;

			// Scale world coordinates by 20
			float y = yOffsets.get(i);

			// Spawn the asteroid in the Box2D world
			asteroid.spawn(world, x / 20, y / 20, velocityLevels.getMinSpeed());
			// bodies and segments are filled in the same order, so index i names the same asteroid
			// in both.
			bodies.add(asteroid.getBody());

			// Store asteroid in array of active segments
			segments.add(asteroid);
		}

	}

	@Override
	public boolean isLowComplete() {
		// Each body adds 1 or subtracts 1 in step, so 3 means all three passed.
		return lowCount == 3;
	}

	@Override
	public boolean isMidComplete() {
		return midCount == 3;
	}

	@Override
	public boolean isHighComplete() {
		return highCount == 3;
	}

	@Override
	public void removeAll() {
		for (int i = 0; i < 3; i++) {
			pool.free(segments.get(i));
			world.destroyBody(segments.get(i).getBody());
		}
	}

	@Override
	protected float computeLength() {
		// Room for two widest gaps plus three asteroids; layout 0 gives 320 + 3 widths.
		return maxWidth * 2 + AsteroidConfig.WIDTH * 3f;
	}

	@Override
	protected final int pickGapIndex() {
	
		// Inclusive, 0..2; runs in the Row constructor.
		return MathUtils.random(2);
	}

	@Override
	public Array<Integer> getGapIndices() {
		Array<Integer> gaps = new Array<>();
		gaps.ordered = true;

		// Both steps are random gaps, so the indices are always 1 and 2.
		gaps.add(1);
		gaps.add(2);

		return gaps;
	}

}
