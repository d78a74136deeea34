/*
 * Builds and runs one drivable truck in a Box2D world, each part mirrored by a libGDX sprite. The
 * truck is a dynamic chassis made of four-vertex polygon pieces, two to four motorised wheels on
 * sprung axles, and up to ten crates in the bed. create and reset pick a layout from
 * Bonus.getVehicule() and build, in order, the sprites, the chassis body, its fixtures, the wheels
 * and the crates, because each later step attaches to bodies made before it. The per-frame methods
 * turn input into wheel motor settings (calculVitesse), drive the suspension (calculSuspensions),
 * copy body poses onto sprites (position, positionCaisses) and draw them. A crate that drops away
 * or is flagged by caisseAuSol loses its body and flies off as an animated duck, and once all ten
 * crate flags are set the run counts as lost.
 */
package ixleren.game.wild.road.elements;

import ixleren.game.wild.road.textureLoader.AllTextureLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.Random;

public class Vehicule {

	/**
	 * World in which every body and joint here is created and destroyed; it is set once in create.
	 */
	private World physicWorld;

	// PHYSIC

	private final static float CAR_STOP_SPEED = 0f;
	/**
	 * The motor tuning values are static and non-final, so all instances share them and each
	 * creerVehicule branch overwrites them for its layout; the values given here hold only until a
	 * branch sets them.
	 */
	private static float CAR_TORQUE_AVANCE = 0.05f;
	private static float CAR_FORWARDS_SPEED = 50f;
	private static float CAR_REVERSE_SPEED = -30f;
	private static float CAR_TORQUE_FREINE = 0.04f;
	private static float CAR_TORQUE_STOP = 0.005f;

	/**
	 * Chassis body: it owns the polygon fixtures added by morceauVehicule and is body A of every
	 * suspension joint, so it must exist before creerRoue runs.
	 */
	private Body bodyCamion;

	/**
	 * Pixels per physics unit. Pixel coordinates are divided by it on the way into Box2D and
	 * multiplied on the way out; with 10, a pixel x of 50 becomes a body x of 5.
	 */
	private float taillePhy = 0;

	/**
	 * Per wheel slot, true draws the wheel behind the chassis sprite and false draws it in front;
	 * slots 0..3 are shared by the four wheel arrays and the two joint arrays.
	 */
	private boolean spriteRoueDrawBack[] = new boolean[4];
	private Sprite spriteRoue[] = new Sprite[4];
	/**
	 * Each wheel slot pairs a round wheel body with a small square axle body at the same centre.
	 * The wheel spins on the axle through jointMoteur, and the axle slides against the chassis
	 * through jointSuspension.
	 */
	private Body bodyRoue[] = new Body[4];
	private Body bodyAxe[] = new Body[4];

	/**
	 * Layout index read from Bonus.getVehicule(); creerSprite also uses it to pick the truck
	 * texture.
	 */
	private int quelVehicule = 0;
	/**
	 * Pixel position the layout is built around. creerVehicule shifts the Y value before using it,
	 * and create and reset overwrite both values.
	 */
	private float posVehiculeX = 0, posVehiculeY = 0;
	/**
	 * Pixel offset of the driver sprite's lower-left corner from the chassis centre, set per
	 * layout; position also uses its negation as the driver's rotation origin.
	 */
	private float chauffeurX = 0, chauffeurY = 0;
	/**
	 * When true, morceauVehicule gives the next chassis piece low friction; only layout 22 turns
	 * it on, and only for one piece.
	 */
	private boolean gliss = false;

	/**
	 * Wheel motors and suspension joints; slots without a wheel stay null, and the per-frame loops
	 * skip them.
	 */
	private RevoluteJoint jointMoteur[] = new RevoluteJoint[4];
	private PrismaticJoint jointSuspension[] = new PrismaticJoint[4];

	// Sprite

	private Sprite spriteCamion;
	private Sprite spriteChauffeur;

	/**
	 * Number of crate slots in use. The arrays below are sized from the initial 10, so the later
	 * assignments in creerVehicule only narrow the loops and never change the storage.
	 */
	private int nombreCaisses = 10;
	private Sprite spriteCaisse[] = new Sprite[nombreCaisses];
	private Body bodyCaisse[] = new Body[nombreCaisses];
	/**
	 * Per slot, true once the crate is gone, either below the truck or flagged by caisseAuSol.
	 * creerVehicule also sets it for unused slots because checkPerdu tests all ten.
	 */
	private boolean caisseTombe[] = new boolean[nombreCaisses];

	/**
	 * Current duck animation frame for each slot, 0 or 1.
	 */
	private int quelleImage[] = new int[nombreCaisses];
	/**
	 * Next free crate slot. creerSpriteCaisse fills it and advances it, and reset puts it back to
	 * 0.
	 */
	private int quelleCaisse = 0;

	/**
	 * Lost flag; reset also holds it true while the vehicle is being rebuilt.
	 */
	private boolean perdu = false;

	// Canard
	private float angle = 0;
	/**
	 * Duck flight distance per positionCanard call, in pixels along a unit direction; it is
	 * applied once per call and not scaled by frame time.
	 */
	private float speed = 0.8f;
	/**
	 * Random horizontal and vertical spread of a duck's target, chosen by calculMouvCanard.
	 */
	private int versX = 0, versY = 0;

	/**
	 * Pixel position and per-call displacement of each slot once its crate has turned into a duck.
	 */
	private Vector2[] vecPos = new Vector2[nombreCaisses];
	private Vector2[] vecVel = new Vector2[nombreCaisses];
	private Random rand = new Random();
	/**
	 * Scratch bounds for the random ranges drawn in calculMouvCanard.
	 */
	private int max = 0, min = 0, ecart = 0;

	/**
	 * Seconds since the last duck frame swap, per slot.
	 */
	private float[] elapsedTime = new float[8];

	// Vecteur

	private Vector2 vector1, vector2, vector3, vector4;
	/**
	 * vecChauff holds the negated, scaled driver offset used in position, and spritePos receives
	 * the driver's corner in physics space.
	 */
	private Vector2 spritePos, vecChauff;

	/**
	 * Stores the world and scale, allocates the scratch and duck vectors, then builds the first
	 * vehicle at the given pixel position. The world and vectors must be set first, because
	 * creerPhy, morceauVehicule and creerBodyCaisse use them during creerVehicule.
	 */
	public void create(float posX, float posY, World world, float taillePhy) {
		physicWorld = world;
		this.taillePhy = taillePhy;

		// Vecteur
		vector1 = new Vector2();
		vector2 = new Vector2();
		vector3 = new Vector2();
		vector4 = new Vector2();

		spritePos = new Vector2();

		vecChauff = new Vector2();

		for (int i = 0; i < nombreCaisses; i++) {
			vecPos[i] = new Vector2();
			vecVel[i] = new Vector2();
		}

		posVehiculeX = posX;
		posVehiculeY = posY;

		creerVehicule();
	}

	/**
	 * The truck sprite takes its texture region's pixel size and is centred on the build position.
	 * The 8 by 11 driver sprite, with its texture picked by Bonus.getChauffeur(), starts at the
	 * truck's corner; only position moves it to the cab.
	 */
	public void creerSprite() {

		spriteCamion = new Sprite(
				AllTextureLoader.textureCamion[quelVehicule]);
		spriteCamion.setSize(spriteCamion.getRegionWidth(),
				spriteCamion.getRegionHeight());
		spriteCamion.setPosition(posVehiculeX
				- spriteCamion.getRegionWidth() / 2.0f, posVehiculeY
				- spriteCamion.getRegionHeight() / 2.0f);

		spriteChauffeur = new Sprite(
				AllTextureLoader.textureChauffeur[Bonus.getChauffeur()]);
		spriteChauffeur.setSize(8, 11);
		spriteChauffeur.setPosition(spriteCamion.getX(), spriteCamion.getY());
	}

	/**
	 * The body gets no fixture here: its shape and mass come from the morceauVehicule calls that
	 * follow. It starts at the build position converted to physics units.
	 */
	public void creerPhy() {
		// CREATION PRISE VEHICULE
		BodyDef bodyDefCamion = new BodyDef();
		bodyDefCamion.type = BodyType.DynamicBody;
		bodyDefCamion.position.set(posVehiculeX / taillePhy, posVehiculeY
				/ taillePhy);
		bodyCamion = physicWorld.createBody(bodyDefCamion);
	}

	/**
	 * Builds wheel slot quelleRoue. leX and leY give the wheel sprite's lower-left pixel corner,
	 * quelleFormeRoue picks the wheel texture, and suspensions is added to the axle density.
	 * creerPhy must have run first, since the suspension joint attaches to bodyCamion.
	 */
	public void creerRoue(int quelleRoue, int quelleFormeRoue, float leX,
			float leY, boolean drawBack, float suspensions) {

		spriteRoueDrawBack[quelleRoue] = drawBack;

		spriteRoue[quelleRoue] = new Sprite(
				AllTextureLoader.textureRoue[quelleFormeRoue]);
		spriteRoue[quelleRoue].setSize(spriteRoue[quelleRoue].getRegionWidth(),
				spriteRoue[quelleRoue].getRegionHeight());
		spriteRoue[quelleRoue].setPosition(leX, leY);

		BodyDef bodyDefRoue = new BodyDef();
		bodyDefRoue.type = BodyType.DynamicBody;
		// The body centre is the sprite corner plus half the region size; a 10-pixel-wide wheel at
		// leX 100 gets its centre at 105 pixels, which is 105 / taillePhy in the world.
		bodyDefRoue.position.set(
				((spriteRoue[quelleRoue].getRegionWidth() / 2.0f) + leX)
						/ taillePhy,
				((spriteRoue[quelleRoue].getRegionHeight() / 2.0f) + leY)
						/ taillePhy);

		bodyRoue[quelleRoue] = physicWorld.createBody(bodyDefRoue);
		CircleShape shapeRoue = new CircleShape();
		// The radius is one pixel less than half the sprite width, so the collision circle is
		// slightly smaller than the drawn wheel.
		shapeRoue
				.setRadius(((spriteRoue[quelleRoue].getRegionWidth() / 2.0f) - 1)
						/ taillePhy);
		FixtureDef fixtureDefRoue = new FixtureDef();
		fixtureDefRoue.shape = shapeRoue;
		fixtureDefRoue.density = 0.3f;
		fixtureDefRoue.friction = 3.0f;
		fixtureDefRoue.restitution = 0.3f;
		// Box2D never lets fixtures with the same negative group index collide. Wheels, axles and
		// chassis pieces all use -2, so they pass through one another.
		fixtureDefRoue.filter.groupIndex = -2;
		bodyRoue[quelleRoue].createFixture(fixtureDefRoue);

		// Box2D copies the shape into the fixture, so the native shape can be freed right after
		// createFixture.
		shapeRoue.dispose();

		// CREATION AXE ROUE
		BodyDef bodyDefAxe = new BodyDef();
		bodyDefAxe.type = BodyType.DynamicBody;
		bodyDefAxe.position.set(
				((spriteRoue[quelleRoue].getRegionWidth() / 2.0f) + leX)
						/ taillePhy,
				((spriteRoue[quelleRoue].getRegionHeight() / 2.0f) + leY)
						/ taillePhy);
		bodyAxe[quelleRoue] = physicWorld.createBody(bodyDefAxe);

		PolygonShape shapeAxe = new PolygonShape();
		// A 3 by 3 pixel square (half-extents of 1.5) centred on the wheel.
		shapeAxe.setAsBox(1.5f / taillePhy, 1.5f / taillePhy);

		FixtureDef axeFixture = new FixtureDef();
		axeFixture.shape = shapeAxe;
		// Axle mass is tuned per layout through suspensions; -0.2 gives density 0.1 and 0.2 gives
		// 0.5.
		axeFixture.density = 0.3f + suspensions;
		axeFixture.friction = 3.0f;
		axeFixture.restitution = 0.3f;
		axeFixture.filter.groupIndex = -2;
		bodyAxe[quelleRoue].createFixture(axeFixture);
		shapeAxe.dispose();

		// CREATION MOTEUR ROUE
		RevoluteJointDef finalJointAxeArriere = new RevoluteJointDef();
		// The revolute joint pins the wheel to its axle at the wheel centre. Its motor is enabled
		// now, but speed and torque stay at Box2D's zero defaults until calculVitesse sets them.
		finalJointAxeArriere.initialize(bodyRoue[quelleRoue],
				bodyAxe[quelleRoue], bodyRoue[quelleRoue].getWorldCenter());
		finalJointAxeArriere.enableMotor = true; // comment this out to disable
													// motor
		jointMoteur[quelleRoue] = (RevoluteJoint) physicWorld
				.createJoint(finalJointAxeArriere);

		// CREATION AXE DE SUSPENSION ROUE

		PrismaticJointDef finalJointVoitureAxeDef = new PrismaticJointDef();
		// Travel is limited to -3..+2 pixels along the axis, converted to physics units like every
		// other length.
		finalJointVoitureAxeDef.lowerTranslation = -3.0f / taillePhy;
		finalJointVoitureAxeDef.upperTranslation = 2f / taillePhy;
		finalJointVoitureAxeDef.enableLimit = true;
		finalJointVoitureAxeDef.enableMotor = true;

		// suspension axis at 60 degrees (in radians)
		float cos = (float) Math.cos(Math.PI / 3);
		float sin = (float) Math.sin(Math.PI / 3);

		// Body A is the chassis and body B the axle, so translation is measured in the chassis
		// frame and tilts with it. The anchor is the axle centre, which makes zero translation the
		// position the wheel was built at.
		finalJointVoitureAxeDef.initialize(bodyCamion, bodyAxe[quelleRoue],
				bodyAxe[quelleRoue].getWorldCenter(), new Vector2(-cos, -sin));
		jointSuspension[quelleRoue] = (PrismaticJoint) physicWorld
				.createJoint(finalJointVoitureAxeDef);
	}

	/**
	 * Adds one four-vertex piece to the chassis, in pixels relative to the chassis centre, with
	 * densite setting its share of the mass. bodyCamion must already exist.
	 */
	public void morceauVehicule(float densite, float vx1, float vy1, float vx2,
			float vy2, float vx3, float vy3, float vx4, float vy4) {
		PolygonShape poly = new PolygonShape();

		// Pixel offsets become local physics coordinates. These scratch vectors are reused by
		// every call and by creerBodyCaisse.
		vector1.x = vx1 / taillePhy;
		vector1.y = vy1 / taillePhy;
		vector2.x = vx2 / taillePhy;
		vector2.y = vy2 / taillePhy;
		vector3.x = vx3 / taillePhy;
		vector3.y = vy3 / taillePhy;
		vector4.x = vx4 / taillePhy;
		vector4.y = vy4 / taillePhy;

		Vector2[] vertices = { vector1, vector2, vector3, vector4 };

		poly.set(vertices);

		FixtureDef fixture = new FixtureDef();
		fixture.shape = poly;
		fixture.density = densite;
		if (gliss) {
			fixture.friction = 0.18f;
		} else {
			fixture.friction = 0.8f;
		}

		fixture.restitution = 0.03f;
		fixture.filter.groupIndex = -2;
		// Chassis pieces are category 6 with mask 4, and crates are category 4 with mask 4.
		// Box2D's test (6 & 4 and 4 & 4, both non-zero) lets crates hit the chassis, while the
		// wheels' default category 1 fails the crates' mask 4, so wheels and crates pass through
		// each other.
		fixture.filter.categoryBits = 6;
		fixture.filter.maskBits = 4;
		bodyCamion.createFixture(fixture);

		poly.dispose();
	}

	/**
	 * Fills the next free slot with a 7 by 7 pixel sprite at lower-left corner (x, y) plus its
	 * body, then advances quelleCaisse. Ten calls fill the arrays; an eleventh without a reset
	 * would index past them.
	 */
	public void creerSpriteCaisse(float x, float y) {

		spriteCaisse[quelleCaisse] = new Sprite(AllTextureLoader.textureCaisse);
		spriteCaisse[quelleCaisse].setSize(7, 7);
		spriteCaisse[quelleCaisse].setPosition(x, y);

		creerBodyCaisse(x, y);
		quelleCaisse++;
	}

	/**
	 * Writes slot quelleCaisse without advancing it, so placerSpriteCaisse can reuse it for an
	 * existing slot.
	 */
	public void creerBodyCaisse(float x, float y) {
		// Creation Caisse
		BodyDef bodyDefCaisse = new BodyDef();
		bodyDefCaisse.type = BodyType.DynamicBody;
		// Adding 3.5, half the 7-pixel sprite, puts the body centre at the sprite centre;
		// positionCaisses subtracts it again when copying back.
		bodyDefCaisse.position.set(
				(x + 3.5f) / taillePhy,
				(y + 3.5f) / taillePhy);

		bodyCaisse[quelleCaisse] = physicWorld.createBody(bodyDefCaisse);

		PolygonShape poly = new PolygonShape();

		// The collision box is 3.6 pixels square (half-extent 1.8), about half the size of the
		// drawn sprite.
		vector1.x = -1.8f / taillePhy;
		vector1.y = 1.8f / taillePhy;
		vector2.x = -1.8f / taillePhy;
		vector2.y = -1.8f / taillePhy;
		vector3.x = 1.8f / taillePhy;
		vector3.y = -1.8f / taillePhy;
		vector4.x = 1.8f / taillePhy;
		vector4.y = 1.8f / taillePhy;

		Vector2[] verticesSol = { vector1, vector2, vector3, vector4 };
		poly.set(verticesSol);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = poly;
		fixtureDef.density = 0.7f;
		fixtureDef.friction = 0.7f;
		fixtureDef.restitution = 0.3f; // Make it bounce a little bit
		fixtureDef.filter.categoryBits = 4;
		fixtureDef.filter.maskBits = 4;

		bodyCaisse[quelleCaisse].createFixture(fixtureDef);
		// The "caisse" tag lets code that only holds a Body recognise a crate.
		bodyCaisse[quelleCaisse].setUserData("caisse");

		// Only slots built here start out as not fallen.
		caisseTombe[quelleCaisse] = false;

		poly.dispose();
	}

	/**
	 * Runs once per frame over slots below nombreCaisses. A crate still on board copies its pose
	 * from its body, and one whose sprite is more than 50 pixels below posCamionY is flagged as
	 * fallen. A fallen crate loses its body once and starts a duck flight, and from then on it
	 * only flies.
	 */
	public void positionCaisses(float posCamionY) {

		for (int i = 0; i < nombreCaisses; i++) {
			if (bodyCaisse[i] != null && spriteCaisse[i] != null) {
				// With posCamionY at 200, a crate sprite at y 149 counts as fallen and one at 150
				// does not.
				if (spriteCaisse[i].getY() < posCamionY - 50) {
					caisseTombe[i] = true;
					checkPerdu();
				} else {
					spriteCaisse[i].setRotation((float) Math
							.toDegrees(bodyCaisse[i].getAngle()));
					spriteCaisse[i].setPosition(bodyCaisse[i].getPosition().x
							* taillePhy - 3.5f,
							bodyCaisse[i].getPosition().y * taillePhy - 3.5f);
				}
			}

			// Bodies are removed here, after the flag is set, so whoever sets the flag (this loop
			// or caisseAuSol) never touches the world itself. Nulling the body makes this branch
			// run once per crate; later calls take the positionCanard branch.
			if (caisseTombe[i] && bodyCaisse[i] != null) {
				physicWorld.destroyBody(bodyCaisse[i]);
				bodyCaisse[i] = null;

				calculMouvCanard(i);

			} else if (caisseTombe[i]) {
				positionCanard(i);
			}

		}

	}

	/**
	 * Tears down the vehicle and rebuilds it at (x, y) with whatever layout Bonus.getVehicule()
	 * returns then. perdu stays true during the rebuild and is cleared only at the end.
	 */
	public void reset(float x, float y) {

		perdu = true;
		posVehiculeX = x;
		posVehiculeY = y;

		// Crate numbering restarts so creerVehicule refills slots from 0.
		quelleCaisse = 0;

		// This loop is bounded by nombreCaisses as set by the previous layout.
		for (int i = 0; i < nombreCaisses; i++) {
			if (bodyCaisse[i] != null) {
				physicWorld.destroyBody(bodyCaisse[i]);
				bodyCaisse[i] = null;
			}
		}

		// Joints are destroyed before the bodies they connect, because destroying a body in Box2D
		// also destroys its joints, and the stored references would then point at freed joints.
		for (int i = 0; i < 4; i++) {
			if (jointMoteur[i] != null) {
				physicWorld.destroyJoint(jointMoteur[i]);
				jointMoteur[i] = null;
			}
		}

		for (int i = 0; i < 4; i++) {
			if (jointSuspension[i] != null) {

				physicWorld.destroyJoint(jointSuspension[i]);
				jointSuspension[i] = null;
			}
		}

		// creerRoue always creates a wheel and its axle together, so a non-null wheel means a
		// non-null axle.
		for (int i = 0; i < 4; i++) {
			if (bodyRoue[i] != null) {

				physicWorld.destroyBody(bodyRoue[i]);
				bodyRoue[i] = null;
				physicWorld.destroyBody(bodyAxe[i]);
				bodyAxe[i] = null;
			}
		}

		if (bodyCamion != null) {
			physicWorld.destroyBody(bodyCamion);
			bodyCamion = null;
		}

		for (int i = 0; i < nombreCaisses; i++) {
			if (bodyCaisse[i] != null) {
				physicWorld.destroyBody(bodyCaisse[i]);
				bodyCaisse[i] = null;
			}
		}

		// Sprites are only dropped; their textures come from AllTextureLoader and are left
		// untouched.
		for (int i = 0; i < 4; i++) {
			if (spriteRoue[i] != null) {
				spriteRoue[i] = null;
			}
		}

		// The driver sprite is cleared together with the truck sprite because creerSprite always
		// creates both.
		if (spriteCamion != null) {
			spriteChauffeur = null;
			spriteCamion = null;

		}

		for (int i = 0; i < nombreCaisses; i++) {
			if (spriteCaisse[i] != null) {
				spriteCaisse[i] = null;
			}
		}

		// The rebuild reads Bonus again, so a layout change takes effect here.
		creerVehicule();

		perdu = false;

	}

	/**
	 * Puts the crate in slot quelleCaisse back at (x, y). It restores the crate texture in place
	 * of any duck frame and gives the crate a fresh body, without advancing quelleCaisse, so that
	 * slot must already hold a sprite.
	 */
	public void placerSpriteCaisse(float x, float y) {
		spriteCaisse[quelleCaisse].setPosition(x, y);
		spriteCaisse[quelleCaisse]
				.setRegion(AllTextureLoader.textureCaisse);
		creerBodyCaisse(x, y);
	}

	/**
	 * Folds the truck sprite's rotation toward one turn by adding or subtracting 1080, 720 or 360,
	 * then reports lost when the folded angle lies strictly between 60 and 300 degrees in either
	 * direction. For example, 800 folds to 80 (lost), 700 to 340 (not lost), and -420 to -60,
	 * which is not lost because -60 is not below -60.
	 */
	public boolean rotationPerdu() {

		if (spriteCamion.getRotation() > 1080) {
			rot = spriteCamion.getRotation() - 1080;
		} else if (spriteCamion.getRotation() < -1080) {
			rot = spriteCamion.getRotation() + 1080;
		} else if (spriteCamion.getRotation() > 720) {
			rot = spriteCamion.getRotation() - 720;
		} else if (spriteCamion.getRotation() < -720) {
			rot = spriteCamion.getRotation() + 720;
		} else if (spriteCamion.getRotation() > 360) {
			rot = spriteCamion.getRotation() - 360;
		} else if (spriteCamion.getRotation() < -360) {
			rot = spriteCamion.getRotation() + 360;
		} else {
			rot = spriteCamion.getRotation();
		}

		if (rot < -60 && rot > -300) {
			rotPerdu = true;
		} else if (rot > 60 && rot < 300) {
			rotPerdu = true;
		} else {
			rotPerdu = false;
		}

		return rotPerdu;
	}

	/**
	 * Scratch results of rotationPerdu, kept as fields.
	 */
	private float rot = 0;
	private boolean rotPerdu = false;

	/**
	 * Flags the crate whose body is body, compared by reference, then reruns the loss check. The
	 * body stays in the world until the next positionCaisses call removes it. A body that belongs
	 * to no crate changes no flag but still triggers checkPerdu.
	 */
	public void caisseAuSol(Body body) {

		for (int i = 0; i < nombreCaisses; i++) {
			if (body == bodyCaisse[i]) {

				caisseTombe[i] = true;

			}
		}
		checkPerdu();
	}

	/**
	 * Tests all ten slots whatever nombreCaisses is. Unused slots were preset to true, so the run
	 * becomes lost once every crate the layout loaded is gone. This method never sets perdu back
	 * to false.
	 */
	public void checkPerdu() {

		if (caisseTombe[0] && caisseTombe[1] && caisseTombe[2]
				&& caisseTombe[3] && caisseTombe[4] && caisseTombe[5]
				&& caisseTombe[6] && caisseTombe[7] && caisseTombe[8]
				&& caisseTombe[9]) {

			perdu = true;
		}
	}

	public boolean perdu() {

		return perdu;
	}

	/**
	 * Sets the lost flag directly, without looking at the crates.
	 */
	public void metPerdu() {

		perdu = true;
	}

	/**
	 * Turns slot quelCanard into a duck. It picks versX in -300..499 and versY in -100..99, aims
	 * at a point versX to the right of and 500 + versY above the sprite, and stores a 0.8-pixel
	 * step along that line. The sprite is turned so that its up axis follows the flight.
	 */
	public void calculMouvCanard(int quelCanard) {

		max = 500;
		min = -300;
		// rand.nextInt(800) returns 0..799, and adding min (-300) shifts this to -300..499.
		ecart = max - min; // 500 - (-300) = 800 (ecart entre max et min)
		versX = rand.nextInt(ecart) + min;

		max = 100;
		min = -100;
		ecart = max - min; // 100 - (-100) = 200 (ecart entre max et min)
		versY = rand.nextInt(ecart) + min;

		// The flight starts at the sprite's current corner, so the direction computed below
		// reduces to (versX, 500 + versY).
		vecPos[quelCanard].x = spriteCaisse[quelCanard].getX();
		vecPos[quelCanard].y = spriteCaisse[quelCanard].getY();

		spriteCaisse[quelCanard].setRotation(0);

		spriteCaisse[quelCanard]
				.setRegion(AllTextureLoader.textureCanard0[0]);
		quelleImage[quelCanard] = 0;

		vecVel[quelCanard].set(spriteCaisse[quelCanard].getX() + versX
				- vecPos[quelCanard].x, spriteCaisse[quelCanard].getY() + 500
				+ versY - vecPos[quelCanard].y);

		// Normalising and then scaling gives a fixed step length; with versX 0 and versY 0 the
		// step is (0, 0.8).
		vecVel[quelCanard].nor();
		vecVel[quelCanard].x *= speed;
		vecVel[quelCanard].y *= speed;

		// atan2 of the same direction gives the heading, and subtracting 90 degrees lines the
		// sprite's up axis up with it; straight up is 90 degrees, which gives rotation 0.
		angle = (float) Math.atan2(spriteCaisse[quelCanard].getY() + 500
				+ versY - vecPos[quelCanard].y, spriteCaisse[quelCanard]
				.getX() + versX - vecPos[quelCanard].x);
		angle = (float) Math.toDegrees(angle);
		spriteCaisse[quelCanard].setRotation(angle - 90);
	}

	/**
	 * Moves the duck one step per call. It swaps between the two duck frames whenever more than
	 * 0.1 s of frame time has built up, and the timer goes back to 0, dropping any excess.
	 */
	public void positionCanard(int quelCanard) {

		vecPos[quelCanard].add(vecVel[quelCanard]);
		spriteCaisse[quelCanard]
				.setPosition(vecPos[quelCanard].x, vecPos[quelCanard].y);

		elapsedTime[quelCanard] += Gdx.graphics.getDeltaTime();
		if (elapsedTime[quelCanard] > 0.1f) {
			elapsedTime[quelCanard] = 0;
			if (quelleImage[quelCanard] == 0) {
				spriteCaisse[quelCanard]
						.setRegion(AllTextureLoader.textureCanard1[0]);
				quelleImage[quelCanard] = 1;
			} else {
				spriteCaisse[quelCanard]
						.setRegion(AllTextureLoader.textureCanard0[0]);
				quelleImage[quelCanard] = 0;
			}
		}

	}

	/**
	 * Draws back wheels, then crates or ducks, then the driver and truck, then front wheels, so
	 * each later sprite covers the earlier ones. The driver and truck sprites are used without
	 * null checks, so create must have run.
	 */
	public void draw(SpriteBatch batcher) {

		for (int i = 0; i < 4; i++) {
			if (spriteRoue[i] != null && spriteRoueDrawBack[i]) {
				spriteRoue[i].draw(batcher);
			}
		}

		for (int i = 0; i < nombreCaisses; i++) {
			if (spriteCaisse[i] != null) {
				spriteCaisse[i].draw(batcher);
			}
		}

		spriteChauffeur.draw(batcher);
		spriteCamion.draw(batcher);

		for (int i = 0; i < 4; i++) {
			if (spriteRoue[i] != null && !spriteRoueDrawBack[i]) {
				spriteRoue[i].draw(batcher);
			}
		}

	}

	/**
	 * Copies Box2D poses onto sprites. Rotations are converted from radians to degrees and
	 * positions from physics units to pixels, minus half the sprite size so that body centres
	 * become sprite corners.
	 */
	public void position() {

		for (int i = 0; i < 4; i++) {
			if (spriteRoue[i] != null) {
				spriteRoue[i].setRotation((float) Math.toDegrees(bodyRoue[i]
						.getAngle()));
				// Half the width is subtracted on both axes.
				spriteRoue[i].setPosition(bodyRoue[i].getPosition().x
						* taillePhy - spriteRoue[i].getWidth() / 2,
						bodyRoue[i].getPosition().y * taillePhy
								- spriteRoue[i].getWidth() / 2);
			}
		}

		spriteCamion.setRotation((float) Math.toDegrees(bodyCamion.getAngle()));
		spriteCamion.setPosition(bodyCamion.getPosition().x * taillePhy
				- spriteCamion.getWidth() / 2,
				bodyCamion.getPosition().y * taillePhy
						- spriteCamion.getHeight() / 2);

		// Subtracting the negated offset adds it, putting the driver's corner at the chassis
		// centre plus (chauffeurX, chauffeurY) pixels; layout 0's (-4.5, -5) places it 4.5 pixels
		// left of and 5 below the centre.
		vecChauff.x = -chauffeurX / taillePhy;
		vecChauff.y = -chauffeurY / taillePhy;
		spritePos = bodyCamion.getPosition().sub(vecChauff);
		spriteChauffeur.setPosition(spritePos.x * taillePhy, spritePos.y
				* taillePhy);
		// The origin (-chauffeurX, -chauffeurY) is the chassis centre as seen from the driver's
		// corner, so the driver turns about the same point as the truck and stays on it.
		spriteChauffeur.setOrigin(-chauffeurX, -chauffeurY);
		// 57.2957795 is degrees per radian, the same conversion as the Math.toDegrees calls above.
		spriteChauffeur.setRotation(bodyCamion.getAngle() * 57.2957795f);

	}

	/**
	 * Runs a feedback loop on each suspension motor. The force cap is 40 plus 100 times the square
	 * of the translation t, and the target speed is (current speed - 2t) * 0.4, which pushes back
	 * toward t = 0. For example, t = 0.1 at speed 0 gives a cap of 41 and a speed of -0.08, while
	 * t = -0.1 gives +0.08.
	 */
	public void calculSuspensions() {
		for (int i = 0; i < jointSuspension.length; i++) {
			if (jointSuspension[i] != null) {

				// Puissante
				jointSuspension[i]
						.setMaxMotorForce((float) (40 + Math.abs(100 * Math
								.pow(jointSuspension[i].getJointTranslation(),
										2))));
				jointSuspension[i].setMotorSpeed((float) ((jointSuspension[i]
						.getMotorSpeed() - 2f * jointSuspension[i]
						.getJointTranslation()) * 0.4));

			}
		}

	}

	/**
	 * Sets every wheel motor on each call, and reverse wins when both inputs are pressed. With
	 * neither pressed it sets speed 0 with CAR_TORQUE_STOP, so the motor acts as a light drag
	 * toward stopped wheels.
	 */
	public void calculVitesse(boolean clickAvant, boolean clickArriere) {
		for (int i = 0; i < jointMoteur.length; i++) {
			if (jointMoteur[i] != null) {
				if (clickArriere) {
					// While the commanded speed is positive, a reverse press first commands 0 at
					// brake torque. That makes the speed 0, so the next call with reverse still
					// held switches to CAR_REVERSE_SPEED; with layout 0 the speed goes from 60 to
					// 0 on the first call and to -40 on the second.
					if (jointMoteur[i].getMotorSpeed() > 0) {
						jointMoteur[i].enableMotor(true);
						jointMoteur[i].setMotorSpeed(0);
						jointMoteur[i].setMaxMotorTorque(CAR_TORQUE_FREINE);
					} else {
						jointMoteur[i].enableMotor(true);
						jointMoteur[i].setMotorSpeed(CAR_REVERSE_SPEED);
						jointMoteur[i].setMaxMotorTorque(CAR_TORQUE_FREINE);
					}
				} else if (clickAvant) {
					jointMoteur[i].enableMotor(true);
					jointMoteur[i].setMotorSpeed(CAR_FORWARDS_SPEED);
					jointMoteur[i].setMaxMotorTorque(CAR_TORQUE_AVANCE);
				} else {
					// The motor is left enabled from an earlier call or from creerRoue.
					jointMoteur[i].setMotorSpeed(0);
					jointMoteur[i].setMaxMotorTorque(CAR_TORQUE_STOP);
				}
			}
		}

	}

	/**
	 * Lower-left pixel corner of the truck sprite as of the last position call, not the body
	 * centre.
	 */
	public float getX() {
		return spriteCamion.getX();
	}

	public float getY() {
		return spriteCamion.getY();
	}

	/**
	 * Horizontal chassis velocity in physics units per second, not in pixels.
	 */
	public float vitesse() {
		return bodyCamion.getLinearVelocity().x;
	}

	/**
	 * Box2D counts counter-clockwise as positive, so negating makes clockwise spin, which rolls a
	 * wheel toward +x, read positive. Slot 0 is the wheel most layouts place at the back;
	 * vitesseRoueAv reads slot 1.
	 */
	public float vitesseRoueAr() {
		return -bodyRoue[0].getAngularVelocity();
	}

	public float vitesseRoueAv() {
		return -bodyRoue[1].getAngularVelocity();
	}

	/**
	 * Builds the layout picked by Bonus.getVehicule(). Each branch sets the motor constants, a Y
	 * adjustment and the driver offset, then builds in a fixed order: sprite, chassis body,
	 * chassis pieces, wheels, crates, and finally the flags for unused crate slots. Any index
	 * other than 0..22 falls to the last branch.
	 */
	public void creerVehicule() {

		quelVehicule = Bonus.getVehicule();

		// The 14-pixel drop and each branch's adjustment change the stored position, so every call
		// moves it again unless create or reset has set it first.
		posVehiculeY -= 14;

		// Layout 0 has four chassis pieces, two wheels drawn behind the body and two crates side
		// by side.
		if (quelVehicule == 0) {// CAMION 0
			gliss = false;
			CAR_TORQUE_AVANCE = 0.02f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.01f;
			CAR_TORQUE_STOP = 0.0026f;
			posVehiculeY -= 3;
			chauffeurX = -4.5f;
			chauffeurY = -5;

			// creerSprite needs only posVehiculeX/Y, while creerPhy must come before
			// morceauVehicule and creerRoue, which both attach to bodyCamion.
			creerSprite();

			creerPhy();

			morceauVehicule(1, -19f, 3f, -19f, -6f, -18f, -7.5f, -18f, 3f);
			morceauVehicule(1, -18f, -1.5f, -18f, -7.5f, 5f, -7.5f, 5f, -1.5f);
			morceauVehicule(0.6f, -5f, 7.5f, -5f, -1.5f, 6f, -1.5f, 4f, 7.5f);
			morceauVehicule(1, 5f, 0.5f, 5f, -7.5f, 17f, -4f, 14f, 0.5f);

			// CREATION ROUES
			creerRoue(0, 14, posVehiculeX - 18.5f, posVehiculeY - 15, true,
					-0.2f);// AR
			creerRoue(1, 14, (posVehiculeX) + 3.5f,
					posVehiculeY - 15, true, -0.2f);// AV

			// nombreCaisses is set before the crates so the loops elsewhere cover exactly these
			// slots. The two creerSpriteCaisse calls fill slots 0 and 1 because quelleCaisse
			// starts at 0 after create or reset.
			nombreCaisses = 2;
			creerSpriteCaisse(posVehiculeX - 18, posVehiculeY - 2);
			creerSpriteCaisse(posVehiculeX - 12.5f, posVehiculeY - 2);

			// Slots 2..9 hold no crate, so they are marked fallen for checkPerdu.
			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 1) {// CAMION 1

			gliss = false;

			CAR_TORQUE_AVANCE = 0.03f;
			CAR_FORWARDS_SPEED = 40f;
			CAR_REVERSE_SPEED = -25f;
			CAR_TORQUE_FREINE = 0.03f;
			CAR_TORQUE_STOP = 0.004f;
			posVehiculeY += 4;
			chauffeurX = 10.5f;
			chauffeurY = -4.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, 9f, 9f, 9f, -9f, 19f, -8f, 20f, 9f);
			morceauVehicule(1, -20f, 5f, -20f, -9f, -18f, -9f, -18f, 5f);
			morceauVehicule(1, -18f, -5f, -18f, -9f, 10f, -9f, 10f, -5f);

			// CREATION ROUES
			creerRoue(0, 9, posVehiculeX -21.5f, posVehiculeY - 20.5f, true, -0.1f);// AR
			creerRoue(1, 9, (posVehiculeX) + 4.5f,
					posVehiculeY - 20.5f, true, -0.1f);// AV

			// Seven crates in two rows: four along the bed, 6 pixels apart, and three above them,
			// each shifted 3 pixels to sit over the gaps.
			nombreCaisses = 7;
			creerSpriteCaisse(posVehiculeX - 17.5f, posVehiculeY - 5.5f);
			creerSpriteCaisse(posVehiculeX - 11.5f, posVehiculeY - 5.5f);
			creerSpriteCaisse(posVehiculeX - 5.5f, posVehiculeY - 5.5f);
			creerSpriteCaisse(posVehiculeX + 0.5f, posVehiculeY - 5.5f);
			creerSpriteCaisse(posVehiculeX - 14.5f, posVehiculeY - 0.5f);
			creerSpriteCaisse(posVehiculeX - 8.5f, posVehiculeY - 0.5f);
			creerSpriteCaisse(posVehiculeX - 2.5f, posVehiculeY - 0.5f);

			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 2) {// CAMION 2

			gliss = false;

			CAR_TORQUE_AVANCE = 0.05f;
			CAR_FORWARDS_SPEED = 48f;
			CAR_REVERSE_SPEED = -30f;
			CAR_TORQUE_FREINE = 0.03f;
			CAR_TORQUE_STOP = 0.004f;
			posVehiculeY += 1;
			chauffeurX = -13.5f;
			chauffeurY = -8.5f;

			creerSprite();
			creerPhy();

			// Each piece is a quadrilateral in chassis-local pixels; the last two here are thin
			// uprights, 1 pixel wide and 5 tall.
			morceauVehicule(1, -15f, 6f, -19f, -7f, -17f, -10f, -6f, 6f);
			morceauVehicule(1, -8f, 4f, -17f, -10f, 4f, -10f, 1f, -5f);
			morceauVehicule(1, 1f, -5f, 4f, -10f, 13f, -10f, 11f, -7f);
			morceauVehicule(1, 11f, -7f, 13f, -10f, 18f, -9f, 15.5f, -3f);
			morceauVehicule(1, -16f, 10f, -16f, 5f, -15f, 5f, -15f, 10f);
			morceauVehicule(1, -6f, 10f, -6f, 5f, -5f, 5f, -5f, 10f);

			// CREATION ROUES
			creerRoue(0, 4, posVehiculeX - 26.5f, posVehiculeY - 17, true,
					-0.1f);// AR
			creerRoue(1, 2, (posVehiculeX) + 11.5f,
					posVehiculeY - 18, true, -0.2f);// AV

			nombreCaisses = 1;
			creerSpriteCaisse(posVehiculeX - 14, posVehiculeY + 5);

			caisseTombe[1] = true;
			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 3) {// CAMION 3

			gliss = false;

			CAR_TORQUE_AVANCE = 0.015f;
			CAR_FORWARDS_SPEED = 70f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.02f;
			CAR_TORQUE_STOP = 0.003f;
			posVehiculeY += 0;
			chauffeurX = 2.5f;
			chauffeurY = -7.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(0.8f, -30f, -1f, -30f, -6f, -25f, -9f, -24f, -2.5f);
			morceauVehicule(0.8f, -24f, -2.5f, -25f, -9f, -17f, -9f, -16f, 7.5f);
			morceauVehicule(0.8f, -16f, 7.5f, -17f, -9f, 25f, -9f, 10f, 7.5f);
			morceauVehicule(0.8f, 19f, -2.5f, 25f, -9f, 28f, -8f, 30f, -2.5f);
			morceauVehicule(1, -17f, 9.5f, -17f, 6f, -16f, 6f, -16f, 9.5f);
			morceauVehicule(1, 10f, 9.5f, 10f, 6f, 11f, 6f, 11f, 9.5f);

			// CREATION ROUES
			creerRoue(0, 10, posVehiculeX - 24.5f, posVehiculeY - 17, true,
					-0.06f);// AR
			creerRoue(1, 10, (posVehiculeX) + 15.5f,
					posVehiculeY - 17, true, -0.06f);// AV

			nombreCaisses = 4;
			creerSpriteCaisse(posVehiculeX - 15, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX - 9.5f, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX - 4, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX + 1.5f, posVehiculeY + 6);

			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 4) {// CAMION 4

			gliss = false;

			CAR_TORQUE_AVANCE = 0.03f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.02f;
			CAR_TORQUE_STOP = 0.0025f;
			posVehiculeY -= 1;
			chauffeurX = 11.5f;
			chauffeurY = -4.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -18f, -1f, -17f, -7f, 6f, -8f, 6f, 8f);
			morceauVehicule(1, 6f, 8f, 6f, -8f, 18f, -7f, 19f, 8f);
			morceauVehicule(1, -20f, 8f, -20f, 3f, -19f, 3f, -19f, 8f);
			morceauVehicule(1, -11f, 8f, -11f, 3f, -10f, 3f, -10f, 8f);
			morceauVehicule(1, -19f, 4f, -19f, 3f, -11f, 3f, -11f, 4f);

			// CREATION ROUES
			creerRoue(0, 11, posVehiculeX - 19.5f, posVehiculeY - 15, false,
					-0.1f);// AR
			// Slot 2 adds a middle wheel. calculVitesse drives it like the others, but
			// vitesseRoueAr and vitesseRoueAv never read it, and all three wheels here are drawn
			// in front of the chassis.
			creerRoue(2, 11, posVehiculeX - 5.5f, posVehiculeY - 15,
					false, -0.1f);// AR
			creerRoue(1, 11, (posVehiculeX) + 8.5f,
					posVehiculeY - 15, false, -0.1f);// AV

			nombreCaisses = 1;
			creerSpriteCaisse(posVehiculeX - 18.5f, posVehiculeY + 3.5f);

			caisseTombe[1] = true;
			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 5) {// CAMION 5

			gliss = false;

			CAR_TORQUE_AVANCE = 0.05f;
			// At 80, this is the highest forward motor speed of any branch.
			CAR_FORWARDS_SPEED = 80f;
			CAR_REVERSE_SPEED = -50f;
			CAR_TORQUE_FREINE = 0.03f;
			CAR_TORQUE_STOP = 0.0025f;
			posVehiculeY -= 3;
			chauffeurX = -7f;
			chauffeurY = -5;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -22.5f, 2.5f, -24.5f, -1.5f, -20f, -5.5f, -12.5f,
					2.5f);
			morceauVehicule(1, -12.5f, 2.5f, -20f, -5.5f, -2f, -6.5f, 12f, -6.5f);
			morceauVehicule(1, -12.5f, 6.5f, -12.5f, -4f, 13f, -6.5f, -1f, 6.5f);
			morceauVehicule(1, 5f, 0.5f, 13f, -6.5f, 24.5f, -3.5f, 14.5f, 0.5f);
			morceauVehicule(1, -23.5f, 6.5f, -23.5f, 2.5f, -22.5f, 2.5f, -22.5f,
					6.5f);

			// CREATION ROUES
			creerRoue(0, 12, posVehiculeX - 24.5f, posVehiculeY - 13.5f, true,
					-0.12f);// AR
			creerRoue(1, 10, (posVehiculeX) + 9.5f,
					posVehiculeY - 13.5f, true, -0.12f);// AV

			nombreCaisses = 1;
			creerSpriteCaisse(posVehiculeX - 21, posVehiculeY + 2.5f);

			caisseTombe[1] = true;
			caisseTombe[2] = true;
			caisseTombe[3] = true;

			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 6) {// CAMION 6

			gliss = false;

			CAR_TORQUE_AVANCE = 0.03f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.02f;
			CAR_TORQUE_STOP = 0.004f;
			posVehiculeY += 0;
			chauffeurX = 10f;
			chauffeurY = -6.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -23.5f, 6f, -23.5f, -10f, 16f, -10f, 15.5f, 6f);
			morceauVehicule(1, 15.5f, 6f, 16f, -10f, 22f, -9f, 24f, -2.5f);
			morceauVehicule(0.8f, -20.5f, 10f, -20.5f, 7f, -19.5f, 7f, -19.5f,
					10f);
			morceauVehicule(0.8f, 12.5f, 10f, 12.5f, 7f, 13.5f, 7f, 13.5f, 10f);
			morceauVehicule(0.8f, -19.5f, 8f, -19.5f, 7f, 12.5f, 7f, 12.5f, 8f);

			// CREATION ROUES
			creerRoue(0, 13, posVehiculeX - 17f, posVehiculeY - 17.5f, true,
					0.2f);// AR
			creerRoue(1, 13, (posVehiculeX) + 10f,
					posVehiculeY - 17.5f, true, 0.2f);// AV

			nombreCaisses = 5;
			creerSpriteCaisse(posVehiculeX - 18, posVehiculeY + 7);
			creerSpriteCaisse(posVehiculeX - 12.5f, posVehiculeY + 7);
			creerSpriteCaisse(posVehiculeX - 7f, posVehiculeY + 7);
			creerSpriteCaisse(posVehiculeX - 1.5f, posVehiculeY + 7);
			creerSpriteCaisse(posVehiculeX + 4f, posVehiculeY + 7);

			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 7) {// CAMION 7

			gliss = false;

			CAR_TORQUE_AVANCE = 0.03f;
			CAR_FORWARDS_SPEED = 48f;
			CAR_REVERSE_SPEED = -30f;
			CAR_TORQUE_FREINE = 0.02f;
			CAR_TORQUE_STOP = 0.004f;
			posVehiculeY += 1;
			chauffeurX = -5.5f;
			chauffeurY = -7.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -10.5f, 3.5f, -19f, -5f, -19f, -9f, -12f, -9f);
			morceauVehicule(1, -11f, 5f, -12f, -9f, 12f, -9f, 3f, 5f);
			morceauVehicule(1, 7, -1.5f, 8, -9, 18, -8, 19, -4.5f);
			morceauVehicule(1, -12, 9, -12, 4.5f, -11, 4.5f, -11, 9);
			morceauVehicule(1, 3, 9, 3, 4.5f, 4, 4.5f, 4, 9);

			// CREATION ROUES
			creerRoue(0, 8, posVehiculeX - 18.5f, posVehiculeY - 17.5f, true,
					-0.16f);// AR
			creerRoue(1, 8, (posVehiculeX) + 4.5f,
					posVehiculeY - 17.5f, true, -0.16f);// AV

			nombreCaisses = 2;
			creerSpriteCaisse(posVehiculeX - 10.5f, posVehiculeY + 4.5f);
			creerSpriteCaisse(posVehiculeX - 4.5f, posVehiculeY + 4.5f);

			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 8) {// CAMION 8
			gliss = false;

			CAR_TORQUE_AVANCE = 0.025f;
			CAR_FORWARDS_SPEED = 46f;
			CAR_REVERSE_SPEED = -24f;
			CAR_TORQUE_FREINE = 0.024f;
			CAR_TORQUE_STOP = 0.003f;
			posVehiculeY += 0;
			chauffeurX = -9f;
			chauffeurY = -4.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -18.5f, 2f, -18.5f, -7f, -17.5f, -8f, -17.5f, 2f);
			morceauVehicule(1, -17.5f, -2f, -17.5f, -8f, 4f, -8f, 4f, -2f);
			morceauVehicule(1, -9.5f, 8f, -9.5f, -2f, 5f, -1f, -3f, 8f);
			morceauVehicule(1, 4f, 0f, 4f, -8f, 17.5f, -8f, 17.5f, 0f);

			// CREATION ROUES
			creerRoue(0, 3, posVehiculeX - 20f, posVehiculeY - 16.5f, true,
					-0.18f);// AR
			creerRoue(1, 3, (posVehiculeX) + 9f,
					posVehiculeY - 16.5f, true, -0.18f);// AV

			nombreCaisses = 1;
			creerSpriteCaisse(posVehiculeX - 17f, posVehiculeY - 2.5f);

			caisseTombe[1] = true;
			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 9) { // CAMION 9

			gliss = false;

			CAR_TORQUE_AVANCE = 0.02f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.01f;
			CAR_TORQUE_STOP = 0.002f;
			posVehiculeY -= 2;
			chauffeurX = -4.5f;
			chauffeurY = -2;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -15, 5.5f, -15, -0.5f, -14f, -0.5f, -14, 5.5f);
			morceauVehicule(1, -14, 1.5f, 10, -6, 15, -4, -4, 1.5f);
			morceauVehicule(1, -8, -1, -11, -5, -8, -7, -5, -3);
			morceauVehicule(1, -4, 8.5f, -4, 2, 15, -4, 3, 8.5f);

			// CREATION ROUES
			creerRoue(0, 15, posVehiculeX - 17.5f, posVehiculeY - 14f, true,
					-0.22f);// AR
			creerRoue(1, 15, (posVehiculeX) + 6f, posVehiculeY - 14f,
					true, -0.22f);// AV

			nombreCaisses = 1;
			creerSpriteCaisse(posVehiculeX - 12.5f, posVehiculeY + 0);

			caisseTombe[1] = true;
			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 10) {// CAMION 10

			gliss = false;

			CAR_TORQUE_AVANCE = 0.05f;
			CAR_FORWARDS_SPEED = 36f;
			CAR_REVERSE_SPEED = -18f;
			CAR_TORQUE_FREINE = 0.03f;
			CAR_TORQUE_STOP = 0.006f;
			posVehiculeY += 5;
			chauffeurX = -6.5f;
			chauffeurY = -6;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -13, 10.5f, -20, -13, 14, -13.5f, 0, 10.5f);
			morceauVehicule(1, 8, -4.5f, 14, -13.5f, 20, -13.5f, 21, -4.5f);
			morceauVehicule(1, -14, 15, -14, 10, -13, 10, -13, 15);
			morceauVehicule(1, 0, 15, 0, 10, 1, 10, 1, 15);

			// CREATION ROUES
			creerRoue(0, 16, posVehiculeX - 27.5f, posVehiculeY - 22, false,
					-0.12f);// AR
			// Here the rear wheel is drawn in front of the chassis and the front wheel behind it,
			// each with a different wheel texture.
			creerRoue(1, 17, (posVehiculeX) + 12.5f,
					posVehiculeY - 22, true, -0.12f);// AV

			nombreCaisses = 2;
			creerSpriteCaisse(posVehiculeX - 13, posVehiculeY + 8f);
			creerSpriteCaisse(posVehiculeX - 7.5f, posVehiculeY + 8f);

			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 11) {// CAMION 11

			gliss = false;

			CAR_TORQUE_AVANCE = 0.05f;
			CAR_FORWARDS_SPEED = 50f;
			CAR_REVERSE_SPEED = -30f;
			CAR_TORQUE_FREINE = 0.04f;
			CAR_TORQUE_STOP = 0.005f;
			posVehiculeY += 2;
			chauffeurX = -3.5f;
			chauffeurY = -6;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -23, 7.5f, -25, 5, -25, -8, -21, -10);
			morceauVehicule(1, -23, 7.5f, -21, -10, 18, -10, 6, 7.5f);
			morceauVehicule(1, 12, -1.5f, 18, -10, 25, -9, 23, -1.5f);
			morceauVehicule(1, -24, 9.5f, -24, 7, -23, 7, -23, 9.5f);
			morceauVehicule(1, 6, 9.5f, 6, 7, 7, 7, 7, 9.5f);

			// CREATION ROUES
			creerRoue(0, 23, posVehiculeX - 23.5f, posVehiculeY - 19f, true,
					0.1f);// AR
			// The wheels get different suspension values, so the rear axle has density 0.4 and the
			// front axle 0.2.
			creerRoue(1, 23, (posVehiculeX) + 10.5f,
					posVehiculeY - 19f, true, -0.1f);// AV

			nombreCaisses = 5;
			creerSpriteCaisse(posVehiculeX - 23f, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX - 17.5f, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX - 12f, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX - 6.5f, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX - 1f, posVehiculeY + 6);

			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 12) {// CAMION 12

			gliss = false;

			CAR_TORQUE_AVANCE = 0.05f;
			CAR_FORWARDS_SPEED = 36f;
			CAR_REVERSE_SPEED = -18f;
			CAR_TORQUE_FREINE = 0.04f;
			CAR_TORQUE_STOP = 0.006f;
			posVehiculeY += 4;
			chauffeurX = -4f;
			chauffeurY = -2.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -23.5f, 5f, -23.5f, -7f, -22.5f, -7f, -22.5f, 5f);
			morceauVehicule(1, -22.5f, 1f, -22.5f, -6f, 9f, -5f, 9f, 1f);
			morceauVehicule(1, -9.5f, 8f, -9.5f, 1f, 10f, 1f, 3.5f, 8f);
			morceauVehicule(1, 7, 4, 9, -5, 23, -7, 21, 2);

			// CREATION ROUES
			creerRoue(0, 5, posVehiculeX - 24.5f, posVehiculeY - 21.5f, true,
					-0.14f);// AR
			creerRoue(1, 5, (posVehiculeX) + 2.5f,
					posVehiculeY - 21.5f, true, -0.14f);// AV

			nombreCaisses = 2;
			creerSpriteCaisse(posVehiculeX - 23f, posVehiculeY - 2);
			creerSpriteCaisse(posVehiculeX - 17.5f, posVehiculeY - 2);

			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 13) {// CAMION 13

			gliss = false;

			CAR_TORQUE_AVANCE = 0.05f;
			// At 26, this is the lowest forward motor speed of any branch.
			CAR_FORWARDS_SPEED = 26f;
			CAR_REVERSE_SPEED = -12f;
			CAR_TORQUE_FREINE = 0.04f;
			CAR_TORQUE_STOP = 0.006f;
			posVehiculeY += 3;
			chauffeurX = -5.5f;
			chauffeurY = -9;

			creerSprite();
			creerPhy();

			// The three main pieces use density 0.8 and the two 1-pixel uprights use 1.
			morceauVehicule(0.8f, -5, 10.5f, -13, 0, -13, -6, -5, -14f);
			morceauVehicule(0.8f, -5, 10.5f, -5, -14f, 5, -14f, 5, 10.5f);
			morceauVehicule(0.8f, 5, 10.5f, 5, -14f, 13, -6, 13, 0);
			morceauVehicule(1, -6, 15, -6, 10, -5, 10, -5, 15);
			morceauVehicule(1, 5, 15, 5, 10, 6, 10, 6, 15);

			// CREATION ROUES
			creerRoue(0, 6, posVehiculeX - 25.5f, posVehiculeY - 20f, false,
					-0.22f);// AR
			creerRoue(1, 6, (posVehiculeX) + 3.5f, posVehiculeY - 20f,
					false, -0.22f);// AV

			nombreCaisses = 1;
			creerSpriteCaisse(posVehiculeX - 3.5f, posVehiculeY + 11);

			caisseTombe[1] = true;
			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 14) {// CAMION 14

			gliss = false;

			CAR_TORQUE_AVANCE = 0.02f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.01f;
			CAR_TORQUE_STOP = 0.003f;
			posVehiculeY += 1;
			chauffeurX = 5.5f;
			chauffeurY = -3f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -27, -3.5f, -28, -9.5f, 3, -9.5f, -1, -3.5f);
			morceauVehicule(1, 2, 9.5f, 2, -9.5f, 27, -8.5f, 13, 9.5f);
			morceauVehicule(1, 19, 1.5f, 23, 1.5f, 27, -8.5f, 28, 1.5f);
			morceauVehicule(1, -28, -1.5f, -28, -4, -27, -4, -27, -1.5f);
			morceauVehicule(1, -1, -1.5f, -1, -4, 0, -4, 0, -1.5f);

			// CREATION ROUES
			creerRoue(0, 18, posVehiculeX - 28.5f, posVehiculeY - 18f, true,
					-0.18f);// AR
			// A third wheel in slot 2 sits between the rear and front wheels, with the same
			// texture and axle density.
			creerRoue(2, 18, posVehiculeX - 13.5f, posVehiculeY - 18f,
					true, -0.18f);// AR
			creerRoue(1, 18, (posVehiculeX) + 15.5f,
					posVehiculeY - 18f, true, -0.18f);// AV

			nombreCaisses = 4;
			creerSpriteCaisse(posVehiculeX - 26, posVehiculeY - 5);
			creerSpriteCaisse(posVehiculeX - 20.5f, posVehiculeY - 5);
			creerSpriteCaisse(posVehiculeX - 15f, posVehiculeY - 5);
			creerSpriteCaisse(posVehiculeX - 9.5f, posVehiculeY - 5);

			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 15) {// CAMION 15

			gliss = false;

			CAR_TORQUE_AVANCE = 0.05f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.05f;
			CAR_TORQUE_STOP = 0.005f;
			posVehiculeY += 3;
			chauffeurX = -2.5f;
			chauffeurY = -7.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -16, 7.5f, -27, -2, -27, -9, -22, -13f);
			morceauVehicule(1, -16, 7.5f, -22, -13f, 0, -11, -7, 7.5f);
			morceauVehicule(1, -7, 7.5f, 0, -11, 26, -12, 21, -5f);
			morceauVehicule(1, -16, 11.5f, -16, 7, -15, 7, -15, 11.5f);
			morceauVehicule(1, -7, 11.5f, -7, 7, -6, 7, -6, 11.5f);

			// CREATION ROUES
			creerRoue(0, 7, posVehiculeX - 38.5f, posVehiculeY - 20.5f, false,
					-0.17f);// AR
			// The front wheel uses a different texture and a lighter setting than the rear one:
			// axle density 0.2 against 0.13 for the rear wheel at -38.5 pixels.
			creerRoue(1, 3, (posVehiculeX) + 17.5f,
					posVehiculeY - 20.5f, true, -0.1f);// AV

			nombreCaisses = 1;
			creerSpriteCaisse(posVehiculeX - 14.75f, posVehiculeY + 7);

			caisseTombe[1] = true;
			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 16) {// CAMION 16

			gliss = false;

			CAR_TORQUE_AVANCE = 0.02f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.02f;
			CAR_TORQUE_STOP = 0.0026f;
			posVehiculeY += 1;
			chauffeurX = 6.5f;
			chauffeurY = -7.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -14, 7, -19, 1, -19, -7, -16, -11);
			morceauVehicule(1, -14, 7, -16, -11, 16, -10, 9, 7);
			morceauVehicule(1, 10, 5, 16, -10, 19, -6, 13, 4);
			morceauVehicule(1, -15, 11, -15, 6, -14, 6, -14, 11);
			morceauVehicule(1, 9, 11, 9, 6, 10, 6, 10, 11);

			// CREATION ROUES
			creerRoue(0, 1, posVehiculeX - 17.5f, posVehiculeY - 18.5f, false,
					0.0f);// AR
			// A suspensions value of 0.0 leaves the axle density at the base 0.3.
			creerRoue(1, 1, (posVehiculeX) + 4.5f,
					posVehiculeY - 18.5f, false, 0.0f);// AV

			nombreCaisses = 3;
			creerSpriteCaisse(posVehiculeX - 11.5f, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX - 6f, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX - 0.5f, posVehiculeY + 6);

			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 17) {// CAMION 17

			gliss = false;

			CAR_TORQUE_AVANCE = 0.02f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.01f;
			CAR_TORQUE_STOP = 0.002f;
			posVehiculeY += 2;
			chauffeurX = 8f;
			chauffeurY = -7.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -17.5f, -5f, -17.5f, -12, -16.5f, -12, -16.5f,
					-5f);
			morceauVehicule(1, -16.5f, -8f, -16.5f, -12, 3.5f, -12, 3.5f, -8f);
			morceauVehicule(1, -17.5f, 12f, -17.5f, 8, -16.5f, 8, -16.5f, 12f);
			morceauVehicule(1, -16.5f, 12f, -16.5f, 10, 3.5f, 10, 3.5f, 12f);
			morceauVehicule(1, 1.5f, 10f, 1.5f, -8, 3.5f, -8, 3.5f, 10f);
			morceauVehicule(1, 3.5f, 6, 3.5f, -12, 17, -11, 17, 6);

			// CREATION ROUES
			creerRoue(0, 19, posVehiculeX - 18f, posVehiculeY - 19.5f, true,
					-0.1f);// AR
			creerRoue(1, 19, (posVehiculeX) + 5f,
					posVehiculeY - 19.5f, true, -0.02f);// AV

			nombreCaisses = 5;
			creerSpriteCaisse(posVehiculeX - 16.5f, posVehiculeY - 8.5f);
			creerSpriteCaisse(posVehiculeX - 11f, posVehiculeY - 8.5f);
			creerSpriteCaisse(posVehiculeX - 5.5f, posVehiculeY - 8.5f);
			// The last two crates form a second row, offset by 2.5 pixels so they sit over the
			// gaps of the first row.
			creerSpriteCaisse(posVehiculeX - 14f, posVehiculeY - 3.5f);
			creerSpriteCaisse(posVehiculeX - 8.5f, posVehiculeY - 3.5f);

			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 18) {// CAMION 18

			gliss = false;

			CAR_TORQUE_AVANCE = 0.01f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.01f;
			CAR_TORQUE_STOP = 0.0015f;
			posVehiculeY += 2;
			chauffeurX = -10.5f;
			chauffeurY = -2.5f;

			creerSprite();
			creerPhy();

			// Every chassis piece of this layout uses density 0.7.
			morceauVehicule(0.7f, -26, 4f, -26, -10, -25, -10, -25, 4f);
			morceauVehicule(0.7f, -25, 2f, -25, -10, 5, -10, 5, 2f);
			morceauVehicule(0.7f, -15, 10f, -15, 2, 5, 2, -5, 10f);
			morceauVehicule(0.7f, 5, 2f, 5, -10, 19, -8, 21, -2f);
			morceauVehicule(0.7f, -1, 6f, 3, 4f, 25, 4, 25, 6f);

			// CREATION ROUES
			creerRoue(2, 20, posVehiculeX - 25.5f, posVehiculeY - 18f, false,
					-0.2f);// AR
			// Four wheels: slot 2 is the rearmost, slots 0 and 1 are the middle pair, and slot 3
			// is at the front. In this layout vitesseRoueAr and vitesseRoueAv therefore read the
			// two middle wheels.
			creerRoue(0, 20, posVehiculeX - 13.5f, posVehiculeY - 18f,
					false, -0.2f);// AR
			creerRoue(1, 20, posVehiculeX - 1.5f, posVehiculeY - 18f,
					false, -0.1f);// AR
			// The front wheel is built 3 pixels higher than the others and keeps the shared 0.1
			// axle density (0.3 - 0.2).
			creerRoue(3, 20, (posVehiculeX) + 11f,
					posVehiculeY - 15f, false, -0.2f);// AV

			nombreCaisses = 1;
			creerSpriteCaisse(posVehiculeX - 23.5f, posVehiculeY + 1);

			caisseTombe[1] = true;
			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 19) {// CAMION 19

			gliss = false;

			CAR_TORQUE_AVANCE = 0.03f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.02f;
			CAR_TORQUE_STOP = 0.0015f;
			posVehiculeY += 1;
			chauffeurX = -7.5f;
			chauffeurY = -7;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -15, -1, -21, -4, -21, -10.5f, -17, -10.5f);
			morceauVehicule(1, -13, 6.5f, -17, -10.5f, 9, -10.5f, 1, 6.5f);
			morceauVehicule(1, 4, -1, 9, -10.5f, 19, -9, 21, -6);
			morceauVehicule(1, -14, 10.5f, -14, 6, -13, 6, -13, 10.5f);
			morceauVehicule(1, 1, 10.5f, 1, 6, 2, 6, 2, 10.5f);

			// CREATION ROUES
			creerRoue(0, 24, posVehiculeX - 19.5f, posVehiculeY - 17.5f, true,
					-0.1f);// AR
			creerRoue(1, 24, (posVehiculeX) + 7.5f,
					posVehiculeY - 17.5f, true, -0.1f);// AV

			nombreCaisses = 2;
			creerSpriteCaisse(posVehiculeX - 12.5f, posVehiculeY + 6);
			creerSpriteCaisse(posVehiculeX - 6.5f, posVehiculeY + 6);

			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 20) {// CAMION 20

			gliss = false;

			CAR_TORQUE_AVANCE = 0.02f;
			CAR_FORWARDS_SPEED = 48f;
			CAR_REVERSE_SPEED = -30f;
			CAR_TORQUE_FREINE = 0.01f;
			CAR_TORQUE_STOP = 0.002f;
			posVehiculeY -= 1;
			chauffeurX = 3;
			chauffeurY = -5;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -14.5f, -2.5f, -14.5f, -8.5f, -13.5f, -8.5f,
					-13.5f, -2.5f);
			morceauVehicule(1, -13.5f, -4.5f, -13.5f, -8.5f, 13.5f, -7.5f, 14.5f,
					-4.5f);
			morceauVehicule(1, -13.5f, 8.5f, -13.5f, 7.5f, 1.5f, 7.5f, 1.5f,
					8.5f);
			morceauVehicule(1, -14.5f, 8.5f, -14.5f, 6.5f, -13.5f, 6.5f, -13.5f,
					8.5f);
			morceauVehicule(0.8f, 1.5f, 8.5f, 1.5f, 0, 14.5f, 0, 6.5f, 8.5f);
			morceauVehicule(1, 1.5f, 0, 1.5f, -4.5f, 14.5f, -4.5f, 14.5f, 0);

			// CREATION ROUES
			creerRoue(0, 0, posVehiculeX - 15f, posVehiculeY - 15.5f, true,
					-0.14f);// AR
			creerRoue(1, 0, (posVehiculeX) + 2f, posVehiculeY - 15.5f,
					true, -0.14f);// AV

			nombreCaisses = 3;
			creerSpriteCaisse(posVehiculeX - 12, posVehiculeY - 5);
			creerSpriteCaisse(posVehiculeX - 6.5f, posVehiculeY - 5);
			// The third crate sits 5 pixels above the first two, roughly centred between them.
			creerSpriteCaisse(posVehiculeX - 9.5f, posVehiculeY + 0);

			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 21) {// CAMION 21

			gliss = false;

			// At 0.006, this is the lowest drive torque of any branch.
			CAR_TORQUE_AVANCE = 0.006f;
			CAR_FORWARDS_SPEED = 48f;
			CAR_REVERSE_SPEED = -30f;
			CAR_TORQUE_FREINE = 0.006f;
			CAR_TORQUE_STOP = 0.002f;
			posVehiculeY += 0;
			chauffeurX = -5.5f;
			chauffeurY = -8.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, -7, 6f, -11, -3f, -11, -7f, -8f, -10f);
			morceauVehicule(1, -7, 6f, -8, -10, 7f, -10f, 1f, 6f);
			morceauVehicule(1, 1f, 6f, 7f, -10f, 10f, -9f, 11f, -6.5f);
			morceauVehicule(1, -8f, 10f, -8f, 3f, -7f, 3f, -7f, 10f);
			morceauVehicule(1, 1f, 10f, 1f, 3f, 2f, 3f, 2f, 10f);

			// CREATION ROUES
			creerRoue(0, 21, posVehiculeX - 11.5f, posVehiculeY - 16.5f, true,
					-0.0f);// AR
			creerRoue(1, 21, (posVehiculeX) - 0.5f,
					posVehiculeY - 16.5f, true, -0.0f);// AV

			nombreCaisses = 1;
			creerSpriteCaisse(posVehiculeX - 6.5f, posVehiculeY + 5);

			caisseTombe[1] = true;
			caisseTombe[2] = true;
			caisseTombe[3] = true;
			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else if (quelVehicule == 22) {// CAMION 22

			gliss = false;

			CAR_TORQUE_AVANCE = 0.01f;
			CAR_FORWARDS_SPEED = 60f;
			CAR_REVERSE_SPEED = -40f;
			CAR_TORQUE_FREINE = 0.01f;
			CAR_TORQUE_STOP = 0.002f;
			posVehiculeY -= 2;
			chauffeurX = 4.5f;
			chauffeurY = -6.5f;

			creerSprite();
			creerPhy();

			// gliss is true only for this bottom strip, giving it friction 0.18; setting it back
			// to false before the next call gives the later pieces 0.8.
			gliss = true;
			morceauVehicule(1, -28f, -3f, -28f, -7f, -2, -7f, -2, -3f);
			gliss = false;
			morceauVehicule(1, -2f, 7f, -2f, -7f, 25f, -7f, 9f, 7f);
			morceauVehicule(1, 19f, -2f, 25f, -7, 27, -7, 27, -2f);
			morceauVehicule(1, -27f, 7f, -27f, 6, -2, 6, -2, 7f);

			// CREATION ROUES
			creerRoue(0, 22, posVehiculeX - 26.5f, posVehiculeY - 14.5f, true,
					-0.16f);// AR
			creerRoue(2, 22, posVehiculeX - 14.5f, posVehiculeY - 14.5f,
					true, -0.16f);// AR
			creerRoue(1, 22, (posVehiculeX) + 14.5f,
					posVehiculeY - 14.5f, true, -0.16f);// AV

			nombreCaisses = 4;
			creerSpriteCaisse(posVehiculeX - 26f, posVehiculeY - 4);
			creerSpriteCaisse(posVehiculeX - 20.5f, posVehiculeY - 4);
			creerSpriteCaisse(posVehiculeX - 15f, posVehiculeY - 4);
			creerSpriteCaisse(posVehiculeX - 9.5f, posVehiculeY - 4);

			caisseTombe[4] = true;
			caisseTombe[5] = true;
			caisseTombe[6] = true;
			caisseTombe[7] = true;
			caisseTombe[8] = true;
			caisseTombe[9] = true;

		} else { // CAMION D'ORIGINE

			// This fallback branch leaves gliss and the static motor constants as the last branch
			// or the field initialisers set them.
			posVehiculeY += 4;
			chauffeurX = 10.5f;
			chauffeurY = -4.5f;

			creerSprite();
			creerPhy();

			morceauVehicule(1, 9f, 9f, 9f, -9f, 20f, -9f, 20f, 9f);
			morceauVehicule(1, -20f, 5f, -20f, -9f, -18f, -9f, -18f, 5f);
			morceauVehicule(1, -18f, -5f, -18f, -9f, 10f, -9f, 10f, -5f);

			// CREATION ROUES
			creerRoue(0, 4, posVehiculeX - 21.5f, posVehiculeY - 21f, true,
					0.0f);// AR
			creerRoue(1, 4, (posVehiculeX) + 4.5f,
					posVehiculeY - 21f, true, 0.0f);// AV

			// Eight crates in two rows of four fill slots 0..7, and slots 8 and 9 are flagged as
			// fallen below.
			nombreCaisses = 8;
			creerSpriteCaisse(posVehiculeX - 18f, posVehiculeY - 5);
			creerSpriteCaisse(posVehiculeX - 12f, posVehiculeY - 5);
			creerSpriteCaisse(posVehiculeX - 6f, posVehiculeY - 5);
			creerSpriteCaisse(posVehiculeX, posVehiculeY - 5);

			creerSpriteCaisse(posVehiculeX - 18f, posVehiculeY + 0);
			creerSpriteCaisse(posVehiculeX - 12f, posVehiculeY + 0);
			creerSpriteCaisse(posVehiculeX - 6f, posVehiculeY + 0);
			creerSpriteCaisse(posVehiculeX, posVehiculeY + 0);

			caisseTombe[8] = true;
			caisseTombe[9] = true;

		}

	}

}
