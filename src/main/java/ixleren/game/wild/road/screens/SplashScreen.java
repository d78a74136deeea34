/*
 * Shows a centred logo on white and runs the full texture load once a few frames have been drawn.
 * After 2000 ms it slides a tinted band down over the view and then switches to the menu. Both
 * sprites are built from IntroLoaderTexture.textureLogo, so IntroLoaderTexture.load() must run
 * before this constructor.
 */
package ixleren.game.wild.road.screens;

import ixleren.game.wild.road.WildRoadGame;
import ixleren.game.wild.road.textureLoader.AllTextureLoader;
import ixleren.game.wild.road.textureLoader.IntroLoaderTexture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.TimeUtils;

public class SplashScreen implements Screen {


	//==================================================

	private WildRoadGame	game;
	private OrthographicCamera cam;


	//taille de la camera
	private float gameHeight = 0;
	private float gameWidth = 0;


	private SpriteBatch batcher;
	private Sprite spriteLogo,spriteTransition;

	private long startTime=0;
	private boolean pret=false;
	private int compte=0;


	//==================================================

	public SplashScreen(WildRoadGame g) {

		this.game = g;
		float screenWidth = Gdx.graphics.getWidth();
		 float screenHeight = Gdx.graphics.getHeight();
		 gameWidth = 320;
		 // The view is always 320 units wide and its height follows the screen's aspect ratio; a
		 // 1280x720 screen gives 720 / (1280 / 320) = 180.
		 gameHeight = screenHeight / (screenWidth / gameWidth);

		 cam = new OrthographicCamera();
		 cam.setToOrtho(false, gameWidth, gameHeight);



		 spriteLogo=new Sprite(IntroLoaderTexture.textureLogo);
		 spriteLogo.setPosition(gameWidth/2-20, gameHeight/2-22);
		 spriteLogo.setSize(40, 48);
		 
		 //transition
		 spriteTransition=new Sprite(IntroLoaderTexture.textureLogo);
		 spriteTransition.setRegion(IntroLoaderTexture.textureLogo,20,20,2,2);
		 spriteTransition.setColor(0.2509804f, 0.15686275f, 0f, 1f);
		 // The band starts just above the top edge. It is 4 units wider and 40 taller than the
		 // view, so it covers the edges as it comes down.
		 spriteTransition.setPosition(-2, gameHeight);
		 spriteTransition.setSize(gameWidth+4, gameHeight+40);


		 batcher=new SpriteBatch();
		 batcher.setProjectionMatrix(cam.combined);
		 
		 startTime = TimeUtils.millis();
	}

	@Override
	public void render(float delta) {


		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		float dureeTransition=2000f;
		// The band moves 20 units per frame rather than per second, so how fast it comes down
		// depends on the frame rate.
		if(TimeUtils.timeSinceMillis(startTime)/dureeTransition >1){
			
			
			spriteTransition.setPosition(spriteTransition.getX(), spriteTransition.getY()-20f);
			
		}
		// With gameHeight 180 the band steps 180, 160, ..., 0, -20; -20 is the first value at or
		// below -10, and that ends the splash.
		if(spriteTransition.getY()<=-10){
			spriteTransition.setPosition(spriteTransition.getX(), -20);
			game.setScreen(WildRoadGame.menu);
		
			// The method returns right after dispose so that the released batcher is not used
			// again in this call.
			this.dispose();
			return;
		}


		batcher.begin();
		batcher.disableBlending();

		spriteLogo.draw(batcher);
		
		//spriteTransition
		if(spriteTransition.getY()<spriteTransition.getHeight() && spriteTransition.getY()>-spriteTransition.getHeight()){
			spriteTransition.draw(batcher);
		}
		

		batcher.enableBlending();

		batcher.end();

		compte++;
		// pret limits lancement() to one call. Waiting until the third frame lets the logo reach
		// the screen before the loading runs on the render thread.
		if(!pret&&compte>2){
			pret=true;
			lancement();
		}



	}


	public void lancement(){
		
		//texture
		AllTextureLoader.load();
		game.creer();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batcher.dispose();
	}


}
