/*
 * Loads the sprite sheet textures.png and the separate images sols.png and deco.png, and cuts the
 * sheet into public static TextureRegion fields and arrays. load() must run before any of these
 * fields is read; until then the single fields are null and the arrays hold only nulls. Every
 * region points into the one sheet texture, so freeing it in dispose() affects all of them at
 * once.
 */
package ixleren.game.wild.road.textureLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AllTextureLoader {

	//texture generique
	public static Texture texture;
	
	//====================================================================================================
	//Vehicule
	public static TextureRegion[] textureCamion =new TextureRegion[23];
	/**
	 * load() fills all 25 entries with square regions between 12 and 23 pixels wide.
	 */
	public static TextureRegion[] textureRoue =new TextureRegion[25];
	public static TextureRegion textureCaisse;
	public static TextureRegion textureRedCross;

	public static TextureRegion[] textureCanard0 =new TextureRegion[10];
	public static TextureRegion[] textureCanard1 =new TextureRegion[10];

	/**
	 * load() fills all 55 entries as a grid of 8x11-pixel cells, five rows of eleven.
	 */
	public static TextureRegion[] textureChauffeur =new TextureRegion[55];
	
	/**
	 * load() fills all 23 entries as 67x39 cells in rows of five, so the last row holds three.
	 */
	public static TextureRegion[] textureCartesVehicules =new TextureRegion[23];
	public static TextureRegion textureCarteVehicule,textureCarteChauffeur,textureCartePerdu;
	public static TextureRegion textureCarteVehiculeWin,textureCarteChauffeurWin;
	
	//==================================================================
	//menu
	//fond menu
	public static TextureRegion textureFond;
	public static TextureRegion textureBack;
	public static TextureRegion textureMiddle;
	public static TextureRegion textureTitre;
	public static TextureRegion textureRonceBG,textureRonceHD;
	public static TextureRegion textureFleurOrange,textureFleurJaune;

	//boutton
	public static TextureRegion texturePlay;
	public static TextureRegion textureSonOn,textureSonOff;
	public static TextureRegion textureMusicOn,textureMusicOff;
	
	//====================================================================================================
	//menu choix vehicule
	public static TextureRegion textureFondSelect;
	public static TextureRegion textureSelectQuit,textureSelectPlay,textureNeon;
	
	
	//====================================================================================================
	//sols
	public static Texture textureSols;
	
	//====================================================================================================
	//bandeux pause
	public static TextureRegion texturePause;
	public static TextureRegion texturePedale1G, texturePedale0G,texturePedale1D, texturePedale0D;
	//menu pause
	public static TextureRegion texturePauseQuit,texturePauseRestart,texturePausePlay;
	//cartes
	public static TextureRegion textureEnveloppeFermee,textureEnveloppeBack,textureEnveloppeFront;

	
	//====================================================================================================
	//decors
	public static Texture textureDeco;
	public static TextureRegion textureFeuilleFront,textureFeuilleMiddle,textureFeuilleBack;
	public static TextureRegion textureSpePont;
	public static TextureRegion textureSpeBranche;
	public static TextureRegion textureSpeMoulin;
	public static TextureRegion textureSpePlancheDessus,textureSpePlancheDessous,textureSpeBascule;

	//====================================================================================================
	
	private static final int nombreVehicules=23;
	private static final int nombreChauffeurs=55;
	private static final int nombreCanards=10;
	
	
	public static void load() {

		// Each TextureRegion below takes x and y measured from the image's top-left corner, then
		// width and height, all in pixels. Nearest filtering keeps the pixel art sharp when the
		// small regions are drawn scaled up.
		texture = new Texture(Gdx.files.internal("textures.png"));
		texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

		//====================================================================================================
		//menu principal
		//titre
		textureTitre = new TextureRegion(texture, 368, 609, 177, 114);

		//textureTerrain
		textureRonceBG = new TextureRegion(texture, 364, 486, 51, 106);
		textureRonceHD = new TextureRegion(texture, 416, 486, 99, 115);
		textureFleurOrange = new TextureRegion(texture, 550, 486, 33, 32);
		textureFleurJaune = new TextureRegion(texture, 517, 485, 33, 32);

		//boutons
		texturePlay = new TextureRegion(texture, 865, 1, 70, 44);
		textureSonOn = new TextureRegion(texture, 723,72, 40, 40);
		textureSonOff = new TextureRegion(texture,723,112, 40, 40);
		//Music
		textureMusicOn = new TextureRegion(texture, 763, 72, 40, 40);
		textureMusicOff = new TextureRegion(texture,763,112, 40, 40);


		//====================================================================================================
		//menu vehicules
		textureCamion[7] = new TextureRegion(texture, 784, 242,41, 21);
		textureCamion[1] = new TextureRegion(texture, 830, 242,43, 21);
		textureCamion[2] = new TextureRegion(texture, 874, 242,41, 23);
		textureCamion[3] = new TextureRegion(texture, 916, 242,63, 22);

		textureCamion[4] = new TextureRegion(texture, 784, 273,41, 19);
		textureCamion[5] = new TextureRegion(texture, 826, 276,52, 16);
		textureCamion[6] = new TextureRegion(texture, 812, 365,50, 23);
		textureCamion[0] = new TextureRegion(texture, 930, 273,41, 18);

		textureCamion[8] = new TextureRegion(texture, 972, 273,40, 19);
		textureCamion[9] = new TextureRegion(texture, 784, 302,31, 20);
		textureCamion[10] = new TextureRegion(texture, 816, 302,45, 32);
		textureCamion[11] = new TextureRegion(texture, 862, 302,53, 26);

		textureCamion[12] = new TextureRegion(texture, 916, 302,50, 19);
		textureCamion[13] = new TextureRegion(texture, 967, 302,29, 32);
		textureCamion[14] = new TextureRegion(texture, 683, 313,59, 22);
		textureCamion[15] = new TextureRegion(texture, 750, 326,57, 28);

		textureCamion[16] = new TextureRegion(texture, 864, 330,41, 25);
		textureCamion[17] = new TextureRegion(texture, 923, 326,38, 27);
		textureCamion[18] = new TextureRegion(texture, 752, 360,53, 23);
		textureCamion[19] = new TextureRegion(texture, 812, 336,45, 24);

		textureCamion[20] = new TextureRegion(texture, 867, 360,32, 20);
		textureCamion[21] = new TextureRegion(texture, 904, 358,25, 23);
		textureCamion[22] = new TextureRegion(texture, 934, 357,59, 17);


		//====================================================================================================
		//menu choix vehicule / choix terrain
		//roueTerrain
		textureRoue[0] = new TextureRegion(texture, 683, 342,12, 12);
		// The first eight wheels stack down one column at x 683, each starting where the previous
		// one ends: 342 + 12 = 354, then 354 + 12 = 366, then 366 + 14 = 380.
		textureRoue[1] = new TextureRegion(texture, 683, 354, 12, 12);
		textureRoue[2] = new TextureRegion(texture, 683, 366, 14, 14);
		textureRoue[3] = new TextureRegion(texture, 683, 380,15, 15);

		textureRoue[4] = new TextureRegion(texture, 683, 395,17, 17);
		textureRoue[5] = new TextureRegion(texture,683, 412,22, 22);
		textureRoue[6] = new TextureRegion(texture, 683, 434,22, 22);
		textureRoue[7] = new TextureRegion(texture, 683, 456,23, 23);

		textureRoue[8] = new TextureRegion(texture, 699, 341,14, 14);
		textureRoue[9] = new TextureRegion(texture, 700, 357,17, 17);
		textureRoue[10] = new TextureRegion(texture, 718, 339,12, 12);
		textureRoue[11] = new TextureRegion(texture, 701, 376,12, 12);
		textureRoue[12] = new TextureRegion(texture, 719, 353,14, 14);
		textureRoue[13] = new TextureRegion(texture, 733, 339,12, 12);

		textureRoue[14] = new TextureRegion(texture, 735, 354,12, 12);
		textureRoue[15] = new TextureRegion(texture, 703, 391,12, 12);
		textureRoue[16] = new TextureRegion(texture, 733, 387, 23, 23);
		textureRoue[17] = new TextureRegion(texture, 718, 388,14, 14);

		textureRoue[18] = new TextureRegion(texture, 706, 405,14, 14);
		textureRoue[19] = new TextureRegion(texture, 722, 410,12, 12);
		textureRoue[20] = new TextureRegion(texture, 707, 420,12, 12);
		textureRoue[21] = new TextureRegion(texture, 710, 435,12, 12);

		textureRoue[22] = new TextureRegion(texture, 738, 412,12, 12);
		textureRoue[23] = new TextureRegion(texture, 725, 426,15, 15);
		textureRoue[24] = new TextureRegion(texture, 724, 442,12, 12);

		
		//====================================================================================================
		//caisse sur katabana
		textureCaisse =new TextureRegion(texture, 718, 378, 7, 7);

		// These share textureCaisse's 7x7 size and sit right after it on the same row: 718 + 7 =
		// 725 and 725 + 7 = 732.
		textureCanard0[0]=new TextureRegion(texture, 725, 378, 7, 7);
		textureCanard1[0]=new TextureRegion(texture, 732, 378, 7, 7);

		//====================================================================================================
		//sols
		textureSols = new Texture(Gdx.files.internal("sols.png"));
		// The ground image is kept as a whole Texture of its own, not a region of the sheet, and
		// gets the same nearest filtering.
		textureSols.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

		//====================================================================================================
		//fond
		textureFond = new TextureRegion(texture,1,1,360,240);
		// Like textureFond, these are 360x240 cells with a one-pixel gap between them: 1 + 360 + 1
		// = 362 across and 1 + 240 + 1 = 242 down.
		textureBack = new TextureRegion(texture,362,1,360,240);
		textureMiddle = new TextureRegion(texture,1,242,360,240);
		//====================================================================================================
		//pause
		//Bandeau pause
		texturePause = new TextureRegion(texture, 804, 72, 48, 28);
		//pedales
		texturePedale0G = new TextureRegion(texture,723,1 ,70,70);
		// The pedal regions are all 70x70. The 0 and 1 variants of each side sit next to each
		// other, 71 pixels apart.
		texturePedale1G = new TextureRegion(texture,794,1 ,70,70);
		texturePedale0D = new TextureRegion(texture,763,391,70,70);
		texturePedale1D = new TextureRegion(texture,834,391,70,70);
		//bouttonsPause
		texturePauseQuit = new TextureRegion(texture, 723, 153, 40, 41);
		texturePausePlay = new TextureRegion(texture, 764, 153, 40, 41);
		texturePauseRestart = new TextureRegion(texture, 805, 153, 40, 41);

		//====================================================================================================
		//menu furgon
		//enveloppe
		textureEnveloppeFermee = new TextureRegion(texture, 596, 669, 102, 104);
		textureEnveloppeFront = new TextureRegion(texture, 698, 669, 102, 104);
		textureEnveloppeBack = new TextureRegion(texture, 800, 660, 102, 104);
		//CartesVehicules
		textureCarteVehicule = new TextureRegion(texture,   1, 483, 94, 80);
		textureCarteChauffeur = new TextureRegion(texture,  96, 483, 94, 80);
		textureCarteVehiculeWin = new TextureRegion(texture,   686, 489, 94, 80);
		textureCarteChauffeurWin = new TextureRegion(texture,  781, 489, 94, 80);
		textureCartePerdu = new TextureRegion(texture,  902, 487, 94, 80);
		textureRedCross = new TextureRegion(texture,  191, 483, 94, 80);

		//====================================================================================================
		//chauffeurs
		int compteurX=684;
		int compteurY=243;
		int ligne=0;
		// ligne counts the cells made so far. After every eleventh cell, compteurX steps back 90
		// (ten steps of 9) to 684 and compteurY moves down 13; otherwise compteurX moves on by 9,
		// an 8-pixel cell plus a 1-pixel gap. Trace: cells 0 to 10 run x 684, 693, ..., 774 at y
		// 243, and cell 11 starts again at (684, 256).
		for(int i=0;i<textureChauffeur.length;i++){
			ligne++;
			textureChauffeur[i] = new TextureRegion(texture, compteurX, compteurY, 8, 11);
			if(ligne%11==0){
				compteurX-=90;
				compteurY+=13;
			} else {
				compteurX+=9;
			}
		}

		// The counters are reused here, so they must be reset before the second grid walk.
		compteurX=1;
		compteurY=592;
		ligne=0;
		// The same walk with 67x39 cells and no gap. After each fifth cell, x goes back 268 = 4 *
		// 67 to 1 and y moves down 39, so cells 20 to 22 land on y 592 + 4 * 39 = 748.
		for(int i=0;i<textureCartesVehicules.length;i++){
			ligne++;
			textureCartesVehicules[i] = new TextureRegion(texture, compteurX, compteurY, 67, 39);
			if(ligne%5==0){
				compteurX-=268;
				compteurY+=39;
			} else {
				compteurX+=67;
			}
		}

		
		//====================================================================================================
		//decors
		textureDeco = new Texture(Gdx.files.internal("deco.png"));
		// The scenery image is also kept as a separate Texture with nearest filtering.
		textureDeco.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		//menu choix terrain
		textureFondSelect = new TextureRegion(texture,362,241,320,240);
		//boutons
		textureSelectQuit = new TextureRegion(texture, 584, 486, 42, 45);
		textureSelectPlay = new TextureRegion(texture, 627, 486, 46, 38);
		textureNeon = new TextureRegion(texture, 692, 567, 84, 70);


		//====================================================================================================
		//decors
		//Pont
		textureSpePont=new TextureRegion(texture,1009, 3, 11, 4);
		// branche
		textureSpeBranche=new TextureRegion(texture,906, 59, 110, 16);
		// Moulin
		textureSpeMoulin=new TextureRegion(texture,3, 881, 140, 140);

		//plancheBasculante
		textureSpePlancheDessus=new TextureRegion(texture,943, 78, 66, 6);
		textureSpePlancheDessous=new TextureRegion(texture,880, 61, 8, 22);
		textureSpeBascule=new TextureRegion(texture,930, 90, 92, 6);

		//Sapin
		textureFeuilleFront=new TextureRegion(texture,879, 135, 7, 5);
		// The three 7x5 leaf regions are spaced 8 pixels apart on row 135.
		textureFeuilleMiddle=new TextureRegion(texture,887, 135, 7, 5);
		textureFeuilleBack=new TextureRegion(texture,895, 135, 7, 5);
	}

	/**
	 * Regions hold no GPU memory of their own, so releasing these three textures frees everything
	 * load() allocated. After that, load() must run again before any region is drawn.
	 */
	public static void dispose() {
		
		// Each check skips a texture that load() has not created, so calling this before load()
		// does nothing.
		if(texture!=null) texture.dispose();
		if(textureSols!=null) textureSols.dispose();
		if(textureDeco!=null) textureDeco.dispose();
	}
	
	
}
