/*
 * Runs one driving session. Each frame it steps a Box2D world, updates the vehicle, ground and
 * background, and follows the vehicle with an eased camera. It then draws the world and the UI
 * through two sprite batches. The field next drives a full-screen curtain: 10 while it slides away
 * after show, 11 while input is accepted, and 0 while it slides back before the selection screen
 * takes over. Once the vehicle is lost, gestionFin plays an end sequence frame by frame, and
 * tirageAuSort draws a reward card. Restarts and quits are counted by gestionAds to arm an
 * interstitial ad.
 */
package ixleren.game.wild.road.screens;

import ixleren.game.wild.road.WildRoadGame;
import ixleren.game.wild.road.elements.Bonus;
import ixleren.game.wild.road.elements.Donnees;
import ixleren.game.wild.road.elements.Fond;
import ixleren.game.wild.road.elements.MusicsSounds;
import ixleren.game.wild.road.elements.Scores;
import ixleren.game.wild.road.elements.Sol;
import ixleren.game.wild.road.elements.Vehicule;
import ixleren.game.wild.road.textureLoader.AllTextureLoader;
import ixleren.game.wild.road.textureLoader.IntroLoaderTexture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

public class GameScreen implements Screen, InputProcessor
{
	private WildRoadGame game;// L'instance principale
		
	/**
	 * World scale handed to the ground and the vehicle when their bodies are created.
	 */
	private static final float taillePhy = 64f; //64 par défault
	
	/**
	 * Touch pointer ids that pressed each pedal, so touchUp releases only the pedal lifted by that
	 * finger.
	 */
	private int pointButtonA, pointButtonB;
	
	private AdsController adsController;
	
	private Sound sonMotor;
	/**
	 * Id of the current motor loop; pitch and stop calls target it, and it is replaced each time
	 * the loop is restarted.
	 */
	private long sonId;
	
	/**
	 * Set on the first show so the motor loop and music are started there only once; later shows
	 * only restart the run.
	 */
	private boolean screenCree = false;
		
	private OrthographicCamera cam;// La camera 2D
	private OrthographicCamera camUi;// La camera 2D pour l'ui
	
	private float gameHeight = 0; //Size du jeu
	private float gameWidth = 0; //Size du jeu
	/**
	 * Horizontal lead of the camera ahead of the vehicle, eased toward posCamXnew each frame; zoom
	 * below works the same way.
	 */
	private float posCamX = 60;
	private float posCamXnew = posCamX;
	private float zoomCam = 0.5f;
	private float zoomCamNew = zoomCam;
	/**
	 * Vehicle x at the start of a run; score is the distance from it divided by 13.
	 */
	private float departX = 0f;
	
	private int score = 0, highScore = 0;

	private boolean gameInPause = false;
	
	private ShapeRenderer recFond = new ShapeRenderer();

	private Sprite spriteButtonA, spriteButtonB, spriteButtonPause,
	 spriteButtonPauseQuit, spriteButtonPausePlay, spriteButtonPauseRestart,
	 spriteEnveloppeFront, spriteEnveloppeBack, spriteCarte, spriteDessinCarte, spriteTransition;
	
	/**
	 * Per-frame step of the end-sequence slide, growing by half each frame up to 2.
	 */
	private float speedY = 0.01f;//Vitesse de la boîte
	
	/**
	 * End-sequence stages, switched on in order: goSac drops the envelope, goCarte raises the
	 * card, goButtons grows the restart and quit buttons.
	 */
	private boolean goSac = false;
	private boolean  goButtons = false;
	private boolean  goCarte = false;
	private byte carteType = 0; //0=Vehicule, 1=Chauffeur, 2=Perdu
	/**
	 * Index of the drawn vehicle or driver card, used to save it and to select it when tapped.
	 */
	private int quelleCarte = 0;
	
	private Vector3 input = new Vector3(); // On crée un vecteur

	/**
	 * Pedal states, set by touch or arrow keys; calculVitesse receives B first and A second.
	 */
	private boolean Aclicked = false;
	private boolean Bclicked = false;
	
	private Sol sol = new Sol();
	private Fond fond = new Fond();
	
	//Vehicule
	private Vehicule vehicule = new Vehicule();
	
	private SpriteBatch batcher, batcherUi; // un batcher
	
	private World physicWorld;
	private Box2DDebugRenderer debug;

	private BitmapFont font;
	
	private float pitchMotor = 1.0f;
	
	private FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("pzim3x5.ttf"));
	private FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
	
	/**
	 * Curtain state: 10 revealing, 11 playing with input accepted, 0 closing toward the selection
	 * screen.
	 */
	private int next = 10;
	
	private Random rand = new Random();
	/**
	 * Scratch values reused by each draw in tirageAuSort.
	 */
	private int max = 0, min = 0, ecart = 0, hasard = 0;
	
	//Gestion rotation
	private float	tempsRotation = 0;
	
	/**
	 * Counts restarts and quits; starting at 1 means the first ad is armed after two of them,
	 * later ones after every three.
	 */
	private byte quandPub = 1;
	private boolean jouerPub = false;
	
	public GameScreen(WildRoadGame game, AdsController adsController)
	{// Constructeur
		this.game = game;
		this.adsController = adsController;//Les pubs
		
		// The back key is caught so keyDown can use it to toggle pause.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		
		
		sonMotor = Gdx.audio.newSound(Gdx.files.internal("motor.wav"));
		
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
				
		gameWidth = 320;
		// Width is fixed at 320 units and height follows the screen's aspect ratio, e.g. a
		// 1920x1080 screen gives 1080 / (1920 / 320) = 180.
		gameHeight = screenHeight / (screenWidth / gameWidth);
		
		//Camera
		cam = new OrthographicCamera();// On crée la cam
		cam.setToOrtho(false, gameWidth, gameHeight);
		cam.position.set(gameWidth/2, gameHeight/2, 0);
		cam.update();
		
		camUi = new OrthographicCamera();// On crée la cam
		camUi.setToOrtho(false, gameWidth, gameHeight);
		camUi.position.set(gameWidth/2, gameHeight/2, 0);
		camUi.update();

		// Gravity of 8 units downward; true lets resting bodies sleep.
		physicWorld = new World(new Vector2(0, -8), true);
		debug = new Box2DDebugRenderer();
		
		fond.init(gameWidth/2, gameHeight/2);
		sol.initSol(gameWidth/2, gameHeight/2-250, physicWorld, taillePhy);
		vehicule.create(gameWidth/2 - 80, gameHeight/2, physicWorld, taillePhy);
		
		departX = vehicule.getX();
				
		//Sprites
		spriteButtonA = new Sprite(AllTextureLoader.texturePedale0G);
		spriteButtonA.setPosition(0, 0);
		spriteButtonA.setSize(70, 70);

		spriteButtonB = new Sprite(AllTextureLoader.texturePedale0D);
		spriteButtonB.setPosition(gameWidth - 70, 0);
		spriteButtonB.setFlip(true, false);
		spriteButtonB.setSize(70, 70);

		//Font
		parameter.magFilter = Texture.TextureFilter.Nearest;
		parameter.minFilter = Texture.TextureFilter.Nearest;
		parameter.shadowColor = new Color(180f/255f, 147f/255f, 0f, 1);
		parameter.shadowOffsetX = 0;
		parameter.shadowOffsetY = 3;
		parameter.size = 29;
		parameter.color = new Color(1f, 210f/255f, 0f, 1);
		font = generator.generateFont(parameter);

		spriteButtonPause = new Sprite(AllTextureLoader.texturePause);
		spriteButtonPause.setPosition(-1, gameHeight - 49);
		spriteButtonPause.setSize(48, 28);

		spriteButtonPauseQuit = new Sprite(AllTextureLoader.texturePauseQuit);
		spriteButtonPauseQuit.setPosition(gameWidth/2 - 62, gameHeight/2 - 20.5f);
		spriteButtonPauseQuit.setSize(39, 40);

		spriteButtonPausePlay = new Sprite(AllTextureLoader.texturePausePlay);
		spriteButtonPausePlay.setPosition(gameWidth/2 - 20, gameHeight/2 - 20.5f);
		spriteButtonPausePlay.setSize(37, 40);

		spriteButtonPauseRestart = new Sprite(AllTextureLoader.texturePauseRestart);
		spriteButtonPauseRestart.setPosition(gameWidth/2 + 22, gameHeight/2 - 20.5f);
		spriteButtonPauseRestart.setSize(39, 40);
		
		//Ces sprites doivent être hors champs au départ!!
		spriteEnveloppeFront = new Sprite(AllTextureLoader.textureEnveloppeFermee);
		// gestionFin and tirageAuSort treat an x of -10000 as not yet placed.
		spriteEnveloppeFront.setPosition(-10000, -10000);
		spriteEnveloppeFront.setSize(102, 104);

		spriteEnveloppeBack = new Sprite(AllTextureLoader.textureEnveloppeBack);
		spriteEnveloppeBack.setPosition(-10000, -10000);
		spriteEnveloppeBack.setSize(102, 104);

		spriteCarte = new Sprite(AllTextureLoader.textureCarteVehicule);
		spriteCarte.setPosition(-1000, -1000);
		spriteCarte.setSize(90, 80);

		spriteDessinCarte = new Sprite(AllTextureLoader.textureCartesVehicules[0]);
		spriteDessinCarte.setPosition(-1000, -1000);
		spriteDessinCarte.setSize(67, 39);

		spriteTransition = new Sprite(IntroLoaderTexture.textureLogo);
		// A 2x2 texel region stretched over the whole screen and tinted, so the curtain draws as
		// one flat colour; it starts covering the screen at -2.
		spriteTransition.setRegion(IntroLoaderTexture.textureLogo, 20, 20, 2, 2);
		spriteTransition.setColor(64f/255f, 40f/255f, 0f, 1);
		spriteTransition.setPosition(-2, -2);
		spriteTransition.setSize(gameWidth + 4, gameHeight + 40);

		//Batcher
		batcher = new SpriteBatch();
		batcherUi = new SpriteBatch();
		// Only the UI batch gets a fixed projection; the world batch's projection is reset each
		// frame after the camera moves.
		batcherUi.setProjectionMatrix(camUi.combined);
		
		//Contact avec caisse au sol
		physicWorld.setContactListener(new ContactListener() {
			
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				// not used but required
			}
			
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				// not used but required
		
			}
			
			//Appelé quand deux objets se touche
			@Override
			public void beginContact(Contact contact) {
				// Bodies are told apart by their user data. The box may be either fixture of the
				// contact, so both orders are checked and the box's body is passed on.
				if(contact.getFixtureA().getBody().getUserData() == "sol" && contact.getFixtureB().getBody().getUserData() == "caisse") {
							
					vehicule.caisseAuSol(contact.getFixtureB().getBody());
									
				}else if(contact.getFixtureA().getBody().getUserData() == "caisse" && contact.getFixtureB().getBody().getUserData() == "sol") {
				
					vehicule.caisseAuSol(contact.getFixtureA().getBody());
					
				}
				
			}
			
			@Override
			public void endContact(Contact contact) {
				// not used but required			
			}

			
		});
	}

	@Override
	public void render(float delta)
	{
		
		// In state 10 the curtain moves down 20 units a frame until fully below the screen, then
		// state 11 opens input. In state 0 it climbs back to -2, then any armed ad plays and the
		// selection screen is set.
		if(spriteTransition.getY() > -spriteTransition.getHeight() && next == 10){
			spriteTransition.setPosition(spriteTransition.getX(), spriteTransition.getY() - 20);
		}else if(spriteTransition.getY() <= -spriteTransition.getHeight() && next == 10){
			next = 11;
		}else if(spriteTransition.getY() < -2 && next == 0){
			spriteTransition.setPosition(spriteTransition.getX(), spriteTransition.getY() + 20);
		}else if(next == 0){
			spriteTransition.setPosition(spriteTransition.getX(), -2);

			if(jouerPub){
				lancerPub();
			}
			
			game.setScreen(WildRoadGame.select);
		}

		
		if(gameInPause == false){
					
			// Accumulates real frame time while rotationPerdu holds and resets otherwise, so only
			// 4 continuous seconds in that state make metPerdu end the run.
			if(vehicule.rotationPerdu() == true){
				tempsRotation += Gdx.graphics.getDeltaTime();
			}else{
				tempsRotation = 0;
			}
							
			if(tempsRotation > 4){
				vehicule.metPerdu();
			}
			
			// Fixed step of 1/60 s with 12 velocity and 4 position iterations, whatever delta is.
			physicWorld.step( (1f / 60f), 12, 4 );		
			vehicule.positionCaisses(vehicule.getY());
			vehicule.calculSuspensions();
			
			
			// Once lost, the pedals are ignored by passing false for both.
			if(vehicule.perdu() == false){
				vehicule.calculVitesse(Bclicked, Aclicked);
			}else{
				vehicule.calculVitesse(false, false);
			}
			
			vehicule.position();
			
			
			// The lead target changes only while speed*20+60 is within [30, 140), e.g. speed 2
			// gives 100; outside that the previous target stays. posCamX then closes 1/50 of the
			// gap each frame.
			if(vehicule.vitesse() * 20 + 60 < 140 && vehicule.vitesse() * 20 + 60 >= 30){
				posCamXnew = vehicule.vitesse() * 20 + 60;
			}
			posCamX += (posCamXnew - posCamX) / 50f;
			
			// The zoom target 0.5+speed/8 is used only while strictly between 0.5 and 1, that is
			// for speeds between 0 and 4; speed 2 gives 0.75. It is eased by the same 1/50 per
			// frame.
			if(0.5f + vehicule.vitesse()/8 < 1 && 0.5f + vehicule.vitesse()/8 > 0.5f){
				zoomCamNew = 0.5f + vehicule.vitesse()/8;
			}
			zoomCam += (zoomCamNew - zoomCam) / 50f;
			
			cam.zoom = zoomCam;
			cam.position.set(vehicule.getX() + posCamX, vehicule.getY()+10, 0);
			cam.update();
			
			// Must follow cam.update so this frame's world drawing uses the moved camera.
			batcher.setProjectionMatrix(cam.combined);
			
			// The ground is checked 120 units ahead of the vehicle, the same point passed to
			// sol.draw below.
			sol.check(vehicule.getX()+120 , vehicule.vitesse());

			fond.position(cam.position.x, cam.position.y, vehicule.vitesse());
	
		}
		
		//*** Rendu pour tout le monde ***//
		
		
		//On peint le Background
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		//Rendu du Terrain 
		batcher.begin();
		
		// Blending is off only for the opaque background and back on for every layer drawn over
		// it.
		batcher.disableBlending();
		fond.drawFond(batcher);
		batcher.enableBlending();
		fond.drawMiddle(batcher);
			
		// Draw order sets the layering: back decor, vehicle, ground, front decor, then the front
		// leaves over everything.
		sol.drawDecoBack(batcher);
		vehicule.draw(batcher);
		sol.draw(batcher, vehicule.getX()+120);
		sol.drawDecoFront(batcher);	

		fond.drawFeuilleFront(batcher);

		batcher.end();
		
		//**Si pause**//
		if(gameInPause == true){

			// Runs on every paused frame, keeping the motor stopped and the music paused.
			gestionJouerSonsPause(false);
			
			// GL blending lets the 60% black rectangle dim the frozen scene; it uses the UI
			// projection so it covers the screen in game units.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
			recFond.setProjectionMatrix(batcherUi.getProjectionMatrix());
			recFond.setColor(new Color(0, 0, 0, 0.6f));
			recFond.begin(ShapeRenderer.ShapeType.Filled);
			recFond.rect(0, 0, gameWidth, gameHeight);
			recFond.end();
		
			//Sprites
			batcherUi.begin();
			
			// Score only rises: it is the whole number of 13-unit steps past departX, e.g. 260
			// units ahead gives 20, and moving back keeps the best reached.
			if((vehicule.getX()-departX)  / 13f > 0 && score < (vehicule.getX()-departX) / 13f){
				score = (int)((vehicule.getX()-departX) / 13f);
			}else if((vehicule.getX()-departX) / 10f <= 0 && score == 0){
				score = 0;
			}
			
			if(score > highScore){
				highScore = score;
			}

			font.draw(batcherUi, score+"-"+highScore, 4, gameHeight-3);

			// Restart and quit are put back to their pause-menu spots and full size on each paused
			// frame because the end sequence moves and shrinks them.
			spriteButtonPauseQuit.setPosition(gameWidth / 2 - 62, gameHeight / 2 - 20.5f);
			spriteButtonPauseRestart.setPosition(gameWidth / 2 + 22, gameHeight / 2 - 20.5f);

			spriteButtonPauseQuit.setScale(1);
			spriteButtonPauseRestart.setScale(1);
			
			spriteButtonPauseQuit.draw(batcherUi);
			spriteButtonPausePlay.draw(batcherUi);
			spriteButtonPauseRestart.draw(batcherUi);
			
			// While paused, the curtain is drawn only when closing for a quit.
			if(next == 0
					&& spriteTransition.getY() < spriteTransition.getHeight()
					&& spriteTransition.getY() > -spriteTransition.getHeight()){
				spriteTransition.draw(batcherUi);
			}
			
			batcherUi.end();	
			

		}else { //**Pas en pause**//
			
			batcherUi.begin();
			
			// While lost, the end sequence advances one frame and draws first, so score and pedals
			// appear over it.
			if(vehicule.perdu() == true){
				
				gestionFin();	
			}

			if((vehicule.getX()-departX)  / 13f > 0 && score < (vehicule.getX()-departX) / 13f){
				score = (int)((vehicule.getX()-departX) / 13f);
			}else if((vehicule.getX()-departX) / 10f <= 0 && score == 0){
				score = 0;
			}
			
			if(score > highScore){
				highScore = score;
			}

			font.draw(batcherUi, score+"-"+highScore, 4, gameHeight-3);
			
			//SpriteButton A
			if(Aclicked == false){

				// The pressed texture shows only while the pedal is held and the run is not lost.
				spriteButtonA.setRegion(AllTextureLoader.texturePedale0G);
				spriteButtonA.draw(batcherUi);

			}else{
				if(vehicule.perdu() == false){

					spriteButtonA.setRegion(AllTextureLoader.texturePedale1G);
					spriteButtonA.draw(batcherUi);

				}else{

					spriteButtonA.setRegion(AllTextureLoader.texturePedale0G);
					spriteButtonA.draw(batcherUi);
				}
			}
			
			//SpriteButton B
			if(Bclicked == false){

				// setRegion resets the region's coordinates, so the right pedal is flipped again
				// after each change.
				spriteButtonB.setRegion(AllTextureLoader.texturePedale0D);
				spriteButtonB.setFlip(true, false);
				spriteButtonB.draw(batcherUi);

			}else{
				if(vehicule.perdu() == false){

					spriteButtonB.setRegion(AllTextureLoader.texturePedale1D);
					spriteButtonB.setFlip(true, false);
					spriteButtonB.draw(batcherUi);

				}else{

					spriteButtonB.setRegion(AllTextureLoader.texturePedale0D);
					spriteButtonB.setFlip(true, false);
					spriteButtonB.draw(batcherUi);
				}
			}
			
			spriteButtonPause.draw(batcherUi);

			// The curtain is drawn only while revealing or closing and while it still overlaps the
			// screen.
			if((next == 10 || next == 0)
					&& spriteTransition.getY() < spriteTransition.getHeight()
					&& spriteTransition.getY() > -spriteTransition.getHeight()){
				spriteTransition.draw(batcherUi);
			}
			
			batcherUi.end();

			// With A released, or held after losing, the pitch eases down 0.01 a frame and stops
			// just above 1.01.
			if(Aclicked == false){
				if(pitchMotor > 1.01f){
					pitchMotor = pitchMotor - 0.01f;
				}

				sonMotor.setPitch(sonId, pitchMotor);

			}else{

				if(vehicule.perdu()==false){ 

					// With A held, pitch is 1 minus front wheel speed/60 when that exceeds 1 and
					// the speed is above -60, e.g. -30 gives 1.5. Below -60 it is held at 2, and
					// other speeds leave the pitch unchanged.
					if(vehicule.vitesseRoueAv() > -60 && 1 - (vehicule.vitesseRoueAv() / 60) > 1){
						pitchMotor = 1 - (vehicule.vitesseRoueAv() / 60);
					}else if( 1 - (vehicule.vitesseRoueAv() / 60) > 1){
						pitchMotor = 2;
					}

					sonMotor.setPitch(sonId, pitchMotor);

				} else{
					if(pitchMotor > 1.01f){
						pitchMotor = pitchMotor - 0.01f;
					}
					sonMotor.setPitch(sonId, pitchMotor);

				}
			}

			// Checked after A, so B's pitch wins when both are held: 1 plus rear wheel speed/60
			// for speeds in (0, 60), e.g. 30 gives 1.5, and 1.5 at 60 or more.
			if(Bclicked == true && vehicule.perdu()==false){

				if(vehicule.vitesseRoueAr() < 60 && vehicule.vitesseRoueAr() > 0){
					pitchMotor = 1 + (vehicule.vitesseRoueAr() / 60);
				}else if(vehicule.vitesseRoueAr() > 0){
					pitchMotor = 1.5f;
				}

				sonMotor.setPitch(sonId, pitchMotor);

			}

		}
	}

	/**
	 * Called every frame while lost; each stage starts when the previous one lands. Landing
	 * branches run once, because afterwards the position equals its target exactly.
	 */
	public void gestionFin(){	
		
		// The step grows by half each frame from 0.01 (0.01, 0.015, 0.0225, ...) and is clamped at
		// 2.
		if(speedY + speedY/2 <= 2){
			speedY = speedY + speedY/2;
		}else if(speedY != 2){
			speedY = 2;
		}
		
		// Pedals slide down and the pause button slides left until pedal A would pass -71. Then
		// all snap to their final spots and the envelope stage starts, with both envelope sprites
		// reset off-screen.
		if(spriteButtonA.getY() - speedY >= -71){
			spriteButtonA.setY(spriteButtonA.getY() - speedY);
			spriteButtonB.setY(spriteButtonB.getY() - speedY);
			spriteButtonPause.setX(spriteButtonPause.getX() - speedY);
		}else if(spriteButtonA.getY() != -71){
			spriteButtonA.setY(-71);
			spriteButtonB.setY(-71);
			spriteButtonPause.setX(-50);
			
			goSac = true;
			spriteEnveloppeFront.setPosition(-10000, -10000);
			spriteEnveloppeFront.setRegion(AllTextureLoader.textureEnveloppeFermee);
			spriteEnveloppeBack.setPosition(-10000, -10000);
		}
		
		// Drawn before the envelope front so the card sits between the envelope's back and front.
		if(goCarte == true){
			
			spriteEnveloppeBack.draw(batcherUi);
			
			// Vehicle drawings are centred on the card and raised 6 units; driver drawings are
			// centred and moved 2 units left.
			if(carteType == 0){
				spriteCarte.draw(batcherUi);

				spriteDessinCarte.setPosition( spriteCarte.getX() + spriteCarte.getWidth()/2 - spriteDessinCarte.getWidth()/2,
						                       spriteCarte.getY() + spriteCarte.getHeight()/2 - spriteDessinCarte.getHeight()/2 + 6);
				
				spriteDessinCarte.draw(batcherUi);
			}else if(carteType == 1){
				spriteCarte.draw(batcherUi);

				spriteDessinCarte.setPosition( spriteCarte.getX() + spriteCarte.getWidth()/2 - spriteDessinCarte.getWidth()/2 - 2,
                        spriteCarte.getY() + spriteCarte.getHeight()/2 - spriteDessinCarte.getHeight()/2);

				spriteDessinCarte.draw(batcherUi);
			}else{
				spriteCarte.draw(batcherUi);
			}
			
			// The card starts at -10000 from tirageAuSort. It is placed 6 right of the envelope at
			// y -90 and rises 16 a frame. On reaching 76 it plays the win or wrong sound and lets
			// the buttons appear.
			if(spriteCarte.getX() == -10000){
				spriteCarte.setX(spriteEnveloppeFront.getX() + 6);
				spriteCarte.setY(-90);
			}else if(spriteCarte.getY() + 10 < 76){
				spriteCarte.setY(spriteCarte.getY() + 6 + 10);
			}else if(spriteCarte.getY() != 76){
				spriteCarte.setY(76);
				
				if(MusicsSounds.jouerSons()){
					if(carteType != 2){
						MusicsSounds.playSoundWin();
					}else{
						MusicsSounds.playSoundWrong();
					}
				}
				
				goButtons = true;
			}
		}
		
		if(goSac == true){
			spriteEnveloppeFront.draw(batcherUi);
			
			// The envelope enters above the screen at gameHeight+104 and falls 12 a frame to -5.
			// It then opens: the front texture swaps, the back is placed 7 above, a card is drawn,
			// and the end buttons move to the corner at scale 0.
			if(spriteEnveloppeFront.getX() == -10000){
				spriteEnveloppeFront.setX(gameWidth / 2 + 20);
				spriteEnveloppeFront.setY(gameHeight + 104);
			}else if(spriteEnveloppeFront.getY() - 12 > -5){
				spriteEnveloppeFront.setY(spriteEnveloppeFront.getY() - 12);
			}else if(spriteEnveloppeFront.getY() != -5){
				spriteEnveloppeFront.setY(-5);
				spriteEnveloppeFront.setRegion(AllTextureLoader.textureEnveloppeFront);
				
				spriteEnveloppeBack.setPosition(spriteEnveloppeFront.getX(), spriteEnveloppeFront.getY() + 7);
				
				tirageAuSort();
				
				goCarte = true;				
				if(MusicsSounds.jouerSons()){
					MusicsSounds.playSoundBox();
				}
				
				spriteButtonPauseQuit.setPosition(5, 5);
				spriteButtonPauseRestart.setPosition(50, 5);

				spriteButtonPauseQuit.setScale(0);
				spriteButtonPauseRestart.setScale(0);
				
			}
			
		}
		
		if(goButtons == true){
			
			spriteButtonPauseQuit.draw(batcherUi);
			spriteButtonPauseRestart.draw(batcherUi);
			
			// Buttons grow 0.06 a frame from 0 and stop once at 1 or more; taps need a scale above
			// 0.9, reached after about 16 frames.
			if(spriteButtonPauseQuit.getScaleX() < 1){
				  
				spriteButtonPauseQuit.setScale(spriteButtonPauseQuit.getScaleX() + 0.06f );
				spriteButtonPauseRestart.setScale(spriteButtonPauseRestart.getScaleX() + 0.06f);
				
				}
		}
	}
	
	/**
	 * Picks the reward with one draw over a range. Indices below the vehicle count give a vehicle,
	 * the next chauffeur-count indices a driver, and the rest a lost card. Below 500 points the
	 * range is doubled: e.g. 10 vehicles and 8 drivers give 0..35, with 18 of 36 values lost. At
	 * 500 or more the range is 0..17 and a card is always won.
	 */
	public void tirageAuSort(){

		if(score < 500){

			max = Bonus.getVehiculeCount()*2 + Bonus.getChauffeurCount()*2;
			min = 0;
			ecart = max - min;
			hasard = rand.nextInt(ecart) + min;


		}else {
			max = Bonus.getVehiculeCount() + Bonus.getChauffeurCount();
			min = 0;
			ecart = max - min;
			hasard = rand.nextInt(ecart) + min;
		}

		
		if(hasard < Bonus.getVehiculeCount()){
			
			//Vehicule
			if(hasard == 0){
				//Nombre Vehicule
				max = Bonus.getVehiculeCount();
				// A draw of 0 is redrawn in 1..count-1, so vehicle index 0 is never awarded.
				min = 1;
				ecart = max - min;
				hasard = rand.nextInt(ecart) + min;
			}

			carteType = 0;
			quelleCarte = hasard;
			
			// The won vehicle is saved before the card is shown.
			Bonus.sauvegardeVehiculeOk(quelleCarte);
			
				spriteCarte.setRegion(AllTextureLoader.textureCarteVehiculeWin);
				// An x of -10000 tells gestionFin the card is not placed yet.
				spriteCarte.setPosition(-10000, spriteEnveloppeFront.getY() + 100);
				spriteCarte.setSize(90, 80);
				
				spriteDessinCarte.setRegion(AllTextureLoader.textureCartesVehicules[quelleCarte]);
				spriteDessinCarte.setPosition(spriteCarte.getX() + 10, spriteCarte.getY() + 10);
				spriteDessinCarte.setSize(67, 39);
				
		}else if(hasard < Bonus.getVehiculeCount() + Bonus.getChauffeurCount()){
			
			//Chauffeur
			if(   hasard - Bonus.getVehiculeCount() < 4 ){

				// Driver offsets below 4 are redrawn in 4..count-1 and used directly as the index,
				// so only drivers from 4 upward are awarded.
				max = Bonus.getChauffeurCount();
				min = 4;
				ecart = max - min;
				hasard = rand.nextInt(ecart) + min;
				
				quelleCarte = hasard;
				
			}else{

				// Otherwise the offset past the vehicles is the driver index.
				quelleCarte = hasard - Bonus.getVehiculeCount();
				
			}
			
			carteType = 1;
			
			Bonus.sauvegardeChauffeurOk(quelleCarte);
			

				spriteCarte.setRegion(AllTextureLoader.textureCarteChauffeurWin);
				spriteCarte.setPosition(-10000, spriteEnveloppeFront.getY() + 100);
				spriteCarte.setSize(90, 80);
				
				spriteDessinCarte.setRegion(AllTextureLoader.textureChauffeur[quelleCarte]);
				spriteDessinCarte.setPosition(spriteCarte.getX() + 20, spriteCarte.getY() + 20);
				spriteDessinCarte.setSize(24, 33);
				
		}else{
			
			// A lost card saves nothing.
			carteType = 2;

				spriteCarte.setRegion(AllTextureLoader.textureCartePerdu);
				spriteCarte.setPosition(-10000, spriteEnveloppeFront.getY() + 100);
				spriteCarte.setSize(90, 80);
				
		}
		
		
	}
	
	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void show()
	{

		// Takes input again on every show. Only the first show starts the motor loop and music;
		// every show restarts the run. The curtain is then put over the screen and state 10
		// reveals it.
		Gdx.input.setInputProcessor(this);
		if(screenCree == false){
			screenCree = true;
			gestionJouerSonsPause(true);
			
			if(MusicsSounds.musicJeuIsPlaying() == false && MusicsSounds.jouerMusic() == true){
				MusicsSounds.playMusicJeu();
			}
			
			restart();
			
		}else{
			
			restart();
		}
		
		next = 10;
		spriteTransition.setPosition(-2, -2);

	}

	@Override
	public void hide()
	{
				
		gestionJouerSonsPause(false);
		
		// The best score is saved for the current vehicle. An unfinished reveal is cut short to
		// state 11, with the curtain moved out of view.
		if (score > highScore) highScore = score;
		
		Scores.saveScoreOk(Bonus.getVehicule(), highScore);

		if(next == 10){
			next = 11;
			spriteTransition.setPosition(spriteTransition.getX(), -gameHeight - 4 );
		}
		
		Donnees.sauvegardeDonnees();
	}

	@Override
	public void pause()
	{
		
		// A run already lost is not paused, so its end sequence keeps going after resume.
		if(vehicule.perdu() == false){
			gameInPause = true;
		}
		
		gestionJouerSonsPause(false);
		
		// The stored best is reread so the saved value is the larger of it and this run's score.
		highScore = Scores.getScoreOk(Bonus.getVehicule());

		if (score > highScore) highScore = score;
		
		Scores.saveScoreOk(Bonus.getVehicule(), highScore);
		
		if(next == 10){
			next = 11;
			spriteTransition.setPosition(spriteTransition.getX(), -gameHeight - 4 );
		}
		
		MusicsSounds.disposeMusicJeu();//On fait en sorte que la musique soit "dé" instanciée
		
		Donnees.sauvegardeDonnees();
	}

	@Override
	public void resume()
	{
		
		MusicsSounds.initMusicJeu();//On réinstancie la musique qu'on vient de disposer dans pause()
				
		// Sounds restart only if the game is not paused. Pedals are cleared so none stays held
		// after returning.
		if(gameInPause == false){
			
			gestionJouerSonsPause(true);
			
		}
		
		Aclicked = false;
		Bclicked = false;

	}

	@Override
	public void dispose()
	{
		// Scores are saved before the physics world and renderers are freed.
		if(sonMotor != null){
			sonMotor.dispose();
		}
		
		if (generator != null)
			generator.dispose();	

		highScore = Scores.getScoreOk(Bonus.getVehicule());

		if (score > highScore) highScore = score;

		Scores.saveScoreOk(Bonus.getVehicule(), highScore); 
		Donnees.sauvegardeDonnees();

		batcher.dispose();
		batcherUi.dispose();
		recFond.dispose();
		font.dispose();
		debug.dispose();
		physicWorld.dispose();
	}

    @Override
	public boolean keyDown(int keycode)
	{
    	
        // Arrow keys mirror the pedals. BACK toggles pause only in state 11, and only pauses a run
        // that is not lost.
        if(keycode == Input.Keys.LEFT){           	
        	Aclicked = true;
        }
        
        if(keycode == Input.Keys.RIGHT){           	
        	Bclicked = true;
        }
        
        if (keycode == Input.Keys.BACK){
        	
        	if(gameInPause == false && vehicule.perdu() == false && next == 11){
        		gameInPause = true;
        		
        		if(MusicsSounds.jouerSons()){
        			MusicsSounds.playSoundSelect();
        		}
        		
        	}else if(gameInPause == true && next == 11){

        		gameInPause = false;
        		gestionJouerSonsPause(true);
        		
        		if(MusicsSounds.jouerSons()){
        			MusicsSounds.playSoundSelect();
        		}
        	}
        }
        // Every key is reported as handled.
        return true;
	}

    @Override
	public boolean keyUp(int keycode)
	{
    	
	    if(keycode == Input.Keys.LEFT){           	
	    	Aclicked = false;
	    }
        
        if(keycode == Input.Keys.RIGHT){           	
        	Bclicked = false;
        }

		return true;
	}

    @Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{   

    	// Screen coordinates are unprojected through the UI camera into game units to test against
    	// the sprites.
    	input.x = x;
        input.y = y;
        camUi.unproject(input);

        // Each pedal remembers the pointer that pressed it.
        if(spriteButtonA.getBoundingRectangle().contains(input.x, input.y) && next == 11){
		
			Aclicked = true;
			pointButtonA = pointer;
        }
        
        if(spriteButtonB.getBoundingRectangle().contains(input.x, input.y) && next == 11){
        	
        	Bclicked = true;
        	pointButtonB = pointer;
        }
        
        if(spriteButtonPause.getBoundingRectangle().contains(input.x, input.y)
        		&& gameInPause == false && vehicule.perdu() == false && next == 11){
        	
        	gameInPause = true;	

        	if(MusicsSounds.jouerSons()){
    			MusicsSounds.playSoundSelect();
    		}
        }
        
        // Play in the pause menu resumes the run and restarts its sounds.
        if(spriteButtonPausePlay.getBoundingRectangle().contains(input.x, input.y) && gameInPause == true && next == 11){
        	
        	gameInPause = false;
        	gestionJouerSonsPause(true);
        	
        	if(MusicsSounds.jouerSons()){
        		MusicsSounds.playSoundSelect();
        	}
        }
        
        // Restart and quit each have two cases: from the pause menu, or at the end of a lost run
        // once the buttons show and have grown past 0.9 scale. Restart saves the best score first;
        // both count toward the next ad.
        if(spriteButtonPauseRestart.getBoundingRectangle().contains(input.x, input.y) && gameInPause == true && next == 11){
        	
        	if(score > highScore){
        		highScore = score;
        	}
        	
    		Scores.saveScoreOk(Bonus.getVehicule(), highScore); 
    		Donnees.sauvegardeDonnees();

    		restart();

        	if(MusicsSounds.jouerSons()){
        		MusicsSounds.playSoundSelect();
        	}
        	
        	gestionAds();
        	
        }else if(spriteButtonPauseRestart.getBoundingRectangle().contains(input.x, input.y)
        		&& gameInPause == false && goButtons == true && next == 11 && spriteButtonPauseRestart.getScaleX() > 0.9f){
        	if(score > highScore){
        		highScore = score;
        	}
        	
    		Scores.saveScoreOk(Bonus.getVehicule(), highScore); 
    		Donnees.sauvegardeDonnees();

        	restart();

        	if(MusicsSounds.jouerSons()){
        		MusicsSounds.playSoundSelect();
        	}
        	
        	gestionAds();
        }
        
        if(spriteButtonPauseQuit.getBoundingRectangle().contains(input.x, input.y) && gameInPause == true && next == 11){
        	
        	// Only starts the closing curtain; render switches screens once it covers.
        	quit();
        	
        	if(MusicsSounds.jouerSons()){
        		MusicsSounds.playSoundSelect();
        	}
        	
        	gestionAds();
        	
        }else if(spriteButtonPauseQuit.getBoundingRectangle().contains(input.x, input.y)
        		&& gameInPause == false && goButtons == true && next == 11 && spriteButtonPauseQuit.getScaleX() > 0.9f){
        	
        	quit();
        	
        	if(MusicsSounds.jouerSons()){
        		MusicsSounds.playSoundSelect();
        	}
        	
        	gestionAds();
        	
        }
        
        // Tapping the settled card (y exactly 76) selects the won vehicle or driver and starts a
        // new run; a lost card does nothing.
        if(spriteCarte.getBoundingRectangle().contains(input.x, input.y)
        		&& spriteCarte.getY() == 76
        				&& gameInPause == false && goButtons == true && next == 11){
        	
        	if(carteType == 0){

        		if(score > highScore){
            		highScore = score;
            	}
            	
        		Scores.saveScoreOk(Bonus.getVehicule(), highScore); 
        		Donnees.sauvegardeDonnees();
        		
        		Bonus.choixVehiculeOk(quelleCarte);
        		
    			restart();
        		
        		gestionAds();
        	}else if(carteType == 1){

        		if(score > highScore){
            		highScore = score;
            	}
            	
        		Scores.saveScoreOk(Bonus.getVehicule(), highScore); 
        		Donnees.sauvegardeDonnees();
        		
        		Bonus.choixChauffeurOk(quelleCarte);
        		
        		restart();

        		gestionAds();
        	}
   
        }
        
        return true;
	}

    @Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
    	
        // Releases whichever pedal was pressed by the lifted pointer; both ids start at 0.
        if(pointButtonA == pointer){
        
        	Aclicked = false;    
        }
        
        if(pointButtonB == pointer){
            
        	Bclicked = false;
        }
        
        return true;
	}

  
	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y)
	{
		
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		
		return false;
	}
	
	/**
	 * true stops the old id and starts a fresh motor loop at pitch 1, or, with sounds off, stops
	 * and mutes the old id; it then resumes music if allowed. false stops the motor and pauses
	 * music.
	 */
	public void gestionJouerSonsPause(boolean jouerSons){
		
		if(jouerSons == true){
			
			if(MusicsSounds.jouerSons()){
			
				sonMotor.stop(sonId);
				sonId = sonMotor.loop();
				sonMotor.setPitch(sonId, 1);
			}else{

				sonMotor.stop(sonId);
				sonMotor.setVolume(sonId, 0);
			}
			//Relancer musique
			if(MusicsSounds.musicJeuIsPlaying() == false && MusicsSounds.jouerMusic() == true){
				MusicsSounds.playMusicJeu();
			}
		}else{
			
			sonMotor.stop(sonId);

			MusicsSounds.pauseMusicJeu();
		}
		
	}
	
	/**
	 * The camera is reset first because the background, ground and vehicle take their reset
	 * positions from cam.position, and departX is read after the vehicle moves. The best score is
	 * reloaded for the current vehicle, and an armed ad plays at the end.
	 */
	public void restart(){

		highScore = Scores.getScoreOk(Bonus.getVehicule());
		
		posCamXnew = 60;
		posCamX = posCamXnew;
		
		zoomCam = 0.5f;
		zoomCamNew = zoomCam;
		cam.zoom = zoomCam;
		
		cam.position.set(vehicule.getX() + posCamX, vehicule.getY()+10, 0);
		cam.update();
		
		score = 0;
		
		fond.reset(cam.position.x, cam.position.y);
		sol.reset(cam.position.x, cam.position.y - 250);
		vehicule.reset(cam.position.x - 40, cam.position.y);
		departX = vehicule.getX();
		
		gestionJouerSonsPause(true);
		pitchMotor = 1;
		sonMotor.setPitch(sonId, 1);
		
		spriteButtonPause.setPosition(-1, gameHeight - 49);
		
		spriteButtonA.setPosition(0, 0);
		spriteButtonB.setPosition(gameWidth - 70, 0);

		gameInPause = false;
		
		goSac = false;
		goButtons = false;
		goCarte = false;
		speedY = 0.01f;
		
		tempsRotation = 0;
		
		System.gc(); 
		
		if(jouerPub){
			lancerPub();
		}
	}
	
	/**
	 * Starts the closing curtain just below the screen; render raises it 20 units a frame.
	 */
	public void quit(){
				
		next = 0;
		spriteTransition.setPosition(spriteTransition.getX(), -spriteTransition.getHeight());
	}
	
	public void gestionAds(){
		
		quandPub++;
		
		if(quandPub == 3){
			
			quandPub = 0;
			jouerPub = true;
		}
	}

	/**
	 * Disarms before showing, so one ad plays per arming.
	 */
	public void lancerPub() {
		jouerPub = false;
		showAd();
	}

	public void showAd() {
		// Nothing runs after the ad closes.
		adsController.showInterstitialAd(new Runnable() {
			@Override
			public void run() {
                //Nothing
			}
		});
	}
}
