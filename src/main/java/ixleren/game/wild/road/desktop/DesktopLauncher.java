/*
 * Desktop entry point: opens a 960 by 540 window titled Wild Road and runs WildRoadGame in it,
 * handing the game a DesktopAdsController for its ads.
 */
package ixleren.game.wild.road.desktop;

import ixleren.game.wild.road.WildRoadGame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Wild Road");
		config.setWindowedMode(960, 540);
		new Lwjgl3Application(new WildRoadGame(new DesktopAdsController()), config);
	}
}
