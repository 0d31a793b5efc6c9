/*
 * Base for game modes, with fallback behavior: an option number of at least 1, never stable,
 * always accepting players, the game ending at once, and no player created. Subclasses override
 * the parts they use.
 */
package com.elredor.chwaziApp;

public class GameMode {

	public static String TAG = "GameMode";

	public ChwaziGame game;

	protected int optionNumber = 1;

	public GameMode(ChwaziGame game) {
		this.game = game;
	}

	public void setOptionNumber(int optionNumber) {
		Log.i(TAG, "setOptionNumber logic not implemented");
		// Values below 1, including 0 and negatives, become 1.
		this.optionNumber = optionNumber < 1 ? 1 : optionNumber;
	}
	
	public int getOptionNumber(){
		return optionNumber;
	}

	public boolean isStable(int currentPlayers, int unstablePlayers) {
		Log.i(TAG, "isStable not implemented");
		return false;
	}
	
	public boolean canAcceptNewPlayers(){
		return true;
	}

	public void newPlayerRequested() {

	}

	public void doGameLogic() {
		Log.i(TAG, "doGameLogic not implemented");
	}

	public FingerPlayer createPlayer() {
		Log.i(TAG, "createPlayer not implemented");
		return null;
	}

	public boolean checkGameEnded() {
		Log.i(TAG, "checkGameEnded not implemented");

		return true;
	}
}
