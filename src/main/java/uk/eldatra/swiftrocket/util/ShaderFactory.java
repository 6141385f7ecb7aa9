package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.graphics.glutils.p;
import com.badlogic.gdx.math.k;

import java.io.PrintStream;

public class ShaderFactory {
	
	static {
		p.a = false;
	}
	
	public static p createVignetteShader () {
    	com.badlogic.gdx.c.a_2 vert =  com.badlogic.gdx.f.e.b("shaders/vignetteVert.vert");
		com.badlogic.gdx.c.a_2 frag =  com.badlogic.gdx.f.e.b("shaders/vignetteFrag.frag");
		
		p  s = new p(vert, frag);
    	
    	logShaderLog("Vignette Shader",s);
    	
    	s.e();
    	
    	s.a("u_resolution", com.badlogic.gdx.f.b.b(), com.badlogic.gdx.f.b.c());
    	
    	s.f();
    	
		return s;
    }
	
	public static p createDistanceFieldShader(float smoothing, String vert, String frag, k outline) {
    	com.badlogic.gdx.c.a_2 vertFile =  com.badlogic.gdx.f.e.b(vert);
		com.badlogic.gdx.c.a_2 fragFile =  com.badlogic.gdx.f.e.b(frag);
		
		p  s = new p(vertFile, fragFile);
    	
    	logShaderLog("DistanceFieldShader",s);
    	
    	s.e();
    	
    	s.a("u_size", smoothing);
    	s.a("u_outlineColorRGB", outline);
    	
    	s.f();
    	
		return s;
    }
	
	public static p createGlowDistanceFieldShader(float smoothing, String vert, String frag, k outline, k glow) {
    	com.badlogic.gdx.c.a_2 vertFile =  com.badlogic.gdx.f.e.b(vert);
		com.badlogic.gdx.c.a_2 fragFile =  com.badlogic.gdx.f.e.b(frag);
		
		p  s = new p(vertFile, fragFile);
    	
    	logShaderLog("DistanceFieldShader",s);
    	
    	s.e();
    	
    	s.a("u_size", smoothing);
    	s.a("u_outlineColorRGB", outline);
    	s.a("u_glowColorRGB", glow);
    	
    	s.f();
    	
		return s;
    }

private static boolean logShaderLog(String tag, p s){
	PrintStream out;
	if(!s.d()){
		out = System.err;
		out.println(tag + "  LOG " +  s.b() );
		return false;
	}else if(s.b().length() == 0){
		return true;
	}
	out = System.out;
	out.println(tag + " LOG " +  s.b() );
	return false;
}

}
