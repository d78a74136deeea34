/*
 * Draws a scrolling scenery backdrop with libGDX sprites: a base image that follows the camera,
 * two parallax layers each made of two tiles that leapfrog to cover the view, and three layers of
 * spinning leaves that drift and respawn around the camera. init must run first, since it creates
 * every sprite and stores xDepart, the camera x that all parallax offsets are measured from. Each
 * frame the caller passes the camera position and a signed speed to position, then draws with
 * drawFond, drawMiddle and drawFeuilleFront. reset re-places the backdrop layers without the wrap
 * tests, and destroy drops the backdrop sprites.
 */
package ixleren.game.wild.road.elements;

import ixleren.game.wild.road.textureLoader.AllTextureLoader;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.Random;

public class Fond {		
	private Sprite spriteFond;
	
	/**
	 * Camera x minus 180 at init; position computes each parallax layer's x from camX - xDepart.
	 */
	private float		xDepart   		= 0;

	/**
	 * Tile index used only while init builds the two middle tiles.
	 */
	private int 		quelMiddle		= 0;
	/**
	 * Extra x offset per middle tile; starts at 0 and 360 and changes by 720 each time position
	 * wraps that tile.
	 */
	private float[]	xMovMiddle  	= new float[2];
	/**
	 * Eased vertical position of the middle tiles; yMiddleNew holds the target camY-120 it moves
	 * toward.
	 */
	private float		yMiddle			= 0;
	private float		yMiddleNew		= 0;

	private Sprite[]  spriteMiddle	= new Sprite[2];
	
	private int 		quelBack			= 0;
	/**
	 * Same scheme as xMovMiddle, for the back tiles.
	 */
	private float[]	xMovBack 		= new float[2];
	private float		yBack				= 0;
	private float		yBackNew			= 0;
	
	private Sprite[]  spriteBack			= new Sprite[2];
		
	private Random 	rand  	 					= new Random();
	/**
	 * Scratch values shared by every random placement: each pick sets min and max, takes ecart as
	 * their difference and returns min + nextInt(ecart), a value in [min, max); ecart must stay
	 * positive or nextInt throws.
	 */
	private int 		max 	 						= 0;
	private int 		min 	 						= 0;
	private int 		ecart 						= 0;
	private int 		hasardX 						= 0;
	private int 		hasardY 						= 0;
	
	/**
	 * Three leaf layers of 18, 20 and 22 sprites, each leaf with its own rotation step in degrees
	 * added on every position call.
	 */
	private Sprite[]  spriteFeuilleFront		= new Sprite[18];  
	private float[]	vitesseRotFeuillesFront = new float[18];  
	private Sprite[]  spriteFeuilleBack			= new Sprite[20];   
	private float[]	vitesseRotFeuillesBack	= new float[20]; 
	private Sprite[]  spriteFeuilleHyperBack	= new Sprite[22];   
	private float[]	vitesseRotFeuillesHyperBack	= new float[22]; 

	/**
	 * Reads its textures from AllTextureLoader, so those must be loaded beforehand.
	 */
	public void init(float camX, float camY) {
		for(int i=0; i<spriteFeuilleFront.length; i++) {
			max 	= 330;
			min 	= 30;
			ecart = max-min;
			// Leaf start position: x in [30, 330) and y in [20, 320), independent of the camera.
			hasardX = (rand.nextInt(ecart)+min);
			max 	= 320;
			min 	= 20;
			ecart = max-min;
			hasardY = (rand.nextInt(ecart)+min);
			spriteFeuilleFront[i] = new Sprite(AllTextureLoader.textureFeuilleFront);
			spriteFeuilleFront[i].setPosition(hasardX, hasardY);
			spriteFeuilleFront[i].setSize(7, 5);
			max 	= 50;
			min 	= 30;
			ecart = max-min;
			hasardY = (rand.nextInt(ecart)+min);
			// Rotation step is 30..49 divided by 10, so 3.0 to 4.9; the back and hyper-back layers
			// use 2.0 to 3.9 and 1.0 to 2.9, so front leaves spin fastest.
			vitesseRotFeuillesFront[i] = hasardY / 10f;
			max 	= 3;
			min 	= 0;
			ecart = max-min;
			// nextInt(3) yields 0, 1 or 2, so exactly one of the three tints below is applied.
			hasardX = (rand.nextInt(ecart)+min);
			if (hasardX == 0)
				spriteFeuilleFront[i].setColor(0.30588236f,0.38431373f,0.08235294f, 1);
			else if (hasardX == 1)
				spriteFeuilleFront[i].setColor(0.36470588f,0.38431373f,0.08235294f, 1);
			else if (hasardX == 2)
				spriteFeuilleFront[i].setColor(0.42352941f,0.38431373f,0.08235294f, 1);
		}
		for(int i=0; i<spriteFeuilleBack.length; i++) {
			max 	= 330;
			min 	= 30;
			ecart = max-min;
			hasardX = (rand.nextInt(ecart)+min);
			max 	= 320;
			min 	= 20;
			ecart = max-min;
			hasardY = (rand.nextInt(ecart)+min);
			spriteFeuilleBack[i] = new Sprite(AllTextureLoader.textureFeuilleMiddle);
			spriteFeuilleBack[i].setPosition(hasardX, hasardY);
			spriteFeuilleBack[i].setSize(7, 5);
			max 	= 40;
			min 	= 20;
			ecart = max-min;
			hasardY = (rand.nextInt(ecart)+min);
			vitesseRotFeuillesBack[i] = hasardY / 10f;
			max 	= 3;
			min 	= 0;
			ecart = max-min;
			hasardX = (rand.nextInt(ecart)+min);
			if (hasardX == 0)
				spriteFeuilleBack[i].setColor(0.37254902f,0.45098039f,0.07058824f, 1);
			else if (hasardX == 1)
				spriteFeuilleBack[i].setColor(0.42352941f,0.45098039f,0.07058824f, 1);
			else if (hasardX == 2)
				spriteFeuilleBack[i].setColor(0.47843137f,0.45098039f,0.07058824f, 1);
		}
		for(int i=0; i<spriteFeuilleHyperBack.length; i++) {
			max 	= 330;
			min 	= 30;
			ecart = max-min;
			hasardX = (rand.nextInt(ecart)+min);
			max 	= 320;
			min 	= 20;
			ecart = max-min;
			hasardY = (rand.nextInt(ecart)+min);
			spriteFeuilleHyperBack[i] = new Sprite(AllTextureLoader.textureFeuilleBack);
			spriteFeuilleHyperBack[i].setPosition(hasardX, hasardY);
			spriteFeuilleHyperBack[i].setSize(7, 5);
			max 	= 30;
			min 	= 10;
			ecart = max-min;
			hasardY = (rand.nextInt(ecart)+min);
			vitesseRotFeuillesHyperBack[i] = hasardY / 10f;
			max 	= 3;
			min 	= 0;
			ecart = max-min;
			hasardX = (rand.nextInt(ecart)+min);
			if (hasardX == 0)
				spriteFeuilleHyperBack[i].setColor(0.44313725f,0.51764706f,0.06274510f, 1);
			else if (hasardX == 1)
				spriteFeuilleHyperBack[i].setColor(0.48627451f,0.52156863f,0.06274510f, 1);
			else if (hasardX == 2)
				spriteFeuilleHyperBack[i].setColor(0.53333333f,0.52156863f,0.05882353f, 1);
		}

		xDepart = camX-180;
  
		yBack = camY-120;
		yMiddle = camY-120;
		
		spriteFond = new Sprite(AllTextureLoader.textureFond);
		spriteFond.setPosition(camX-180, camY-120);
		spriteFond.setSize(360, 240);

		quelBack = 0;
		xMovBack[quelBack] = 0;
		spriteBack[quelBack] = new Sprite(AllTextureLoader.textureBack);
		spriteBack[quelBack].setPosition(camX-180+xMovBack[quelBack], yBack);
		// Tiles are 361 wide but spaced 360 apart, so neighbours overlap by one unit.
		spriteBack[quelBack].setSize(361, 240);
		
		quelBack = 1;
		xMovBack[quelBack] = 360;
		spriteBack[quelBack] = new Sprite(AllTextureLoader.textureBack);
		spriteBack[quelBack].setPosition(camX-180+xMovBack[quelBack], yBack);
		spriteBack[quelBack].setSize(361, 240);
		// The second tile is mirrored horizontally, so its left edge repeats the first tile's
		// right edge.
		spriteBack[quelBack].setFlip(true, false);

		quelMiddle = 0;
		xMovMiddle[quelMiddle] = 0;
		spriteMiddle[quelMiddle] = new Sprite(AllTextureLoader.textureMiddle);
		spriteMiddle[quelMiddle].setPosition(camX-180+xMovMiddle[quelMiddle], yMiddle);
		spriteMiddle[quelMiddle].setSize(361, 240);
		
		quelMiddle = 1;
		xMovMiddle[quelMiddle] = 360;
		spriteMiddle[quelMiddle] = new Sprite(AllTextureLoader.textureMiddle);
		spriteMiddle[quelMiddle].setPosition(camX-180+xMovMiddle[quelMiddle], yMiddle);
		spriteMiddle[quelMiddle].setSize(361, 240);
		spriteMiddle[quelMiddle].setFlip(true, false);
	}
	
	/**
	 * Called each frame with the camera centre and a signed speed; the sign picks which way tiles
	 * wrap, and the speed shifts leaf drift.
	 */
	public void position(float camX, float camY, float vitesse) {
		// The base image tracks the camera exactly, with no parallax.
		spriteFond.setPosition(camX-180, camY-120);
		for(int i=0; i<2; i++) {
			yBackNew = camY-120;
			// Moves yBack halfway toward camY-120, e.g. from 0 toward 100 it goes 50 then 75,
			// smoothing vertical camera jumps; it runs once per loop pass, so twice per call.
			yBack = yBack+(yBackNew-yBack)/2f;
			// Moving right, a tile more than 530 left of the camera gains 720 (two tile spacings)
			// so it reappears beyond its partner; moving left mirrors this with the 170 threshold
			// and subtracts 720.
			if (spriteBack[i].getX()<camX-530 && vitesse>0) {
				xMovBack[i] = xMovBack[i] + 2*360;
				// Parallax: x follows camera travel divided by 1.2, e.g. 120 units of camera
				// travel move the back tiles 100 units, so they fall behind the view.
				spriteBack[i].setPosition((camX-xDepart)/1.2f-180+xMovBack[i], yBack);
			}
			else if (spriteBack[i].getX()>170+camX && vitesse<0) {
				xMovBack[i] = xMovBack[i] - 2*360;
				spriteBack[i].setPosition((camX-xDepart)/1.2f-180+xMovBack[i], yBack);
			}
			else
				spriteBack[i].setPosition((camX-xDepart)/1.2f-180+xMovBack[i], yBack);
				 
			yMiddleNew = camY-120;
			yMiddle = yMiddle+(yMiddleNew-yMiddle)/2f;
			if (spriteMiddle[i].getX()<camX-530 && vitesse>0) {
				xMovMiddle[i] = xMovMiddle[i] + 2*360;
				// Middle tiles divide by 1.4, so 140 units of camera travel move them 100 and they
				// fall behind faster than the back tiles.
				spriteMiddle[i].setPosition((camX-xDepart)/1.4f-180+xMovMiddle[i], yMiddle);
			}
			else if (spriteMiddle[i].getX()>170+camX && vitesse<0) {
				xMovMiddle[i] = xMovMiddle[i] - 2*360;
				spriteMiddle[i].setPosition((camX-xDepart)/1.4f-180+xMovMiddle[i], yMiddle);
			}
			else
				spriteMiddle[i].setPosition((camX-xDepart)/1.4f-180+xMovMiddle[i], yMiddle);
		}

		for(int i=0; i<spriteFeuilleFront.length; i++) {
			// A leaf more than 320 behind the camera respawns at a random x in [camX+170,
			// camX+360) and y in [camY-40, camY+240).
			if (spriteFeuilleFront[i].getX()<camX-320) {
				// The (int) cast truncates the camera position; ecart stays 190 or 280 whatever
				// camX is.
				max 	= (int)camX+360;
				min 	= (int)camX+170;
				ecart = max-min;
				hasardX = (rand.nextInt(ecart)+min);
				max 	= (int)camY+240;
				min 	= (int)camY-40;
				ecart = max-min;
				hasardY = (rand.nextInt(ecart)+min);
				spriteFeuilleFront[i].setPosition(hasardX-vitesse/4f, hasardY);
			}
			// A leaf more than 320 ahead respawns on the left, in [camX-360, camX-170).
			if (spriteFeuilleFront[i].getX()>camX+320) {
				max 	= (int)camX-170;
				min 	= (int)camX-360;
				ecart = max-min;
				hasardX = (rand.nextInt(ecart)+min);
				max 	= (int)camY+240;
				min 	= (int)camY-40;
				ecart = max-min;
				hasardY = (rand.nextInt(ecart)+min);
				spriteFeuilleFront[i].setPosition(hasardX-vitesse/4f, hasardY);
			}
			spriteFeuilleFront[i].setRotation(spriteFeuilleFront[i].getRotation()+vitesseRotFeuillesFront[i]);
			// Per-call drift: 0.8 left and 0.6 down, plus vitesse/4 against the speed, e.g.
			// vitesse 4 gives dx = -1.8.
			spriteFeuilleFront[i].setPosition(spriteFeuilleFront[i].getX()-0.8f-vitesse/4f, spriteFeuilleFront[i].getY()-0.6f);
		}
		for(int i=0; i<spriteFeuilleBack.length; i++) {
			if (spriteFeuilleBack[i].getX()<camX-320) {
				max 	= (int)camX+360;
				min 	= (int)camX+170;
				ecart = max-min;
				hasardX = (rand.nextInt(ecart)+min);
				max 	= (int)camY+240;
				min 	= (int)camY-40;
				ecart = max-min;
				hasardY = (rand.nextInt(ecart)+min);
				spriteFeuilleBack[i].setPosition(hasardX+vitesse/4f, hasardY);
			}
			if (spriteFeuilleBack[i].getX()>camX+320) {
				max 	= (int)camX-170;
				min 	= (int)camX-360;
				ecart = max-min;
				hasardX = (rand.nextInt(ecart)+min);
				max 	= (int)camY+240;
				min 	= (int)camY-40;
				ecart = max-min;
				hasardY = (rand.nextInt(ecart)+min);
				spriteFeuilleBack[i].setPosition(hasardX+vitesse/4f, hasardY);
			}
			spriteFeuilleBack[i].setRotation(spriteFeuilleBack[i].getRotation()+vitesseRotFeuillesBack[i]);
			// Back leaves add vitesse/4 instead, so at vitesse 4 dx = -0.7 + 1 = +0.3 and they
			// move with the speed.
			spriteFeuilleBack[i].setPosition(spriteFeuilleBack[i].getX()-0.7f+vitesse/4f, spriteFeuilleBack[i].getY()-0.5f);
		}
		for(int i=0; i<spriteFeuilleHyperBack.length; i++) {
			if (spriteFeuilleHyperBack[i].getX()<camX-320) {
				max 	= (int)camX+360;
				min 	= (int)camX+170;
				ecart = max-min;
				hasardX = (rand.nextInt(ecart)+min);
				max 	= (int)camY+240;
				min 	= (int)camY-40;
				ecart = max-min;
				hasardY = (rand.nextInt(ecart)+min);
				spriteFeuilleHyperBack[i].setPosition(hasardX+vitesse/2f, hasardY);
			}
			if (spriteFeuilleHyperBack[i].getX()>camX+320) {
				max 	= (int)camX-170;
				min 	= (int)camX-360;
				ecart = max-min;
				hasardX = (rand.nextInt(ecart)+min);
				max 	= (int)camY+240;
				min 	= (int)camY-40;
				ecart = max-min;
				hasardY = (rand.nextInt(ecart)+min);
				spriteFeuilleHyperBack[i].setPosition(hasardX+vitesse/2f, hasardY);
			}
			spriteFeuilleHyperBack[i].setRotation(spriteFeuilleHyperBack[i].getRotation()+vitesseRotFeuillesHyperBack[i]);
			// Hyper-back leaves use vitesse/2: at vitesse 4, dx = -0.6 + 2 = +1.4.
			spriteFeuilleHyperBack[i].setPosition(spriteFeuilleHyperBack[i].getX()-0.6f+vitesse/2f, spriteFeuilleHyperBack[i].getY()-0.4f);
		}
	}
	
	/**
	 * Draws only the base image; like the other draw methods, it needs a Batch that has been
	 * begun.
	 */
	public void drawFond(Batch batcher) {
		spriteFond.draw(batcher);
	}
	
	/**
	 * Draw order sets the layering: back tiles, then hyper-back leaves, then middle tiles, then
	 * back leaves, each covering what came before.
	 */
	public void drawMiddle(Batch batcher) {
		for(int i=0; i<2; i++)
			spriteBack[i].draw(batcher);
		for(int i=0; i<spriteFeuilleHyperBack.length; i++)
			spriteFeuilleHyperBack[i].draw(batcher);
		for(int i=0; i<2; i++)
			spriteMiddle[i].draw(batcher);
		for(int i=0; i<spriteFeuilleBack.length; i++)
			spriteFeuilleBack[i].draw(batcher);
	}
	

	/**
	 * Kept apart from drawMiddle, so front leaves appear over anything the caller draws between
	 * the two calls.
	 */
	public void drawFeuilleFront(Batch batcher) {
		for(int i=0; i<spriteFeuilleFront.length; i++)
			spriteFeuilleFront[i].draw(batcher);
	}

	/**
	 * Re-places the base image and tiles for the given camera with the same parallax formulas as
	 * position, but with no wrap test and no leaf movement; the xMov offsets are kept.
	 */
	public void reset(float camX, float camY) {
		spriteFond.setPosition(camX-180, camY-120);
		
		for(int i=0; i<2; i++) {
			yBackNew = camY-120;
			yBack = yBack+(yBackNew-yBack)/2f;
			spriteBack[i].setPosition((camX-xDepart)/1.2f-180+xMovBack[i], yBack);
			 
			yMiddleNew = camY-120;
			yMiddle = yMiddle+(yMiddleNew-yMiddle)/2f;
			spriteMiddle[i].setPosition((camX-xDepart)/1.4f-180+xMovMiddle[i], yMiddle);
		}
	}
	
	/**
	 * Drops the base and tile sprites only; leaf sprites remain, and position, reset, drawFond or
	 * drawMiddle would then throw NullPointerException until init runs again.
	 */
	public void destroy() {
		spriteFond = null;
		for(int i=0; i<2; i++) {
			if (spriteMiddle[i] != null)
				spriteMiddle[i] = null;
			if (spriteBack[i] != null)
				spriteBack[i] = null;
		}
	}
}
