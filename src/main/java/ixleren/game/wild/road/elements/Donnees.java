/*
 * Keeps a high score per vehicle, sound and music flags, the chosen vehicle and driver, and unlock
 * flags in static fields, read from the libGDX Preferences store "WRprefs" by chargementDonnees
 * and written back only by sauvegardeDonnees. Setters change memory only, so changes are lost
 * unless sauvegardeDonnees runs before exit.
 */
package ixleren.game.wild.road.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Donnees {

	/**
	 * Created when the class is first used, so Gdx.app must already exist by then.
	 */
	private static Preferences prefs = Gdx.app.getPreferences("WRprefs");
	private static int[] score = new int[Bonus.getVehiculeCount()];
	private static boolean jouerSons = false; 
	private static boolean jouerMusic = false;
	private static int quelVehicule;
	private static int quelChauffeur;

	private static boolean [] vehiculeDebloque = new boolean[Bonus.getVehiculeCount()];
	private static boolean [] chauffeurDebloque = new boolean[Bonus.getChauffeurCount()];

	public static void chargementDonnees(){

		for (int i=0; i<Bonus.getVehiculeCount(); i++){
			score[i] = prefs.getInteger("highScore"+i, 0);
		}
		jouerSons = prefs.getBoolean("jouerSons", true);
		jouerMusic = prefs.getBoolean("jouerMusic", true);
		quelVehicule = prefs.getInteger("quelVehicule", 0);	
		// Missing keys default to sounds and music on, vehicle 0 and driver 1, all inside the
		// always-unlocked ranges below.
		quelChauffeur = prefs.getInteger("quelChauffeur", 1);
		
		// le premier vehicule est toujours debloque
		for (int i=0; i<Bonus.getVehiculeCount(); i++){
			if (0<=i && i<1) vehiculeDebloque[i]=true;
			else vehiculeDebloque[i] = prefs.getBoolean("vehicule"+i, false);
		}
		
		// les quatre premiers chauffeurs sont toujours debloques
		for (int i=0; i<Bonus.getChauffeurCount(); i++){
			// For example, i=3 is set true whatever is stored, while i=4 reads "chauffeur4" and is
			// false if absent.
			if (0<=i && i<4) chauffeurDebloque[i]=true;
			else chauffeurDebloque[i] = prefs.getBoolean("chauffeur"+i, false);
		}
	}

	public static int getScore(int quelScore){
		return score[quelScore];
	}
	
	/**
	 * Overwrites without comparing, so the caller decides whether the new value beats the old one.
	 */
	public static void saveScore(int quelScore, int highScore){
		score[quelScore]=highScore;
	}
	
	public static void saveSons(boolean jouer){
		jouerSons = jouer;
	}

	public static void saveMusic(boolean jouer){
		jouerMusic = jouer;
	}

	public static boolean jouerSons(){
		return jouerSons;
	}

	public static boolean jouerMusic(){
		return jouerMusic;
	}

	public static int getVehicule(){
		return quelVehicule;
	}

	public static int getChauffeur(){
		return quelChauffeur;
	}

	public static boolean isVehiculeUnlocked(int quel){
		return vehiculeDebloque[quel];
	}

	public static boolean isChauffeurUnlocked(int quel){
		return chauffeurDebloque[quel];
	}
	
	public static void sauvegardeVehiculeDebloque(int quel){
		vehiculeDebloque[quel] = true;
	}
	
	public static void sauvegardeChauffeurDebloque(int quel){
		chauffeurDebloque[quel] = true;
	}

	public static void choixVehicule(int quel){
		// A locked index is ignored and the previous choice stays; an index outside the array
		// throws.
		if (vehiculeDebloque[quel]==true) quelVehicule=quel;
	}

	public static void choixChauffeur(int quel){
		if (chauffeurDebloque[quel]==true) quelChauffeur=quel;
	}

	/**
	 * Writes every key, including the forced unlocks as true, and only flush makes them persist.
	 */
	public static void sauvegardeDonnees(){
		for (int i=0; i<Bonus.getVehiculeCount(); i++){
			prefs.putInteger("highScore"+i, score[i]);
			prefs.putBoolean("vehicule"+i, vehiculeDebloque[i]);
		}

		for (int i=0; i<Bonus.getChauffeurCount(); i++){
			prefs.putBoolean("chauffeur"+i, chauffeurDebloque[i]);
		}
		prefs.putBoolean("jouerSons", jouerSons);
		prefs.putBoolean("jouerMusic", jouerMusic);
		prefs.putInteger("quelVehicule", quelVehicule);
		prefs.putInteger("quelChauffeur", quelChauffeur);
		prefs.flush();
	}
}
