/*
 * Runs the vehicle and driver selection screen as two vertical card reels driven by a Box2D world
 * that has no gravity. Each reel is a dynamic body that slides on a vertical prismatic joint. A
 * small wheel pressed into the notched right edge of each reel makes it settle with one card
 * centred. Touches either drag a reel through a mouse joint or, as short taps, nudge it or press
 * play. render steps the physics, copies the reel positions onto the card sprites, and animates a
 * curtain sprite whose state code in next decides when the screen hands off to the menu or to the
 * game. choix reads which unlocked cards sit in the centre band, records them through Bonus and
 * saves them.
 */
package ixleren.game.wild.road.screens;

import ixleren.game.wild.road.WildRoadGame;
import ixleren.game.wild.road.elements.Bonus;
import ixleren.game.wild.road.elements.Donnees;
import ixleren.game.wild.road.elements.MusicsSounds;
import ixleren.game.wild.road.elements.Scores;
import ixleren.game.wild.road.textureLoader.AllTextureLoader;
import ixleren.game.wild.road.textureLoader.IntroLoaderTexture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;

import java.util.Random;

public class SelectScreen implements Screen, InputProcessor
{
	// Game variable
	private WildRoadGame game;
	/**
	 * Views a world that is always 320 units wide, so touch coordinates are unprojected through it
	 * before any hit test.
	 */
	private OrthographicCamera cam;
	private Vector3 input = new Vector3();
	private float gameHeight = 0, gameWidth = 0;

	// Others
	private int reverse = 0;

	// Backgrounds sprites
	private Sprite spriteFond, spriteButtonPlay, spriteButtonQuit;
	private Vector2 vector1, vector2, vector3, vector4;

	// Physic
	private static final float taillePhy = 64;
	/**
	 * Has no gravity, so each reel moves only under its joints, the pushing wheel, touches and
	 * damping.
	 */
	private World physicWorld;
	private Box2DDebugRenderer debug;

	// Roulettes
	private int quelleRoulette = 0;
	/**
	 * Scratch build position and reel index shared by creerRoulette and the creer* helpers, which
	 * read them instead of taking parameters, so quelleRoulette, ouX and ouY must be set before
	 * each helper runs.
	 */
	private float ouX = 0, ouY = 0;
	/**
	 * Index 0 of every two-slot array is the vehicle reel and index 1 is the driver reel.
	 */
	private Body[] bodyRoulette = new Body[2];
	private Body[] bodyRond = new Body[2];
	private Body[] bodyAxeRoulette = new Body[2];
	private PrismaticJoint[] jointRoulette = new PrismaticJoint[2];
	private PrismaticJoint[] jointRond = new PrismaticJoint[2];

	// Mouse joint
	private MouseJoint[] mouseJoint = new MouseJoint[2];
	private Sprite[] spriteZone = new Sprite[2];
	/**
	 * The value 1000 marks a reel that no pointer holds; touchDown grabs a reel only while its
	 * slot holds that value.
	 */
	private int[] pointersId = new int[2];
	private boolean[] jointInAction = new boolean[2];
	/**
	 * Time since the press and the y of the press, used in detruireJoint to tell a short tap from
	 * a drag.
	 */
	private float[] tempsClic = new float[2];
	private float[] distanceY = new float[2];

	// Cards & scores
	private float carteY = 0;
	/**
	 * Array capacities; the loops themselves run to Bonus.getVehiculeCount() and
	 * Bonus.getChauffeurCount(), so those counts must not exceed these sizes.
	 */
	private static final int nombreVehicules = 23;
	private static final int nombreChauffeurs = 55;
	private Sprite[] spriteCarteVehicule = new Sprite[nombreVehicules];
	private Sprite[] spriteVehicule = new Sprite[nombreVehicules];
	private Sprite[] spriteCarteChauffeur = new Sprite[nombreChauffeurs];
	private Sprite[] spriteChauffeur = new Sprite[nombreChauffeurs];
	private Sprite[] spriteRCvehicule = new Sprite[nombreChauffeurs];
	private Sprite[] spriteRCchauffeur = new Sprite[nombreChauffeurs];

	/**
	 * Curtain state: 10 means it is opening, 11 means the screen is idle and accepts play or quit,
	 * 0 means it is closing toward the menu, 1 means it is closing toward the game.
	 */
	private int next = 10;

	private FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("pzim3x5.ttf"));
	private FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
	/**
	 * One font per vehicle card, because positionCartes gives each card its own scale through
	 * getData().setScale, and one shared font could hold only a single scale.
	 */
	private BitmapFont[] font = new BitmapFont[nombreVehicules];
	private String[] stringScore = new String[nombreVehicules];
	/**
	 * Set in positionCartes from the card's unclamped y, so a card clamped onto the visible stack
	 * is still skipped when its real position is off screen.
	 */
	private boolean[] aDessiner = new boolean[nombreVehicules];
	/**
	 * Written only by choix; when no card lies in the centre band, the old value is kept.
	 */
	private boolean vehiculeOk = false, chauffeurOk = false;

	// Neons
	private Sprite[] spriteNeon = new Sprite[2];
	/**
	 * Per-neon clock, which grows by 10 per second, and the target at which the neon toggles.
	 */
	private float[] tempsNeon = new float[2];
	private float[] tempsFinNeon = new float[2];
	private boolean[] neonAllume = new boolean[2];
	private boolean pause = false;
	private Random rand = new Random();
	private int max = 0, min = 0, ecart = 0, hasard = 0;

	// Transition
	private SpriteBatch batcher;
	/**
	 * A solid brown block that slides over the whole view as the opening and closing curtain.
	 */
	private Sprite spriteTransition;

	public SelectScreen(WildRoadGame jeu) 
	{
		game = jeu;

		// Keyboard BackKey
		Gdx.input.setInputProcessor(this);
		// Sends the Android back key to keyDown instead of letting the system leave the app.
		Gdx.input.setCatchBackKey(true);	

		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		gameWidth = 320;
		// Keeps the screen aspect ratio with a fixed width; for example, a 1280x720 screen gives
		// 720 / (1280 / 320) = 180.
		gameHeight = screenHeight / (screenWidth / gameWidth);

		// Camera
		cam = new OrthographicCamera();
		cam.setToOrtho(false, gameWidth, gameHeight);

		spriteFond = new Sprite(AllTextureLoader.textureFondSelect);
		// Centres the 320x240 background, so on taller or shorter views it overhangs or leaves a
		// border.
		spriteFond.setPosition((gameWidth / 2) - 160, (gameHeight / 2) - 120);
		spriteFond.setSize(320, 240);

		spriteButtonPlay = new Sprite(AllTextureLoader.textureSelectPlay);
		spriteButtonPlay.setPosition(gameWidth - 46 , 6);
		spriteButtonPlay.setSize(46, 38);
		spriteButtonPlay.setOrigin(46, 19);

		spriteButtonQuit = new Sprite(AllTextureLoader.textureSelectQuit);
		spriteButtonQuit.setPosition(6, 0);
		spriteButtonQuit.setSize(42, 45);
		spriteButtonQuit.setOrigin(21, 0);

		spriteNeon[0] = new Sprite(AllTextureLoader.textureNeon);
		spriteNeon[0].setPosition((gameWidth / 2) - 39 - 133, (gameHeight / 2) - 35);
		spriteNeon[0].setSize(84, 70);
		spriteNeon[1] = new Sprite(AllTextureLoader.textureNeon);
		spriteNeon[1].setPosition((gameWidth / 2) - 39 + 118, (gameHeight / 2) - 35 - 3);
		spriteNeon[1].setFlip(true, false);
		spriteNeon[1].setSize(84, 70);

		int i = 0;
		for(i = 0; i < 2; i++)
		{
			tempsNeon[i] = 0;
			tempsFinNeon[i] = 0;
		}

		// Builds the two touch zones that cover the full view height: ouX advances by 80 per zone,
		// which puts zone 0 at mid-100 to mid and zone 1 at mid+2 to mid+92, with mid meaning
		// gameWidth / 2.
		ouX = (gameWidth / 2) - 115;
		for(i = 0; i < 2; i++)
		{
			spriteZone[i] = new Sprite(AllTextureLoader.textureFleurOrange);
			if(i == 0) spriteZone[i].setPosition(ouX + 15, 0);
			if(i == 1) spriteZone[i].setPosition(ouX + 37, 0);
			spriteZone[i].setSize(90, gameHeight);
			if(i == 0) spriteZone[i].setSize(100, gameHeight);
			ouX += 80;
		}

		vector1 = new Vector2();
		vector2 = new Vector2();
		vector3 = new Vector2();
		vector4 = new Vector2();

		// Physic
		physicWorld = new World(new Vector2(0, 0), true);
		debug = new Box2DDebugRenderer();
		creerRoulette(0);
		creerRoulette(1);

		// SpriteBatch
		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);

		// Marks both reels as free at start.
		for(i = 0; i < 2; i++)
		{
			pointersId[i] = 1000;
			jointInAction[i] = false;
		}

		// Parks the sprites far off screen; positionCartes places them on the first frame.
		for(i = 0; i < Bonus.getVehiculeCount(); i++)
		{
			spriteCarteVehicule[i] = new Sprite(AllTextureLoader.textureCarteVehicule);
			spriteCarteVehicule[i].setPosition(-1000, -1000);
			spriteCarteVehicule[i].setSize(90, 80);
			spriteCarteVehicule[i].setScale(0.8f);
			spriteVehicule[i] = new Sprite(AllTextureLoader.textureCartesVehicules[i]);
			spriteVehicule[i].setPosition(-1000, -1000); 
			spriteVehicule[i].setSize(67, 39);
			spriteRCvehicule[i] = new Sprite(AllTextureLoader.textureRedCross);
			spriteRCvehicule[i].setPosition(-1000, -1000);
			spriteRCvehicule[i].setSize(90, 80); 
		}
		for(i = 0; i < Bonus.getChauffeurCount(); i++)
		{
			spriteCarteChauffeur[i] = new Sprite(AllTextureLoader.textureCarteChauffeur);
			spriteCarteChauffeur[i].setPosition(-1000, -1000);
			spriteCarteChauffeur[i].setSize(90, 80.1f);
			spriteChauffeur[i] = new Sprite(AllTextureLoader.textureChauffeur[i]);
			spriteChauffeur[i].setPosition(-1000, -1000);
			spriteChauffeur[i].setSize(24, 33);
			spriteChauffeur[i].setOrigin(12, 16.5f);
			spriteRCchauffeur[i] = new Sprite(AllTextureLoader.textureRedCross);
			spriteRCchauffeur[i].setPosition(-1000, -1000);
			spriteRCchauffeur[i].setSize(90, 80);
		}

		parameter.magFilter = Texture.TextureFilter.Nearest;
		parameter.minFilter = Texture.TextureFilter.Nearest;
		parameter.size = 19;
		parameter.color = new Color(62.0f / 255.0f, 44.0f / 255.0f, 0.0f, 1);
		// Each vehicle card gets its own font built from the same parameters.
		for(i = 0; i < Bonus.getVehiculeCount(); i++)
		{
			font[i] = generator.generateFont(parameter);
		}

		// Transition
		spriteTransition = new Sprite(IntroLoaderTexture.textureLogo);
		// Uses a 2x2-pixel region stretched and tinted so the sprite draws as one flat colour.
		spriteTransition.setRegion(IntroLoaderTexture.textureLogo, 20, 20, 2, 2);
		spriteTransition.setColor(64f / 255f, 40f / 255f, 0f, 1);
		spriteTransition.setPosition(-2, -2);
		// Overhangs every edge by 2 units and is 40 units taller than the view, so the moving
		// block leaves no gap.
		spriteTransition.setSize(gameWidth + 4, gameHeight + 40);
	}

	@Override
	public void render(float delta) 
	{
		// The curtain starts at y -2, covering the view, and rises 20 per frame; with gameHeight
		// 240, the height is 280 and it is clear after 15 frames, when -2 + 15 * 20 = 298.
		if(spriteTransition.getY() < spriteTransition.getHeight() && next == 10)
		{
			spriteTransition.setPosition(spriteTransition.getX(), spriteTransition.getY() + 20);
		}
		else if(spriteTransition.getY() >= spriteTransition.getHeight() && next == 10)
		{
			// Only in state 11 do buttons and centre taps start a transition, and only then do
			// neon sounds play.
			next = 11;
		}
		else if(spriteTransition.getY() > -2 && (next == 0 || next == 1))
		{
			// play and quit put the curtain at its own height, just above the view, and it falls
			// 20 per frame until y is at most -2, when the branches below switch screens.
			spriteTransition.setPosition(spriteTransition.getX(), spriteTransition.getY() - 20);
		}
		else if(next == 0)
		{
			spriteTransition.setPosition(spriteTransition.getX(), -2);
			game.setScreen(WildRoadGame.menu);
		}
		else if(next == 1)
		{
			spriteTransition.setPosition(spriteTransition.getX(), -2);
			MusicsSounds.pauseMusicMenu();
			game.setScreen(WildRoadGame.jeu);
		}

		// Steps by a fixed 1/60 s whatever the frame delta, using 12 velocity and 4 position
		// iterations.
		physicWorld.step(1f / 60f, 12, 4);

		int i = 0;
		for(i = 0; i < 2; i++)
		{
			if(bodyRond[i] != null)
			{
				// Pushes each wheel left again on every frame, pressing it into the V notches on
				// the reel edge so the reel comes to rest with a card centred on the wheel.
				bodyRond[i].setLinearVelocity(-2f, 0f);
			}
		}

		// Feeds the tap timer that detruireJoint checks against 0.4 s.
		for(i = 0; i < 2; i++) tempsClic[i] += Gdx.graphics.getDeltaTime();

		positionCartes();

		Gdx.gl.glClearColor( 0f, 0f, 0f, 1 );
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT ); 

		batcher.begin();

		batcher.disableBlending();
		spriteFond.draw(batcher);
		batcher.enableBlending();

		drawCartes();

		// A pressed button shrinks to 0.8 and regrows by 0.02 per frame, stopping at the last step
		// that stays below 1.
		if(spriteButtonPlay.getScaleX() + 0.02f < 1) spriteButtonPlay.setScale(spriteButtonPlay.getScaleX() + 0.02f);
		if(spriteButtonQuit.getScaleX() + 0.02f < 1) spriteButtonQuit.setScale(spriteButtonQuit.getScaleX() + 0.02f);

		spriteButtonPlay.draw(batcher);
		spriteButtonQuit.draw(batcher);
		for(i = 0; i < 2; i++)
		{
			// Each toggle picks a new phase of 1 to 7 clock units, which is 0.1 to 0.7 s at 10
			// units per second; since tempsFinNeon starts at 0, both neons light on the first
			// frame.
			tempsNeon[i] += Gdx.graphics.getDeltaTime() * 10f;
			if(tempsNeon[i] >= tempsFinNeon[i])
			{
				max = 8; min = 1; ecart = max - min;
				// nextInt(7) + 1 gives values from 1 to 7.
				hasard = rand.nextInt(ecart) + min;
				tempsNeon[i] = 0;
				tempsFinNeon[i] = hasard;
				if(neonAllume[i] == false) 
				{
					neonAllume[i] = true;
					// Plays the hum only when the neon turns on, sounds are enabled, the screen is
					// idle and not paused.
					if((MusicsSounds.jouerSons() && next == 11) && pause == false)
					{
						MusicsSounds.playSoundNeon(i);	
					}
				}
				else 
				{
					neonAllume[i] = false;
					if(MusicsSounds.jouerSons()) MusicsSounds.stopSoundNeon(i);
				}
			}
			if(neonAllume[i] == true) spriteNeon[i].draw(batcher);
		}

		batcher.disableBlending();
		// Skips the draw once the curtain is fully above or below the view.
		if(spriteTransition.getY() < spriteTransition.getHeight() && spriteTransition.getY() > -spriteTransition.getHeight())
		{
			spriteTransition.draw(batcher); // Transition
		}
		batcher.enableBlending();

		batcher.end();
	}

	/**
	 * Copies each reel body's position onto its cards every frame: card i sits 60 units above card
	 * i-1, as the physics fixtures do. Vehicle cards are then clamped into a band around the
	 * centre and shrunk with their distance from it, so the vehicle reel looks like a drum.
	 */
	public void positionCartes()
	{
		carteY = 0;
		int i = 0;
		for(i = 0; i < Bonus.getVehiculeCount(); i++)
		{
			// The 64 factor converts physics units to view units; the -10 lines the 90x80 card up
			// with the 70-wide fixture.
			spriteCarteVehicule[i].setPosition((bodyRoulette[0].getPosition().x * taillePhy) - 10, (bodyRoulette[0].getPosition().y * taillePhy) + carteY - 10);
			spriteRCvehicule[i].setPosition((bodyRoulette[0].getPosition().x * taillePhy) - 10, (bodyRoulette[0].getPosition().y * taillePhy) + carteY - 10);

			// Checked before clamping, so cards that are really far above or below are hidden and
			// not piled onto the stack edges.
			if((spriteCarteVehicule[i].getY() > -90) && (spriteCarteVehicule[i].getY() < gameHeight + 10))
			{
				aDessiner[i] = true;
			}
			else
			{
				aDessiner[i] = false; 
			}

			// spriteCarteVehicule[i].getY() + 40 : CENTRE 
			if(spriteCarteVehicule[i].getY() > (gameHeight / 2) + 20) // Au dessus
			{
				// Caps the card's bottom at mid+20 and floors it at mid-100, with mid meaning
				// gameHeight / 2, so far cards stack on top of the neighbours of the centred card.
				spriteCarteVehicule[i].setY((gameHeight / 2) + 20);
				spriteRCvehicule[i].setY((gameHeight / 2) + 20);
			}
			else if(spriteCarteVehicule[i].getY() < (gameHeight / 2) - 100) // En dessous
			{
				spriteCarteVehicule[i].setY((gameHeight / 2) - 100);
				spriteRCvehicule[i].setY((gameHeight / 2) - 100);
			}

			// POINT CENTRALIER
			spriteVehicule[i].setPosition(
					(spriteCarteVehicule[i].getX() + (spriteCarteVehicule[i].getWidth() / 2)) - (spriteVehicule[i].getWidth() / 2),
					(spriteCarteVehicule[i].getY() + (spriteCarteVehicule[i].getHeight() / 2)) - (spriteVehicule[i].getHeight() / 2) + 6 - (6 - (spriteVehicule[i].getScaleY() * 6)));

			// GESTION SCALES
			if(spriteCarteVehicule[i].getY() + 40 > gameHeight / 2) // Au dessus du centre
			{
				// The scale is 1 minus the distance of the card centre (y + 40) from mid, divided
				// by 100, floored at 0.6; for example, a centre 20 above mid gives 0.8, and 40 or
				// more gives 0.6.
				if(1 - ((spriteCarteVehicule[i].getY() + 40 - (gameHeight / 2)) / 100) > 0.6f)
				{
					spriteCarteVehicule[i].setScale(1 - ((spriteCarteVehicule[i].getY() + 40 - (gameHeight / 2)) / 100));
					spriteRCvehicule[i].setScale(1 - ((spriteCarteVehicule[i].getY() + 40 - (gameHeight / 2)) / 100));
					spriteVehicule[i].setScale(1 - ((spriteCarteVehicule[i].getY() + 40 - (gameHeight / 2)) / 100));
					font[i].getData().setScale(1 - ((spriteCarteVehicule[i].getY() + 40 - (gameHeight / 2)) / 100));
				}
				else
				{
					spriteCarteVehicule[i].setScale(0.6f);
					spriteRCvehicule[i].setScale(0.6f);
					spriteVehicule[i].setScale(0.6f);
					font[i].getData().setScale(0.6f);
				}
			}
			else if(spriteCarteVehicule[i].getY() + 40 <= gameHeight / 2) // En dessous du centre
			{
				if(1 - (((gameHeight / 2) - (spriteCarteVehicule[i].getY() + 40)) / 100) > 0.6f)
				{
					spriteCarteVehicule[i].setScale(1 - (((gameHeight / 2) - (spriteCarteVehicule[i].getY() + 40) ) / 100));
					spriteRCvehicule[i].setScale(1 - (((gameHeight / 2) - (spriteCarteVehicule[i].getY() + 40) ) / 100));
					spriteVehicule[i].setScale(1 - (((gameHeight / 2) - (spriteCarteVehicule[i].getY() + 40) ) / 100));
					font[i].getData().setScale(1 - (((gameHeight / 2) - (spriteCarteVehicule[i].getY() + 40) ) / 100));
				}
				else
				{
					spriteCarteVehicule[i].setScale(0.6f);
					spriteRCvehicule[i].setScale(0.6f);
					spriteVehicule[i].setScale(0.6f);
					font[i].getData().setScale(0.6f);
				}
			}
			else
			{
				spriteCarteVehicule[i].setScale(0.6f);
				spriteRCvehicule[i].setScale(0.6f);
				spriteVehicule[i].setScale(0.6f);
				font[i].getData().setScale(0.6f);
			}

			// 60 is the same spacing creerRoulette uses between card fixtures.
			carteY += 60;
		}

		carteY = 0;
		for(i = 0; i < Bonus.getChauffeurCount(); i++)
		{
			// Driver cards are neither clamped nor scaled; they scroll straight with the reel.
			spriteCarteChauffeur[i].setPosition((bodyRoulette[1].getPosition().x * taillePhy) - 10, (bodyRoulette[1].getPosition().y * taillePhy) + carteY - 10);
			spriteChauffeur[i].setPosition((spriteCarteChauffeur[i].getX() + (spriteCarteChauffeur[i].getWidth() / 2)) - (spriteChauffeur[i].getWidth() / 2) - 2 , (spriteCarteChauffeur[i].getY() + (spriteCarteChauffeur[i].getHeight() / 2)) - (spriteChauffeur[i].getHeight() / 2));
			spriteRCchauffeur[i].setPosition((bodyRoulette[1].getPosition().x * taillePhy) - 10, (bodyRoulette[1].getPosition().y * taillePhy) + carteY - 10);			
			carteY += 60;
		}
	}

	/**
	 * Draws the cards that sit above mid-10 from the top down, then the ones below in rising
	 * order, so in both halves the cards nearer the centre are drawn last and stay on top.
	 */
	public void drawCartes()
	{
		// Cards above the centre are drawn in reverse order, so the lower ones overlap the upper ones
		reverse = Bonus.getVehiculeCount() - 1;
		int i = 0;
		for(i = 0; i < Bonus.getVehiculeCount(); i++)
		{
			if((spriteCarteVehicule[reverse].getY() > (gameHeight / 2) - 10) && (aDessiner[reverse] == true))
			{
				spriteCarteVehicule[reverse].draw(batcher);
				// As the font shrinks, the text is shifted right and up to stay inside the card;
				// at scale 0.6 the extra offset is 13.6 on x and 8 on y.
				font[reverse].draw(batcher, stringScore[reverse], spriteCarteVehicule[reverse].getX() + 11 + (34 - (font[reverse].getScaleX() * 34)) , spriteCarteVehicule[reverse].getY() + 19 + (20 - (font[reverse].getScaleY() * 20)));
				spriteVehicule[reverse].draw(batcher);	
				if(Bonus.isVehiculeUnlockedOk(reverse) == false)
				{
					spriteRCvehicule[reverse].draw(batcher);
				}
			}
			reverse--;
		}
		for(i = 0; i < Bonus.getVehiculeCount(); i++)
		{
			// Cards at or below mid-10 are drawn in rising index order, which leaves the upper
			// ones on top.
			if((spriteCarteVehicule[i].getY() <= (gameHeight / 2) - 10) && (aDessiner[i] == true))
			{
				spriteCarteVehicule[i].draw(batcher);
				font[i].draw(batcher, stringScore[i], spriteCarteVehicule[i].getX() + 11 + (34 - (font[i].getScaleX() * 34)) , spriteCarteVehicule[i].getY() + 19 + (20 - (font[i].getScaleY() * 20)));
				spriteVehicule[i].draw(batcher);
				if(Bonus.isVehiculeUnlockedOk(i) == false)
				{
					spriteRCvehicule[i].draw(batcher);
				}
			}
		}

		for(i = 0; i < Bonus.getChauffeurCount(); i++)
		{
			// Driver cards share the same on-screen range test as vehicle cards, recomputed here
			// because aDessiner covers vehicles only.
			if((spriteCarteChauffeur[i].getY() > -90) && (spriteCarteChauffeur[i].getY() < gameHeight + 10))
			{
				spriteCarteChauffeur[i].draw(batcher);
				spriteChauffeur[i].draw(batcher);
				if(Bonus.isChauffeurUnlockedOk(i) == false)
				{
					spriteRCchauffeur[i].draw(batcher);
				}
			}
		}
	}

	/**
	 * Builds one reel in a fixed order: the body, then the axis and its joint, then the wheel, and
	 * finally one pair of card fixtures per entry. The wheel is placed before ouY is reset to 0,
	 * so it sits at gameHeight / 2, centred on card 0.
	 */
	public void creerRoulette(int roulette)
	{
		quelleRoulette = roulette;
		if(quelleRoulette == 0)
		{
			ouX = (gameWidth / 2) - 85;
			ouY = (gameHeight / 2) - 30;
			creerBodyRoulette();
			creerAxeRouletteBas(Bonus.getVehiculeCount());
			creerRond();
			ouY = 0;
			int i = 0;
			for(i = 0; i < Bonus.getVehiculeCount(); i++)
			{
				// Fixture y offsets are relative to the body, so card k covers y from 60k to
				// 60k+60.
				creerBlocRoulette(ouY, Bonus.getVehiculeCount());
				ouY += 60;
			}
		}
		else if(quelleRoulette == 1)
		{
			ouX = (gameWidth / 2) + 9;
			ouY = (gameHeight / 2) - 30;
			creerBodyRoulette();
			creerAxeRouletteBas(Bonus.getChauffeurCount());
			creerRond();
			ouY = 0;
			int i = 0;
			for(i = 0; i < Bonus.getChauffeurCount(); i++)
			{
				creerBlocRoulette(ouY, Bonus.getChauffeurCount());
				ouY += 60;
			}
		}
	}

	/**
	 * Places the reel body at (ouX, ouY) in physics units and stores it in the slot chosen by
	 * quelleRoulette.
	 */
	public void creerBodyRoulette() // PHYSIC ROULETTE
	{
		BodyDef bodyDefRoulette = new BodyDef();
		bodyDefRoulette.type = BodyDef.BodyType.DynamicBody;
		bodyDefRoulette.position.set( (ouX) / taillePhy, (ouY) / taillePhy);
		bodyRoulette[quelleRoulette] = physicWorld.createBody(bodyDefRoulette);		
	}

	/**
	 * Builds two trapezoids for one card. The top half narrows from x 70 at y+60 to x 62 at y+30,
	 * and the bottom half widens back to 70 at y, so the right edge of the stack forms a V notch
	 * at every card centre, where the wheel settles.
	 */
	public void creerBlocRoulette(float y, float poids)
	{
		PolygonShape polyDessus = new PolygonShape();	
		vector1.x = (0); vector1.y = (60 + y) / taillePhy;
		vector2.x = (0); vector2.y = (30 + y) / taillePhy;
		vector3.x = (62) / taillePhy; vector3.y = (30 + y) / taillePhy;
		vector4.x = (70) / taillePhy; vector4.y = (60 + y) / taillePhy;
		Vector2[] sommetsDessus = {vector1, vector2, vector3, vector4 };
		polyDessus.set(sommetsDessus);

		FixtureDef fixtureDessus = new FixtureDef();
		fixtureDessus.shape = polyDessus;
		// Dividing the density by the card count keeps the whole reel's mass the same however many
		// cards it has.
		fixtureDessus.density = 1 / poids;
		fixtureDessus.friction = 0.001f;
		fixtureDessus.restitution = 0f;	
		// Box2D never lets fixtures with the same negative group collide. Reel cards use -5 or -4
		// and their wheel uses -4 or -3, so each reel touches its own wheel.
		fixtureDessus.filter.groupIndex = (short) (quelleRoulette - 5);

		bodyRoulette[quelleRoulette].createFixture(fixtureDessus);	
		polyDessus.dispose();

		PolygonShape polyDessous = new PolygonShape();	
		vector1.x = (0); vector1.y = (30 + y) / taillePhy;
		vector2.x = (0); vector2.y = (y) / taillePhy;
		vector3.x = (70) / taillePhy; vector3.y = (y) / taillePhy;
		vector4.x = (62) / taillePhy; vector4.y = (30 + y) / taillePhy;
		Vector2[] sommetsDessous = {vector1, vector2, vector3, vector4 };
		polyDessous.set(sommetsDessous);

		FixtureDef fixtureDessous = new FixtureDef();
		fixtureDessous.shape = polyDessous;
		fixtureDessous.density = 1 / poids;
		fixtureDessous.friction = 0.001f;
		fixtureDessous.restitution = 0f;	
		fixtureDessous.filter.groupIndex = (short) (quelleRoulette - 5);

		bodyRoulette[quelleRoulette].createFixture(fixtureDessous);	
		polyDessous.dispose();

		// Resets the damping after each card; positionRoulettes later raises it to 150 and
		// creationMouseJoint lowers it again.
		bodyRoulette[quelleRoulette].setLinearDamping(1.5f);
	}

	/**
	 * Creates a static anchor 100 units below the origin and a vertical prismatic joint that lets
	 * the reel slide only up and down, within limits set by the card count.
	 */
	public void creerAxeRouletteBas(int combien) 
	{
		float y = -100;
		// Body
		BodyDef bodyDefAxeRoulette = new BodyDef();
		bodyDefAxeRoulette.type = BodyDef.BodyType.StaticBody;
		bodyDefAxeRoulette.position.set((ouX + 35) / taillePhy, (y) / taillePhy);
		bodyAxeRoulette[quelleRoulette] = physicWorld.createBody(bodyDefAxeRoulette);

		// Fixture
		PolygonShape poly = new PolygonShape();	
		vector1.x = (-20) / taillePhy; vector1.y = (10) / taillePhy;
		vector2.x = (-20) / taillePhy; vector2.y = (-10) / taillePhy;
		vector3.x = (20) / taillePhy; vector3.y = (-10) / taillePhy;
		vector4.x = (20) / taillePhy; vector4.y = (10) / taillePhy;
		Vector2[] vertices = {vector1, vector2, vector3, vector4 };
		poly.set(vertices);

		FixtureDef fixture = new FixtureDef();
		fixture.shape = poly;
		fixture.density = 2;
		fixture.friction = 1f;
		fixture.restitution = 1f;	
		fixture.filter.groupIndex = -2;

		bodyAxeRoulette[quelleRoulette].createFixture(fixture);	
		poly.dispose();

		// Joint roulette et axe
		PrismaticJointDef finalJointVoitureAxeDef = new PrismaticJointDef();
		// Allows 20 units of travel past each end. With 23 cards the lower limit is -(23*60 - 40)
		// / 64, which is 20 units beyond the -1320 needed to centre the last card, and the upper
		// limit is 20 above card 0.
		finalJointVoitureAxeDef.lowerTranslation = -(((combien * 60) - 40  ) / taillePhy);
		finalJointVoitureAxeDef.upperTranslation = (20f) / taillePhy;
		finalJointVoitureAxeDef.enableLimit = true; // Activer limites deplacement
		finalJointVoitureAxeDef.enableMotor = true;  // Activer moteur	
		finalJointVoitureAxeDef.initialize(bodyAxeRoulette[quelleRoulette], bodyRoulette[quelleRoulette], bodyRoulette[quelleRoulette].getWorldCenter(), new Vector2(0f, 1f));
		jointRoulette[quelleRoulette] = (PrismaticJoint) physicWorld.createJoint(finalJointVoitureAxeDef);
	}

	/**
	 * Builds the detent wheel, a circle of radius 10 on a horizontal prismatic joint to the same
	 * anchor, so render's leftward push can only slide it sideways against the reel edge.
	 */
	public void creerRond() // Roue
	{
		// Body roue	
		BodyDef bodyDefRond = new BodyDef();
		bodyDefRond.type = BodyDef.BodyType.DynamicBody;
		// Starts 3 units right of the widest card edge (x 70), level with the centre of card 0.
		bodyDefRond.position.set( (ouX + 73) / taillePhy, (ouY + 30) / taillePhy);
		bodyRond[quelleRoulette] = physicWorld.createBody(bodyDefRond);		

		// Fixture roue
		CircleShape shapeRoue = new CircleShape();
		shapeRoue.setRadius((10f) / taillePhy);

		FixtureDef fixtureDefRoue = new FixtureDef();
		fixtureDefRoue.shape = shapeRoue;	
		fixtureDefRoue.density = 2;
		fixtureDefRoue.friction = 0.1f;		
		fixtureDefRoue.restitution = 0f;
		fixtureDefRoue.filter.groupIndex = (short) (quelleRoulette - 4);

		bodyRond[quelleRoulette].createFixture(fixtureDefRoue);
		shapeRoue.dispose();

		// Joint roue et axe
		PrismaticJointDef finalJointVoitureAxeDef = new PrismaticJointDef();
		// Lets the wheel travel 50 units left or 10 units right of its start.
		finalJointVoitureAxeDef.lowerTranslation = -(50f)/taillePhy;
		finalJointVoitureAxeDef.upperTranslation = (10f)/taillePhy;
		finalJointVoitureAxeDef.enableLimit = true; // Activer limites deplacement
		finalJointVoitureAxeDef.enableMotor = true; // Activer moteur	
		finalJointVoitureAxeDef.initialize(bodyAxeRoulette[quelleRoulette], bodyRond[quelleRoulette], bodyRond[quelleRoulette].getWorldCenter(), new Vector2(1f, 0f));
		jointRond[quelleRoulette] = (PrismaticJoint) physicWorld.createJoint(finalJointVoitureAxeDef);
	}

	@Override
	public void resize(int width, int height) 
	{

	}

	@Override
	public void show() 
	{
		pause = false;
		// Refreshes the score text of every vehicle slot each time the screen is shown, since
		// scores may change while another screen is active.
		for(int i = 0; i < nombreVehicules; i++)
		{
			stringScore[i] = "" + Scores.getScoreOk(i);
		}
		// Snaps both reels back onto the current selections before the curtain opens.
		positionRoulettes();
		Gdx.input.setInputProcessor(this);

		// Restarts the opening curtain from fully covering the view.
		next = 10;		
		spriteTransition.setPosition(-2, -2);
		if(!MusicsSounds.musicMenuIsPlaying() && MusicsSounds.jouerMusic()) MusicsSounds.playMusicMenu();
	}

	@Override
	public void hide() 
	{
		// Records and saves whatever is centred when the screen is left.
		pause = true;
		choix();
		MusicsSounds.stopSoundNeon(0);
		MusicsSounds.stopSoundNeon(1);
	}

	@Override
	public void pause() 
	{
		pause = true;
		choix();
		MusicsSounds.pauseMusicMenu();
		MusicsSounds.stopSoundNeon(0);
		MusicsSounds.stopSoundNeon(1);
		// Releases the menu music; resume has to call initMusicMenu before it can play again.
		MusicsSounds.disposeMusicMenu();
	}

	@Override
	public void resume() 
	{
		pause = false;
		for(int i = 0; i < nombreVehicules; i++)
		{
			stringScore[i] = "" + Scores.getScoreOk(i);
		}
		positionRoulettes();
		MusicsSounds.initMusicMenu();
		if(!MusicsSounds.musicMenuIsPlaying() && MusicsSounds.jouerMusic()) MusicsSounds.playMusicMenu();
	}

	@Override
	public void dispose() 
	{
		pause = true;
		if(generator != null) generator.dispose();
		// Frees one font per slot of nombreVehicules, so every slot must have been filled in the
		// constructor.
		for(int i = 0; i < nombreVehicules; i++) font[i].dispose();
		batcher.dispose();
		physicWorld.dispose();
		debug.dispose();
	}

	@Override
	public boolean keyDown(int keycode) 
	{
		// The back key quits even outside state 11, and without shrinking the quit button.
		if(keycode == Keys.BACK) quit(false);

		return true;
	}

	@Override
	public boolean keyUp(int keycode) 
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) 
	{ 
		input.x = screenX; input.y = screenY; cam.unproject(input);
		int i = 0;
		for(i = 0; i < 2; i++)
		{
			// A reel is grabbed only by a touch inside its zone and only while no other pointer
			// holds it.
			if((spriteZone[i].getBoundingRectangle().contains(input.x, input.y)) && (pointersId[i] == 1000)) 
			{
				creationMouseJoint(i, pointer, input.y);
			}
		}
		// Buttons react only while the screen is idle, so taps during a curtain do nothing.
		if(spriteButtonPlay.getBoundingRectangle().contains(input.x, input.y) && next == 11)
		{
			spriteButtonPlay.setScale(0.8f);
			play();
		}
		if(spriteButtonQuit.getBoundingRectangle().contains(input.x, input.y) && next == 11)
		{
			quit(true);
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) 
	{ 
		// Every drag is offered to both reels; moveJoint ignores the pointers that do not hold
		// them.
		input.x = screenX; input.y = screenY; cam.unproject(input);
		int i = 0;
		for(i = 0; i < 2; i++)
		{
			moveJoint(i, pointer, input.x, input.y);
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) 
	{ 
		input.x = screenX; input.y = screenY; cam.unproject(input);
		// Lifting a pointer releases only the roulette that it held.
		int i = 0;
		for(i = 0; i < 2; i++)
		{
			if(pointersId[i] == pointer) detruireJoint(i, input.y);
		}
		return true;
	}

	/**
	 * Attaches a mouse joint between the static anchor and the reel, targeted at the touch point,
	 * and records the pointer, the press time and the y of the press for tap detection on release.
	 */
	public void creationMouseJoint(int quelJoint, int quelPointer, float y)
	{
		pointersId[quelJoint] = quelPointer;
		MouseJointDef def = new MouseJointDef();

		def.bodyA = bodyAxeRoulette[quelJoint];
		def.bodyB = bodyRoulette[quelJoint];
		def.collideConnected = true;
		def.target.set(input.x / taillePhy, input.y / taillePhy);
		// Scaling the force by the reel mass keeps the drag stiff whatever the card count.
		def.maxForce = 1000000 * bodyRoulette[quelJoint].getMass();
		mouseJoint[quelJoint] = (MouseJoint) physicWorld.createJoint(def);
		bodyRoulette[quelJoint].setAwake(true);

		pointersId[quelJoint] = quelPointer;
		jointInAction[quelJoint] = true;

		tempsClic[quelJoint] = 0;
		distanceY[quelJoint] = y;

		// Undoes the 150 damping set by positionRoulettes, so the reel can move again once
		// grabbed.
		bodyRoulette[quelJoint].setLinearDamping(1.5f);
	}

	public void moveJoint(int quelJoint, int pointer, float x, float y)
	{
		// Moves the target only while the owning pointer stays inside the reel's zone.
		if((spriteZone[quelJoint].getBoundingRectangle().contains(x, y)) && pointersId[quelJoint] == pointer)
		{
			if(mouseJoint[quelJoint] != null)
			{
				mouseJoint[quelJoint].setTarget(new Vector2(x / taillePhy, y / taillePhy));
			}
		}
		else
		{
			if(pointersId[quelJoint] == pointer)
			{
				// Dragging out of the zone releases the reel as if the pointer had been lifted
				// there.
				detruireJoint(quelJoint, y);
			}
		}
	}

	public void detruireJoint(int quelJoint, float y)
	{
		if(mouseJoint[quelJoint] != null) 
		{
			// A short tap above or below the centre spins the roulette, a tap in the centre starts the game
			if(tempsClic[quelJoint] < 0.4f && y > (gameHeight / 2) + 30 && distanceY[quelJoint] - y < 5 && distanceY[quelJoint] - y > -5)
			{
				// Moving the reel down brings the card above the centre toward it; the wheel then
				// settles the reel in the nearest notch.
				bodyRoulette[quelJoint].setLinearVelocity(0f, -3.5f);
			}
			else if(tempsClic[quelJoint] < 0.4f && y < (gameHeight / 2) - 30 && distanceY[quelJoint] - y < 5 && distanceY[quelJoint] - y > -5)
			{
				bodyRoulette[quelJoint].setLinearVelocity(0f, 3.5f);
			}	
			else if(tempsClic[quelJoint] < 0.4f && y > (gameHeight / 2) - 30 && y < (gameHeight / 2) + 30 && distanceY[quelJoint] - y < 5 && distanceY[quelJoint] - y > -5 && next == 11)
			{
				play();
			}

			// The joint is destroyed and the reel is marked free whether or not the release
			// counted as a tap.
			physicWorld.destroyJoint(mouseJoint[quelJoint]);
			mouseJoint[quelJoint] = null;
			pointersId[quelJoint] = 1000;
			jointInAction[quelJoint] = false;
		}
	}

	/**
	 * Drops every active drag without any tap handling; positionRoulettes calls it before
	 * teleporting the reels.
	 */
	public void detruireJoints() 
	{
		int i = 0;
		for(i = 0; i < 2; i++)
		{
			if(mouseJoint[i] != null) 
			{
				physicWorld.destroyJoint(mouseJoint[i]);
				mouseJoint[i] = null;
				pointersId[i] = 1000;
				jointInAction[i] = false;
			}
		}
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) 
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) 
	{
		return false;
	}

	public void play()
	{	
		choix();
		// Starts only when choix found an unlocked card centred on both reels; otherwise the wrong
		// sound plays and nothing else changes.
		if((vehiculeOk && chauffeurOk))
		{
			if(MusicsSounds.jouerSons()) 
			{
				MusicsSounds.playSoundSelect();
				MusicsSounds.stopSoundNeon(0);
				MusicsSounds.stopSoundNeon(1);
			}

			// Puts the curtain above the view so render slides it down and then switches to the
			// game.
			next = 1;
			spriteTransition.setPosition(spriteTransition.getX(), spriteTransition.getHeight());
		}
		else
		{
			if(MusicsSounds.jouerSons()) MusicsSounds.playSoundWrong();
		}
	}

	public void quit(boolean parSprite)
	{
		// Only a press on the sprite shrinks the button; the back key passes false.
		if(parSprite) spriteButtonQuit.setScale(0.8f);
		if(MusicsSounds.jouerSons()) 
		{
			MusicsSounds.playSoundSelect();
			MusicsSounds.stopSoundNeon(0);
			MusicsSounds.stopSoundNeon(1);
		}

		choix();
		// Saves the current selection and starts the curtain toward the menu.
		next = 0;
		spriteTransition.setPosition(spriteTransition.getX(), spriteTransition.getHeight());
	}
	
	/**
	 * Picks, on each reel, the card whose centre (y + 40) lies from mid-31 up to but not including
	 * mid+30, with mid meaning gameHeight / 2. A resting reel puts exactly one card's centre at
	 * mid and its neighbours at mid±60, outside the band. It then saves the data through Donnees.
	 */
	public void choix()
	{
		int i = 0;
		for(i = 0; i < Bonus.getVehiculeCount(); i++)
		{
			// If a later card also fell in the band, its result would overwrite this one.
			if((spriteCarteVehicule[i].getY() + 40 >= ((gameHeight / 2) - 31)) && (spriteCarteVehicule[i].getY() + 40 < ((gameHeight / 2) + 30)))
			{
				if(Bonus.isVehiculeUnlockedOk(i))
				{
					vehiculeOk = true;
					Bonus.choixVehiculeOk(i);
				}
				else
				{
					// A centred locked card blocks play even if an earlier call had set the flag.
					vehiculeOk = false;
				}
			}
		}
		for(i = 0; i < Bonus.getChauffeurCount(); i++)
		{
			if((spriteCarteChauffeur[i].getY() + 40 >= ((gameHeight / 2) - 31)) && (spriteCarteChauffeur[i].getY() + 40 < ((gameHeight / 2) + 30)))
			{
				if(Bonus.isChauffeurUnlockedOk(i)) 
				{
					chauffeurOk = true;
					Bonus.choixChauffeurOk(i);
				}
				else
				{
					chauffeurOk = false;
				}
			}
		}

		Donnees.sauvegardeDonnees();
	}

	/**
	 * Stops any drag and teleports each reel so the card at the Bonus index sits centred, then
	 * brakes hard until a touch grabs the reel.
	 */
	public void positionRoulettes()
	{
		detruireJoints();
		bodyRoulette[0].setLinearVelocity(bodyRoulette[0].getLinearVelocity().x, 0); 
		// Card k is centred when the body y is (mid - 30 - 60k) / 64; for example, index 3 gives
		// (mid - 210) / 64.
		bodyRoulette[0].setTransform(bodyRoulette[0].getPosition().x , ((gameHeight / 2) - 30) / taillePhy - ((Bonus.getVehicule() * 60) / taillePhy), 0);	
		bodyRoulette[1].setLinearVelocity(bodyRoulette[1].getLinearVelocity().x, 0);
		bodyRoulette[1].setTransform(bodyRoulette[1].getPosition().x , ((gameHeight / 2) - 30) / taillePhy - ((Bonus.getChauffeur() * 60) / taillePhy), 0);
		// The high damping keeps the wheel's constant push from drifting the reel off the card
		// that was just placed.
		bodyRoulette[0].setLinearDamping(150f);
		bodyRoulette[1].setLinearDamping(150f);
	}
}
