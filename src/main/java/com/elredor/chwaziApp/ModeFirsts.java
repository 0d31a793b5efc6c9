/*
 * Lets fingers join until their count reaches optionNumber, each with a random template; it never
 * reports stable, runs no logic and treats the game as ended at once.
 */
package com.elredor.chwaziApp;

public class ModeFirsts extends GameMode {

	public ModeFirsts(ChwaziGame game) {
		super(game);
	}
	

	@Override
	public boolean isStable(int currentPlayers, int unstablePlayers) {
		return false;
	}
	
	@Override
	public boolean canAcceptNewPlayers(){
		return game.countCurrentPlayers() < getOptionNumber();
	}

	@Override
	public void doGameLogic() {
	}

	@Override
	public boolean checkGameEnded() {
		return true;
	}

	@Override
	public FingerPlayer createPlayer() {
		return new FingerPlayer(
				game.getRandomTemplate());
	}

}
