/*
 * Exposes a PositionTracker's current coordinates to the Tween Engine as the single two-value
 * tween type 1, read from currentX/currentY and written back through moveTo.
 */
package uk.eldatra.swiftrocket.tween;

import aurelienribon.tweenengine.TweenAccessor;

import uk.eldatra.swiftrocket.game.track.PositionTracker;

public class OffsetAccessor implements TweenAccessor<PositionTracker> {

	@Override
	public int getValues(PositionTracker target, int tweenType, float[] returnValues) {
		switch (tweenType)
		{
			case 1:
				returnValues[0] = target.currentX;
				returnValues[1] = target.currentY;
				return 2;		
			default:
				// Other types report zero values, and setValues asserts on them.
				return 0;
		}
	}

	@Override
	public void setValues(PositionTracker target, int tweenType, float[] newValues) {
		switch (tweenType)
		{
			case 1:
				target.moveTo(newValues[0], newValues[1]);
				break;
			default: assert false; break;
		}
	}
}
