/*
 * Plays a game through Harnais and checks pause, resume and dispose on the game, menu and select
 * screens, reading the game screen's private fields by reflection.
 */
package ixleren.game.wild.road;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.Test;

/**
 * Leaving and coming back, as the backend calls them: pause() when the window is minimised,
 * resume() when it comes back, dispose() when it closes.
 */
public class WildRoadGameTest {

	@Test
	public void pauseRepriseEtFermeturePendantUnePartie() {
		Harnais h = new Harnais().allerAuJeu();
		h.entree().keyDown(Keys.RIGHT);
		h.frames(60);
		h.entree().keyUp(Keys.RIGHT);
		int score = (Integer) Harnais.champ(WildRoadGame.jeu, "score");
		assertTrue(score > 0);

		h.game.pause();
		assertTrue((Boolean) Harnais.champ(WildRoadGame.jeu, "gameInPause"));
		// Pausing already writes the current score to the preferences, under highScore0.
		assertEquals(score, Harnais.prefs().getInteger("highScore0", 0));
		h.game.resume();
		h.frames(10);
		// Resuming does not unpause the game: ten frames later it is still paused, and only the
		// tap below lets the truck drive on.
		assertTrue((Boolean) Harnais.champ(WildRoadGame.jeu, "gameInPause"));

		h.taper(158, 89);
		h.entree().keyDown(Keys.RIGHT);
		h.frames(60);
		h.entree().keyUp(Keys.RIGHT);
		int score2 = (Integer) Harnais.champ(WildRoadGame.jeu, "score");
		assertTrue(score2 > score);
		h.game.dispose();
		assertEquals(score2, Harnais.prefs().getInteger("highScore0", 0));
		// dispose also saves the choices, here the first launch's truck 0 and driver 1.
		assertEquals(0, Harnais.prefs().getInteger("quelVehicule", -1));
		assertEquals(1, Harnais.prefs().getInteger("quelChauffeur", -1));
	}

	@Test
	public void pauseEtRepriseSurLeMenuEtLeChoix() {
		// Pause and resume on the menu and then on the select screen must not stop the usual taps
		// from reaching the game screen.
		Harnais h = new Harnais().demarrer();
		h.game.pause();
		h.game.resume();
		h.frames(15);
		h.taper(278, 27);
		h.frames(30);
		h.game.pause();
		h.game.resume();
		h.frames(15);
		h.taper(297, 25);
		h.frames(15);
		assertEquals(WildRoadGame.jeu, h.game.getScreen());
	}
}
