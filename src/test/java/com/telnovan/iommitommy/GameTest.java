/*
 * Runs the whole start path headlessly, from create() through a click on the title's Play button
 * to the game screen. It then checks what that path built: the two players, the three enemies in
 * stage order, the layers, the avatars, and how a resize reaches both the game's viewport and the
 * sky's.
 */
package com.telnovan.iommitommy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.telnovan.iommitommy.nodes.characters.Iommi;
import com.telnovan.iommitommy.nodes.characters.Tommy;
import com.telnovan.iommitommy.nodes.characters.enemies.Apple;
import com.telnovan.iommitommy.nodes.characters.enemies.Fork;
import com.telnovan.iommitommy.nodes.characters.enemies.Pepper;
import com.telnovan.iommitommy.screens.Layout;
import com.telnovan.iommitommy.screens.Screen;
import com.telnovan.iommitommy.stage.Layer;
import com.telnovan.iommitommy.ui.Avatar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GameTest {

    @Test
    public void startsAtTheTitleAndPlayOpensTheGameScreen() throws Exception {
        // from create() through the title, whose Play button is clicked, to the game screen
        HeadlessGame.startPlaying();
        HeadlessGame.assertPlayed("button-click.wav");
        // The title music's mock must never have been disposed by the time the game screen runs.
        verify(Game.assetManager.get("music/title.mp3", Music.class), never()).dispose();

        assertTrue(Game.isRunning());
        assertTrue(Game.player1 instanceof Tommy);
        assertTrue(Game.player2 instanceof Iommi);
        assertEquals(3, Game.enemies.size());
        assertTrue(Game.enemies.get(0) instanceof Apple);
        assertTrue(Game.enemies.get(1) instanceof Fork);
        assertTrue(Game.enemies.get(2) instanceof Pepper);

        // The layer actors must appear in ascending index, 0 to 4, the order in which Stage's
        // TreeMap holds them. Player 1 must sit in layer 4.
        List<Integer> layers = new ArrayList<Integer>();
        for (Actor actor : Game.player1.getStage().getActors()) {
            if (actor instanceof Layer) layers.add(((Layer) actor).getIndex());
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), layers);
        assertEquals(Game.player1.getParent(), Game.stage.getLayers().get(4));

        // Six UI children, each an Avatar 48 px wide. PlayTest sees child 5 fade when tommy first
        // loses hp.
        assertEquals(6, Game.UI.getChildren().size);
        for (Actor avatar : Game.UI.getChildren()) {
            assertTrue(avatar instanceof Avatar);
            assertEquals(48, avatar.getWidth(), 0);
        }

        // a resized window resizes the sky as it does the game
        HeadlessGame.game.resize(1000, 600);
        // skyLayout is private to Screen, so reflection is needed to reach the sky's viewport.
        Field sky = Screen.class.getDeclaredField("skyLayout");
        sky.setAccessible(true);
        Viewport skyViewport = ((Layout) sky.get(HeadlessGame.game.getScreen())).getViewport();
        // 562 is 1000 × 768 / 1366 = 562.2 rounded down, the height that keeps the 1366 by 768
        // ratio at 1000 px wide.
        assertEquals(562, Game.player1.getStage().getViewport().getScreenHeight());
        assertEquals(562, skyViewport.getScreenHeight());
    }
}
