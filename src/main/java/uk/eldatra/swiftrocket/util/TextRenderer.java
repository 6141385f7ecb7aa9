package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.graphics.g2d.l;

import uk.eldatra.swiftrocket.audio.AssetLoader;

public class TextRenderer {

	private com.badlogic.gdx.graphics.g2d.c font;

	public TextRenderer() {
		if (!AssetLoader.isLoaded("fonts/font.fnt"))
			try {
				throw new Exception("YOU MUST LOAD FONT FIRST");
			} catch (Exception e) {
				e.printStackTrace();
			}
		font = AssetLoader.getRegion("fonts/font.fnt");		
	}

	public com.badlogic.gdx.graphics.g2d.c getFont() {
		return font;
	}

	public void setScale(float scale) {
		font.e().a(scale);
	}

	public void setColor(com.badlogic.gdx.graphics.b color) {
		font.a(color);
	}

	public void draw(l sb, String text, float x, float y) {
		font.a(sb, text, x, y);
	}
}
