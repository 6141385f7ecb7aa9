/*
 * Names the five phases a game session can be in.
 */
package uk.eldatra.swiftrocket.level;

public enum GameState {
	GAME_READY,
	GAME_RUNNING,
	GAME_PAUSED,
	GAME_OVER,
	GAME_FINISHED
}
