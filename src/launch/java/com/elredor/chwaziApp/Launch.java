package com.elredor.chwaziApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The start example. Robolectric stands in for Android; this class plays the rest of the host's
 * part: it describes the device (OpenGL ES 2.0, media that MediaPlayer can open), starts the
 * launcher, and calls the renderer's callbacks as the GL thread would. The app's log goes to
 * standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	static final int WIDTH = 1080, HEIGHT = 1920;

	@Test
	public void start() throws Exception {
		ChwaziSurfaceView view = startProgram().findViewById(R.id.chwaziSurfaceView);
		for (int i = 0; i < 60; i++)
			frame(view);
	}

	/** Starts SplashScreen, lets its delay pass and builds the MainActivity it started. */
	static MainActivity startProgram() throws ClassNotFoundException {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		ConfigurationInfo gles20 = new ConfigurationInfo();
		gles20.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles20);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

		Robolectric.setupActivity(SplashScreen.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_TIME));
		Intent started = shadowOf(app).getNextStartedActivity();
		// The activity that the splash started, as Android would build it.
		MainActivity main = (MainActivity) Robolectric.buildActivity(
				Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();

		ChwaziSurfaceView view = main.findViewById(R.id.chwaziSurfaceView);
		view.onSurfaceCreated(null, null);
		view.onSurfaceChanged(null, WIDTH, HEIGHT);
		return main;
	}

	/** One frame of the GL thread, about 16 ms after the last, then the UI thread's posted work. */
	static void frame(ChwaziSurfaceView view) throws InterruptedException {
		Thread.sleep(16);
		view.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}
}
