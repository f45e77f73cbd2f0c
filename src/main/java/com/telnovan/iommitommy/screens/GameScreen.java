package com.telnovan.iommitommy.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.SoundManager;
import com.telnovan.iommitommy.nodes.Node;
import com.telnovan.iommitommy.nodes.backgrounds.Background;
import com.telnovan.iommitommy.stage.Layer;
import com.telnovan.iommitommy.ui.UI;

import java.util.Map;

/**
 * Es la pantalla principal del juego, es donde se interactua con
 * los personajes y con el entorno del juego.
 *
 */
public class GameScreen extends Screen {

    /**
     * Crea el cielo, el escenario y la interfaz, pone el juego
     * en marcha y empieza a sonar la cancion indicada.
     *
     * @param game clase base de ejecucion.
     * @param songName nombre de la cancion a reproducir.
     */
    public GameScreen(Game game, String songName) {
        super(game, Color.WHITE);

        // The sky layout is created before anything else so Screen.render draws it behind the game
        // layers.
        createSkyNode();

        // createStage must run before the loop, because the loop reads the layers from Game.stage.
        this.game.createStage();

        for(Map.Entry<Integer, Layer> entry : Game.stage.getLayers().entrySet() ) {
            gameLayout.addActor(entry.getValue());
        }

        Game.UI = new UI();
        UILayout.addActor(Game.UI);

        // The world only steps and the game layout only acts once the state is RUNNING.
        Game.state = Constants.GameState.RUNNING;
        SoundManager.playSong(songName);

        // Escucha del teclado por el escritorio.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // This relies on the Screen constructor having installed an InputMultiplexer; any
            // other processor would make the cast fail.
            InputMultiplexer multi = (InputMultiplexer) Gdx.input.getInputProcessor();
            multi.addProcessor(Game.keyboardListener);
        }
    }

    public void createSkyNode() {
        skyLayout = new Layout();
        Node sky = new Background(Game.getSkyTexture());
        sky.setZIndex(0);
        skyLayout.addActor(sky);
    }
}
