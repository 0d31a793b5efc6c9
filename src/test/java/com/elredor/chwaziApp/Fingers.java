package com.elredor.chwaziApp;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the touch panel and the GL thread for a test: fingers put down and lifted on the surface
 * view, an ACTION_MOVE before each frame while fingers are held, frames over real time.
 */
class Fingers {

	final MainActivity main;
	final ChwaziSurfaceView view;
	final ChwaziGame game;
	final ArrayList<Integer> down = new ArrayList<Integer>();

	Fingers() throws ClassNotFoundException {
		main = Launch.startProgram();
		view = main.findViewById(R.id.chwaziSurfaceView);
		game = view.getGame();
	}

	Fingers down(int... ids) {
		for (int id : ids) {
			down.add(id);
			send(down.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, down.size() - 1);
		}
		return this;
	}

	Fingers up(int... ids) {
		for (int id : ids) {
			int index = down.indexOf(id);
			send(down.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, index);
			down.remove(index);
		}
		return this;
	}

	void send(int action, int index) {
		int n = down.size();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = down.get(i);
			coords[i] = new MotionEvent.PointerCoords();
			// 200 px apart: further than ChwaziGame.RECYCLE_MIN_DISTANCE at any density here.
			coords[i].x = 100 + 200 * (down.get(i) % 5);
			coords[i].y = 300 + 200 * (down.get(i) / 5);
		}
		view.onTouchEvent(MotionEvent.obtain(0, 0, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), n,
				properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Frames for about ms milliseconds. */
	Fingers frames(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end)
			frame();
		return this;
	}

	/** Frames until the condition holds; fails after ten seconds. */
	Fingers until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached in 10 s");
			frame();
		}
		return this;
	}

	void frame() throws InterruptedException {
		if (!down.isEmpty())
			send(MotionEvent.ACTION_MOVE, 0);
		Launch.frame(view);
	}

	int live() {
		return game.countCurrentPlayers();
	}

	FingerPlayer player(int id) {
		return game.currentPlayers[id];
	}
}
