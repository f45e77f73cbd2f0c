/*
 * Drives the headless game to check ContactListener's rules with bodies placed by hand. A player
 * lands only when meeting a platform from above while jumping or falling, and landing does not end
 * an attack. A dead enemy hurts no one, and a player who is being destroyed neither hurts nor is
 * hurt.
 */
package com.telnovan.iommitommy;

import static com.telnovan.iommitommy.HeadlessGame.FRAME;
import static com.telnovan.iommitommy.HeadlessGame.keyDown;
import static com.telnovan.iommitommy.HeadlessGame.render;
import static com.telnovan.iommitommy.HeadlessGame.renderUntil;
import static com.telnovan.iommitommy.PlayTest.GROUND;
import static com.telnovan.iommitommy.PlayTest.bottom;
import static com.telnovan.iommitommy.PlayTest.enemy;
import static com.telnovan.iommitommy.PlayTest.put;
import static com.telnovan.iommitommy.PlayTest.x;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.telnovan.iommitommy.nodes.characters.Player;
import com.telnovan.iommitommy.nodes.characters.enemies.Enemy;

import org.junit.Test;

public class ContactListenerTest {

    @Test
    public void onlyAJumpOrAFallThatMeetsAPlatformFromAboveLands() throws Exception {
        HeadlessGame.startPlaying();
        Player tommy = Game.player1;
        Player iommi = Game.player2;

        put(tommy, 850, GROUND);
        render(2 * FRAME);
        keyDown(Keys.SPACE);
        // Rising ends when tommy's head meets the ledge's underside near 190 px. The normal from
        // tommy then points up, not below -0.5, so he is not idled.
        renderUntil("the ledge's underside", () -> tommy.getBody().getLinearVelocity().y <= 0);
        assertEquals(190, bottom(tommy) + tommy.getBodySize().getHeight(), 2);
        render(2 * FRAME);
        assertFalse("a bump from below is no landing", tommy.isIdle());

        // Iommi starts 20 px above the ground so that his attack begins in the air. It is checked
        // one frame after his fall ends.
        put(iommi, 400, GROUND + 20);
        keyDown(Keys.ENTER);
        render(FRAME);
        renderUntil("iommi's landing", () -> iommi.getBody().getLinearVelocity().y >= 0);
        render(FRAME);
        assertTrue("an attack goes on after landing", iommi.isAttacking());
    }

    @Test
    public void aDeadEnemyAndACharacterBeingDestroyedAreIgnored() throws Exception {
        HeadlessGame.startPlaying();
        Player tommy = Game.player1;
        Enemy fork = enemy("fork");
        Enemy apple = enemy("apple");

        PlayTest.strike(fork);
        put(tommy, x(fork) - 49, bottom(fork));
        render(2 * FRAME);
        assertEquals("a dead enemy hurts no one", 3, tommy.getHp());

        put(tommy, x(apple) - 59, bottom(apple));
        render(FRAME);
        // After deadEffect, tommy's state is gone but his body stays until the next frame. The
        // contact with apple then hits isBeingDestroyed, and apple's hp stays at 2.
        tommy.deadEffect();
        render(FRAME);
        assertNull(Game.player1);
        assertEquals(2, apple.getHp());
    }
}
