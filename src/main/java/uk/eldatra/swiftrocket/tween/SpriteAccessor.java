package uk.eldatra.swiftrocket.tween;

import a.a.e;

import com.badlogic.gdx.graphics.g2d.k;

public class SpriteAccessor implements e<k>{

	@Override
	public int a(k target, int tweenType, float[] returnValues) {
		switch (tweenType)
		{
			case 1:
				returnValues[0] = target.c();
				returnValues[1] = target.d();
				return 2;
			case 2:
				returnValues[0] = target.c() + target.e()/2;
				returnValues[1] = target.d() + target.f()/2;
				return 2;
				
			case 3:
				returnValues[0] = target.i();
				returnValues[1] = target.j();
				return 2;
			case 4:
				returnValues[0] = target.a();
				return 1;
			case 5:
				returnValues[0] = target.k().M;
				return 1;
				
			case 6:
				returnValues[0] = target.k().J;
				returnValues[1] = target.k().K;
				returnValues[2] = target.k().L;
				return 3;
			case 7:
				returnValues[0] = target.g();
				returnValues[1] = target.h();
				return 2;

			default: assert false;
				return -1;
		}
	}

	@Override
	public void b(k target, int tweenType, float[] newValues) {
		switch (tweenType)
		{
			case 1:
				target.b(newValues[0], newValues[1]);
				break;
			case 2:
				target.b( newValues[0] - target.e()/2, newValues[1] - target.f()/2);
				break;
			case 3:
				target.e(newValues[0], newValues[1]);
				break;
				
			case 4:
				target.b(newValues[0]);
				break;

			case 5:
				com.badlogic.gdx.graphics.b c = target.k();
				c.a(c.J, c.K, c.L, newValues[0]);
				target.a(c);
				break;
			case 6: {
				com.badlogic.gdx.graphics.b col = target.k();
				col.a(newValues[0], newValues[1], newValues[2], col.M);
				target.a(col);
				}
				break;
			case 7:
				target.d(newValues[0], newValues[1]);
				break;
				
				
			default: assert false; break;
		}
		
	}

}
