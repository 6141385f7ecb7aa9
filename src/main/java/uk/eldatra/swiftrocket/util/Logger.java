package uk.eldatra.swiftrocket.util;

/**
 * Both methods have empty bodies, so log calls produce no output.
 */
public class Logger {
	public static void info(String tag, String message){
	}
	
	public static void error(String tag, String message){
	}
	
}
