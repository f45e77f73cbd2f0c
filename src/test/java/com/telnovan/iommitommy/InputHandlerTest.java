/*
 * Sends keys through the game's real input processor to check how InputHandler routes them. A, D
 * and SPACE reach player 1, and the arrows and ENTER reach player 2. Nothing passes while the game
 * is paused. A dying or removed player's keys change nothing and break nothing for the other
 * player.
 */
package com.telnovan.iommitommy;

import static com.telnovan.iommitommy.HeadlessGame.FRAME;
import static com.telnovan.iommitommy.HeadlessGame.render;
import static com.telnovan.iommitommy.HeadlessGame.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.telnovan.iommitommy.nodes.characters.Player;

import org.junit.Test;

public class InputHandlerTest {

    @Test
    public void eachMapReachesItsOwnPlayerOnlyWhileTheGameRuns() throws Exception {
        HeadlessGame.startPlaying();
        InputProcessor keys = Gdx.input.getInputProcessor();
        Player tommy = Game.player1;
        Player iommi = Game.player2;

        // In PAUSE, keyDown returns false and sets no flag. The state is set back to RUNNING for
        // the rest of the test.
        Game.state = Constants.GameState.PAUSE;
        assertFalse(keys.keyDown(Keys.A));
        assertFalse(tommy.leftButtonPressed);
        Game.state = Constants.GameState.RUNNING;

        // keyDown returns true once handled, and only the mapped player's flag changes.
        assertTrue(keys.keyDown(Keys.A));
        assertTrue(tommy.leftButtonPressed && !iommi.leftButtonPressed);
        assertTrue(keys.keyDown(Keys.DPAD_RIGHT));
        assertTrue(iommi.rightButtonPressed && !tommy.rightButtonPressed);
        keys.keyDown(Keys.SPACE);
        assertTrue(tommy.actionButtonPressed && !iommi.actionButtonPressed);
        keys.keyDown(Keys.ENTER);
        assertTrue(iommi.actionButtonPressed);

        keys.keyUp(Keys.A);
        keys.keyUp(Keys.DPAD_RIGHT);
        keys.keyUp(Keys.SPACE);
        keys.keyUp(Keys.ENTER);
        assertFalse(tommy.leftButtonPressed || iommi.rightButtonPressed);
        assertFalse(tommy.actionButtonPressed || iommi.actionButtonPressed);
    }

    @Test
    public void aDyingOrRemovedPlayersKeysDoNothing() throws Exception {
        HeadlessGame.startPlaying();
        InputProcessor keys = Gdx.input.getInputProcessor();
        int[] iommisKeys = {Keys.DPAD_LEFT, Keys.DPAD_RIGHT, Keys.DPAD_DOWN, Keys.ENTER};
        // deadEffect removes the state at once, but Game.player2 stays set until the next render.
        Game.player2.deadEffect();
        assertNotNull("dying: the state is gone, the player not yet", Game.player2);
        tap(iommisKeys);
        render(FRAME);
        assertNull(Game.player2);

        // With Game.player2 null, iommi's keys must not fail, and tommy still walks on D.
        tap(iommisKeys);
        keys.keyDown(Keys.D);
        render(FRAME);
        assertTrue(Game.player1.isWalking());
    }
}
