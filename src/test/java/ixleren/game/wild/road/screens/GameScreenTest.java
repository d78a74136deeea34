/*
 * Drives the game screen through the Harnais test harness: it presses keys, taps and holds points
 * in the 320x180 world, then steps a number of frames so the game can react. Results are read from
 * private fields of the shared screen WildRoadGame.jeu by name, and from the stored preferences.
 * Each test starts with allerAuJeu, because every helper reads the screens held in WildRoadGame.
 * finir rigs the envelope draw and flips the truck so that a run ends on demand.
 */
package ixleren.game.wild.road.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import ixleren.game.wild.road.Harnais;
import ixleren.game.wild.road.WildRoadGame;
import ixleren.game.wild.road.elements.Bonus;
import ixleren.game.wild.road.elements.Donnees;
import ixleren.game.wild.road.elements.Vehicule;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.jupiter.api.Test;

/**
 * The game's buttons in the 320x180 world: the pedals at (35, 35) and (285, 35), pause at
 * (23, 145); in pause quit, play and restart at (117, 89), (158, 89) and (201, 89); at the end of
 * a run quit and restart at (24, 25) and (69, 25), and the card at (231, 116).
 */
public class GameScreenTest {

	/**
	 * Looks up a field of WildRoadGame.jeu by its name, so renaming a field breaks these tests,
	 * and each caller casts the result to the field's type.
	 */
	static Object champ(String nom) {
		return Harnais.champ(WildRoadGame.jeu, nom);
	}

	static int score() {
		return (Integer) champ("score");
	}

	static boolean enPause() {
		return (Boolean) champ("gameInPause");
	}

	static Vehicule vehicule() {
		return (Vehicule) champ("vehicule");
	}

	@Test
	public void droiteFaitAvancerEtLeMeilleurScoreVaSurLaCarte() {
		Harnais h = new Harnais().allerAuJeu();
		// The start is read before the key goes down, so the distance counts only this drive.
		float depart = vehicule().getX();
		h.entree().keyDown(Keys.RIGHT);
		h.frames(240);
		h.entree().keyUp(Keys.RIGHT);
		assertTrue(vehicule().getX() > depart + 100);
		assertTrue(score() > 5);
		// The score must be at least one point per 13 units covered, less one for truncation: 130
		// units gives 130 / 13 - 1 = 9.
		assertTrue(score() >= (int) ((vehicule().getX() - depart) / 13) - 1);

		int score = score();
		// The drive may flip the truck, and the quit button is then the end-of-run one, which is
		// tapped only after 400 frames.
		if (vehicule().perdu()) {
			h.frames(400);
			h.taper(24, 25);
		} else {
			h.taper(23, 145);
			h.taper(117, 89);
		}
		// The switch to the select screen takes frames, so the assertion waits 30 of them.
		h.frames(30);
		assertSame(WildRoadGame.select, h.game.getScreen());
		// The best score must be at least this run's score, and the select screen shows it as text
		// in the first entry of stringScore.
		int meilleur = Harnais.prefs().getInteger("highScore0", 0);
		assertTrue(meilleur >= score);
		assertEquals("" + meilleur, ((String[]) Harnais.champ(WildRoadGame.select, "stringScore"))[0]);
	}

	@Test
	public void laPedaleDroiteToucheeFaitAvancer() {
		Harnais h = new Harnais().allerAuJeu();
		float depart = vehicule().getX();
		h.appuyer(285, 35, 1);
		h.frames(120);
		h.lacher(285, 35, 1);
		assertTrue(vehicule().getX() > depart + 50);
	}

	@Test
	public void pauseRepriseRecommencerQuitter() {
		Harnais h = new Harnais().allerAuJeu();
		h.taper(23, 145);
		assertTrue(enPause());
		h.frames(5);
		h.taper(158, 89);
		assertFalse(enPause());

		// BACK toggles pause both ways, just as the pause button does.
		h.entree().keyDown(Keys.BACK);
		assertTrue(enPause());
		h.entree().keyDown(Keys.BACK);
		assertFalse(enPause());

		h.entree().keyDown(Keys.RIGHT);
		h.frames(60);
		h.entree().keyUp(Keys.RIGHT);
		assertTrue(score() > 0);
		h.taper(23, 145);
		h.taper(201, 89);
		assertFalse(enPause());
		// Restarting from pause leaves pause and sets the score back to 0.
		assertEquals(0, score());

		h.taper(23, 145);
		h.taper(117, 89);
		h.frames(30);
		assertSame(WildRoadGame.select, h.game.getScreen());
	}

	/**
	 * Turns the truck on its roof: its crates fall and the run ends.
	 */
	static void retourner() {
		Body camion = (Body) Harnais.champ(vehicule(), "bodyCamion");
		// The body is lifted by 0.3 and set to an angle of pi, which puts it upside down.
		camion.setTransform(camion.getPosition().x, camion.getPosition().y + 0.3f, (float) Math.PI);
	}

	/**
	 * Makes every draw of the envelope give hasard: 5 is the card of truck 5, 150 a losing card.
	 */
	static void tirage(int hasard) throws Exception {
		// The private rand of the game screen is replaced by a Random whose nextInt(int) ignores
		// its bound and always returns hasard.
		Field f = GameScreen.class.getDeclaredField("rand");
		f.setAccessible(true);
		f.set(WildRoadGame.jeu, new Random() {
			@Override
			public int nextInt(int bound) {
				return hasard;
			}
		});
	}

	/**
	 * Ends the run with the truck on its roof, the envelope's draw set to hasard, and waits until
	 * the card rests and the end buttons have grown.
	 */
	static void finir(Harnais h, int hasard) throws Exception {
		tirage(hasard);
		retourner();
		h.frames(400);
		assertTrue(vehicule().perdu());
	}

	@Test
	public void laFinDeLaPartieDonneUneCarteQuiDebloqueEtChoisit() throws Exception {
		Harnais h = new Harnais().allerAuJeu();
		finir(h, 5);

		Sprite carte = (Sprite) champ("spriteCarte");
		// These are the positions the card and button A have reached after 400 frames.
		assertEquals(76, carte.getY());
		assertEquals(-71, ((Sprite) champ("spriteButtonA")).getY());
		assertTrue(Bonus.isVehiculeUnlockedOk(5));

		// Tapping the card picks truck 5 and restarts the run with it.
		h.taper(231, 116);
		assertEquals(5, Bonus.getVehicule());
		assertEquals(5, Harnais.champ(vehicule(), "quelVehicule"));
		assertFalse(vehicule().perdu());
		h.game.pause();
		assertTrue(Harnais.prefs().getBoolean("vehicule5", false));
	}

	@Test
	public void recommencerEtQuitterMarchentALaFin() throws Exception {
		Harnais h = new Harnais().allerAuJeu();
		finir(h, 150);
		h.taper(69, 25);
		assertFalse(vehicule().perdu());

		retourner();
		h.frames(400);
		h.taper(24, 25);
		h.frames(30);
		assertSame(WildRoadGame.select, h.game.getScreen());
	}

	@Test
	public void unePubToutesLesTroisRelancesOuSorties() {
		Harnais h = new Harnais().allerAuJeu();
		for (int i = 0; i < 3; i++) {
			h.taper(23, 145);
			h.taper(201, 89);
		}
		// Three restarts from pause give exactly one interstitial ad.
		verify(h.ads, times(1)).showInterstitialAd(any());
		h.taper(23, 145);
		h.taper(201, 89);
		h.taper(23, 145);
		h.taper(117, 89);
		// The quit's ad is not shown at the tap; it comes only after the frames that follow it.
		verify(h.ads, times(1)).showInterstitialAd(any());
		h.frames(30);
		verify(h.ads, times(2)).showInterstitialAd(any());
	}

	@Test
	public void chaqueCamionSeConstruitEtRoule() {
		Harnais h = new Harnais().allerAuJeu();
		// Each truck is unlocked, chosen and rebuilt by restart. After 30 settling frames, 60
		// frames of RIGHT must move it more than 20 units.
		for (int camion = 0; camion < Bonus.getVehiculeCount(); camion++) {
			Donnees.sauvegardeVehiculeDebloque(camion);
			Bonus.choixVehiculeOk(camion);
			WildRoadGame.jeu.restart();
			assertEquals(camion, Harnais.champ(vehicule(), "quelVehicule"));
			h.frames(30);
			float depart = vehicule().getX();
			h.entree().keyDown(Keys.RIGHT);
			h.frames(60);
			h.entree().keyUp(Keys.RIGHT);
			assertTrue(vehicule().getX() > depart + 20, "truck " + camion);
		}
	}
}
