/*
 * Builds the title screen on UILayout from a background image, a title image, and play and quit
 * buttons, all of which start hidden. The constructor then chains timed actions. The background
 * fades in, the title song starts, the title fades in, and last the buttons fade in. Pressing play
 * stops the music and switches to a LoadingGameScreen. Pressing quit exits the application.
 */
package com.telnovan.iommitommy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.SoundManager;
import com.telnovan.iommitommy.ui.Button;
import com.telnovan.iommitommy.ui.StaticImage;

/**
 * Shows the Game title
 */
public class TitleScreen extends Screen {

	private StaticImage titleBackground;
	private StaticImage title;
	@SuppressWarnings("unused")
	private Action titleAction;
	private Button playButton;
	private Button quitButton;

	public TitleScreen(Game g) {
		super(g, Color.BLACK);

		// Both builders must run before the action chain below, because it uses title,
		// titleBackground and, through showButtons, both buttons. The background is added first,
		// so the title draws above it.
		createGameTitle();
		createTitleMenu();

		// Timeline: the background fades in over 0 to 0.5s and waits until 1.0s. The song then
		// starts and the title fades in until 1.5s, waits until 2.0s, and the buttons fade in over
		// one more second.
		titleBackground.addAction(Actions.sequence(
				Actions.fadeIn(0.5f),
				Actions.delay(0.5f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundManager.playSong("title.mp3");

						title.addAction(Actions.sequence(
								Actions.fadeIn(0.5f),
								Actions.delay(0.5f),
								Actions.run(new Runnable() {
									public void run() {
										showButtons();
										dispose();
									} // run
								})// run
						) // sequence
								);// addAction
					}// run
				}) // run
		) // sequence
				);// addAction
	}

	private void createGameTitle() {
		titleBackground = new StaticImage(Game.assetManager.get("graphics/game-title/title.jpg", Texture.class));
		title = new StaticImage(Game.assetManager.get("graphics/game-title/title.jpg", Texture.class));
		Screen.centerNode(titleBackground);
		Screen.centerNode(title);
		// Both images start hidden, so they only appear through the fades scheduled in the
		// constructor.
		titleBackground.hide();
		title.hide();
		UILayout.addActor(titleBackground);
		UILayout.addActor(title);
		}

	private void createTitleMenu() {
		playButton = new Button("play");
		quitButton = new Button("quit");

		// Align components
		Screen.centerNode(quitButton);
		// Centering first keeps x centered while y is overridden. With a button height of 100,
		// quit sits at y=80 and play at 80+120=200, which leaves a 20-unit gap above quit's top
		// edge at 180.
		quitButton.setPosition(quitButton.getX(), quitButton.getHeight() * 0.8f);
		Screen.centerNode(playButton);
		playButton.setPosition(playButton.getX(), quitButton.getY() + quitButton.getHeight() * 1.2f);

		// Add listeners
		playButton.addListener(new InputListener() {
			// Returning true claims the touch, so this listener also receives the matching
			// touchUp.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				SoundManager.stopMusic();
				game.setScreen(new LoadingGameScreen(game));
				dispose();
			}
		});

		quitButton.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.exit();
			}
		});

		// Add buttons
		hideButtons();
		UILayout.addActor(playButton);
		UILayout.addActor(quitButton);
	}

	public void hideButtons() {
		// A zero-length fade sets alpha to 0, so the later fadeIn in showButtons starts from
		// transparent. Hiding the buttons also keeps them from being pressed before they appear.
		playButton.addAction(Actions.fadeOut(0));
		quitButton.addAction(Actions.fadeOut(0));
		playButton.setVisible(false);
		quitButton.setVisible(false);
	}

	public void showButtons() {
		playButton.setVisible(true);
		quitButton.setVisible(true);
		playButton.addAction(Actions.fadeIn(1f));
		quitButton.addAction(Actions.fadeIn(1f));
	}
}
