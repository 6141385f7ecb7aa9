/*
 * Lets the Tween Engine animate a SpriteButton's position (type 1), scale (type 2) and alpha (type
 * 3). setValues mirrors getValues slot for slot, and unknown types hit assert false.
 */
package uk.eldatra.swiftrocket.tween;

import aurelienribon.tweenengine.TweenAccessor;

import uk.eldatra.swiftrocket.buttons.SpriteButton;

public class Vector2Accessor  implements TweenAccessor<SpriteButton>{

	@Override
	public int getValues(SpriteButton target, int tweenType, float[] returnValues) {
		switch (tweenType)
		{
			case 1:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				return 2;
			case 2:
				returnValues[0] = target.getScaleX();
				returnValues[1] = target.getScaleY();
				return 2;
			case 3:
				returnValues[0] = target.getAlpha();
				return 1;
			default: assert false;
				return -1;
		}
	}

	@Override
	public void setValues(SpriteButton target, int tweenType, float[] newValues) {
		switch (tweenType)
		{
			case 1:
				target.setPosition(newValues[0], newValues[1]);
				break;
			case 2:
				target.setScale(newValues[0], newValues[1]);
				break;	
			case 3:
				// Alpha is read through getAlpha but written through setBatchAlpha; a tween starts
				// from whatever getAlpha reports.
				target.setBatchAlpha(newValues[0]);
				break;
			default: assert false; break;
		}
	}
}
