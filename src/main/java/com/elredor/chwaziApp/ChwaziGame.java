package com.elredor.chwaziApp;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;

import com.ObdeVex.ArcGeometry;
import com.ObdeVex.Object3D;
import com.ObdeVex.Vector3;
import com.ObdeVex.WinnerShower;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Comportamento do jogo
 * 
 */
public class ChwaziGame extends Object3D
{

	static String TAG = "ChwaziGame";

	/**
	 * Each round cycles WAITING_STABILIZE, LOADING_RANDOM, GAME_ENDED and back to
	 * WAITING_STABILIZE. live() can pass through several of these states in one call.
	 */
	public enum GameState
	{
		WAITING_STABILIZE, LOADING_RANDOM, GAME_ENDED;
	}

	public static float RECYCLE_MIN_DISTANCE = 0.5f;
	public static int NUM_FACETS = 300;

	public static float winnerShowerRadiusProp = 1.2f;

	/**
	 * Both values are in milliseconds. Idle fires only after MINIMUM_IDDLE_TIME since the last
	 * working callback. Working fires only after MINIMUM_WORKING_TIME with a continuously nonzero
	 * live count.
	 */
	public static int MINIMUM_IDDLE_TIME = 1000;
	public static int MINIMUM_WORKING_TIME = 500;

	public Runnable onChwaziIdle;
	public Runnable onChwaziStartWorking;

	// Cores a serem utilizadas
	FingerPlayer.FingerPlayerConfig WhiteTemplate = new FingerPlayer.FingerPlayerConfig(new com.ObdeVex.Color(230, 230, 230), new com.ObdeVex.Color(179, 179, 179),
	        new com.ObdeVex.Color(255, 255, 255));
	FingerPlayer.FingerPlayerConfig GreenTemplate = new FingerPlayer.FingerPlayerConfig(new com.ObdeVex.Color(142, 196, 60), new com.ObdeVex.Color(99, 143, 32), new com.ObdeVex.Color(
	        153, 255, 0));
	FingerPlayer.FingerPlayerConfig PurpleTemplate = new FingerPlayer.FingerPlayerConfig(new com.ObdeVex.Color(201, 58, 221), new com.ObdeVex.Color(164, 3, 186), new com.ObdeVex.Color(
	        206, 101, 221));
	FingerPlayer.FingerPlayerConfig BlueTemplate = new FingerPlayer.FingerPlayerConfig(new com.ObdeVex.Color(4, 145, 179), new com.ObdeVex.Color(36, 115, 134), new com.ObdeVex.Color(
	        100, 195, 217));
	FingerPlayer.FingerPlayerConfig OrangeTemplate = new FingerPlayer.FingerPlayerConfig(new com.ObdeVex.Color(255, 127, 0), new com.ObdeVex.Color(191, 119, 48), new com.ObdeVex.Color(
	        255, 184, 115));
	FingerPlayer.FingerPlayerConfig PinkTemplate = new FingerPlayer.FingerPlayerConfig(new com.ObdeVex.Color(231, 58, 175), new com.ObdeVex.Color(208, 0, 140), new com.ObdeVex.Color(231,
	        104, 190));
	FingerPlayer.FingerPlayerConfig YellowTemplate = new FingerPlayer.FingerPlayerConfig(new com.ObdeVex.Color(250, 226, 89), new com.ObdeVex.Color(237, 201, 0), new com.ObdeVex.Color(
	        250, 236, 161));

	// Lista das cores para people e etc
	public ArrayList<FingerPlayer.FingerPlayerConfig> templates;
	public FingerPlayer.FingerPlayerConfig neutralTemplate;
	
	// Variáveis de navegação
	GameState currentState = GameState.WAITING_STABILIZE;
	/**
	 * Starting at -1 lets the first empty frame fire onChwaziIdle. It still passes the <= 0 test
	 * for the working callback.
	 */
	int lastLivePlayers = -1;
	long lastIdleTime = 0;
	long lastWorkingTime = 0;

	// Número máximo de jogadores e
	protected int MAX_PLAYERS;
	
	// os posicionamentos dos fingerPlayers do jogo
	public FingerPlayer[] currentPlayers;
	public boolean[] currentPlayersUsageFlag;
	// Etc
	public ArrayList<FingerPlayer> dyingPlayers;
	WinnerShower winnerShower;
	public ArcGeometry gameGeometry;
	public FingerPlayer.HisteresisLoader winnerShowerInterpolator;
	
	// Etc
	float[] MVPMatrix = new float[16];
	

	// Modo de Jogo
	GameMode currentGameMode;

	int lastDrawnLivePlayers = 0;
	Context context;

	// *************************************
	// *********** Main Methods ************
	// *************************************
	
	public ChwaziGame(Context context, int MAX_PLAYERS)
	{
		this.context = context;

		// Lida com as opções de cores
		templates = new ArrayList<FingerPlayer.FingerPlayerConfig>();
		templates.add(WhiteTemplate);
		templates.add(GreenTemplate);
		templates.add(PurpleTemplate);
		templates.add(BlueTemplate);
		templates.add(OrangeTemplate);
		templates.add(PinkTemplate);
		templates.add(YellowTemplate);
		neutralTemplate = WhiteTemplate;
		
		// Lida com as opções de jogadores
		this.MAX_PLAYERS = MAX_PLAYERS;
		currentPlayers = new FingerPlayer[MAX_PLAYERS];
		currentPlayersUsageFlag = new boolean[MAX_PLAYERS];
		dyingPlayers = new ArrayList<FingerPlayer>();

		// Inicializa a geometria e configurações OpenGL
		new FingerPlayer(neutralTemplate);
		// This must come before the WinnerShower constructor, which receives this scale.
		FingerPlayer.FingerPlayerConfig.scale = .65f;
		
		// Lida com a animação de sorteio
		winnerShower = new WinnerShower(new DecelerateInterpolator(), FingerPlayer.FingerPlayerConfig.scale);
		gameGeometry = FingerPlayer.FingerPlayerConfig.gameGeometry;
		winnerShowerInterpolator = new FingerPlayer.HisteresisLoader(0.66f, 1);
		currentGameMode = new ModeFingers(this);
	}
	
	@Override
	public void draw(float[] MVMatrix, int shaderProgram)
	{
		long currentTime = System.currentTimeMillis();
		int currentLivePlayers = 0;

		
		// The order matters: queued kills move players into dyingPlayers before deleteDeadPlayers
		// and live() inspect the lists.
		getMVPMatrix(MVPMatrix, MVMatrix);

		// Faz a sincronização da fila de mortos
		syncronizeKillQueue();
		// Deleta os jogadores mortos
		deleteDeadPlayers();
		// Verifica a animação do grupo sorteado
		live();

		// Desenha os jogadores morrendo
		for (int i = 0; i < dyingPlayers.size(); i++)
		{
			// A dying player whose draw throws is skipped and not counted as live.
			try
			{
				dyingPlayers.get(i).draw(MVMatrix, shaderProgram);
				currentLivePlayers++;
			}
			catch (Exception e)
			{
			}
		}

		// Desenha os jogadores correntes
		for (int i = 0; i < currentPlayers.length; i++)
		{
			if (currentPlayers[i] != null)
			{
				currentPlayers[i].draw(MVMatrix, shaderProgram);
				currentLivePlayers++;
			}
		}
		
		if (currentLivePlayers != lastDrawnLivePlayers)
		{
			Log.i(TAG, "Living: " + currentLivePlayers);
		}
		lastDrawnLivePlayers = currentLivePlayers;

		// Checa o winnerSower (o que faz o sorteio)
		this.winnerShower.draw(MVMatrix, shaderProgram);
		// A shower that is not fully expanded counts as one live player, so the game does not
		// report idle while it is showing.
		if (!winnerShower.isExpanded())
		{
			currentLivePlayers++;
		}

		// Evita de atualizar descendo ou subindo abruptamente
		if (currentLivePlayers <= 0)
		{
			// Idle fires once per transition, because lastLivePlayers becomes 0 and later empty
			// frames skip this branch. Every empty frame also moves lastWorkingTime forward.
			if (lastLivePlayers != 0)
			{
				if (currentTime - lastIdleTime > MINIMUM_IDDLE_TIME)
				{
					if (onChwaziIdle != null)
						onChwaziIdle.run();

					lastLivePlayers = currentLivePlayers;
				}
			}
			lastWorkingTime = currentTime;
		}
		else
		{
			if (currentLivePlayers != 0)
			{
				if (lastLivePlayers <= 0)
				{
					// Because lastWorkingTime tracks the last empty frame, players must stay for
					// more than MINIMUM_WORKING_TIME. Example: with the last empty frame at
					// t=1000, working fires on the first nonempty frame after t=1500. If it fires
					// at t=1516, idle cannot fire before t=2516.
					if (currentTime - lastWorkingTime > MINIMUM_WORKING_TIME)
					{
						if (onChwaziStartWorking != null)
							onChwaziStartWorking.run();

						lastLivePlayers = currentLivePlayers;
						lastIdleTime = currentTime;
					}
				}
			}
		}
	}

	// *************************************
	// ******* Functionality Methods *******
	// *************************************

	/**
	 * Método que verifica se a animação deve continuar ou se ta tudo concluído
	 */
	long lastTime = 0;
	boolean playedPreResult = false;

	void live()
	{
		long time = System.currentTimeMillis();
		long delta = time - lastTime;
		lastTime = time;
		// Gaps over one second, including the first call with lastTime 0, count as zero elapsed
		// time so the interpolator does not jump.
		if (delta > 1000)
		{
			delta = 0;
		}
		
		boolean isStable = checkStability();

		// Aguarda terminar as animações
		if (currentState == GameState.WAITING_STABILIZE)
		{
			winnerShower.expand();

			if (isStable)
			{
				// The rise only starts from STOPPED, and any unstable frame resets it, so the
				// whole rise must happen while stable.
				if (winnerShowerInterpolator.state == FingerPlayer.HisteresisLoader.State.STOPPED)
				{
					winnerShowerInterpolator.state = FingerPlayer.HisteresisLoader.State.GOING_UP;
				}
				winnerShowerInterpolator.stopAfter = false;
			}
			else
			{
				winnerShowerInterpolator.reset(true);
			}
			winnerShowerInterpolator.compute(delta);

			float gameStabilizerGlobal = winnerShowerInterpolator.getValue();
			// The arc follows the progress: 0.5 gives 182.5 degrees and 1 gives 365.
			gameGeometry.setAngle(365 * gameStabilizerGlobal);
			
			// The pre-result sound plays once per rise, when progress reaches 0.1. The flag clears
			// only on an unstable frame or zero progress, so it can play again on the next rise.
			if (isStable && gameStabilizerGlobal > 0)
			{
				if (isStable && gameStabilizerGlobal >= 0.1f && !playedPreResult)
				{
					SoundEffectHelper.generatedPreResult();
					playedPreResult = true;
				}
			}
			else {
				playedPreResult = false;
			}

			if (isStable && gameStabilizerGlobal >= 1)
			{
				currentState = GameState.LOADING_RANDOM;
			}
		}

		// This state is reached in the same call that set it. So doGameLogic runs exactly once per
		// round, and GAME_ENDED is checked immediately.
		if (currentState == GameState.LOADING_RANDOM)
		{
			// Hora do milagre
			doGameLogic();

			// Hora da comemoração
			currentState = GameState.GAME_ENDED;
		}

		if (currentState == GameState.GAME_ENDED)
		{
			if (checkGameEnded())
			{
				currentState = GameState.WAITING_STABILIZE;
				// The next round starts from zero progress.
				winnerShowerInterpolator.reset(true);
			}

		}
	}

	/**
	 * Faz a animação final
	 */
	void doGameLogic()
	{
		currentGameMode.doGameLogic();
	}

	/**
	 * Verifica se a animação terminou, se sim, começa a animação
	 * @return
	 */
	boolean checkGameEnded()
	{
		return currentGameMode.checkGameEnded();
	}

	/**
	 * Verifica se não há dedos com sombras balançando ou nascendo
	 * @return True caso estáveis, false caso mexendo
	 */
	boolean checkStability()
	{
		// A player whose playerLoader value is below 1 is still loading. The mode decides
		// stability from both counts.
		int currentAlives = 0;
		int currentUnstablePlayers = 0;
		for (int i = 0; i < currentPlayers.length; i++)
		{
			if (currentPlayers[i] != null)
			{
				currentAlives++;
				if (currentPlayers[i].playerLoader.getValue() < 1)
				{
					currentUnstablePlayers++;
				}
			}
		}

		return currentGameMode.isStable(currentAlives, currentUnstablePlayers);
	}



	public FingerPlayer.FingerPlayerConfig getRandomTemplate()
	{
		// Math.random() is below 1, so the index runs from 0 to size-1; with 7 templates, 0.99
		// gives 6.
		return templates.get((int) (Math.random() * templates.size()));
	}

	/**
	 * Cria um player aleatoriamente
	 * @return O player criado aleatoriamente
	 */
	private FingerPlayer createPlayer()
	{
		return currentGameMode.createPlayer();
	}

	/**
	 * Intercala os players na lista de players
	 * EXAMPLEs:
	 * 		- Se temos [0] como: null
	 * 		- E alocamos um player no index 1
	 * 		- Torna-se: [1] como player
	 * @param mPlayer O Player a ser intercalado
	 * @param index O index aleatório para ser intercalado
	 * @return Se o player foi devidamente alocado
	 */
	private boolean alocatePlayer(FingerPlayer mPlayer, int index)
	{
		// Adoção do novo jogador
		if (index < currentPlayers.length && index >= 0)
		{
			// An out-of-range index stores nothing and returns false.
			currentPlayers[index] = mPlayer;
			Log.i(TAG, "Player alocated at #" + index);
			return true;
		}
		else
		{
			Log.i(TAG, "COULD NOT ALLOCATE PLAYER! #" + index);
			return false;
		}
	}

	/**
	 * Devolve um jogador intercalado em um index determinado
	 * @param index Index do jogador correto
	 * @return jogador encontrado
	 */
	private FingerPlayer getPlayer(int index)
	{
		if (index < currentPlayers.length && index >= 0)
		{
			return currentPlayers[index];
		}
		else
		{
			return null;
		}
	}

	/**
	 * Conta a quantidade atual de jogadores alocados nessa instância
	 * @return O número encontrado
	 */
	protected int countCurrentPlayers()
	{
		int value = 0;
		for (int i = 0; i < currentPlayers.length; i++)
		{
			if (currentPlayers[i] != null)
			{
				value++;
			}
		}
		return value;
	}

	CopyOnWriteArrayList<FingerPlayer> playersToKillQueue = new CopyOnWriteArrayList<FingerPlayer>();

	/**
	 * Matador de jogadores (mata o jogador determinado evitando concorrencia)
	 * @param mPlayer o jogador a ser morto
	 * @param syncronized se o método irá aguardar na sua thread pra matar o jogador
	 * @return se o jogador foi devidamente morto nesta chamada
	 */
	protected boolean killPlayer(FingerPlayer mPlayer, boolean syncronized)
	{
		// Returns true only when the player was found and removed in this call; the queued path
		// always returns false.
		boolean execute = false;
		// Up to 20 queued kills wait for the draw thread. Once the queue is full, the kill runs on
		// the calling thread instead. A null player may be queued and later matches nothing.
		if (syncronized && playersToKillQueue.size() < 20)			// Coloca na fila para executar na próxima thread
		{
			playersToKillQueue.add(mPlayer);
		}
		else if (mPlayer != null)	// Caso contrário, mata da thread corrente
		{

			for (int playerIndex = 0; playerIndex < currentPlayers.length; playerIndex++)
			{
				// Players are matched by identity. A player already removed, for example one
				// queued twice, is not found and nothing happens.
				if (currentPlayers[playerIndex] == mPlayer)
				{
					Log.i(TAG, "Killing player #" + playerIndex);
					// If kill() or the add throws, the slot is still cleared below.
					try
					{
						currentPlayers[playerIndex].kill();
						dyingPlayers.add(currentPlayers[playerIndex]);
					}
					catch (Exception e)
					{

					}

					currentPlayers[playerIndex] = null;
					execute = true;
					winnerShowerInterpolator.reset(false);
					break;
				}
			}
		}

		return execute;
	}

	/**
	 * Toma uma chave da fila de mortos para a sincronização
	 */
	private void syncronizeKillQueue()
	{
		try
		{
			// Each pass reads and removes index 0 only, so kills queued by another thread during
			// the loop are drained too. An exception stops the drain, and the rest wait for the
			// next frame.
			while (playersToKillQueue.size() > 0)
			{
				killPlayer(playersToKillQueue.get(0), false);
				playersToKillQueue.remove(0);
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "Skipped syncronization");
		}
	}

	/**
	 * Deleta os jogadores mortos
	 */
	private void deleteDeadPlayers()
	{
		// Removing at i shifts the next entry into i, and the loop moves past it; that entry is
		// checked on the next frame.
		for (int i = 0; i < dyingPlayers.size(); i++)
		{
			try
			{

				FingerPlayer mPlayer = dyingPlayers.get(i);
				if (mPlayer.playerState != FingerPlayer.PlayerState.STATE_DYING)
				{
					dyingPlayers.remove(i);
					Log.i(TAG, "Dying player removed #" + i);
				}
			}
			catch (Exception e)
			{
			}

		}
	}

	/**
	 * Recicla os jogadores mortos (evitando criar novos)
	 * @param finger A posição do finger
	 * @return O jogador encontrado
	 */
	private FingerPlayer tryRecycleDyingPlayers(Vector3 finger)
	{
		for (int i = 0; i < dyingPlayers.size(); i++)
		{
			try
			{
				FingerPlayer mPlayer = dyingPlayers.get(i);
				// The first dying player within RECYCLE_MIN_DISTANCE of the finger is reused. It
				// is taken off dyingPlayers so it is not drawn twice.
				if (mPlayer.position.distanceTo(finger) < RECYCLE_MIN_DISTANCE)
				{
					dyingPlayers.remove(i);
					return mPlayer;
				}
			}
			catch (Exception e)
			{
			}
		}
		return null;
	}

	public void updateFingersPositions(ArrayList<ChwaziSurfaceView.ScreenFinger> fingers)
	{
		boolean acceptAdditions = currentGameMode.canAcceptNewPlayers();

		// Reseta as flags de uso e verifica se todos estão ali novamente, liberando caso
		// contrário
		for (int i = 0; i < currentPlayersUsageFlag.length; i++)
		{
			// Flags are set only for slots seen in this call; occupied slots left unflagged are
			// killed at the end.
			currentPlayersUsageFlag[i] = false;
		}

		// Atualiza as posições e chama outros eventos de acordo
		for (int i = 0; i < fingers.size(); i++)
		{
			FingerPlayer player;

			// Dê uma olhada em currentPlayers
			ChwaziSurfaceView.ScreenFinger scrFinger = fingers.get(i);
			// The finger index is the slot index; fingers outside 0..MAX_PLAYERS-1 are ignored.
			int index = scrFinger.index;

			// Não deve ser em áreas nulas
			if (index < currentPlayers.length && index >= 0)
			{
				// Então, caso esse seja um novo player
				if (currentPlayers[index] == null)
				{
					// Notifica o modo de jogo para atualizar suas configurações
					if (currentGameMode != null)
						currentGameMode.newPlayerRequested();

					// Reciclagem de jogadores mortos
					if (acceptAdditions)
					{
						// Verifica se esse é o player apropriado para a posição
						player = tryRecycleDyingPlayers(new Vector3(scrFinger.x, scrFinger.y));

						// New players call grow(true) and play the placement sound. Recycled
						// players call grow(false) silently.
						if (player == null)
						{
							// Inicia uma sombra para ele

							player = createPlayer();
							if (player != null)
							{
								player.grow(true);
								SoundEffectHelper.placedFinger(index);
							}
						}
						else
						{
							// Jogador reciclado volta a crescer
							player.grow(false);
						}
					}
					else
					{
						// A rejected finger leaves its slot empty and unflagged, but
						// newPlayerRequested has already been called for it.
						continue;
					}
				}
				else
				// Dê uma olhada em um player que já existe ali
				{
					player = getPlayer(index);
				}

				// Exceção
				if (player == null)
				{
					Log.i(TAG, "Player is null. Skiping");
				}
				else
				// Se o player existir, atualiza suas posições
				{
					// Posiciona e atualiza o tamanho
					player.position.x = scrFinger.x;
					player.position.y = scrFinger.y;

					// Caso essa seja uma nova aparição, aloca na lista de players
					// Deve ser aqui, afinal, as funções de voltar a crescer do jogador
					// existem apenas caso o grow() seja chamado
					if (currentPlayers[index] == null)
					{
						// The player is stored only after grow() and the position update, so the
						// slot never holds a player before it is set up.
						alocatePlayer(player, index);
						Log.i(TAG, "Player created and growing up: #" + index);
					}

					// Coloca-o como já utilizado
					currentPlayersUsageFlag[index] = true;
				}
			}
			else
			{
				Log.i(TAG, "Player is null. Skiping");
			}

		}

		// Checa qualquer possível jogador que não ocorreu nesse loop
		for (int i = 0; i < currentPlayersUsageFlag.length; i++)
		{
			// Missing fingers are only queued here. The player stays in its slot until the next
			// draw drains the queue.
			FingerPlayer testPlayer = currentPlayers[i];
			if (testPlayer != null)
			{
				if (!currentPlayersUsageFlag[i])
				{
					// The removal sound plays only while waiting, and not for a player still
					// growing.
					if (currentState == GameState.WAITING_STABILIZE)
					{
						if (testPlayer.playerState != FingerPlayer.PlayerState.STATE_GROWING)
						{
							SoundEffectHelper.fingerRemoved();
						}
					}
					killPlayer(testPlayer, true);
				}
			}
		}
	}
}
