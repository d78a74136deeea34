/*
 * Checks loading and saving of the player's data through Donnees, Bonus, Scores and MusicsSounds.
 * It covers a first launch's unlocks and choices, checks that choosing something locked is
 * ignored, and checks that a save reads back after a reload.
 */
package ixleren.game.wild.road.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixleren.game.wild.road.Harnais;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class DonneesTest {

	@BeforeEach
	public void premierLancement() {
		// The backend call empties the saved preferences before loading, so each test starts from
		// a first launch.
		Harnais.backend();
		Donnees.chargementDonnees();
	}

	@Test
	public void lePremierLancementDebloqueLeCamion0EtLesChauffeurs0a3() {
		assertEquals(0, Bonus.getVehicule());
		assertEquals(1, Bonus.getChauffeur());
		assertTrue(Bonus.isVehiculeUnlockedOk(0));
		assertFalse(Bonus.isVehiculeUnlockedOk(1));
		for (int i = 0; i < 4; i++)
			assertTrue(Bonus.isChauffeurUnlockedOk(i));
		assertFalse(Bonus.isChauffeurUnlockedOk(4));
	}

	@Test
	public void choisirUneCarteVerrouilleeEstIgnore() {
		Bonus.choixVehiculeOk(3);
		Bonus.choixChauffeurOk(9);
		assertEquals(0, Bonus.getVehicule());
		assertEquals(1, Bonus.getChauffeur());
	}

	@Test
	public void ceQueSauvegardeEcritChargementLeRelit() {
		Bonus.sauvegardeVehiculeOk(7);
		Bonus.choixVehiculeOk(7);
		Bonus.sauvegardeChauffeurOk(40);
		Bonus.choixChauffeurOk(40);
		Scores.saveScoreOk(7, 123);
		MusicsSounds.setSons(false);
		Donnees.sauvegardeDonnees();

		// These changes after the save live in memory only; the reload must replace them with the
		// saved values.
		Donnees.saveScore(7, 0);
		Donnees.choixVehicule(0);
		Donnees.chargementDonnees();
		assertEquals(7, Bonus.getVehicule());
		assertEquals(40, Bonus.getChauffeur());
		assertTrue(Bonus.isVehiculeUnlockedOk(7));
		assertTrue(Bonus.isChauffeurUnlockedOk(40));
		assertEquals(123, Scores.getScoreOk(7));
		assertFalse(MusicsSounds.jouerSons());
		// Music was never switched off, so it keeps its default of on.
		assertTrue(MusicsSounds.jouerMusic());
	}
}
