package com.telnovan.iommitommy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerManagerStub;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.telnovan.iommitommy.screens.GameScreen;
import com.telnovan.iommitommy.screens.TitleScreen;
import com.telnovan.iommitommy.ui.Button;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the game's own Game on the test's thread as the desktop would, on libGDX's headless
 * backend with a mocked GL and audio, no sound device and frames of 1/60 s.
 */
public class HeadlessGame {

    /**
     * Equals the mocked delta time, so render(seconds) turns seconds into a frame count.
     */
    public static final float FRAME = 1 / 60f;

    public static Game game;

    /**
     * What the game logged, as "tag: message".
     */
    public static final List<String> log = new ArrayList<String>();

    /**
     * The gamepads connected at start, handed to the game through the controllers library.
     */
    public static class Gamepads extends ControllerManagerStub {
        /**
         * Static because the controllers library builds the manager from its class name. Fill it
         * before the start and clear it afterwards.
         */
        public static final Array<Controller> connected = new Array<Controller>();

        public Gamepads() {
            // Copied at construction, so clearing connected later keeps this game's pads.
            controllers.addAll(connected);
        }
    }

    /**
     * A headless application that reports itself as the desktop, so the game sets its desktop
     * input listeners; it runs no loop of its own.
     */
    private static class DesktopApplication extends HeadlessApplication {
        DesktopApplication(HeadlessApplicationConfiguration config) throws InterruptedException {
            // An empty listener; the test drives the real Game itself.
            super(new ApplicationAdapter() {}, config);
            // Its thread disposes what registers with it after it ends, so it must end first.
            mainLoopThread.join();
        }

        @Override
        public ApplicationType getType() {
            return ApplicationType.Desktop;
        }
    }

    /**
     * Starts a new game and renders it until the title screen shows its buttons.
     */
    public static Game startAtTitle() throws Exception {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate makes the backend's thread skip its loop and end right after create.
        config.updatesPerSecond = -1;
        new DesktopApplication(config);
        log.clear();
        Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
            public void log(String tag, String message) { log.add(tag + ": " + message); }
            public void error(String tag, String message) { log.add(tag + ": " + message); }
        });
        Gdx.gl = Gdx.gl20 = mockGL();
        Gdx.audio = mock(Audio.class);
        // A new mock for each call, so sounds and music are distinct objects that can be verified
        // one by one.
        when(Gdx.audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
        when(Gdx.audio.newMusic(any())).thenAnswer(call -> mock(Music.class));
        Gdx.graphics = new MockGraphics() {
            public GL20 getGL20() { return Gdx.gl20; }
            public float getDeltaTime() { return FRAME; }
            public int getWidth() { return 1366; }
            public int getHeight() { return 768; }
        };
        // The plain mock keeps no processor; this one stores the game's so that tests can send
        // input through it.
        Gdx.input = new MockInput() {
            private InputProcessor processor;
            public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
            public InputProcessor getInputProcessor() { return processor; }
        };
        // The library picks its manager by this class name.
        Controllers.preferredManager = Gamepads.class.getName();
        // A new process would start without the previous game's textures.
        java.lang.reflect.Field textures = Game.class.getDeclaredField("textures");
        textures.setAccessible(true);
        textures.set(null, null);

        game = new Game();
        game.create();
        // The 30 s real-time limit applies while assets load.
        renderUntil("the title's buttons", () -> game.getScreen() instanceof TitleScreen && playButton().isVisible());
        return game;
    }

    /**
     * Starts a new game, presses Play and renders until the game screen runs.
     */
    public static Game startPlaying() throws Exception {
        startAtTitle();
        click(playButton());
        renderUntil("the game screen", () -> game.getScreen() instanceof GameScreen);
        return game;
    }

    public static Button playButton() {
        // The first Button on the UI stage is taken as Play.
        for (Actor actor : uiStage().getActors()) {
            if (actor instanceof Button) return (Button) actor;
        }
        return null;
    }

    /**
     * Presses and releases the mouse over the actor's centre, through the screen's input.
     */
    public static void click(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Converts to screen coordinates, whose y runs down from the top, as touch input expects.
        uiStage().stageToScreenCoordinates(centre);
        InputProcessor input = Gdx.input.getInputProcessor();
        // Pointer 0 and button 0, the left mouse button.
        input.touchDown((int) centre.x, (int) centre.y, 0, 0);
        input.touchUp((int) centre.x, (int) centre.y, 0, 0);
    }

    private static com.badlogic.gdx.scenes.scene2d.Stage uiStage() {
        // Relies on the game's processor being an InputMultiplexer whose first processor is the UI
        // stage.
        return (com.badlogic.gdx.scenes.scene2d.Stage) ((com.badlogic.gdx.InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
    }

    public static void keyDown(int key) {
        Gdx.input.getInputProcessor().keyDown(key);
    }

    public static void keyUp(int key) {
        Gdx.input.getInputProcessor().keyUp(key);
    }

    /**
     * Presses and releases each key in turn.
     */
    public static void tap(int... keys) {
        for (int key : keys) {
            keyDown(key);
            keyUp(key);
        }
    }

    /**
     * The game played the sound, and found it loaded.
     */
    public static void assertPlayed(String sound) {
        // The game logs each sound it plays under the tag "s"; the second line shows it was
        // missing.
        assertTrue(log.contains("s: " + sound));
        assertFalse(log.contains("Sound not found: " + sound));
    }

    public static void render(float seconds) {
        // Rounded: 0.2 s makes 12 frames, 2 * FRAME makes 2, and under half a frame makes none.
        for (int frame = 0; frame < Math.round(seconds / FRAME); frame++) {
            game.render();
        }
    }

    /**
     * Renders frames until the condition holds; asset loading runs on its own thread, so this
     * waits for it in real time too.
     */
    public static void renderUntil(String what, BooleanSupplier done) {
        // Real time, so a condition that never holds fails with its description instead of
        // hanging.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("never reached: " + what);
            game.render();
        }
    }

    private static GL20 mockGL() {
        GL20 gl = mock(GL20.class);
        // Nonzero ids and a status of 1 let shader compiling and linking pass; 0 reads as failure
        // in GL.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        return gl;
    }
}
