/*
 * Runs the real game through Harnais from launch to the menu and checks what the menu saves and
 * shows. Taps use the harness's 320-wide world coordinates, y up. The button sprites, which the
 * menu only draws, are read by reflection and compared by their texture region.
 */
package ixleren.game.wild.road;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixleren.game.wild.road.elements.Donnees;
import ixleren.game.wild.road.textureLoader.AllTextureLoader;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.jupiter.api.Test;

public class MenuTest {

	@Test
	public void leDemarrageMontreLeSplashPuisLeMenu() {
		Harnais h = new Harnais();
		// menu is static and can outlive earlier tests, so clearing it lets the asserts below
		// prove that this launch built it.
		WildRoadGame.menu = null;
		h.game.create();
		assertSame(h.game.splash, h.game.getScreen());

		h.demarrer();
		assertNotNull(WildRoadGame.menu);
		assertSame(WildRoadGame.menu, h.game.getScreen());
		assertNotNull(AllTextureLoader.textureSols);
	}

	@Test
	public void lesBoutonsSonEtMusiqueBasculentEtSontSauves() {
		Harnais h = new Harnais().demarrer();
		h.frames(15);
		Sprite son = (Sprite) Harnais.champ(WildRoadGame.menu, "spriteButtonSound");
		Sprite musique = (Sprite) Harnais.champ(WildRoadGame.menu, "spriteButtonMusic");

		h.taper(18, 162);
		assertFalse(Donnees.jouerSons());
		assertFalse(Harnais.prefs().getBoolean("jouerSons", true));
		assertRegion(AllTextureLoader.textureSonOff, son);
		h.taper(18, 162);
		assertTrue(Harnais.prefs().getBoolean("jouerSons", false));
		assertRegion(AllTextureLoader.textureSonOn, son);

		h.taper(18, 131);
		assertFalse(Donnees.jouerMusic());
		assertFalse(Harnais.prefs().getBoolean("jouerMusic", true));
		assertRegion(AllTextureLoader.textureMusicOff, musique);
		// Switching music off leaves the sound setting where the two taps above put it.
		assertTrue(Donnees.jouerSons());
	}

	@Test
	public void playApresLeDevoilementMeneAuChoix() {
		Harnais h = new Harnais().demarrer();
		// This tap comes before the menu's reveal has ended, so it is ignored and the menu stays;
		// the same tap after more frames goes through.
		h.taper(278, 27);
		h.frames(20);
		assertSame(WildRoadGame.menu, h.game.getScreen());

		h.taper(278, 27);
		h.frames(15);
		assertSame(WildRoadGame.select, h.game.getScreen());
	}

	@Test
	public void retourSurLeMenuQuitteLApplication() {
		Harnais h = new Harnais().demarrer();
		int avant = Harnais.sorties;
		h.entree().keyDown(Keys.BACK);
		assertEquals(avant + 1, Harnais.sorties);
	}

	/**
	 * Compares only the region's corner within its texture, not its size or the texture itself.
	 */
	static void assertRegion(TextureRegion attendue, Sprite sprite) {
		assertEquals(attendue.getRegionX(), sprite.getRegionX());
		assertEquals(attendue.getRegionY(), sprite.getRegionY());
	}
}
