package ixleren.game.wild.road.elements;

import ixleren.game.wild.road.textureLoader.AllTextureLoader;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.Random;

/**
 * The road under the truck: a ring of 80 px ground tiles, each a static body whose top follows the
 * profile of its kind. The tile that falls too far behind is built again at the other end, so the
 * road never ends either way. Some tiles carry a decor, and now and then a special piece: a
 * bridge, a branch, a mill wheel or a seesaw.
 */
public class Sol {

	private World physicWorld;
	private float taillePhy = 0;

	/**
	 * One row a kind: column and row of its slot in sols.png, surface height at the left and the
	 * right edge in pixels above the tile's bottom, and 1 where the slot is drawn mirrored. The
	 * last kind is the dip that a bridge spans.
	 */
	private static final int[][] typesSol = {
			{ 3, 0, 200, 200, 0 }, // plat
			{ 7, 1, 200, 200, 0 }, // plat
			{ 9, 1, 200, 200, 0 }, // plat
			{ 10, 0, 200, 186, 0 }, // descente
			{ 10, 0, 186, 200, 1 }, // montee
			{ 4, 0, 200, 179, 0 }, // forte descente
			{ 4, 0, 179, 200, 1 }, // forte montee
			{ 5, 1, 200, 200, 0 } }; // creux sous un pont
	private static final int CREUX = 7;

	private static final int AUCUN = 0, PONT = 1, BRANCHE = 2, MOULIN = 3, BASCULE = 4;

	/**
	 * The tiles form a ring: premier is the leftmost, and the others follow it to the right.
	 */
	private static final int nombreSols = 14;
	private int premier = 0;

	private Body[] bodySol = new Body[nombreSols];
	private Sprite[] spriteSol = new Sprite[nombreSols];
	private float[] xSol = new float[nombreSols];
	private float[] ySol = new float[nombreSols];
	private int[] typeSol = new int[nombreSols];

	private Sprite[] spriteDeco = new Sprite[nombreSols];
	private boolean[] decoDevant = new boolean[nombreSols];

	/**
	 * The special piece of each tile. Sprite k follows body k while that body exists; the others
	 * stand still.
	 */
	private int[] speSol = new int[nombreSols];
	private Body[][] bodySpe = new Body[nombreSols][6];
	private Joint[][] jointSpe = new Joint[nombreSols][7];
	private Sprite[][] spriteSpe = new Sprite[nombreSols][6];

	private Random rand = new Random();
	private int max = 0, min = 0, ecart = 0, hasard = 0;

	private Vector2 vector1 = new Vector2(), vector2 = new Vector2(), vector3 = new Vector2(), vector4 = new Vector2();

	public void initSol(float x, float y, World world, float taillePhy) {
		physicWorld = world;
		this.taillePhy = taillePhy;

		creerSols(x, y);
	}

	/**
	 * The first tile is laid 240 px left of x with its bottom at y, then the others beside it: the
	 * four on its right are flat like it, so the truck lands on flat road.
	 */
	public void creerSols(float x, float y) {
		creerSol(0, x - 240, y, 0, AUCUN, 1);
		for (int i = 1; i < 8; i++) {
			if (i < 5)
				creerSol(i, xSol[i - 1] + 80, y, 0, AUCUN, 1);
			else
				poserDroite(i, i - 1);
		}
		for (int i = nombreSols - 1; i >= 8; i--)
			poserGauche(i, (i + 1) % nombreSols);
		premier = 8;
	}

	public void reset(float x, float y) {
		for (int i = 0; i < nombreSols; i++)
			detruireSol(i);
		creerSols(x, y);
	}

	/**
	 * x is a point ahead of the truck. Going forward, the leftmost tile is built again past the
	 * right end once x comes within 320 px of it; going backward, the mirror case.
	 */
	public void check(float x, float vitesse) {
		int dernier = (premier + nombreSols - 1) % nombreSols;

		if (vitesse > 0 && x > xSol[dernier] + 80 - 320) {
			detruireSol(premier);
			poserDroite(premier, dernier);
			premier = (premier + 1) % nombreSols;
		} else if (vitesse < 0 && x < xSol[premier] + 320) {
			detruireSol(dernier);
			poserGauche(dernier, premier);
			premier = dernier;
		}
	}

	/**
	 * Lays tile quel right of tile voisin, its left edge at the height where voisin ends.
	 */
	public void poserDroite(int quel, int voisin) {
		int spe = quelSpe();
		int type = quelType(spe);
		creerSol(quel, xSol[voisin] + 80, ySol[voisin] + typesSol[typeSol[voisin]][3] - typesSol[type][2], type, spe, 1);
	}

	public void poserGauche(int quel, int voisin) {
		int spe = quelSpe();
		int type = quelType(spe);
		creerSol(quel, xSol[voisin] - 80, ySol[voisin] + typesSol[typeSol[voisin]][2] - typesSol[type][3], type, spe, -1);
	}

	/**
	 * One tile in six, about, carries a special piece.
	 */
	public int quelSpe() {
		max = 24;
		min = 0;
		ecart = max - min;
		hasard = rand.nextInt(ecart) + min;
		if (hasard > BASCULE)
			return AUCUN;
		return hasard;
	}

	/**
	 * A bridge needs the dip and the other pieces a flat tile; a plain tile takes any kind but
	 * the dip.
	 */
	public int quelType(int spe) {
		if (spe == PONT)
			return CREUX;
		if (spe != AUCUN)
			return 0;
		max = CREUX;
		min = 0;
		ecart = max - min;
		return rand.nextInt(ecart) + min;
	}

	public void creerSol(int quel, float leX, float leY, int type, int spe, int sens) {
		xSol[quel] = leX;
		ySol[quel] = leY;
		typeSol[quel] = type;
		speSol[quel] = spe;

		int hautG = typesSol[type][2];
		int hautD = typesSol[type][3];

		spriteSol[quel] = new Sprite(AllTextureLoader.textureSols);
		spriteSol[quel].setRegion(1 + 81 * typesSol[type][0], 1 + 241 * typesSol[type][1], 80, 240);
		spriteSol[quel].setFlip(typesSol[type][4] == 1, false);
		spriteSol[quel].setSize(81, 240);
		spriteSol[quel].setPosition(leX, leY);

		BodyDef bodyDefSol = new BodyDef();
		bodyDefSol.type = BodyType.StaticBody;
		bodyDefSol.position.set(leX / taillePhy, leY / taillePhy);
		bodySol[quel] = physicWorld.createBody(bodyDefSol);
		bodySol[quel].setUserData("sol");

		if (type == CREUX) {
			// Two narrow banks at road height and a floor 40 px lower between them.
			morceauSol(quel, 0, 7, hautG, hautG);
			morceauSol(quel, 7, 73, hautG - 40, hautD - 40);
			morceauSol(quel, 73, 80, hautD, hautD);
		} else {
			morceauSol(quel, 0, 80, hautG, hautD);
		}

		if (spe == AUCUN)
			creerDeco(quel, hautG, hautD);
		else
			creerSpe(quel, leY + hautG, sens);
	}

	/**
	 * Adds to the tile's body the ground between x1 and x2, in pixels from its left edge, with its
	 * top at h1 and h2 above its bottom.
	 */
	public void morceauSol(int quel, float x1, float x2, float h1, float h2) {
		PolygonShape poly = new PolygonShape();
		vector1.set(x1 / taillePhy, h1 / taillePhy);
		vector2.set(x1 / taillePhy, 0);
		vector3.set(x2 / taillePhy, 0);
		vector4.set(x2 / taillePhy, h2 / taillePhy);
		Vector2[] sommets = { vector1, vector2, vector3, vector4 };
		poly.set(sommets);

		creerFixture(bodySol[quel], poly, 0, 0.1f, (short) -3);
		poly.dispose();
	}

	/**
	 * Every fixture of the road has category 4, which the crates and the chassis collide with.
	 * The road shares the group -3, so its pieces never push against the ground they stand in.
	 */
	public void creerFixture(Body body, Shape shape, float densite, float friction, short groupe) {
		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		fixture.density = densite;
		fixture.friction = friction;
		fixture.restitution = 0f;
		fixture.filter.categoryBits = 4;
		fixture.filter.groupIndex = groupe;
		body.createFixture(fixture);
	}

	/**
	 * One tile in four gets a decor behind the truck and one in four a decor in front, its foot
	 * on the surface.
	 */
	public void creerDeco(int quel, int hautG, int hautD) {
		max = 4;
		min = 0;
		ecart = max - min;
		hasard = rand.nextInt(ecart) + min;
		if (hasard > 1)
			return;

		decoDevant[quel] = hasard == 1;
		spriteDeco[quel] = new Sprite(AllTextureLoader.textureDeco);
		if (decoDevant[quel])
			spriteDeco[quel].setRegion(1, 1, 100, 360);
		else
			spriteDeco[quel].setRegion(102, 1, 100, 360);
		spriteDeco[quel].setSize(100, 360);
		spriteDeco[quel].setPosition(xSol[quel] - 10, ySol[quel] + Math.min(hautG, hautD) - 6);
	}

	/**
	 * Builds the special piece of tile quel on the road surface at height route; sens is 1 for a
	 * tile laid ahead of the truck, -1 for one laid behind it.
	 */
	public void creerSpe(int quel, float route, int sens) {
		float centre = xSol[quel] + 40;

		if (speSol[quel] == PONT) {
			// Six planks from bank to bank, each pinned to the next and the end ones to the banks.
			for (int i = 0; i < 6; i++) {
				creerBodySpe(quel, i, AllTextureLoader.textureSpePont, xSol[quel] + 7 + 11 * i, route - 4, 11, 4, 1f);
				vector1.set((xSol[quel] + 7 + 11 * i) / taillePhy, (route - 2) / taillePhy);
				jointSpe[quel][i] = physicWorld.createJoint(pivot(i == 0 ? bodySol[quel] : bodySpe[quel][i - 1], bodySpe[quel][i], vector1));
			}
			vector1.set((xSol[quel] + 73) / taillePhy, (route - 2) / taillePhy);
			jointSpe[quel][6] = physicWorld.createJoint(pivot(bodySpe[quel][5], bodySol[quel], vector1));

		} else if (speSol[quel] == BRANCHE) {
			creerBodySpe(quel, 0, AllTextureLoader.textureSpeBranche, centre - 55, route, 110, 16, 0.3f);

		} else if (speSol[quel] == MOULIN) {
			// The wheel's top stands 6 px above the road; its motor turns it slowly.
			creerBodySpe(quel, 0, AllTextureLoader.textureSpeMoulin, centre - 70, route - 134, 140, 140, 0.5f);
			vector1.set(centre / taillePhy, (route - 64) / taillePhy);
			RevoluteJointDef def = pivot(bodySol[quel], bodySpe[quel][0], vector1);
			def.enableMotor = true;
			def.motorSpeed = -0.5f;
			def.maxMotorTorque = 100f;
			jointSpe[quel][0] = physicWorld.createJoint(def);

		} else if (speSol[quel] == BASCULE) {
			// The post and its board stand still. The plank is pinned on the post's top nearer the
			// end away from the coming truck, so the longer arm lies on the road as a ramp.
			creerBodySpe(quel, 0, AllTextureLoader.textureSpeBascule, centre - 46 - 15 * sens, route + 19, 92, 6, 0.5f);
			vector1.set(centre / taillePhy, (route + 22) / taillePhy);
			RevoluteJointDef def = pivot(bodySol[quel], bodySpe[quel][0], vector1);
			def.collideConnected = true;
			jointSpe[quel][0] = physicWorld.createJoint(def);

			spriteSpe[quel][1] = new Sprite(AllTextureLoader.textureSpePlancheDessous);
			spriteSpe[quel][1].setSize(8, 22);
			spriteSpe[quel][1].setPosition(centre - 4, route);
			spriteSpe[quel][2] = new Sprite(AllTextureLoader.textureSpePlancheDessus);
			spriteSpe[quel][2].setSize(66, 6);
			spriteSpe[quel][2].setPosition(centre - 33, route + 22);
		}
	}

	/**
	 * (leX, leY) is the bottom-left corner of the piece's sprite in pixels; its body sits at the
	 * sprite's centre, a box of the sprite's size but for the wheel, the branch and the plank.
	 */
	public void creerBodySpe(int quel, int quelle, TextureRegion region, float leX, float leY, float largeur, float hauteur,
			float densite) {
		spriteSpe[quel][quelle] = new Sprite(region);
		spriteSpe[quel][quelle].setSize(largeur, hauteur);
		spriteSpe[quel][quelle].setOrigin(largeur / 2, hauteur / 2);
		spriteSpe[quel][quelle].setPosition(leX, leY);

		BodyDef bodyDefSpe = new BodyDef();
		bodyDefSpe.type = BodyType.DynamicBody;
		bodyDefSpe.position.set((leX + largeur / 2) / taillePhy, (leY + hauteur / 2) / taillePhy);
		bodySpe[quel][quelle] = physicWorld.createBody(bodyDefSpe);
		bodySpe[quel][quelle].setUserData("sol");

		Shape shape;
		if (speSol[quel] == MOULIN) {
			shape = new CircleShape();
			shape.setRadius(largeur / 2 / taillePhy);
		} else if (speSol[quel] == BRANCHE) {
			// Only the bough is solid: a low trapezoid under the twigs, which wheels ride up.
			shape = new PolygonShape();
			vector1.set(-55 / taillePhy, -8 / taillePhy);
			vector2.set(55 / taillePhy, -8 / taillePhy);
			vector3.set(40 / taillePhy, -2 / taillePhy);
			vector4.set(-40 / taillePhy, -2 / taillePhy);
			Vector2[] sommets = { vector1, vector2, vector3, vector4 };
			((PolygonShape) shape).set(sommets);
		} else if (speSol[quel] == BASCULE) {
			// Pointed ends, so wheels ride up the end that lies on the road.
			shape = new PolygonShape();
			((PolygonShape) shape).set(new float[] { -46 / taillePhy, 0, -40 / taillePhy, -3 / taillePhy, 40 / taillePhy,
					-3 / taillePhy, 46 / taillePhy, 0, 40 / taillePhy, 3 / taillePhy, -40 / taillePhy, 3 / taillePhy });
		} else {
			shape = new PolygonShape();
			((PolygonShape) shape).setAsBox(largeur / 2 / taillePhy, hauteur / 2 / taillePhy);
		}
		// The branch and the seesaw's plank rest on the ground, so they leave the road's group.
		boolean surLeSol = speSol[quel] == BRANCHE || speSol[quel] == BASCULE;
		creerFixture(bodySpe[quel][quelle], shape, densite, 0.9f, (short) (surLeSol ? 0 : -3));
		shape.dispose();
	}

	public RevoluteJointDef pivot(Body bodyA, Body bodyB, Vector2 ancre) {
		RevoluteJointDef def = new RevoluteJointDef();
		def.initialize(bodyA, bodyB, ancre);
		return def;
	}

	/**
	 * Destroys the joints of tile quel before their bodies, then the bodies, and drops its sprites.
	 */
	public void detruireSol(int quel) {
		for (int i = 0; i < jointSpe[quel].length; i++) {
			if (jointSpe[quel][i] != null) {
				physicWorld.destroyJoint(jointSpe[quel][i]);
				jointSpe[quel][i] = null;
			}
		}
		for (int i = 0; i < bodySpe[quel].length; i++) {
			if (bodySpe[quel][i] != null) {
				physicWorld.destroyBody(bodySpe[quel][i]);
				bodySpe[quel][i] = null;
			}
			spriteSpe[quel][i] = null;
		}
		if (bodySol[quel] != null) {
			physicWorld.destroyBody(bodySol[quel]);
			bodySol[quel] = null;
		}
		spriteSol[quel] = null;
		spriteDeco[quel] = null;
	}

	/**
	 * Draws the tiles near x, a point ahead of the truck, with their special pieces over them; the
	 * pieces that move are drawn last.
	 */
	public void draw(SpriteBatch batcher, float x) {
		for (int i = 0; i < nombreSols; i++) {
			if (Math.abs(xSol[i] + 40 - x) > 520)
				continue;
			spriteSol[i].draw(batcher);
			for (int k = spriteSpe[i].length - 1; k >= 0; k--) {
				if (spriteSpe[i][k] == null)
					continue;
				if (bodySpe[i][k] != null) {
					spriteSpe[i][k].setPosition(bodySpe[i][k].getPosition().x * taillePhy - spriteSpe[i][k].getWidth() / 2,
							bodySpe[i][k].getPosition().y * taillePhy - spriteSpe[i][k].getHeight() / 2);
					spriteSpe[i][k].setRotation((float) Math.toDegrees(bodySpe[i][k].getAngle()));
				}
				spriteSpe[i][k].draw(batcher);
			}
		}
	}

	public void drawDecoBack(SpriteBatch batcher) {
		drawDeco(batcher, false);
	}

	public void drawDecoFront(SpriteBatch batcher) {
		drawDeco(batcher, true);
	}

	public void drawDeco(SpriteBatch batcher, boolean devant) {
		for (int i = 0; i < nombreSols; i++) {
			if (spriteDeco[i] != null && decoDevant[i] == devant)
				spriteDeco[i].draw(batcher);
		}
	}
}
