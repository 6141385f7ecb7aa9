/*
 * Maps seven integer tween types onto a libGDX Sprite's position, centre, scale, rotation, alpha,
 * RGB tint and origin so the Tween Engine can animate them. getValues fills the engine's buffer
 * and returns how many slots it used, and setValues reads the interpolated values back in the same
 * slot order, so the two switches must stay matched case by case.
 */
package uk.eldatra.swiftrocket.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite>{

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		switch (tweenType)
		{
			case 1:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				return 2;
			case 2:
				// Type 2 tweens the centre: a 100x50 sprite at (10, 20) reports (60, 45), and
				// setValues subtracts the same half-size to recover the corner.
				returnValues[0] = target.getX() + target.getWidth()/2;
				returnValues[1] = target.getY() + target.getHeight()/2;
				return 2;
				
			case 3:
				returnValues[0] = target.getScaleX();
				returnValues[1] = target.getScaleY();
				return 2;
			case 4:
				returnValues[0] = target.getRotation();
				return 1;
			case 5:
				returnValues[0] = target.getColor().a;
				return 1;
				
			case 6:
				returnValues[0] = target.getColor().r;
				returnValues[1] = target.getColor().g;
				returnValues[2] = target.getColor().b;
				return 3;
			case 7:
				returnValues[0] = target.getOriginX();
				returnValues[1] = target.getOriginY();
				return 2;

			default: assert false;
				return -1;
		}
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		switch (tweenType)
		{
			case 1:
				target.setPosition(newValues[0], newValues[1]);
				break;
			case 2:
				target.setPosition( newValues[0] - target.getWidth()/2, newValues[1] - target.getHeight()/2);
				break;
			case 3:
				target.setScale(newValues[0], newValues[1]);
				break;
				
			case 4:
				target.setRotation(newValues[0]);
				break;

			case 5:
				Color c = target.getColor();
				// Only alpha changes; the other channels are written back from the current colour.
				c.set(c.r, c.g, c.b, newValues[0]);
				target.setColor(c);
				break;
			case 6: {
				Color col = target.getColor();
				col.set(newValues[0], newValues[1], newValues[2], col.a);
				target.setColor(col);
				}
				break;
			case 7:
				target.setOrigin(newValues[0], newValues[1]);
				break;
				
				
			default: assert false; break;
		}
		
	}

}
