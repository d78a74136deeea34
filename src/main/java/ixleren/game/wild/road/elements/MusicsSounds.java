/*
 * Holds the game's audio as static libGDX objects: two looping tracks (menu and game) streamed as
 * Music, four short effects as Sound, and two looping ambient Music instances at volume 0.2. init
 * loads everything. The menu track with the ambient loops, and the game track on its own, can also
 * be released and reloaded, with positionMusic carrying the playback time across. Play and pause
 * calls skip null fields, so they do nothing after disposal, and the sound and music enable flags
 * are read and written through Donnees.
 */
package ixleren.game.wild.road.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class MusicsSounds {
	private static Music musicMenu, musicJeu;

	private static Sound sonWrong, sonWin, sonSelect, sonBox;
	
	/**
	 * Two separate instances of the same file, so each index can loop or pause on its own.
	 */
	private static Music[] sonNeon = new Music[2];
	
	/**
	 * Playback time in seconds, saved by whichever track is disposed and applied to whichever is
	 * loaded next, e.g. disposing the menu at 42.5 starts the game track at 42.5.
	 */
	private static float positionMusic = 0;
	
	public static void init() {
		// Chargement des musics
		musicMenu = Gdx.audio.newMusic(Gdx.files.internal("musicMenu.mp3"));
		musicMenu.setLooping(true);
		musicJeu = Gdx.audio.newMusic(Gdx.files.internal("musicJeu.mp3"));
		musicJeu.setLooping(true);
		
		// Chargement des sons
		sonWrong = Gdx.audio.newSound(Gdx.files.internal("wrong.wav"));
		sonWin = Gdx.audio.newSound(Gdx.files.internal("coins.wav"));
		sonSelect = Gdx.audio.newSound(Gdx.files.internal("poc2.wav"));
		sonBox = Gdx.audio.newSound(Gdx.files.internal("box2.wav"));
		
		// Chargement des sons d'ambiance
		sonNeon[0] = Gdx.audio.newMusic(Gdx.files.internal("neon2.wav"));
		sonNeon[1] = Gdx.audio.newMusic(Gdx.files.internal("neon2.wav"));
		sonNeon[0].setVolume(0.2f); sonNeon[1].setVolume(0.2f);
		sonNeon[0].setLooping(true); sonNeon[1].setLooping(true);
	}
	
	/**
	 * Pairs with disposeMusicMenu: reloads the menu track and the ambient loops, then seeks to
	 * positionMusic.
	 */
	public static void initMusicMenu() {
		// Chargement des musics
		musicMenu = Gdx.audio.newMusic(Gdx.files.internal("musicMenu.mp3"));
		musicMenu.setLooping(true);

		// Chargement des sons d'ambiance
		sonNeon[0] = Gdx.audio.newMusic(Gdx.files.internal("neon2.wav"));
		sonNeon[1] = Gdx.audio.newMusic(Gdx.files.internal("neon2.wav"));
		sonNeon[0].setVolume(0.2f); sonNeon[1].setVolume(0.2f);
		sonNeon[0].setLooping(true); sonNeon[1].setLooping(true);
		musicMenu.setPosition(positionMusic);
	}
	
	/**
	 * Pairs with disposeMusicJeu: reloads the game track and seeks to positionMusic.
	 */
	public static void initMusicJeu() {
		// Chargement des musics
		musicJeu = Gdx.audio.newMusic(Gdx.files.internal("musicJeu.mp3"));
		musicJeu.setLooping(true);
		musicJeu.setPosition(positionMusic);
	}
	
	public static void playSoundWrong() {
		if (sonWrong != null)
			sonWrong.play();
	}
	
	public static void playSoundWin() {
		if (sonWin != null)
			sonWin.play();
	}
	
	public static void playSoundSelect() {
		if (sonSelect != null)
			sonSelect.play();
	}
	
	public static void playSoundBox() {
		if (sonBox != null)
			sonBox.play();
	}
	
	/**
	 * quel must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException before the null
	 * check.
	 */
	public static void playSoundNeon(int quel) {
		if (sonNeon[quel] != null)
			sonNeon[quel].play();
	}
	
	/**
	 * Uses pause rather than stop, so the next playSoundNeon resumes where it left off.
	 */
	public static void stopSoundNeon(int quel) {
		if (sonNeon[quel] != null)
			sonNeon[quel].pause();
	}
	
	public static void playMusicMenu() {
		if (musicMenu != null)
			musicMenu.play();
	}
	
	public static void playMusicJeu() {
		if (musicJeu != null)
			musicJeu.play();
	}
	
	public static void pauseMusicMenu() {
		if (musicMenu != null)
			musicMenu.pause();
	}
	
	public static void pauseMusicJeu() {
		if (musicJeu != null)
			musicJeu.pause();
	}
	
	/**
	 * Not null-guarded: throws NullPointerException while musicMenu is not loaded.
	 */
	public static boolean musicMenuIsPlaying() {
		return musicMenu.isPlaying();
	}
	
	public static boolean musicJeuIsPlaying() {
		return musicJeu.isPlaying();
	}
	
	public static boolean jouerSons() {
		return Donnees.jouerSons(); 
	} 

	public static void setSons(boolean jouer){
		Donnees.saveSons(jouer);
	}

	public static boolean jouerMusic(){
		return Donnees.jouerMusic();
	} 
	
	public static void setMusic(boolean jouer){
		Donnees.saveMusic(jouer);
	} 
	
	/**
	 * Releases every asset and nulls each field, so repeated calls are harmless; positionMusic is
	 * left as it was.
	 */
	public static void disposeOk() {
		if (musicMenu != null) {
				musicMenu.dispose(); musicMenu = null; 
		}	
		if (musicJeu != null) {
			musicJeu.dispose(); musicJeu = null; 
		}	
		if (sonWrong != null) {
			sonWrong.dispose(); sonWrong = null; 
		}	
		if (sonWin != null) {
			sonWin.dispose(); sonWin = null; 
		}	
		if (sonSelect != null) {
			sonSelect.dispose(); sonSelect = null; 
		}	
		if (sonBox != null) {
			sonBox.dispose(); sonBox = null; 
		}	
		if (sonNeon[0] != null) {
			sonNeon[0].dispose(); sonNeon[0] = null; 
		}	
		if (sonNeon[1] != null) {
			sonNeon[1].dispose(); sonNeon[1] = null; 
		}	
	}

	/**
	 * Saves the menu track's time before disposing it, and also releases the ambient loops that
	 * initMusicMenu reloads.
	 */
	public static void disposeMusicMenu() {
		if (musicMenu != null) {
				positionMusic = musicMenu.getPosition();
				musicMenu.dispose(); musicMenu = null; 
		}	
		if (sonNeon[0] != null) {
			sonNeon[0].dispose(); sonNeon[0] = null; 
		}	
		if (sonNeon[1] != null) {
			sonNeon[1].dispose(); sonNeon[1] = null; 
		}	
	}
	
	public static void disposeMusicJeu() {
		if (musicJeu != null) {
			positionMusic = musicJeu.getPosition();
			musicJeu.dispose(); musicJeu = null; 
		}	
	}
	
	/**
	 * Releases only the four effects; the tracks and ambient loops stay loaded.
	 */
	public static void disposeSounds() {
		if (sonWrong != null) {
			sonWrong.dispose(); sonWrong = null; 
		}	
		if (sonWin != null) {
			sonWin.dispose(); sonWin = null; 
		}	
		if (sonSelect != null) {
			sonSelect.dispose(); sonSelect = null; 
		}	
		if (sonBox != null) {
			sonBox.dispose(); sonBox = null; 
		}
	}
}
