/*
 * Hosts the game. It sets a full-screen window, then creates in order the main-thread handler,
 * sound effects, layout, GL surface view, menu, tutorial hook and in-app store. Game callbacks are
 * posted to the main looper before they touch the menu, and the tutorial pauses the surface view
 * while it is shown. Lifecycle pause and resume are passed on to the surface view.
 */
package com.elredor.chwaziApp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elredor.views.ExpandableList;
import com.elredor.views.Util;

public class MainActivity extends FragmentActivity {

	ChwaziTutorial tutorial;
	RelativeLayout groupShare;
	ExpandableList shareExpandable;

	static ChwaziStore store;

	Handler mHandler;

	static String TAG = "MainActivity";

	ChwaziMenu menu;

	ChwaziSurfaceView chwaziViewGL;

	public int getDPI() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}

	public int convertToPixel(int dpi, int dpValue) {
		return Util.convertToPixel(dpi, dpValue);
	}

	DialogInterface.OnCancelListener tutorialClosed = new DialogInterface.OnCancelListener() {

		/**Restarting the surface view, if the tutorial closes */
		@Override
		public void onCancel(DialogInterface dialog) {
			chwaziViewGL.resume();
		}
	};

	private boolean hasGLES20() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means ES 2.0.
		return info.reqGlEsVersion >= 0x20000;
	}

	void initializeChwazi() {

		// Check if the system supports OpenGL ES 2.0.
		if (hasGLES20()) {
			// chwaziViewGL is assigned only on this branch; initializeMenu, onResume and onPause
			// all use it.
			Log.i(TAG, "Initializing OpenGL");
			chwaziViewGL = (ChwaziSurfaceView) findViewById(R.id.chwaziSurfaceView);
			chwaziViewGL.initialize(this, getDPI());
			Log.i(TAG, "Initialized");
		} else {
			Log.e(TAG, "OpenGL not supported.");

		}
	}

	void initializeMenu() {
		RelativeLayout menuView = (RelativeLayout) findViewById(R.id.menu_group);

		menu = new ChwaziMenu(MainActivity.this, menuView, getDPI());

		// Menu changes go through mHandler so they run on the main thread, whichever thread calls
		// the callback. mHandler must already exist, which onCreate ensures by calling
		// initializeActivity first.
		chwaziViewGL.getGame().onChwaziIdle = new Runnable() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						menu.appear();
					}
				});

			}
		};

		chwaziViewGL.getGame().onChwaziStartWorking = new Runnable() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						menu.disapear();
					}
				});

			}
		};

		// Replaces the game's current mode with the one the menu builds for this game.
		menu.onUpdateGameMode = new Runnable() {

			@Override
			public void run() {
				chwaziViewGL.getGame().currentGameMode = menu
						.getGameMode(chwaziViewGL.getGame());
			}
		};

	}

	/**
	 * Must run after initializeMenu, which creates menu.
	 */
	void initializeTutorial() {
		menu.onRequestHelp = new Runnable() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// The surface view stays paused until the tutorial is cancelled, and then
						// tutorialClosed resumes it.
						chwaziViewGL.pause();
						menu.colapseSubMenus(null);
						Log.i(TAG, "Help requested");
						tutorial = new ChwaziTutorial();
						tutorial.setOnDismissListner(tutorialClosed);
						tutorial.show(getSupportFragmentManager(), "Tutorial");

					}
					
				});

			}
		};
	}
	
	/**
	 * onSetupComplete is passed to initialize and onLoadComplete to refreshAllProducts, so
	 * storeLoaded comes at the end of that chain. store is static, so it outlives activity
	 * recreation in the same process and setup runs only once.
	 */
	public void initializeStore(){
		final Runnable onLoadComplete = new Runnable() {
			
			@Override
			public void run() {
				storeLoaded();
				
			}
		};
		Runnable onSetupComplete = new Runnable() {
			
			@Override
			public void run() {
				Log.i(TAG, "Store Initialized. Loading Purchases...");				
				store.refreshAllProducts(onLoadComplete);
			}
		};
		
		if(store == null){
			Log.i(TAG, "Initializing Store");
			store = new ChwaziStore(this);
			store.initialize(onSetupComplete);
		}else
			Log.i(TAG, "Store already initialized. Skiping");
				
	}
	
	public void storeLoaded(){
		Log.i(TAG, "Store Fully loaded!");
		
		if(store.pGameModes.isPurshased())
			Log.i(TAG, "Game Modes PURCHASED");
		else
			Log.i(TAG, "Game Modes NOT PURCHASED");
	}

	void initializeActivity() {

		// requestWindowFeature must come before setContentView, which onCreate calls after this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Lets the screen sleep normally while this activity is shown.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		initializeActivity();

		SoundEffectHelper.initialize(this);

		setContentView(R.layout.activity_main);

		initializeChwazi();
		initializeMenu();
		initializeTutorial();
		initializeStore();
	}

	@Override
	protected void onResume() {
		super.onResume();
		chwaziViewGL.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		chwaziViewGL.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
