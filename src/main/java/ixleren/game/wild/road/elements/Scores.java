/*
 * Static wrapper that reads and stores high scores by index through Donnees.
 */
package ixleren.game.wild.road.elements;

public class Scores {
	
	public static int getScoreOk(int quelScore) {
		return Donnees.getScore(quelScore); 
	}

	public static void saveScoreOk(int quelScore, int highScore){
		Donnees.saveScore(quelScore, highScore);
	}
}
