/*
 * Plays the app's short sound effects from shared static state. initialize stores the context and
 * audio manager, loads every raw sound into one SoundPool and keeps the returned sample ids. It
 * must run before placedFinger, fingerRemoved or the result methods, because those read the ids.
 * Each effect plays at the music stream's current volume ratio, while playIntro uses its own
 * MediaPlayer instead.
 */
package com.elredor.chwaziApp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundEffectHelper {

	static Context context;
	static AudioManager audioManager;
	static int resIntro = R.raw.intro;
	static int [] resFingerNotes = {R.raw.user_1, R.raw.user_2, R.raw.user_3, R.raw.user_4};
	static int resError = R.raw.error;
	static int resPreResult = R.raw.segundocirculo;
	static int resResultCircle = R.raw.resultado;
	
	static int idIntro;
	static int [] idFingerNotes;
	static int idError;
	static int idPreResult;
	static int idResultCircle;
	static SoundPool soundPool;

	public static void initialize(Context context)
	{
		SoundEffectHelper.context = context;
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// The pool is built only once and kept across calls, but each call loads all the samples
		// again and overwrites the stored ids.
		if(soundPool == null)
			soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		
		
		
		idIntro = soundPool.load(context, resIntro, 1);
		
		idFingerNotes = new int[resFingerNotes.length];
		for(int i = 0; i < resFingerNotes.length; i++)
			idFingerNotes[i] = soundPool.load(context, resFingerNotes[i], 1);

		idError = soundPool.load(context, resError, 1);
		
		idPreResult = soundPool.load(context, resPreResult, 1);
		idResultCircle = soundPool.load(context, resResultCircle, 1);
	}
	public static void playIntro(Context context)
	{
		MediaPlayer mp = MediaPlayer.create(context, resIntro);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}

	public static void placedFinger(int fingerID)
	{
		// Finger ids wrap over the four notes, so finger 5 plays note index 1.
		int soundId = idFingerNotes[fingerID%idFingerNotes.length];
		
		float volume = getVolume();
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	/**
	 * Ratio of the current to the maximum music volume: 7 of 15 gives about 0.47.
	 */
	static float getVolume() {
		float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return actualVolume / maxVolume;
	}
	
	static long lastFingerRemovedTime = 0; 
	public static void fingerRemoved()
	{
		long nowTime = System.currentTimeMillis();
		// A removal less than 60 ms after the last one that played is ignored.
		if(nowTime - lastFingerRemovedTime >= 60)
		{
			lastFingerRemovedTime = nowTime;
			float volume = getVolume();
			soundPool.play(idError, volume, volume, 7, 0, 1);	
		}
	}
	
	public static void generatedPreResult() 
	{
		// Half the current volume ratio.
		float volume = getVolume() / 2;
		soundPool.play(idPreResult, volume, volume, 2, 0, 1);						
	}

	public static void generatedResultCircle() 
	{
		float volume = getVolume() / 2;
		soundPool.play(idResultCircle, volume, volume, 1, 0, 1);
	}
}
