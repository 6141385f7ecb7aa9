/*
 * Holds a position, a size and a pair of texture coordinates as plain fields. The accessor names
 * do not match the fields they return: startScale and endScale give x and y, and startAlpha and
 * endAlpha give width and height.
 */
package uk.eldatra.swiftrocket.util;

public class Quad {
	
	private float x, y, u, v, u2, v2;
	private float width, height;
	
	public Quad() {	}
	
	public Quad(float x, float y) {
		super();
		this.x = x;
		this.y = y;
	}

	/**
	 * Arguments arrive as u2, v2, u, v, the same order setUV uses.
	 */
	public Quad(float u2, float v2, float u, float v) {
		super();
		this.u = u;
		this.v = v;
		this.u2 = u2;
		this.v2 = v2;
	}
	
	public float startAlpha() {
		return width;
	}

	public final void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
	
	public void setUV(float u2, float v2, float u, float v) {
		this.u = u;
		this.v = v;
		this.u2 = u2;
		this.v2 = v2;
		
	}

	public float endAlpha() {
		return height;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final float getU() {
		return u;
	}

	public final float getV() {
		return v;
	}

	public final float getU2() {
		return u2;
	}

	public final float getV2() {
		return v2;
	}

	public final float startScale() {
		return x;
	}

	public final float endScale() {
		return y;
	}

}
