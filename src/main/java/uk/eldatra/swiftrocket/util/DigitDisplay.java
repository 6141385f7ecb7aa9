package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;
import uk.eldatra.swiftrocket.audio.AssetLoader;

public class DigitDisplay {
	private static final String TAG = "h";
	private float x, y, height, advance;
	private int glyphWidth, glyphHeight;
	n[] glyphs;

	public DigitDisplay(float x, float y, float height) {
		n slicedDigits = AssetLoader.getAtlas(
		        "playAssets.atlas").a(
		        "numbers");

		// the region is a 5x2 grid: digits 0-4 in the first row, 5-9 in the second
		glyphWidth = slicedDigits.q() / 5;
		glyphHeight = slicedDigits.r() / 2;

		setPosition(x, y);
		setHeight(height);


		glyphs = new n[10];
		for (int i = 0; i < 5; i++) {
			glyphs[i] = new n(slicedDigits, i * glyphWidth, 0,
			        glyphWidth, glyphHeight);
		}
		for (int i = 0; i < 5; i++) {
			glyphs[i + 5] = new n(slicedDigits, i * glyphWidth,
			        glyphHeight, glyphWidth, glyphHeight);
		}
	}

	public void setHeight(float height) {
		this.height = height;
		advance = this.height * glyphWidth / glyphHeight;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void draw(l batcher, String str) {
		if(str == null){
			return;
		}
		
		for (int i = 0; i < str.length(); i++) {
			int ch = (int) str.charAt(i);
			if (ch < 48 || ch > 57) {
				// invalid character
			} else {
				ch = ch - 48;
				n glyph = glyphs[(char) ch];
				
					batcher.a(glyph, x + i * advance, y,
					        advance, height);
				
			}
		}
	}
}
