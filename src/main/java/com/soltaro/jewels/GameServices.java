/*
 * Every game-service method is an empty hook. Only getString does work, reading a resource string
 * through Game's stored activity.
 */
package com.soltaro.jewels;

public class GameServices {

	public static void setUp()
	{
	}
	

	public static void unlockAchievement(int achievementID) {
	}

	public static void openAchievement() {
	}

	public static void submitScore(int score) {
	}
	

	public static void openLeaderBoard() {
	}
	
	public static String getString(int id)
	{
		return Game.m_Activity.getResources().getString(id);
	}
}
