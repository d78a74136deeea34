/*
 * Animated main menu: it builds a parallax scene in a 320-unit-wide virtual space (background,
 * middle layer, six ground tiles, decorations and three layers of spinning falling leaves), then
 * on each render frame moves everything, runs a full-screen curtain transition and draws the
 * layers back to front. The field next ties render, touchDown and play together: touches only act
 * once the opening curtain has slid away (next == 11). Play raises the curtain, and once it covers
 * the view the game switches to the select screen. The sound and music buttons flip the
 * MusicsSounds flags, swap the button art and save preferences through Donnees.
 */
package ixleren.game.wild.road.screens;

import ixleren.game.wild.road.WildRoadGame;
import ixleren.game.wild.road.elements.Donnees;
import ixleren.game.wild.road.elements.MusicsSounds;
import ixleren.game.wild.road.textureLoader.AllTextureLoader;
import ixleren.game.wild.road.textureLoader.IntroLoaderTexture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class MenuScreen implements Screen, InputProcessor {

	/**
	 * Reused buffer for touch coordinates; cam.unproject overwrites it in place on every
	 * touchDown.
	 */
	private Vector3 input = new Vector3();

	/**
	 * World width is fixed at 320 and the height is derived from the screen aspect ratio in the
	 * constructor, so nothing is stretched.
	 */
	private float gameHeight = 0;
	private float gameWidth = 0;

	private Sprite[] spriteBack = new Sprite[2];
	private Sprite[] spriteMiddle = new Sprite[2];

	private Sprite[] spriteSol = new Sprite[6];

	private Sprite[] spriteDecoFront = new Sprite[3];
	private Sprite[] spriteDecoBack = new Sprite[2];

	/**
	 * Used only as an index while the constructor builds the two back copies; render does not read
	 * it.
	 */
	private int quelBack = 0;
	/**
	 * Horizontal offsets of the two background copies, which start 360 apart; render scrolls them
	 * and wraps each one by 720.
	 */
	private float[] xMovBack = new float[2];

	private int quelMiddle = 0;
	private float[] xMovMiddle = new float[2];

	/**
	 * Offsets of the six ground tiles, which start 80 apart, so the row spans 480 units before it
	 * wraps.
	 */
	private float[] xMovSol = new float[6];

	/**
	 * Transition state: 10 means the curtain is sliding down and out after show(), 11 means idle
	 * with the buttons live, and 1 means the curtain is rising after Play before the screen
	 * switch.
	 */
	private int next = 10;

	/**
	 * Scratch values for random draws: rand.nextInt(max - min) + min yields min through max - 1.
	 */
	private Random rand = new Random();
	private int max = 0;
	private int min = 0;
	private int ecart = 0;

	private int hasardX = 0;
	private int hasardY = 0;

	private Sprite[] spriteFeuilleFront = new Sprite[18];
	/**
	 * Degrees added to each leaf's rotation per frame, set once per leaf in the constructor.
	 */
	private float vitesseRotFeuillesFront[] = new float[18];
	private Sprite[] spriteFeuilleBack = new Sprite[20];
	private float vitesseRotFeuillesBack[] = new float[20];
	private Sprite[] spriteFeuilleHyperBack = new Sprite[22];
	private float vitesseRotFeuillesHyperBack[] = new float[22];

	private WildRoadGame game;
	private OrthographicCamera cam;

	private Sprite spriteFond;

	private Sprite spriteButtonPlay;
	private Sprite spriteTitre;
	private Sprite spriteButtonSound;
	private Sprite spriteButtonMusic;

	private Sprite spriteRonceBG;
	private Sprite spriteRonceHD;
	private Sprite spriteFleurOrange;
	private Sprite spriteFleurJaune;

	/**
	 * Full-screen, single-colour curtain used for the screen transition.
	 */
	private Sprite spriteTransition;

	private SpriteBatch batcher;

	public MenuScreen(WildRoadGame game) {
		this.game = game;

		// Catching the back key lets keyDown receive Keys.BACK instead of the platform handling
		// it.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);

		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		gameWidth = 320;
		// Example: on a 1920x1080 screen, 1080 / (1920 / 320) = 1080 / 6 = 180 world units tall.
		gameHeight = screenHeight / (screenWidth / gameWidth);

		cam = new OrthographicCamera();
		cam.setToOrtho(false, gameWidth, gameHeight);

		spriteFond = new Sprite(AllTextureLoader.textureFond);
		// Centres a 320x240 backdrop; with gameHeight 180 its y is -30, so its top and bottom are
		// cropped.
		spriteFond.setPosition(gameWidth / 2 - 160, gameHeight / 2 - 120);
		spriteFond.setSize(320, 240);

		quelBack = 0;
		xMovBack[quelBack] = 0;
		spriteBack[quelBack] = new Sprite(AllTextureLoader.textureBack);
		// Each copy is 361 wide but placed 360 apart, so neighbours overlap by one unit. The -20
		// offset applies only here, because render then sets x straight from xMovBack.
		spriteBack[quelBack].setPosition(-20 + xMovBack[quelBack], gameHeight / 2 - 120);
		spriteBack[quelBack].setSize(361, 240);

		quelBack = 1;
		xMovBack[quelBack] = 360;
		spriteBack[quelBack] = new Sprite(AllTextureLoader.textureBack);
		spriteBack[quelBack].setPosition(-20 + xMovBack[quelBack], gameHeight / 2 - 120);
		spriteBack[quelBack].setSize(361, 240);
		// The second copy is mirrored horizontally.
		spriteBack[quelBack].setFlip(true, false);

		quelMiddle = 0;
		xMovMiddle[quelMiddle] = 0;
		spriteMiddle[quelMiddle] = new Sprite(AllTextureLoader.textureMiddle);
		spriteMiddle[quelMiddle].setPosition(-20 + xMovMiddle[quelMiddle], gameHeight / 2 - 120);
		spriteMiddle[quelMiddle].setSize(361, 240);

		quelMiddle = 1;
		xMovMiddle[quelMiddle] = 360;
		spriteMiddle[quelMiddle] = new Sprite(AllTextureLoader.textureMiddle);
		spriteMiddle[quelMiddle].setPosition(-20 + xMovMiddle[quelMiddle], gameHeight / 2 - 120);
		spriteMiddle[quelMiddle].setSize(361, 240);
		spriteMiddle[quelMiddle].setFlip(true, false);

		for (int i = 0; i < 6; i++)
			creerSol(i);

		spriteButtonPlay = new Sprite(AllTextureLoader.texturePlay);
		spriteButtonPlay.setPosition(gameWidth - 77, 5);
		spriteButtonPlay.setSize(70, 44);

		spriteTitre = new Sprite(AllTextureLoader.textureTitre);
		// Sizing the title from its texture region draws it at native size; it is then centred and
		// shifted 23 units left.
		spriteTitre.setSize(spriteTitre.getRegionWidth(), spriteTitre.getRegionHeight());
		spriteTitre.setPosition((gameWidth / 2) - (spriteTitre.getWidth() / 2) - 23,
				(gameHeight / 2) - (spriteTitre.getHeight() / 2));

		spriteButtonSound = new Sprite(AllTextureLoader.textureSonOn);
		spriteButtonSound.setPosition(1, gameHeight - 35);
		spriteButtonSound.setSize(35, 35);
		// The initial button art follows the stored sound and music flags.
		if (!MusicsSounds.jouerSons())
			spriteButtonSound.setRegion(AllTextureLoader.textureSonOff);

		spriteButtonMusic = new Sprite(AllTextureLoader.textureMusicOn);
		spriteButtonMusic.setPosition(1, gameHeight - 66);
		spriteButtonMusic.setSize(35, 35);
		if (!MusicsSounds.jouerMusic())
			spriteButtonMusic.setRegion(AllTextureLoader.textureMusicOff);

		spriteRonceBG = new Sprite(AllTextureLoader.textureRonceBG);
		spriteRonceBG.setPosition(-2, -1);
		spriteRonceBG.setSize(51, 106);

		spriteRonceHD = new Sprite(AllTextureLoader.textureRonceHD);
		spriteRonceHD.setPosition(gameWidth - 109, gameHeight - 114);
		spriteRonceHD.setSize(99, 115);

		spriteFleurOrange = new Sprite(AllTextureLoader.textureFleurOrange);
		// The orange flower is anchored to the top-right bramble and the yellow one to the
		// bottom-left bramble.
		spriteFleurOrange.setPosition(spriteRonceHD.getX(), spriteRonceHD.getY() + 72);
		spriteFleurOrange.setSize(33, 32);

		spriteFleurJaune = new Sprite(AllTextureLoader.textureFleurJaune);
		spriteFleurJaune.setPosition(spriteRonceBG.getX() + 16, spriteRonceBG.getY() + 15);
		spriteFleurJaune.setSize(33, 32);

		spriteTransition = new Sprite(IntroLoaderTexture.textureLogo);
		// A 2x2 texel region of the logo texture, tinted by setColor, gives a solid block of
		// colour.
		spriteTransition.setRegion(IntroLoaderTexture.textureLogo, 20, 20, 2, 2);
		spriteTransition.setColor(64f/255f, 40f/255f, 0f/255f, 1f);
		spriteTransition.setPosition(-2, -2);
		// Placed at (-2, -2) and oversized by 4 and 40 units, it overshoots the view on every side
		// when it covers the screen.
		spriteTransition.setSize(gameWidth + 4, gameHeight + 40);

		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);

		// Each front leaf starts at x 30..359 and y 20..319. It spins 3.0 to 4.9 degrees per
		// frame, and hasardX is reused as 0..2 to pick one of three tints. The back layer spins
		// 2.0 to 3.9 and the farthest layer 1.0 to 2.9.
		for (int i = 0; i < spriteFeuilleFront.length; i++) {
			max = 360;
			min = 30;
			ecart = max - min;
			hasardX = rand.nextInt(ecart) + min;
			max = 320;
			min = 20;
			ecart = max - min;
			hasardY = rand.nextInt(ecart) + min;

			spriteFeuilleFront[i] = new Sprite(AllTextureLoader.textureFeuilleFront);
			spriteFeuilleFront[i].setPosition(hasardX, hasardY);
			spriteFeuilleFront[i].setSize(7, 5);

			max = 50;
			min = 30;
			ecart = max - min;
			hasardY = rand.nextInt(ecart) + min;
			vitesseRotFeuillesFront[i] = hasardY / 10f;

			max = 3;
			min = 0;
			ecart = max - min;
			hasardX = rand.nextInt(ecart) + min;
			if (hasardX == 0)
				spriteFeuilleFront[i].setColor(78 / 255f, 98 / 255f, 21 / 255f, 1f);
			else if (hasardX == 1)
				spriteFeuilleFront[i].setColor(93 / 255f, 98 / 255f, 21 / 255f, 1f);
			else if (hasardX == 2)
				spriteFeuilleFront[i].setColor(108 / 255f, 98 / 255f, 21 / 255f, 1f);
		}

		for (int i = 0; i < spriteFeuilleBack.length; i++) {
			max = 360;
			min = 30;
			ecart = max - min;
			hasardX = rand.nextInt(ecart) + min;
			max = 320;
			min = 20;
			ecart = max - min;
			hasardY = rand.nextInt(ecart) + min;

			spriteFeuilleBack[i] = new Sprite(AllTextureLoader.textureFeuilleMiddle);
			spriteFeuilleBack[i].setPosition(hasardX, hasardY);
			spriteFeuilleBack[i].setSize(7, 5);

			max = 40;
			min = 20;
			ecart = max - min;
			hasardY = rand.nextInt(ecart) + min;
			vitesseRotFeuillesBack[i] = hasardY / 10f;

			max = 3;
			min = 0;
			ecart = max - min;
			hasardX = rand.nextInt(ecart) + min;
			if (hasardX == 0)
				spriteFeuilleBack[i].setColor(95 / 255f, 115 / 255f, 18 / 255f, 1f);
			else if (hasardX == 1)
				spriteFeuilleBack[i].setColor(108 / 255f, 115 / 255f, 18 / 255f, 1f);
			else if (hasardX == 2)
				spriteFeuilleBack[i].setColor(122 / 255f, 115 / 255f, 18 / 255f, 1f);
		}

		for (int i = 0; i < spriteFeuilleHyperBack.length; i++) {
			max = 360;
			min = 30;
			ecart = max - min;
			hasardX = rand.nextInt(ecart) + min;
			max = 320;
			min = 20;
			ecart = max - min;
			hasardY = rand.nextInt(ecart) + min;

			spriteFeuilleHyperBack[i] = new Sprite(AllTextureLoader.textureFeuilleBack);
			spriteFeuilleHyperBack[i].setPosition(hasardX, hasardY);
			spriteFeuilleHyperBack[i].setSize(7, 5);

			max = 30;
			min = 10;
			ecart = max - min;
			hasardY = rand.nextInt(ecart) + min;
			vitesseRotFeuillesHyperBack[i] = hasardY / 10f;

			max = 3;
			min = 0;
			ecart = max - min;
			hasardX = rand.nextInt(ecart) + min;
			if (hasardX == 0)
				spriteFeuilleHyperBack[i].setColor(113 / 255f, 132 / 255f, 16 / 255f, 1f);
			else if (hasardX == 1)
				spriteFeuilleHyperBack[i].setColor(124 / 255f, 133 / 255f, 16 / 255f, 1f);
			else if (hasardX == 2)
				spriteFeuilleHyperBack[i].setColor(136 / 255f, 133 / 255f, 15 / 255f, 1f);
		}

	}

	/**
	 * Builds ground tile quelSol at x = quelSol * 80 from a region of the ground atlas. Tile 5
	 * falls through to the final else, and the quelSol == 6 branch picks the same region as that
	 * else.
	 */
	public void creerSol(int quelSol) {
		xMovSol[quelSol] = 0 + quelSol * 80;
		spriteSol[quelSol] = new Sprite(AllTextureLoader.textureSols);
		if (quelSol == 0)
			spriteSol[quelSol].setRegion(568, 242, 80, 240);
		else if (quelSol == 1)
			spriteSol[quelSol].setRegion(244, 1, 80, 240);
		else if (quelSol == 2)
			spriteSol[quelSol].setRegion(811, 1, 80, 240);
		else if (quelSol == 3)
			spriteSol[quelSol].setRegion(730, 242, 80, 240);
		else if (quelSol == 4) {
			// Tile 4 reuses tile 2's region, mirrored.
			spriteSol[quelSol].setRegion(811, 1, 80, 240);
			spriteSol[quelSol].setFlip(true, false);
		} else if (quelSol == 6)
			spriteSol[quelSol].setRegion(244, 1, 80, 240);
		else
			spriteSol[quelSol].setRegion(244, 1, 80, 240);

		// Tiles are 81 wide at an 80-unit spacing, so each overlaps its neighbour by one unit.
		spriteSol[quelSol].setSize(81, 240);
		// With gameHeight 180, tiles sit at y = -150, and tile 3 sits 14 lower at -164.
		if (quelSol != 3)
			spriteSol[quelSol].setPosition(xMovSol[quelSol], gameHeight / 2 - 240);
		else
			spriteSol[quelSol].setPosition(xMovSol[quelSol], gameHeight / 2 - 254);

		// Every call recreates all five decoration sprites, so after the constructor's six calls
		// only the last call's sprites remain; render positions them each frame.
		for (int i = 0; i < 3; i++) {
			spriteDecoFront[i] = new Sprite(AllTextureLoader.textureDeco);
			spriteDecoFront[i].setRegion(1, 1, 100, 360);
			spriteDecoFront[i].setSize(100, 360);
		}

		for (int i = 0; i < 2; i++) {
			spriteDecoBack[i] = new Sprite(AllTextureLoader.textureDeco);
			spriteDecoBack[i].setRegion(102, 1, 100, 360);
			spriteDecoBack[i].setSize(100, 360);
		}

	}

	@Override
	public void render(float delta) {

		// A leaf past -10 on either axis respawns at y 250 with a random x of 30..639. Each frame
		// every leaf rotates and drifts down and left: front leaves by (0.8, 0.6), back by (0.6,
		// 0.45) and farthest by (0.4, 0.3), so slower layers read as farther away.
		for (int i = 0; i < spriteFeuilleFront.length; i++) {
			if (spriteFeuilleFront[i].getX() < -10 || spriteFeuilleFront[i].getY() < -10) {
				max = 640;
				min = 30;
				ecart = max - min;
				hasardX = rand.nextInt(ecart) + min;
				spriteFeuilleFront[i].setPosition(hasardX, 250);

			}
			spriteFeuilleFront[i].setRotation(spriteFeuilleFront[i].getRotation() + vitesseRotFeuillesFront[i]);
			spriteFeuilleFront[i].setPosition(spriteFeuilleFront[i].getX() - 0.8f, spriteFeuilleFront[i].getY() - 0.6f);
		}

		for (int i = 0; i < spriteFeuilleBack.length; i++) {
			if (spriteFeuilleBack[i].getX() < -10 || spriteFeuilleBack[i].getY() < -10) {
				max = 640;
				min = 30;
				ecart = max - min;
				hasardX = rand.nextInt(ecart) + min;
				spriteFeuilleBack[i].setPosition(hasardX, 250);

			}
			spriteFeuilleBack[i].setRotation(spriteFeuilleBack[i].getRotation() + vitesseRotFeuillesBack[i]);
			spriteFeuilleBack[i].setPosition(spriteFeuilleBack[i].getX() - 0.6f, spriteFeuilleBack[i].getY() - 0.45f);
		}

		for (int i = 0; i < spriteFeuilleHyperBack.length; i++) {
			if (spriteFeuilleHyperBack[i].getX() < -10 || spriteFeuilleHyperBack[i].getY() < -10) {
				max = 640;
				min = 30;
				ecart = max - min;
				hasardX = rand.nextInt(ecart) + min;
				spriteFeuilleHyperBack[i].setPosition(hasardX, 250);

			}
			spriteFeuilleHyperBack[i]
					.setRotation(spriteFeuilleHyperBack[i].getRotation() + vitesseRotFeuillesHyperBack[i]);
			spriteFeuilleHyperBack[i].setPosition(
					spriteFeuilleHyperBack[i].getX() - 0.4f, spriteFeuilleHyperBack[i].getY() - 0.3f);
		}

		// Background copies scroll 0.2 per frame, and middle copies 0.4 below. Past -360 a copy
		// jumps ahead by 720, behind its partner; for example -360.2 becomes 359.8. The sprite is
		// positioned before the wrap, so the jump shows on the next frame.
		for (int i = 0; i < 2; i++) {
			xMovBack[i] -= 0.2f;
			spriteBack[i].setPosition(xMovBack[i], spriteBack[i].getY());
			if (xMovBack[i] < -360)
				xMovBack[i] += 720;
		}

		for (int i = 0; i < 2; i++) {
			xMovMiddle[i] -= 0.4f;
			spriteMiddle[i].setPosition(xMovMiddle[i], spriteMiddle[i].getY());
			if (xMovMiddle[i] < -360)
				xMovMiddle[i] += 720;
		}

		// Ground moves 1 unit per frame; a tile below -90 moves forward by the row length of 480,
		// for example -91 becomes 389.
		for (int i = 0; i < 6; i++) {
			xMovSol[i] -= 1;
			spriteSol[i].setPosition(xMovSol[i], spriteSol[i].getY());
			if (xMovSol[i] < -90)
				xMovSol[i] += 480;
		}

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Curtain state machine, with gameHeight 180 (curtain height 220). In state 10 it falls
		// from -2 by 20 per frame, reaching -222 after 11 moves, and the 12th frame sets next =
		// 11. In state 1, play() puts it at -220; it rises to 0 in 11 moves, and the next frame
		// snaps it to -2 and switches screens.
		if (spriteTransition.getY() > -spriteTransition.getHeight() && next == 10)
			spriteTransition.setPosition(spriteTransition.getX(), spriteTransition.getY() - 20);
		else if (spriteTransition.getY() <= -spriteTransition.getHeight() && next == 10) {
			next = 11;
		} else if (spriteTransition.getY() < -2 && next == 1)
			spriteTransition.setPosition(spriteTransition.getX(), spriteTransition.getY() + 20);
		else if (next == 1) {
			spriteTransition.setPosition(spriteTransition.getX(), -2);
			game.setScreen(WildRoadGame.select);
		}

		// Button feedback eases back each frame: the play rotation of -20 returns 1 degree at a
		// time, and the 0.8 scale of the toggles grows 0.02 per frame. A step is taken only while
		// its result stays under 1, so the scale may settle just short of 1.
		if (spriteButtonPlay.getRotation() < 0)
			spriteButtonPlay.setRotation(spriteButtonPlay.getRotation() + 1);
		if (spriteButtonSound.getScaleX() + 0.02f < 1f)
			spriteButtonSound.setScale(spriteButtonSound.getScaleX() + 0.02f);
		if (spriteButtonMusic.getScaleX() + 0.02f < 1f)
			spriteButtonMusic.setScale(spriteButtonMusic.getScaleX() + 0.02f);

		spriteFleurOrange.setRotation(spriteFleurOrange.getRotation() - 0.8f);
		spriteFleurJaune.setRotation(spriteFleurJaune.getRotation() + 0.4f);

		// Decorations follow their ground tiles every frame; spriteDecoBack[0] takes its x from
		// tile 1 but its y from tile 0.
		spriteDecoFront[0].setPosition(spriteSol[0].getX() - 15, spriteSol[0].getY() + 204);
		spriteDecoFront[1].setPosition(spriteSol[2].getX() - 25, spriteSol[2].getY() + 190);
		spriteDecoFront[2].setPosition(spriteSol[4].getX() - 5, spriteSol[4].getY() + 202);

		spriteDecoBack[0].setPosition(spriteSol[1].getX() - 5, spriteSol[0].getY() + 206);
		spriteDecoBack[1].setPosition(spriteSol[3].getX(), spriteSol[3].getY() + 190);

		batcher.begin();
		// The opaque backdrop is drawn without blending. The rest goes back to front: background,
		// farthest leaves, middle layer, back leaves, back decorations, ground, front decorations,
		// front leaves, title, play button, brambles, flowers and toggles.
		batcher.disableBlending();
		spriteFond.draw(batcher);

		batcher.enableBlending();

		for (int i = 0; i < 2; i++)
			spriteBack[i].draw(batcher);

		for (int i = 0; i < spriteFeuilleHyperBack.length; i++)
			spriteFeuilleHyperBack[i].draw(batcher);

		for (int i = 0; i < 2; i++)
			spriteMiddle[i].draw(batcher);

		for (int i = 0; i < spriteFeuilleBack.length; i++)
			spriteFeuilleBack[i].draw(batcher);

		for (int i = 0; i < 2; i++)
			spriteDecoBack[i].draw(batcher);

		for (int i = 0; i < 6; i++)
			spriteSol[i].draw(batcher);

		for (int i = 0; i < 3; i++)
			spriteDecoFront[i].draw(batcher);

		for (int i = 0; i < spriteFeuilleFront.length; i++)
			spriteFeuilleFront[i].draw(batcher);

		spriteTitre.draw(batcher);

		spriteButtonPlay.draw(batcher);

		spriteRonceBG.draw(batcher);
		spriteRonceHD.draw(batcher);

		spriteFleurOrange.draw(batcher);
		spriteFleurJaune.draw(batcher);

		spriteButtonSound.draw(batcher);
		spriteButtonMusic.draw(batcher);

		batcher.disableBlending();

		// The curtain is drawn only while it overlaps the view band; in state 11 its y is at or
		// below -height, so it is skipped.
		if (spriteTransition.getY() < spriteTransition.getHeight() && 
				spriteTransition.getY() > -spriteTransition.getHeight())
			spriteTransition.draw(batcher);

		batcher.enableBlending();

		batcher.end();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Reclaims input and resets the curtain to -2, so each return to the menu replays the
		// opening slide and the buttons stay inert until it finishes.
		Gdx.input.setInputProcessor(this);

		next = 10;
		spriteTransition.setPosition(-2, -2);

		// Starts menu music only when music is enabled and not already playing, so a running track
		// is not restarted.
		if (!MusicsSounds.musicMenuIsPlaying() && MusicsSounds.jouerMusic())
			MusicsSounds.playMusicMenu();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		// The menu music is paused and then disposed, which is why resume must call initMusicMenu
		// before querying or playing it.
		if (MusicsSounds.musicMenuIsPlaying())
			MusicsSounds.pauseMusicMenu();
		MusicsSounds.disposeMusicMenu();
	}

	@Override
	public void resume() {
		MusicsSounds.initMusicMenu();
		if (!MusicsSounds.musicMenuIsPlaying() && MusicsSounds.jouerMusic())
			MusicsSounds.playMusicMenu();
	}

	@Override
	public void dispose() {
		batcher.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK quits the application. Returning true for every key consumes all key presses.
		if (keycode == Keys.BACK) {
			Gdx.app.exit();
		}

		return true;

	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// unproject turns screen pixels (y pointing down) into world units (y pointing up) so they
		// match the sprites' bounding rectangles.
		input.x = screenX;
		input.y = screenY;
		cam.unproject(input);
		// play() sets next to 1, so the later checks in the same touch no longer pass.
		if (spriteButtonPlay.getBoundingRectangle().contains(input.x, input.y) && next == 11)
			play();
		if (spriteButtonSound.getBoundingRectangle().contains(input.x, input.y) && next == 11)
			gestionSons();
		if (spriteButtonMusic.getBoundingRectangle().contains(input.x, input.y) && next == 11)
			gestionMusic();
		return true;

	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Plays the click only if sounds are on. Setting next = 1 and placing the curtain at -height,
	 * just below the view, makes render raise it and then switch to WildRoadGame.select.
	 */
	public void play() {
		spriteButtonPlay.setRotation(-20);
		if (MusicsSounds.jouerSons())
			MusicsSounds.playSoundSelect();
		next = 1;
		spriteTransition.setPosition(spriteTransition.getX(), -spriteTransition.getHeight());
	}

	/**
	 * The click depends on the sound flag, not the music flag. Turning music off pauses the menu
	 * track, and turning it on plays it. The new state is then saved.
	 */
	public void gestionMusic() {
		spriteButtonMusic.setScale(0.8f);
		if (MusicsSounds.jouerSons())
			MusicsSounds.playSoundSelect();
		if (MusicsSounds.jouerMusic()) {
			MusicsSounds.setMusic(false);
			spriteButtonMusic.setRegion(AllTextureLoader.textureMusicOff);
			MusicsSounds.pauseMusicMenu();
		} else {
			MusicsSounds.setMusic(true);
			spriteButtonMusic.setRegion(AllTextureLoader.textureMusicOn);
			MusicsSounds.playMusicMenu();
		}

		// Sauvegarde des préférences
		Donnees.sauvegardeDonnees();
	}

	public void gestionSons() {
		spriteButtonSound.setScale(0.8f);
		// When turning sounds off, the click plays before the flag is cleared. When turning them
		// on, it plays after the flag is set. Either way the toggle is audible.
		if (MusicsSounds.jouerSons()) {
			if (MusicsSounds.jouerSons())
				MusicsSounds.playSoundSelect();
			MusicsSounds.setSons(false);
			spriteButtonSound.setRegion(AllTextureLoader.textureSonOff);
		} else {
			MusicsSounds.setSons(true);
			spriteButtonSound.setRegion(AllTextureLoader.textureSonOn);
			if (MusicsSounds.jouerSons())
				MusicsSounds.playSoundSelect();
		}

		// Sauvegarde des préférences
		Donnees.sauvegardeDonnees();

	}

}
