/*
 * Draws one finger's marker as three meshes (a center circle and two arcs) and animates it on each
 * draw call. draw first refreshes colors in syncPlayer, then live advances rotation, the arc
 * loader, the grow/die scale state and a heartbeat pulse from wall-clock time, and only then
 * builds the matrix. grow, kill and sleep just set the state and its start time, so the per-frame
 * work all happens in live. The geometries and the grow interpolator are static and shared by
 * every instance.
 */
package com.elredor.chwaziApp;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.ObdeVex.ArcGeometry;
import com.ObdeVex.CircleGeometry;
import com.ObdeVex.Color;
import com.ObdeVex.Mesh;
import com.ObdeVex.Object3D;
import com.ObdeVex.Vector3;

public class FingerPlayer extends Object3D {

	static String TAG = "FingerPlayer";

	public enum PlayerState {
		STATE_SLEEPING, STATE_GROWING, STATE_STABILIZING, STATE_DYING, STATE_DEAD
	}

	public static class FingerPlayerConfig {
		public static Float scale = 0.5f;
		public static ArcGeometry gameGeometry = null;

		public Color mainColor = new Color();
		public Color secondColor = new Color();
		public Color clearColor = new Color();
		/**
		 * Field initializers run before the constructor body, so this refers to the default Color
		 * first given to mainColor, not to the mainColor argument.
		 */
		public Color winColor = mainColor;

		public int growTimeMs = 450;
		public int dieTimeMs = 300;
		public float growScaleStart = 0.3f;
		public Float angularSpeed = -0.67f;
		public double loaderAccelUp = 1;
		public double loaderAccelDown = 1;

		public Integer sides = 200;
		public Float circleRadius = 0.365f;
		public Float arcRadius = 0.45000002f;
		public Float arcTickness = 0.1f;

		public FingerPlayerConfig(Color mainColor, Color secondColor,
				Color clearColor) {
			this.mainColor = mainColor;
			this.secondColor = secondColor;
			this.clearColor = clearColor;
		}
	}

	/**
	 * Moves a 0..1 fill value at a constant rate per second, up at accelerationUp and down at
	 * accelerationDown. With accelerationUp 1 and 16 ms frames, it gains 0.016 per frame and fills
	 * in about one second.
	 */
	static class HisteresisLoader {

		public enum State {
			GOING_UP, GOING_DOWN, STOPPED
		}

		private double value = 0;
		private double accelerationUp;
		private double accelerationDown;
		boolean stopAfter = false;
		State state = State.GOING_UP;
		Interpolator interpolator;

		HisteresisLoader(double accelerationUp, double accelerationDown) {
			this.accelerationUp = accelerationUp;
			this.accelerationDown = accelerationDown;
			interpolator = new AccelerateDecelerateInterpolator();
		}

		public float getValue() {
			return interpolator.getInterpolation(Math.max(0,
					Math.min(1, (float) value)));
		}

		public void compute(float deltaTimeMs) {
			double usingAccel = 0;
			if (state == State.STOPPED)
				return;
			// At 0 while going down, the loader either stops, if reset asked for that, or turns
			// back up; in the second case the GOING_UP branch replaces the downward rate on the
			// same frame.
			if (state == State.GOING_DOWN) {
				if (value <= 0) {
					if (stopAfter) {
						state = State.STOPPED;
						stopAfter = false;
						return;
					} else {
						state = State.GOING_UP;
					}
				}
				usingAccel = -accelerationDown;
			}
			if (state == State.GOING_UP) {
				usingAccel = accelerationUp;
			}
			value += deltaTimeMs * usingAccel / 1000.0;
			value = Math.max(0, Math.min(1, (float) value));
		}

		/**
		 * Always starts a descent from the current value: true leaves the loader STOPPED at 0,
		 * false makes it refill afterwards.
		 */
		public void reset(boolean stopAfter) {
			this.stopAfter = stopAfter;
			state = State.GOING_DOWN;
		}

	}

	float[] MVPMatrix = new float[16];
	private long startStateTime = 0;
	public PlayerState playerState = PlayerState.STATE_SLEEPING;
	/**
	 * Size ratios to the base scale, captured when kill or grow starts, so the animation carries
	 * on from the current size.
	 */
	float onKillScale = 1f;
	float onGrowScale = 0f;
	long lastTime = 0;
	private boolean interpolateColorEnabled = false;
	Color lastMainColor = null;
	Color lastSecondColor = null;
	Color lastClearColor = null;

	private long startColorInterpolation = 0;
	private long durationColorInterpolation = 0;
	private int killTimeDelay = 0;

	public static CircleGeometry centerCircle;
	public Mesh centerCircleMesh;

	public static ArcGeometry playerGeometry;
	public Mesh playerMesh;

	public Mesh gameMesh;

	public double randomSeed;

	public HisteresisLoader playerLoader;

	public static Interpolator growingInterpolator;

	protected FingerPlayerConfig config;

	public FingerPlayer(FingerPlayerConfig config) {
		this.config = config;
		makePlayer();
	}

	@Override
	public void draw(float[] MVMatrix, int shaderProgram) {
		if (config == null) {
			Log.i(TAG, "Configuration object is null. skiping");
			return;
		}

		syncPlayer();
		live();

		getMVPMatrix(MVPMatrix, MVMatrix);

		centerCircleMesh.draw(MVPMatrix, shaderProgram);
		playerMesh.draw(MVPMatrix, shaderProgram);
		gameMesh.draw(MVPMatrix, shaderProgram);
	}

	private void live() {

		long time = System.currentTimeMillis();
		long delta = time - lastTime;
		lastTime = time;
		long deltaState = Math.max(time - startStateTime, 0);

		// A gap over one second, such as the first frame while lastTime is 0, counts as no time
		// passing, so nothing jumps.
		if (delta > 1000) {
			delta = 0;
		}

		// At 16 ms per frame and angularSpeed -0.67, this turns by about -3.86 per frame.
		rotation.z += (delta / 2.78f) * config.angularSpeed;
		playerLoader.compute(delta);
		playerGeometry.setAngle(playerLoader.getValue() * 365);

		Vector3 finalScale = new Vector3();
		finalScale.x = finalScale.y = FingerPlayerConfig.scale;

		if (playerState != PlayerState.STATE_SLEEPING) {
			if (playerState == PlayerState.STATE_GROWING) {
				// Overshoot-eased progress is mapped from onGrowScale to 1: with onGrowScale 0.4
				// and progress 0.5 the ratio is 0.7, and the clamp to 1 cuts off any overshoot
				// above full size.
				float mScale = growingInterpolator
						.getInterpolation((float) deltaState
								/ config.growTimeMs);
				mScale = Math.max(0.01f, Math.min(onGrowScale
						+ ((1 - onGrowScale) * mScale), 1));
				finalScale.x = finalScale.y = FingerPlayerConfig.scale * mScale;
				if (deltaState >= config.growTimeMs) {
					playerState = PlayerState.STATE_SLEEPING;
				}
			} else {
				if (playerState == PlayerState.STATE_DYING) {

					// Linear shrink from onKillScale: with dieTimeMs 300 and a start of 1, the
					// ratio is 0.5 at 150 ms and reaches the 0.01 floor at 300 ms, which marks the
					// player DEAD. A kill delay puts startStateTime in the future, so deltaState
					// stays 0 until then.
					float mScale = ((float) deltaState / config.dieTimeMs);
					mScale = Math.max(0.01f, Math.min(onKillScale - mScale, 1));
					finalScale.x = finalScale.y = FingerPlayerConfig.scale
							* mScale;
					if (mScale <= 0.01f) {
						playerState = PlayerState.STATE_DEAD;
					}

				} else {
					if (playerState == PlayerState.STATE_DEAD) {
						finalScale.y = 0;
						finalScale.x = 0;
					}
				}
			}
		}

		scale.copy(finalScale);

		// Pulse of up to 1/16 of the size, with a period of about 955 ms; randomSeed shifts the
		// phase for each player.
		float scaleHeartBeat = (float) (Math.sin(
				time / 152.0 + 
				randomSeed * 3.14) / 16.0);
		scale.multiplyScalar(1f + scaleHeartBeat);

	}

	public void setInterpolateColorEnabled(boolean enabled) {
		this.interpolateColorEnabled = enabled;
	}

	/**
	 * Only the first call captures start colors, because the last* fields are never set back to
	 * null in this class; callers then swap config so that syncPlayer blends from the old colors
	 * to the new ones.
	 */
	public void startColorInterpolation(int durationMs) {
		setInterpolateColorEnabled(true);
		if (lastMainColor == null)
			lastMainColor = this.config.mainColor;

		if (lastSecondColor == null)
			lastSecondColor = this.config.secondColor;

		if (lastClearColor == null)
			lastClearColor = this.config.clearColor;

		startColorInterpolation = System.currentTimeMillis();
		durationColorInterpolation = durationMs;
	}

	private void syncPlayer() {
		if (interpolateColorEnabled == false) {
			centerCircleMesh.color = config.mainColor;
			playerMesh.color = config.secondColor;
			gameMesh.color = config.clearColor;
			color = config.mainColor;
		} else {
			float interpolation = Math.max(0, Math.min(1,
					(float) ((System.currentTimeMillis() - startColorInterpolation) / (durationColorInterpolation * 1.0))));
			if (lastMainColor != null) {
				centerCircleMesh.color = Color.interpolate(lastMainColor,
						config.mainColor, interpolation);

			}

			if (lastSecondColor != null) {
				playerMesh.color = Color.interpolate(lastSecondColor,
						config.secondColor, interpolation);
			}

			if (lastClearColor != null) {
				gameMesh.color = Color.interpolate(lastClearColor,
						config.clearColor, interpolation);
			}

		}
	}

	/**
	 * The static geometries are built once from the first config seen, so later configs' sides and
	 * radii do not change them. Each instance still gets its own meshes and loader.
	 */
	private void makePlayer() {

		if (centerCircle == null) {
			centerCircle = new CircleGeometry(config.sides, config.circleRadius);
		}

		centerCircleMesh = new Mesh(centerCircle);

		if (playerGeometry == null) {

			playerGeometry = new ArcGeometry(config.sides, config.arcRadius,
					config.arcTickness, 0);
		}

		playerMesh = new Mesh(playerGeometry);

		if (FingerPlayerConfig.gameGeometry == null) {

			FingerPlayerConfig.gameGeometry = new ArcGeometry(config.sides,
					config.arcRadius, config.arcTickness, 0);
		}

		gameMesh = new Mesh(FingerPlayerConfig.gameGeometry);

		if (growingInterpolator == null)
			growingInterpolator = new OvershootInterpolator();

		playerLoader = new HisteresisLoader(config.loaderAccelUp,
				config.loaderAccelDown);
		randomSeed = Math.random();
		rotation.z = (float) randomSeed * 360;

	}

	public void setKillTimeDelay(int killTimeDelay) {
		this.killTimeDelay = killTimeDelay;
	}

	public void kill() {
		playerState = PlayerState.STATE_DYING;
		playerLoader.reset(true);
		// Uses the current on-screen ratio, heartbeat included, as the starting size for dying.
		onKillScale = (scale.x / FingerPlayerConfig.scale);
		startStateTime = System.currentTimeMillis() + killTimeDelay;
	}

	public void sleep() {

		playerState = PlayerState.STATE_SLEEPING;
	}

	/**
	 * true restarts growth at growScaleStart times the base (0.3 × 0.5 = 0.15) with progress
	 * mapped from 0; false grows on from the current ratio. In both cases the loader empties, then
	 * refills.
	 */
	public void grow(boolean resetScale) {
		playerState = PlayerState.STATE_GROWING;
		if (resetScale) {
			scale.x = scale.y = config.growScaleStart
					* FingerPlayerConfig.scale;
			onGrowScale = 0;
		} else {
			onGrowScale = scale.x / FingerPlayerConfig.scale;
		}

		playerLoader.reset(false);
		startStateTime = System.currentTimeMillis();
	}
}
