package ixleren.game.wild.road;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import ixleren.game.wild.road.desktop.DesktopAdsController;
import ixleren.game.wild.road.screens.AdsController;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Boots the real WildRoadGame as the desktop backend does, with no display: libGDX's headless
 * backend gives Gdx.app, files, preferences (in a temporary folder of the tests') and the natives;
 * Mockito mocks stand in for the GL and the 960x540 screen. Input goes to the current screen in
 * screen pixels, y down, as the backend sends it.
 */
public class Harnais {

	public static final int LARGEUR = 960, HAUTEUR = 540;

	private static HeadlessApplication app;
	private static final Map<String, Preferences> prefs = new HashMap<>();
	public static int sorties = 0;

	public final AdsController ads = spy(new DesktopAdsController());
	public final WildRoadGame game = new WildRoadGame(ads);

	/**
	 * Starts the backend once for the whole run and empties the saved data, so each game starts
	 * as a first launch.
	 */
	public static void backend() {
		if (app == null) {
			File dossier;
			try {
				dossier = Files.createTempDirectory("wrprefs").toFile();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			app = new HeadlessApplication(new ApplicationAdapter() {
			}, config) {
				@Override
				public Preferences getPreferences(String name) {
					return prefs.computeIfAbsent(name,
							n -> new HeadlessPreferences(Gdx.files.absolute(new File(dossier, n).getPath())));
				}

				@Override
				public void exit() {
					sorties++;
				}
			};

			GL20 gl = mock(GL20.class);
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			doAnswer(i -> statut(i.getArgument(1), GL20.GL_COMPILE_STATUS, i.getArgument(2))).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
			doAnswer(i -> statut(i.getArgument(1), GL20.GL_LINK_STATUS, i.getArgument(2))).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
			Graphics graphics = mock(Graphics.class);
			when(graphics.getWidth()).thenReturn(LARGEUR);
			when(graphics.getHeight()).thenReturn(HAUTEUR);
			when(graphics.getDeltaTime()).thenReturn(1 / 60f);
			when(graphics.getGL20()).thenReturn(gl);
			Gdx.graphics = graphics;
			Gdx.gl = gl;
			Gdx.gl20 = gl;
		}
		Preferences wr = Gdx.app.getPreferences("WRprefs");
		wr.clear();
		wr.flush();
	}

	private static Object statut(int pname, int voulu, IntBuffer params) {
		if (pname == voulu)
			params.put(0, 1);
		return null;
	}

	public static Preferences prefs() {
		return Gdx.app.getPreferences("WRprefs");
	}

	public Harnais() {
		backend();
	}

	/**
	 * create(), then frames through the splash (it waits two real seconds) until the menu shows.
	 */
	public Harnais demarrer() {
		game.create();
		long fin = System.currentTimeMillis() + 10000;
		while (game.getScreen() != WildRoadGame.menu && System.currentTimeMillis() < fin) {
			game.render();
			dormir(10);
		}
		return this;
	}

	/**
	 * From the menu, once its reveal has ended, Play: the select screen, revealed.
	 */
	public Harnais allerAuChoix() {
		demarrer();
		frames(15);
		taper(278, 27);
		frames(30);
		return this;
	}

	/**
	 * The select screen's Play with the saved choice: the game, revealed.
	 */
	public Harnais allerAuJeu() {
		allerAuChoix();
		taper(297, 25);
		frames(40);
		return this;
	}

	public void frames(int combien) {
		for (int i = 0; i < combien; i++)
			game.render();
	}

	public InputProcessor entree() {
		return (InputProcessor) game.getScreen();
	}

	/**
	 * A tap at (x, y) in the game's 320-wide world, y up: touchDown and touchUp in screen pixels.
	 */
	public void taper(float x, float y) {
		appuyer(x, y, 0);
		lacher(x, y, 0);
	}

	public void appuyer(float x, float y, int pointeur) {
		entree().touchDown(px(x), py(y), pointeur, 0);
	}

	public void lacher(float x, float y, int pointeur) {
		entree().touchUp(px(x), py(y), pointeur, 0);
	}

	public void glisser(float x, float y, int pointeur) {
		entree().touchDragged(px(x), py(y), pointeur);
	}

	public static int px(float x) {
		return Math.round(x * LARGEUR / 320f);
	}

	public static int py(float y) {
		return Math.round(HAUTEUR - y * LARGEUR / 320f);
	}

	/**
	 * Reads a private field, for what a screen only shows by drawing it.
	 */
	public static Object champ(Object objet, String nom) {
		try {
			java.lang.reflect.Field f = objet.getClass().getDeclaredField(nom);
			f.setAccessible(true);
			return f.get(objet);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static void dormir(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
