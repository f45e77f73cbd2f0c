package com.telnovan.iommitommy.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.SoundManager;
import com.telnovan.iommitommy.ui.Label;

/**
 * Pantalla que se muestra al cargar el juego.
 * <p/>
 * Inicia el progreso de carga de todos
 * los elementos del juego antes de empezarlo.
 * Se muestra un texto de carga hasta que el AssetManager
 * termina de cargar todos los assets.
 *
 */
public class LoadingGameScreen extends Screen {

    private Label loadingTitle;

    /**
     * Inicializa todos las variables, inicia la espera de empezar
     * a cargar todos los assets del juego.
     *
     * @param game clase base de ejecución.
     */
    public LoadingGameScreen(Game game) {
        super(game, Color.BLACK);

        // Todas las texturas
        Game.assetManager.load("graphics/sky.png", Texture.class);
        Game.assetManager.load("graphics/attackNode.png", Texture.class);
        Game.assetManager.load("graphics/characters/iommi.atlas", TextureAtlas.class);
        Game.assetManager.load("graphics/characters/tommy.atlas", TextureAtlas.class);
        Game.assetManager.load("graphics/characters/apple.atlas", TextureAtlas.class);
        Game.assetManager.load("graphics/characters/fork.atlas", TextureAtlas.class);
        Game.assetManager.load("graphics/characters/pepper.atlas", TextureAtlas.class);
        Game.assetManager.load("graphics/backgrounds/backgrounds.atlas", TextureAtlas.class);

        // La musica del juego
        Game.assetManager.load("music/stage.mp3", Music.class);

        // Todos los sonidos
        Game.assetManager.load("sounds/apple-jump.wav", Sound.class);
        Game.assetManager.load("sounds/apple-attack.wav", Sound.class);
        Game.assetManager.load("sounds/apple-die.wav", Sound.class);
        Game.assetManager.load("sounds/tommy-move.wav", Sound.class);
        Game.assetManager.load("sounds/tommy-jump.wav", Sound.class);
        Game.assetManager.load("sounds/iommi-move.wav", Sound.class);
        Game.assetManager.load("sounds/iommi-attack.wav", Sound.class);
        Game.assetManager.load("sounds/fork-jump.wav", Sound.class);
        Game.assetManager.load("sounds/fork-die.wav", Sound.class);
        Game.assetManager.load("sounds/pepper-jump.wav", Sound.class);
        Game.assetManager.load("sounds/pepper-attack.wav", Sound.class);
        Game.assetManager.load("sounds/pepper-hurt.wav", Sound.class);
        Game.assetManager.load("sounds/pepper-die.wav", Sound.class);
        Game.assetManager.load("sounds/hit.wav", Sound.class);
        Game.assetManager.load("sounds/enemy-hurt.wav", Sound.class);

        loadingTitle = new Label("loading ...", 80);
        centerNode(loadingTitle);

        UILayout.addActor(loadingTitle);
    }

    /**
     * Metodo propio de Screen que se realiza mientras lleva en marcha,
     * comprueba el progreso de carga y, al terminar, empieza el juego.
     *
     * @param delta tiempo transcurrido desde el ultimo frame.
     * @see Screen
     */
    @Override
    public void render(float delta) {
        super.render(delta);

        // The switch happens only once progress is exactly 1.0, that is, when every asset queued
        // above has loaded.
        if (Game.assetManager.getProgress() == 1.0f) {
            // These keys and paths must match what was queued in the constructor, or the lookups
            // fail.
            Game.setSkyTexture("graphics/sky.png");

            Game.setTextures("iommi", "graphics/characters/iommi.atlas");
            Game.setTextures("tommy", "graphics/characters/tommy.atlas");
            Game.setTextures("apple", "graphics/characters/apple.atlas");
            Game.setTextures("fork", "graphics/characters/fork.atlas");
            Game.setTextures("pepper", "graphics/characters/pepper.atlas");
            Game.setTextures("backgrounds", "graphics/backgrounds/backgrounds.atlas");

            loadingTitle.setVisible(false);

            // Todas las musicas y los sonidos
            SoundManager.addSong("stage.mp3");

            SoundManager.addSound("apple-jump.wav");
            SoundManager.addSound("apple-attack.wav");
            SoundManager.addSound("apple-die.wav");

            SoundManager.addSound("tommy-move.wav");
            SoundManager.addSound("tommy-jump.wav");

            SoundManager.addSound("iommi-move.wav");
            SoundManager.addSound("iommi-attack.wav");

            SoundManager.addSound("fork-jump.wav");
            SoundManager.addSound("fork-die.wav");
            SoundManager.addSound("pepper-jump.wav");
            SoundManager.addSound("pepper-hurt.wav");
            SoundManager.addSound("pepper-attack.wav");
            SoundManager.addSound("pepper-die.wav");

            SoundManager.addSound("hit.wav");
            SoundManager.addSound("enemy-hurt.wav");

            // The next screen is set before this one is disposed; its constructor reads the
            // textures and song registered above.
            game.setScreen(new GameScreen(game, "stage.mp3"));
            dispose();
        }
    }
}
