package com.telnovan.iommitommy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.nodes.characters.Player;
import com.telnovan.iommitommy.utils.Position;

public class Screen implements com.badlogic.gdx.Screen {

    protected Game game;
    protected Layout gameLayout, UILayout, skyLayout;
    protected Color color;
    protected Box2DDebugRenderer bodyDebug;

    /**
     * Constructor que crea un Screen para mostrar todos los objetos
     * en un contenedor de actores (stage).
     *
     * @param game  clase base del juego.
     * @param color indica un color para la pantalla.
     */
    public Screen(Game game, Color color) {
        this.game = game;
        this.color = color;

        clearScreen();

        gameLayout = new Layout();
        UILayout = new Layout();

        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(UILayout);
        Gdx.input.setInputProcessor(inputMultiplexer);

        bodyDebug = new Box2DDebugRenderer();
    }

    /**
     * Metodo que se realiza mientras lleva en marcha,
     * en el se dibuja en cada frame los metodos draw y act de los actors
     * que se puedan encontrar en el stage.
     * <p>
     * En el se realiza la parte grafica del juego:
     * se limpia la pantalla, se dibujan todos los actores
     * (sus texturas), se actualiza las posiciones y se ajusta
     * la posicion de la camara.
     *
     * @param delta tiempo transcurrido desde el ultimo frame.
     */
    @Override
    public void render(float delta) {
        if (Game.isRunning()) {
            // The step is skipped when the game is not running, which pauses physics along with
            // game acting; the sky and UI still act.
            Game.world.step(delta, 20, 3);
            Game.updatePhysics();
        }

        if (skyLayout != null) {
            skyLayout.act(delta);
        }

        if (Game.isRunning()) {
            gameLayout.act(delta);
        }

        UILayout.act(delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The camera follows only when at least one player has a body; checkCameraPosition depends
        // on that.
        if ((Game.player1 != null && Game.player1.getBody() != null) || ((Game.player2 != null && Game.player2.getBody() != null))) {
            Position newCamPosition = checkCameraPosition();
            gameLayout.updateCamera(newCamPosition, 1f);
        }
        gameLayout.getBatch().setProjectionMatrix(gameLayout.getViewport().getCamera().combined);
        // This scales a copy that is then thrown away, so the projection used to draw is
        // unchanged.
        gameLayout.getBatch().getProjectionMatrix().cpy().scale(Constants.METERS_TO_PIXELS, Constants.METERS_TO_PIXELS, 0);

        // Draw order puts the sky behind the game and the UI on top.
        if (skyLayout != null) {
            skyLayout.draw();
        }
        gameLayout.draw();
        UILayout.draw();
    }

    private float checkCameraZoom() {
        if (Game.player1 == null || Game.player1.getBody() == null) {
            return 1f;
        } else if (Game.player2 == null || Game.player2.getBody() == null) {
            return 1f;
        } else {
            // Zoom grows by 0.1 only while player 1 is past the right camera limit, otherwise it
            // goes back to 1.
            if (Game.player1.getBody().getPosition().x * Constants.METERS_TO_PIXELS > Game.stage.getSize().width - (Constants.VIRTUAL_SCREEN_WIDTH / 2f)) {
                return getCameraZoom() + 0.1f;
            } else {
                return 1f;
            }
        }
    }

    private float getCameraZoom() {
        return ((OrthographicCamera) gameLayout.getViewport().getCamera()).zoom;
    }

    /**
     * Follows the left-most player that has a body, and keeps the camera inside the stage bounds
     * in pixels, where body meters are multiplied by 100.
     */
    private Position checkCameraPosition() {
        Player checkedPlayer = null;
        if (Game.player1 == null || Game.player1.getBody() == null) {
            checkedPlayer = Game.player2;
        } else if (Game.player2 == null || Game.player2.getBody() == null) {
            checkedPlayer = Game.player1;
        } else {
            // en caso de que el jugador 1 quede a la izquierda seguirá a este,
            // en caso contrario seguirá al jugador 2.
            if (Game.player1.getBody().getPosition().x < Game.player2.getBody().getPosition().x) {
                checkedPlayer = Game.player1;
            } else {
                checkedPlayer = Game.player2;
            }
        }

        float newCamX = checkedPlayer.getBody().getPosition().x * Constants.METERS_TO_PIXELS;
        // The left limit uses the viewport width and the right limit uses the virtual width; both
        // assume the stage is at least one screen in size.
        if (newCamX < gameLayout.getViewport().getWorldWidth() / 2f) {
            newCamX = gameLayout.getViewport().getWorldWidth() / 2f;
        } else if (newCamX > Game.stage.getSize().width - (Constants.VIRTUAL_SCREEN_WIDTH / 2f)) {
            newCamX = Game.stage.getSize().width - (Constants.VIRTUAL_SCREEN_WIDTH / 2f);
        }

        float newCamY = checkedPlayer.getBody().getPosition().y * Constants.METERS_TO_PIXELS;
        if (newCamY < gameLayout.getViewport().getWorldHeight() / 2f) {
            newCamY = gameLayout.getViewport().getWorldHeight() / 2f;
        } else if (newCamY > Game.stage.getSize().height - (Constants.VIRTUAL_SCREEN_HEIGHT / 2f)) {
            newCamY = Game.stage.getSize().height - (Constants.VIRTUAL_SCREEN_HEIGHT / 2f);
        }

        return new Position(newCamX, newCamY, 0);
    }

    /**
     * Metodo para redimensionar el tamaño de la pantalla,
     * se basa en cambiar el tamaño del viewport de los layouts.
     *
     * @param width  ancho actual de la pantalla.
     * @param height alto actual de la pantalla.
     */
    @Override
    public void resize(int width, int height) {
        // false leaves the camera where it is; centering it would undo the position set by
        // updateCamera.
        gameLayout.getViewport().update(width, height, false);
        UILayout.getViewport().update(width, height, false);
        if (skyLayout != null) {
            skyLayout.getViewport().update(width, height, false);
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    /**
     * Metodo que se realiza al reanudar la pantalla,
     * restablece el color de limpieza de la pantalla.
     */
    @Override
    public void resume() {
        clearScreen();
    }

    @Override
    public void dispose() {
    }

    public void clearScreen() {
        Gdx.graphics.getGL20().glClearColor(color.r, color.g, color.b, color.a);
    }

    public static float getWidth() {
        return Constants.VIRTUAL_SCREEN_WIDTH;
    }

    public static float getHeight() {
        return Constants.VIRTUAL_SCREEN_HEIGHT;
    }

    public static void centerNode(Actor actor) {
        actor.setPosition(Screen.getWidth() / 2f - actor.getWidth() / 2f, Screen.getHeight() / 2f - actor.getHeight() / 2f);
    }
}
