package com.telnovan.iommitommy.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.SoundManager;

public class LoadingTitleScreen extends Screen {

    /**
     * Empieza a cargar las texturas necesarias y la
     * musica de la pantalla de titulo.
     *
     * @param game clase base de ejecución.
     */
    public LoadingTitleScreen(Game game) {
        super(game, Color.BLACK);

        Game.assetManager.load("graphics/ui.atlas", TextureAtlas.class);
        Game.assetManager.load("graphics/game-title/title.jpg", Texture.class);

        Game.assetManager.load("music/title.mp3", Music.class);
        Game.assetManager.load("sounds/button-click.wav", Sound.class);
    }

    /**
     * Metodo propio de Screen que se realiza mientras lleva en marcha,
     * comprueba el progreso de carga y, al terminar, muestra el titulo.
     *
     * @param delta tiempo transcurrido desde el ultimo frame.
     * @see Screen
     */
    @Override
    public void render(float delta) {
        super.render(delta);

        // Moves on only once everything queued here has loaded; the "ui" atlas has to be
        // registered before TitleScreen is built.
        if (Game.assetManager.getProgress() == 1.0f) {
            Game.setTextures("ui", "graphics/ui.atlas");
            SoundManager.addSong("title.mp3");
            SoundManager.addSound("button-click.wav");
            game.setScreen(new TitleScreen(game));
            dispose();
        }
    }
}
