/*
 * The launcher activity. It shows its layout and starts the intro sound. It then posts a task on
 * the main looper that starts MainActivity after SPLASH_TIME milliseconds and finishes the splash,
 * so the splash does not stay on the back stack.
 */
package com.elredor.chwaziApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The launcher: shows the title, plays the intro and hands over to MainActivity.
 */
public class SplashScreen extends Activity {

	public static final boolean DEBUG = BuildConfig.DEBUG;

	static String TAG = "SplashScreen";

	/**
	 * Delay in milliseconds. Launch idles the main looper for exactly this long to let the
	 * hand-over run.
	 */
	static int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		SoundEffectHelper.playIntro(this);

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG, "Starting MainActivity");
				startActivity(new Intent(SplashScreen.this, MainActivity.class));
				finish();
			}
		}, SPLASH_TIME);
	}
}
