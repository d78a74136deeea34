package ixleren.game.wild.road.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ixleren.game.wild.road.Harnais;
import ixleren.game.wild.road.WildRoadGame;
import ixleren.game.wild.road.elements.Bonus;

import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.Test;

/**
 * The roulettes stand in the 320x180 world: trucks at x 65 to 155, drivers at x 162 to 252, the
 * chosen card centred at y 90.
 */
public class SelectScreenTest {

	@Test
	public void playAvecDeuxCartesDebloqueesLanceLeJeuEtSauveLeChoix() {
		Harnais h = new Harnais().allerAuChoix();
		assertSame(WildRoadGame.select, h.game.getScreen());
		h.taper(297, 25);
		h.frames(15);
		assertSame(WildRoadGame.jeu, h.game.getScreen());
		assertEquals(0, Harnais.prefs().getInteger("quelVehicule", -1));
		assertEquals(1, Harnais.prefs().getInteger("quelChauffeur", -1));
	}

	@Test
	public void uneCarteVerrouilleeAuCentreRefusePlay() {
		Harnais h = new Harnais().allerAuChoix();
		// a short tap above the centre turns the truck roulette to a locked truck
		h.taper(110, 150);
		h.frames(120);
		h.taper(297, 25);
		h.frames(30);
		assertSame(WildRoadGame.select, h.game.getScreen());
		assertEquals(0, Bonus.getVehicule());
	}

	@Test
	public void quitterOuRetourMeneAuMenu() {
		Harnais h = new Harnais().allerAuChoix();
		h.taper(27, 22);
		h.frames(15);
		assertSame(WildRoadGame.menu, h.game.getScreen());

		h.frames(15);
		h.taper(278, 27);
		h.frames(30);
		assertSame(WildRoadGame.select, h.game.getScreen());
		h.entree().keyDown(Keys.BACK);
		h.frames(15);
		assertSame(WildRoadGame.menu, h.game.getScreen());
	}

	@Test
	public void glisserOuTaperAmeneUneAutreCarteAuCentre() {
		Harnais h = new Harnais().allerAuChoix();
		// the driver roulette dragged 60 px down brings driver 2 to the centre
		h.appuyer(207, 90, 0);
		for (int y = 85; y >= 30; y -= 5) {
			h.glisser(207, y, 0);
			h.frames(2);
		}
		h.lacher(207, 30, 0);
		h.frames(120);
		// a tap on the centre card plays
		h.taper(207, 90);
		h.frames(15);
		assertSame(WildRoadGame.jeu, h.game.getScreen());
		assertEquals(2, Harnais.prefs().getInteger("quelChauffeur", -1));

		h = new Harnais().allerAuChoix();
		// a short tap below the centre brings the card below it, driver 0
		h.taper(207, 30);
		h.frames(120);
		h.taper(297, 25);
		h.frames(15);
		assertSame(WildRoadGame.jeu, h.game.getScreen());
		assertEquals(0, Harnais.prefs().getInteger("quelChauffeur", -1));
	}
}
