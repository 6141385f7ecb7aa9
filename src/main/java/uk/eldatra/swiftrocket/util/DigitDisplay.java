/*
 * Draws strings of decimal digits using glyphs cut from the "numbers" region of playAssets.atlas.
 * The constructor slices that region into ten equal cells. draw then lays the digits left to right
 * from (x, y), scaling each one to the set height while keeping the cell's aspect ratio.
 */
package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import uk.eldatra.swiftrocket.audio.AssetLoader;

public class DigitDisplay {
	private static final String TAG = "DigitDisplay";
	private float x, y, height, advance;
	private int glyphWidth, glyphHeight;
	TextureRegion[] glyphs;

	public DigitDisplay(float x, float y, float height) {
		TextureRegion slicedDigits = AssetLoader.getAtlas(
		        "playAssets.atlas").findRegion(
		        "numbers");

		// the region is a 5x2 grid: digits 0-4 in the first row, 5-9 in the second
		glyphWidth = slicedDigits.getRegionWidth() / 5;
		glyphHeight = slicedDigits.getRegionHeight() / 2;

		setPosition(x, y);
		// Must follow the glyph size computation, because advance divides by glyphHeight.
		setHeight(height);


		glyphs = new TextureRegion[10];
		for (int i = 0; i < 5; i++) {
			glyphs[i] = new TextureRegion(slicedDigits, i * glyphWidth, 0,
			        glyphWidth, glyphHeight);
		}
		for (int i = 0; i < 5; i++) {
			glyphs[i + 5] = new TextureRegion(slicedDigits, i * glyphWidth,
			        glyphHeight, glyphWidth, glyphHeight);
		}
	}

	public void setHeight(float height) {
		this.height = height;
		// For example, 40x60 pixel cells drawn at height 30 give an advance of 20.
		advance = this.height * glyphWidth / glyphHeight;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void draw(SpriteBatch batcher, String str) {
		if(str == null){
			return;
		}
		
		for (int i = 0; i < str.length(); i++) {
			int ch = str.charAt(i);
			// Non-digits draw nothing but still take their slot, since positions use the index i,
			// so "1 2" leaves a gap.
			if (ch < 48 || ch > 57) {
				// invalid character
			} else {
				ch = ch - 48;
				TextureRegion glyph = glyphs[ch];
				
					batcher.draw(glyph, x + i * advance, y,
					        advance, height);
				
			}
		}
	}
}
