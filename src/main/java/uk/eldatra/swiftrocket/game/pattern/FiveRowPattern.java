/*
 * Builds one row of five pooled asteroids. update picks two distinct gap slots, lays out five x
 * positions from a random start, gives each asteroid a y offset near the supplied base, and spawns
 * the asteroids into the physics world, dividing by 20 to get physics units. The static lastX and
 * lastRow are shared by every instance, so consecutive rows differ in start position and primary
 * gap even when different objects build them.
 */
package uk.eldatra.swiftrocket.game.pattern;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.asteroid.AsteroidConfig;
import uk.eldatra.swiftrocket.util.Logger;

public class FiveRowPattern extends Row {
    public static final String TAG = "FiveRowPattern";
    private static float lastX;
    private static int lastRow;
    /**
     * Gap slots from the latest update, each from 1 to 4; both are 0 until update first runs.
     */
    private int rowA;
    private int rowB;

    public FiveRowPattern(int rowType) {
        super(rowType);
    }

    @Override
    protected float computeLength() {
        return (maxWidth * 2) + (AsteroidConfig.WIDTH * 5);
    }

    @Override
    protected final int pickGapIndex() {
        return MathUtils.random(4);
    }

    /**
     * A slot index equal to rowA or rowB takes randomGap() as its step from the previous position;
     * any other slot takes the fixed gapWidth(), which is twice the asteroid width.
     */
    private float computeX(float current, int index, int rowA, float rowB) {
        if (index == rowA || index == rowB) {
            return current + randomGap();
        }
        return current + gapWidth();
    }

    // True when the new position is more than 30 away from the previous one.
    private boolean isJump(float lastX, float newX) {
        float absPrev = Math.abs(lastX);
        float absNew = Math.abs(newX);
        Logger.info(TAG, "absPrev: " + absPrev + " absNew: " + absNew);
        // Only magnitudes are compared, so lastX 100 and newX 120 differ by 20 and are rejected,
        // while -100 and 100 count as the same.
        return absNew < (absPrev - 30f) || absNew > (absPrev + 30);
    }

    /**
     * Redraws until the value differs from first, giving one of the other three slots in 1 to 4.
     */
    private int pickOther(int first) {
        while (true) {
            int candidate = MathUtils.random(1, 4);
            if (first != candidate) {
                return candidate;
            }
        }
    }

    private Array<Float> buildPositions(int rowA, int rowB) {
        Array<Float> positions = new Array<>(5);
        positions.ordered = true;
        // Slot 0 is the random start, and each later slot adds its step to the position before it.
        float x1 = pickStartX();
        float x2 = computeX(x1, 1, rowA, rowB);
        float x3 = computeX(x2, 2, rowA, rowB);
        float x4 = computeX(x3, 3, rowA, rowB);
        float x5 = computeX(x4, 4, rowA, rowB);
        positions.add(x1);
        positions.add(x2);
        positions.add(x3);
        positions.add(x4);
        positions.add(x5);
        return positions;
    }

    private Array<Float> buildOffsets(float base) {
        Array<Float> offsets = new Array<>(5);
        float min = base - 16f;
        float max = base - 4f;
        for (int i = 0; i < 5; i++) {
            // The slot at gapIndex sits exactly at base; the others fall in [base-16, base-3), so
            // base 200 gives 184 to just under 197.
            offsets.add(i == gapIndex ? base : MathUtils.random(min, max + 1));
        }
        return offsets;
    }

    private int pickPrimaryGap() {
        int candidate;
        while (true) {
            candidate = MathUtils.random(1, 4);
            // Reading and writing the static lastRow stops two consecutive calls, even from
            // different instances, from returning the same slot.
            if (lastRow != candidate) {
                break;
            }
        }
        lastRow = candidate;
        return candidate;
    }

    private float pickStartX() {
        float currentNum;
        Logger.info(TAG, "Total Width: " + totalLength);
        // The window starts where a row of totalLength would be centred in config.width and spans
        // a fifth of that length, so width 480 and length 400 give 40 to 120; draws repeat until
        // isJump accepts one.
        float startInclusiveX = (config.width / 2f) - (totalLength / 2f);
        float endExclusiveX = startInclusiveX + (totalLength / 5);
        Logger.info(TAG, "startInclusiveX: " + startInclusiveX + " endExclusiveX :  " + endExclusiveX);
        do {
            currentNum = MathUtils.random(startInclusiveX, endExclusiveX);
        } while (!isJump(lastX, currentNum));
        lastX = currentNum;
        Logger.info(TAG, "ZeroAstPosition : " + currentNum);
        return currentNum;
    }

    // The random width is drawn but not used; the maximum width is returned.
    private float gapWidth() {
        float minWidth = AsteroidConfig.WIDTH * 1.2f;
        float maxWidth = AsteroidConfig.WIDTH * 2f;
        float gapWidth = MathUtils.random(minWidth, maxWidth + .1f);
        return maxWidth;
    }

    @Override
    public void update(float base) {
        // rowA must be chosen first so that pickOther can exclude it.
        rowA = pickPrimaryGap();
        rowB = pickOther(rowA);
        Array<Float> positions = buildPositions(rowA, rowB);
        Array<Float> offsets = buildOffsets(base);
        for (int i = 0; i < 5; i++) {
            Asteroid asteroid = pool.obtain();
            float x = positions.get(i) + scrollOffset;
            float offset = offsets.get(i);
            asteroid.spawn(world, (x / 20f), (offset / 20f), velocityLevels.getMinSpeed());
            bodies.add(asteroid.getBody());
            segments.add(asteroid);
        }
    }

    @Override
    public boolean isLowComplete() {
        // True only when lowCount is exactly five, one per asteroid.
        return lowCount == 5;
    }
    @Override
    public boolean isMidComplete() {
        return midCount == 5;
    }
    @Override
    public boolean isHighComplete() {
        return highCount == 5;
    }

    @Override
    public void removeAll() {
        // Frees the first five segments to the pool and destroys their physics bodies.
        for (int i = 0; i < 5; i++) {
            pool.free(segments.get(i));
            world.destroyBody(segments.get(i).getBody());
        }
    }

    @Override
    public Array<Integer> getGapIndices() {
        Array<Integer> indices = new Array<>();
        // A new array in the order rowA, rowB.
        indices.ordered = true;
        indices.add(rowA);
        indices.add(rowB);
        return indices;
    }
}
