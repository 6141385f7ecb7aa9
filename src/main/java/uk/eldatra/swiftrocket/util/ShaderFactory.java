/*
 * Builds libGDX ShaderPrograms from internal shader files and sets their constant uniforms once,
 * inside a begin/end pair, before returning them to the caller. Compile problems are printed by
 * logShaderLog but do not stop a program from being returned.
 */
package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;

import java.io.PrintStream;

public class ShaderFactory {
	
	static {
		// Runs once when the class loads, before any factory call; with pedantic mode off, setting
		// a uniform the shader lacks is ignored instead of throwing.
		ShaderProgram.pedantic = false;
	}
	
	public static ShaderProgram createVignetteShader () {
    	FileHandle vert =  Gdx.files.internal("shaders/vignetteVert.vert");
		FileHandle frag =  Gdx.files.internal("shaders/vignetteFrag.frag");
		
		ShaderProgram  s = new ShaderProgram(vert, frag);
    	
    	logShaderLog("Vignette Shader",s);
    	
    	s.begin();
    	
    	// The resolution is captured once at creation, so it reflects only the window size at that
    	// moment.
    	s.setUniformf("u_resolution", Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	s.end();
    	
		return s;
    }
	
	public static ShaderProgram createDistanceFieldShader(float smoothing, String vert, String frag, Vector3 outline) {
    	FileHandle vertFile =  Gdx.files.internal(vert);
		FileHandle fragFile =  Gdx.files.internal(frag);
		
		ShaderProgram  s = new ShaderProgram(vertFile, fragFile);
    	
    	logShaderLog("DistanceFieldShader",s);
    	
    	s.begin();
    	
    	s.setUniformf("u_size", smoothing);
    	s.setUniformf("u_outlineColorRGB", outline);
    	
    	s.end();
    	
		return s;
    }
	
	public static ShaderProgram createGlowDistanceFieldShader(float smoothing, String vert, String frag, Vector3 outline, Vector3 glow) {
    	FileHandle vertFile =  Gdx.files.internal(vert);
		FileHandle fragFile =  Gdx.files.internal(frag);
		
		ShaderProgram  s = new ShaderProgram(vertFile, fragFile);
    	
    	logShaderLog("DistanceFieldShader",s);
    	
    	s.begin();
    	
    	s.setUniformf("u_size", smoothing);
    	s.setUniformf("u_outlineColorRGB", outline);
    	s.setUniformf("u_glowColorRGB", glow);
    	
    	s.end();
    	
		return s;
    }

/**
 * Returns true only for a compiled program with an empty log. A failed compile prints to stderr
 * and a compiled program with warnings prints to stdout; both return false, and the factories
 * ignore the result.
 */
private static boolean logShaderLog(String tag, ShaderProgram s){
	PrintStream out;
	if(!s.isCompiled()){
		out = System.err;
		out.println(tag + "  LOG " +  s.getLog() );
		return false;
	}else if(s.getLog().length() == 0){
		return true;
	}
	out = System.out;
	out.println(tag + " LOG " +  s.getLog() );
	return false;
}

}
