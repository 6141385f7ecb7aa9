/*
 * Wraps the asset loader's bitmap font for drawing text with a chosen scale and colour. If the
 * font is not loaded, the constructor throws and at once catches an exception, so only a stack
 * trace is printed and getFont is still called.
 */
package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import uk.eldatra.swiftrocket.audio.AssetLoader;

public class TextRenderer {

	private BitmapFont font;

	public TextRenderer() {
		if (!AssetLoader.isLoaded("fonts/font.fnt"))
			try {
				throw new Exception("YOU MUST LOAD FONT FIRST");
			} catch (Exception e) {
				e.printStackTrace();
			}
		font = AssetLoader.getFont("fonts/font.fnt");		
	}

	public BitmapFont getFont() {
		return font;
	}

	public void setScale(float scale) {
		font.getData().setScale(scale);
	}

	public void setColor(Color color) {
		font.setColor(color);
	}

	public void draw(SpriteBatch sb, String text, float x, float y) {
		font.draw(sb, text, x, y);
	}
}
