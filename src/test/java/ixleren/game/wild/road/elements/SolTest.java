/*
 * Tests the road Sol in a real Box2D world, alone and under a Vehicule. It checks that the truck
 * drives on without sinking, that recycled tiles meet level in both directions, and that reset
 * rebuilds the same bodies and joints. It also checks that a crate on the road ends the game.
 * Heights come from a downward ray cast that only counts static fixtures.
 */
package ixleren.game.wild.road.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixleren.game.wild.road.Harnais;
import ixleren.game.wild.road.textureLoader.AllTextureLoader;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The road and the truck joined as GameScreen joins them: the same world, gravity and step, and
 * the same calls each frame.
 */
public class SolTest {

	/**
	 * Pixels per Box2D unit, as Sol divides its pixel coordinates by it.
	 */
	static final float TAILLE_PHY = 64f;
	// This road has every special piece on the way.
	static final long GRAINE = 5;

	World world;
	Sol sol;
	Vehicule vehicule;

	@BeforeEach
	public void creer() {
		Harnais.backend();
		AllTextureLoader.load();
		Donnees.chargementDonnees();
		world = new World(new Vector2(0, -8), true);
		sol = new Sol();
		vehicule = new Vehicule();
	}

	/**
	 * Fixes the road's random draws, so a run builds the same road each time.
	 */
	void graine(long graine) throws Exception {
		// Sol draws from its private rand field, so a seeded Random must replace it before initSol
		// lays the first tiles.
		java.lang.reflect.Field hasard = Sol.class.getDeclaredField("rand");
		hasard.setAccessible(true);
		hasard.set(sol, new Random(graine));
	}

	void demarrer() {
		// The first tile starts at x -80 with its bottom at y -160, so its flat top is at 40 and
		// the flat tiles reach x 320, under the truck created at (80, 90).
		sol.initSol(160, 90 - 250, world, TAILLE_PHY);
		vehicule.create(160 - 80, 90, world, TAILLE_PHY);
	}

	void frame(boolean avant) {
		world.step(1f / 60f, 12, 4);
		vehicule.positionCaisses(vehicule.getY());
		vehicule.calculSuspensions();
		vehicule.calculVitesse(avant, false);
		vehicule.position();
		// The point checked is 120 px ahead of the truck, and the sign of the speed picks which
		// end of the ring is recycled.
		sol.check(vehicule.getX() + 120, vehicule.vitesse());
	}

	/**
	 * The top of the ground at x: the highest static fixture there, NaN where there is no road.
	 */
	float surface(float x) {
		float[] y = { Float.NaN };
		world.rayCast((fixture, point, normal, fraction) -> {
			// Returning -1 skips dynamic bodies such as bridge planks; returning the fraction
			// clips the ray, so the last hit kept is the highest static surface.
			if (fixture.getBody().getType() != BodyType.StaticBody)
				return -1;
			y[0] = point.y * TAILLE_PHY;
			return fraction;
		}, x / TAILLE_PHY, 100000 / TAILLE_PHY, x / TAILLE_PHY, -100000 / TAILLE_PHY);
		return y[0];
	}

	@Test
	public void leCamionRouleSansTraverserLaRoute() throws Exception {
		graine(GRAINE);
		demarrer();
		float depart = vehicule.getX();
		// 3 * 14 * 80 is 3360 px, three full turns of the 14-tile ring; the 6000 frames are a cap
		// in case the truck stalls.
		for (int i = 0; i < 6000 && vehicule.getX() < depart + 3 * 14 * 80; i++) {
			frame(true);
			float x = vehicule.getX() + 20;
			assertTrue(vehicule.getY() > surface(x) - 20, "under the road at x=" + x);
		}
		assertTrue(vehicule.getX() > depart + 3 * 14 * 80);
	}

	/**
	 * Tiles recycled forward, then backward past the start, meet their neighbours without a step.
	 */
	@Test
	public void laRouteSeSuitSansMarcheDansLesDeuxSens() {
		// No seed here, so the road is random; each check recycles at most one tile, hence the 40
		// px steps.
		sol.initSol(160, -160, world, TAILLE_PHY);
		for (float x = 200; x < 3000; x += 40)
			sol.check(x, 1);
		assertJointures(2000, 3600);
		for (float x = 3000; x > -3000; x -= 40)
			sol.check(x, -1);
		assertJointures(-4000, -2000);
	}

	void assertJointures(float de, float a) {
		int jointures = 0;
		// With the first tile at x -80, tile edges fall on multiples of 80; the ground is probed
		// half a pixel either side of each edge.
		for (float x = de; x <= a; x += 80) {
			if (Float.isNaN(surface(x - 0.5f)) || Float.isNaN(surface(x + 0.5f)))
				continue;
			assertEquals(surface(x - 0.5f), surface(x + 0.5f), 0.5f, "step at x=" + x);
			jointures++;
		}
		assertTrue(jointures >= 10, "only " + jointures + " joins");
	}

	@Test
	public void resetRebatitLaMemeRoute() throws Exception {
		graine(3);
		sol.initSol(160, -160, world, TAILLE_PHY);
		// Counts are taken before recycling; with the same seed, reset must leave the same counts,
		// so no old body or joint may linger.
		int corps = world.getBodyCount(), joints = world.getJointCount();
		for (float x = 200; x < 6000; x += 40)
			sol.check(x, 1);

		graine(3);
		sol.reset(160, -160);
		assertEquals(corps, world.getBodyCount());
		assertEquals(joints, world.getJointCount());
		assertFalse(Float.isNaN(surface(160)));
	}

	@Test
	public void uneCaisseTombeeSurLaRouteFinitLaPartie() {
		demarrer();
		// GameScreen's contact listener
		world.setContactListener(new ContactListener() {
			public void beginContact(Contact contact) {
				if (contact.getFixtureA().getBody().getUserData() == "sol" && contact.getFixtureB().getBody().getUserData() == "caisse")
					vehicule.caisseAuSol(contact.getFixtureB().getBody());
				else if (contact.getFixtureA().getBody().getUserData() == "caisse" && contact.getFixtureB().getBody().getUserData() == "sol")
					vehicule.caisseAuSol(contact.getFixtureA().getBody());
			}

			public void endContact(Contact contact) {
			}

			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		});
		for (int i = 0; i < 60; i++)
			frame(false);
		assertFalse(vehicule.perdu());

		Array<Body> corps = new Array<>();
		world.getBodies(corps);
		int k = 0;
		for (Body b : corps) {
			if ("caisse".equals(b.getUserData())) {
				// Each crate is set 100 px or more ahead of the truck, 10 px apart and 4 px above
				// the road.
				float x = vehicule.getX() + 100 + 10 * k++;
				b.setTransform(x / TAILLE_PHY, (surface(x) + 4) / TAILLE_PHY, 0);
			}
		}
		for (int i = 0; i < 30 && !vehicule.perdu(); i++)
			frame(false);
		assertTrue(vehicule.perdu());
	}
}
