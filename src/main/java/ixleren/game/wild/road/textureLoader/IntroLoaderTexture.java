/*
 * Loads the splash logo image with nearest filtering and exposes its 10x12 region from (1,1),
 * which SplashScreen draws at four times that size, 40x48.
 */
package ixleren.game.wild.road.textureLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class IntroLoaderTexture {

	public static Texture texture;
	public static TextureRegion textureLogo;
	
	public static void load() {

		texture = new Texture(Gdx.files.internal("ixleRen_logo.png"));
		texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);	

		textureLogo = new TextureRegion(texture, 1, 1,10, 12);
		textureLogo.flip(false, false);
		
	}

	
	
	public static void dispose() {
		texture.dispose();
		
		
	}
}
