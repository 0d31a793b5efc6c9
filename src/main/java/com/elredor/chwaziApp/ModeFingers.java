/*
 * Picks optionNumber winners at random among the fingers present and kills the rest, with a winner
 * highlight when there is one winner. A round becomes stable once there are more fingers than
 * winners and none are unstable, and fingers join only while the game waits to stabilize.
 */
package com.elredor.chwaziApp;

import android.content.Context;
import android.os.Vibrator;

import com.ObdeVex.WinnerShower;

import java.util.ArrayList;

public class ModeFingers extends GameMode {

	public static final int DELAY_KILL_TIME = 1200;

	ArrayList<FingerPlayer.FingerPlayerConfig> randomTemplateOrder = new ArrayList<FingerPlayer.FingerPlayerConfig>();

	public ModeFingers(ChwaziGame game) {
		super(game);
		randomizeTemplates(0);

	}

	@Override
	public boolean isStable(int currentPlayers, int unstablePlayers) {
		return currentPlayers > optionNumber && unstablePlayers == 0;
	}
	
	@Override
	public boolean canAcceptNewPlayers(){
		return game.currentState == ChwaziGame.GameState.WAITING_STABILIZE;
	}

	@Override
	public void doGameLogic() {
		ArrayList<FingerPlayer> playingPlayers = new ArrayList<FingerPlayer>();
		int p = 0;
		for (p = 0; p < game.MAX_PLAYERS; p++) {
			if (game.currentPlayers[p] != null)
				playingPlayers.add(game.currentPlayers[p]);
		}

		ArrayList<FingerPlayer> choosenPlayers = new ArrayList<FingerPlayer>();
		p = 0;

		// Picks without replacement; when called with more fingers than optionNumber, as isStable
		// requires, at least one is left to kill. With 4 fingers and one winner, three are killed.
		for (p = 0; p < getOptionNumber(); p++) {
			int randomChoosed = (int) (Math.random() * playingPlayers.size());
			FingerPlayer choosed = playingPlayers.get(randomChoosed);
			choosenPlayers.add(choosed);
			// Winners are not killed here; the delay applies when kill is later called on them.
			choosed.setKillTimeDelay(DELAY_KILL_TIME);
			playingPlayers.remove(randomChoosed);
		}

		if(getOptionNumber() == 1){

			game.winnerShower.bindToPlayer(choosenPlayers.get(0));
			game.winnerShower.contract();
		}

		for (p = 0; p < playingPlayers.size(); p++) {
			game.killPlayer(playingPlayers.get(p), true);
		}

		Vibrator v = (Vibrator) game.context
				.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(100);
		
		SoundEffectHelper.generatedResultCircle();
		

	}

	@Override
	public boolean checkGameEnded() {
		boolean gameEnded;
		// With one winner the game ends when the highlight starts expanding; with several, it ends
		// when no fingers remain.
		if (getOptionNumber() <= 1)
			gameEnded = game.winnerShower.currentState == WinnerShower.State.EXPANDING;
		else
			gameEnded = game.countCurrentPlayers() == 0;

		return gameEnded;
	}

	/**
	 * Keeps the first startWith entries of the previous order and shuffles the rest: with 5
	 * templates and startWith 2, entries 0 and 1 stay and the other three are reordered.
	 */
	private void randomizeTemplates(int startWith) {
		Log.i(TAG, "RANDOM!");
		ArrayList<FingerPlayer.FingerPlayerConfig> copyTemplates = new ArrayList<FingerPlayer.FingerPlayerConfig>();
		ArrayList<FingerPlayer.FingerPlayerConfig> randomTemplates = new ArrayList<FingerPlayer.FingerPlayerConfig>();

		for (FingerPlayer.FingerPlayerConfig template : game.templates)
			copyTemplates.add(template);

		for (int i = 0; i < startWith; i++) {
			FingerPlayer.FingerPlayerConfig copying = randomTemplateOrder.get(i);
			randomTemplates.add(copying);
			copyTemplates.remove(copying);
		}

		while (copyTemplates.size() > 0) {
			int randomTemplate = (int) (Math.random() * copyTemplates.size());
			randomTemplates.add(copyTemplates.get(randomTemplate));
			copyTemplates.remove(randomTemplate);

		}

		randomTemplateOrder = randomTemplates;
	}

	@Override
	public FingerPlayer createPlayer() {
		// game.templates must not be empty, or the % throws. With 2 fingers and 5 templates, the
		// first two entries are kept and the new finger takes index 2, one of the three reshuffled
		// templates.
		int players = game.countCurrentPlayers();
		int templates = randomTemplateOrder.size();
		randomizeTemplates(players % templates);
		return new FingerPlayer(
				randomTemplateOrder.get(players % templates));
	}

}
