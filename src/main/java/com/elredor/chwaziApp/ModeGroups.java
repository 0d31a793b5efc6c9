/*
 * Splits the fingers into optionNumber teams (2 by default), each using a distinct non-white
 * template. The game ends once no fingers remain alive or dying, and a finger requested after the
 * end forces pending deaths to finish at once.
 */
package com.elredor.chwaziApp;

import java.util.ArrayList;

public class ModeGroups extends GameMode {

	public static int DELAY_KILL_TIME = 1200;
	public static int DELAY_KILL_TIME_PER_PLAYER = 200;
	public static int DELAY_KILL_TIME_MAX = 4000;

	boolean killForced = false;

	public ModeGroups(ChwaziGame game) {
		super(game);
		this.setOptionNumber(2);
	}

	@Override
	public boolean isStable(int currentPlayers, int unstablePlayers) {
		return currentPlayers > getOptionNumber() && unstablePlayers == 0;
	}
	
	@Override
	public boolean canAcceptNewPlayers(){
		return game.currentState == ChwaziGame.GameState.WAITING_STABILIZE;
	}

	@Override
	public void doGameLogic() {
		killForced = false;
		ArrayList<FingerPlayer> playingPlayers = new ArrayList<FingerPlayer>();
		ArrayList<FingerPlayer> choosenPlayers = new ArrayList<FingerPlayer>();
		ArrayList<FingerPlayer.FingerPlayerConfig> copyOfTemplates = new ArrayList<FingerPlayer.FingerPlayerConfig>();
		ArrayList<FingerPlayer.FingerPlayerConfig> groupTemplates = new ArrayList<FingerPlayer.FingerPlayerConfig>();

		int p = 0;
		for (p = 0; p < game.MAX_PLAYERS; p++) {
			if (game.currentPlayers[p] != null)
				playingPlayers.add(game.currentPlayers[p]);
		}

		for (FingerPlayer.FingerPlayerConfig template : game.templates) {
			if (template != game.WhiteTemplate)
				copyOfTemplates.add(template);
		}

		// Needs at least optionNumber non-white templates, since each pick removes one.
		for (p = 0; p < getOptionNumber(); p++) {
			int randomTemplate = (int) (Math.random() * copyOfTemplates.size());
			FingerPlayer.FingerPlayerConfig templateChoosen = copyOfTemplates
					.get(randomTemplate);
			groupTemplates.add(templateChoosen);
			copyOfTemplates.remove(templateChoosen);
		}

		int players = playingPlayers.size();
		for (p = 0; p < players; p++) {
			int randomChoosed = (int) (Math.random() * playingPlayers.size());
			FingerPlayer choosen = playingPlayers.get(randomChoosed);
			// Must come before the config swap so the fade starts from the old colors.
			choosen.startColorInterpolation(300);
			// Assigning teams round-robin over a random order keeps team sizes within one of each
			// other.
			choosen.config = groupTemplates.get(p % getOptionNumber());
			// 5 fingers give 1200 + 200 × 5 = 2200 ms; 14 or more reach the 4000 ms cap.
			choosen.setKillTimeDelay(Math.min(DELAY_KILL_TIME + DELAY_KILL_TIME_PER_PLAYER * players, DELAY_KILL_TIME_MAX));
			choosenPlayers.add(playingPlayers.get(randomChoosed));
			playingPlayers.remove(randomChoosed);
		}
	}

	@Override
	public boolean checkGameEnded() {
		return game.countCurrentPlayers() == 0 && game.dyingPlayers.size() == 0;
	}
	
	@Override
	public void newPlayerRequested(){
		// Runs once per ended round, since doGameLogic clears killForced when the next round
		// starts. Any exception from the loop is ignored.
		if(game.currentState == ChwaziGame.GameState.GAME_ENDED && game.countCurrentPlayers() == 0 && !killForced){
			killForced = true;
			Log.i(TAG, "Forcing Kill");
			try{				
				for(FingerPlayer player:game.dyingPlayers){
					player.setKillTimeDelay(0);
					player.kill();
				}
			}catch(Exception ex){
				
			}
			SoundEffectHelper.fingerRemoved();
		}
		
	}

	@Override
	public FingerPlayer createPlayer() {
		// New fingers show the neutral template until doGameLogic assigns teams.
		return new FingerPlayer(game.neutralTemplate);
	}

}
