/*
 * Supplies the fixed vehicle and driver counts, 23 and 55, and passes selection and unlock queries
 * and updates on to Donnees, which holds the state. Donnees sizes its arrays from these counts, so
 * they set the valid index range 0 to count-1.
 */
package ixleren.game.wild.road.elements;

public class Bonus {

	private static final int nombreVehicules=23;
	private static final int nombreChauffeurs=55;

	public static int getVehiculeCount(){
		return nombreVehicules;
	}

	public static int getVehicule(){
		return Donnees.getVehicule();
	}

	public static int getChauffeurCount(){
		return nombreChauffeurs;
	}	

	public static int getChauffeur(){
		return Donnees.getChauffeur();
	}	

	/**
	 * An index outside 0 to count-1 throws ArrayIndexOutOfBoundsException from the array in
	 * Donnees.
	 */
	public static boolean isVehiculeUnlockedOk(int quel){
		return Donnees.isVehiculeUnlocked(quel);
	}

	public static boolean isChauffeurUnlockedOk(int quel){
		return Donnees.isChauffeurUnlocked(quel);
	}

	public static void sauvegardeVehiculeOk(int quel){
		Donnees.sauvegardeVehiculeDebloque(quel);
	}

	public static void sauvegardeChauffeurOk(int quel){
		Donnees.sauvegardeChauffeurDebloque(quel);
	}
	
	public static void choixVehiculeOk(int quel){
		Donnees.choixVehicule(quel);
	}

	public static void choixChauffeurOk(int quel){
		Donnees.choixChauffeur(quel);
	}
}
