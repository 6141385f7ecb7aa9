/*
 * Builds one row of six pooled asteroids with three distinct gap slots. It follows the same flow
 * as the five-asteroid pattern: a random start x, stepped positions, y offsets near base, and
 * spawning scaled down by 20. It has its own static lastX and lastRow, shared by every
 * six-asteroid instance, so successive rows of this type vary their start and primary gap.
 */
package uk.eldatra.swiftrocket.game.pattern;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.asteroid.AsteroidConfig;
import uk.eldatra.swiftrocket.util.Logger;

public class SixRowPattern extends Row {
    public static final String TAG = "SixRowPattern";
    private static float lastX;
    private static int lastRow;
    private int rowA;
    private int rowB;
    /**
     * Third gap slot; rowA, rowB and rowC are distinct values in 1 to 5 after update.
     */
    private int rowC;

    public SixRowPattern(int rowType) {
        super(rowType);
    }

    @Override
    protected float computeLength() {
        return (maxWidth * 2) + (AsteroidConfig.WIDTH * 6);
    }

    @Override
    protected final int pickGapIndex() {
        // Inclusive range, so 0 to 5, one value per asteroid slot.
        return MathUtils.random(5);
    }

    private float computeX(float current, int index, int rowA, int rowB, int rowC) {
        // Three of the five stepped slots take randomGap(); the remaining two take the fixed
        // gapWidth() of twice the asteroid width.
        if (index == rowA || index == rowB || index == rowC) {
            return current + randomGap();
        }
        return current + gapWidth();
    }

    private Array<Float> buildRow(int rowA, int rowB, int rowC) {
        Array<Float> positions = new Array<>(6);
        positions.ordered = true;
        float x1 = pickStartX();
        float x2 = computeX(x1, 1, rowA, rowB, rowC);
        float x3 = computeX(x2, 2, rowA, rowB, rowC);
        float x4 = computeX(x3, 3, rowA, rowB, rowC);
        float x5 = computeX(x4, 4, rowA, rowB, rowC);
        float x6 = computeX(x5, 5, rowA, rowB, rowC);
        positions.add(x1);
        positions.add(x2);
        positions.add(x3);
        positions.add(x4);
        positions.add(x5);
        positions.add(x6);
        return positions;
    }

    // True when the new position is more than 30 away from the previous one.
    private boolean isJump(float lastX, float newX) {
        float absPrev = Math.abs(lastX);
        float absNew = Math.abs(newX);
        Logger.info(TAG, "absPrev: " + absPrev + " absNew: " + absNew);
        // Compares magnitudes, so lastX -50 and newX 70 differ by 20 and the draw is rejected.
        return absNew < (absPrev - 30f) || absNew > (absPrev + 30);
    }

    private int pickOther(int first) {
        while (true) {
            int candidate = MathUtils.random(1, 5);
            // Loops until the draw is unequal to first.
            if (first != candidate || Math.abs(candidate - first) > 2) {
                return candidate;
            }
        }
    }

    private int pickOtherTwo(int rowA, int rowB) {
        while (true) {
            int candidate = MathUtils.random(1, 5);
            // Excluding both earlier picks makes this the third distinct slot, which leaves two of
            // 1 to 5 for the fixed step.
            if (rowA != candidate && rowB != candidate) {
                return candidate;
            }
        }
    }

    private Array<Float> buildOffsets(float base) {
        Array<Float> offsets = new Array<>(6);
        float min = base - 16f;
        float max = base - 4f;
        for (int i = 0; i < 6; i++) {
            // The gapIndex slot gets base exactly; the rest get a value in [base-16, base-3), e.g.
            // 84 to just under 97 for base 100.
            offsets.add(i == gapIndex ? base : MathUtils.random(min, max + 1));
        }
        return offsets;
    }

    private int pickPrimaryGap() {
        while (true) {
            int candidate = MathUtils.random(1, 5);
            if (lastRow != candidate) {
                // Because lastRow is static, the primary gap never repeats between consecutive
                // rows of this type.
                lastRow = candidate;
                return candidate;
            }
        }
    }

    private float pickStartX() {
        float currentNum;
        Logger.info(TAG, "Total Width: " + totalLength);
        float startInclusiveX = (config.width / 2f) - (totalLength / 2f);
        // The window spans a sixth of totalLength: width 480 and length 360 give a start of 60 and
        // an end of 120.
        float endExclusiveX = startInclusiveX + (totalLength / 6);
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
        float minWidth = AsteroidConfig.WIDTH * 1.2F;
        float maxWidth = AsteroidConfig.WIDTH * 2F;
        float gapWidth = MathUtils.random(minWidth, maxWidth + .1f);
        return maxWidth;
    }

    @Override
    public void update(float base) {
        // Order matters: rowB excludes rowA, and rowC excludes both.
        rowA = pickPrimaryGap();
        rowB = pickOther(rowA);
        rowC = pickOtherTwo(rowA, rowB);
        Array<Float> positions = buildRow(rowA, rowB, rowC);
        Array<Float> offsets = buildOffsets(base);
        for (int i = 0; i < 6; i++) {
            Asteroid asteroid = pool.obtain();
            float currentX = positions.get(i) + scrollOffset;
            float currentY = offsets.get(i);
            asteroid.spawn(world, (currentX / 20f), (currentY / 20f), velocityLevels.getMinSpeed());
            bodies.add(asteroid.getBody());
            segments.add(asteroid);
        }
    }

    @Override
    public boolean isLowComplete() {
        return lowCount == 6;
    }

    @Override
    public boolean isMidComplete() {
        return midCount == 6;
    }

    @Override
    public boolean isHighComplete() {
        // Returns true regardless of highCount, unlike the low and mid checks, which need all six.
        return true;
    }

    @Override
    public void removeAll() {
        // Frees the first six segments to the pool and destroys their bodies.
        for (int i = 0; i < 6; i++) {
            pool.free(segments.get(i));
            world.destroyBody(segments.get(i).getBody());
        }
    }

    @Override
    public Array<Integer> getGapIndices() {
        // A new array in the order rowA, rowB, rowC.
        Array<Integer> indices = new Array<>();
        indices.ordered = true;
        indices.add(rowA);
        indices.add(rowB);
        indices.add(rowC);
        return indices;
    }
}
