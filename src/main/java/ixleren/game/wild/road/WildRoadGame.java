/*
 * Loads saved data, intro textures and audio at start-up, then shows a splash screen; the menu,
 * selection and game screens are built later by creer and kept in static fields so other code can
 * reach them. On shutdown it saves data first, then releases textures, audio and the three
 * screens.
 */
package ixleren.game.wild.road;

import ixleren.game.wild.road.elements.Donnees;
import ixleren.game.wild.road.elements.MusicsSounds;
import ixleren.game.wild.road.screens.AdsController;
import ixleren.game.wild.road.screens.GameScreen;
import ixleren.game.wild.road.screens.MenuScreen;
import ixleren.game.wild.road.screens.SelectScreen;
import ixleren.game.wild.road.screens.SplashScreen;
import ixleren.game.wild.road.textureLoader.AllTextureLoader;
import ixleren.game.wild.road.textureLoader.IntroLoaderTexture;

import com.badlogic.gdx.Game;

public class WildRoadGame extends Game {

	public static MenuScreen menu;
	public static SelectScreen select;
	public static GameScreen jeu;
	public SplashScreen splash;

	private AdsController adsController;

	public WildRoadGame(AdsController adsController) {
		this.adsController = adsController;
	}

	@Override
	public void create () {
		Donnees.chargementDonnees();
		IntroLoaderTexture.load();
		MusicsSounds.init();

		splash = new SplashScreen(this);
		setScreen(splash);
	}

	/**
	 * Must run before dispose, since dispose calls dispose on each of the three screens built
	 * here; only the game screen receives the ads controller.
	 */
	public void creer(){
		menu = new MenuScreen(this);
		select = new SelectScreen(this);
		jeu = new GameScreen(this, adsController);
	}


	@Override
	public void dispose() {
		super.dispose();

		// Saving comes before any release step, so scores, unlocks and settings are written even
		// if a later release call fails.
		Donnees.sauvegardeDonnees();

		//liberation memoire
		IntroLoaderTexture.dispose();
		AllTextureLoader.dispose();
		MusicsSounds.disposeOk();
		jeu.dispose();
		select.dispose();
		menu.dispose();
	}
}
