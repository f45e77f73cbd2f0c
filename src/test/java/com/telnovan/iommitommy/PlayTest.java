/*
 * Plays the game headlessly through keys, gamepads and hand-placed bodies to check walking, jumps,
 * attacks, damage, enemy hops and the camera. The static helpers are shared with
 * ContactListenerTest. put moves a body in pixels, x and bottom read it back, enemy finds a stage
 * character by name, and strike sets up one hit of iommi's attack.
 */
package com.telnovan.iommitommy;

import static com.telnovan.iommitommy.HeadlessGame.FRAME;
import static com.telnovan.iommitommy.HeadlessGame.keyDown;
import static com.telnovan.iommitommy.HeadlessGame.keyUp;
import static com.telnovan.iommitommy.HeadlessGame.render;
import static com.telnovan.iommitommy.HeadlessGame.renderUntil;
import static com.telnovan.iommitommy.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isA;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerMapping;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.telnovan.iommitommy.nodes.characters.AttackNode;
import com.telnovan.iommitommy.nodes.characters.Character;
import com.telnovan.iommitommy.nodes.characters.Player;
import com.telnovan.iommitommy.nodes.characters.enemies.Enemy;
import com.telnovan.iommitommy.shaders.FlashWhiteShader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PlayTest {

    /**
     * Y in pixels of the ground's top, where the feet of standing characters rest.
     */
    static final float GROUND = 64;

    /**
     * Moves the character's body so that its centre is at x and its feet at the given height.
     */
    static void put(Character character, float x, float bottom) {
        // A body is placed by its centre, so half its height is added to the feet's y, and pixels
        // are divided by 100. Example: a 64 px tall body with its feet at 64 goes to y = (64 + 32)
        // / 100 = 0.96.
        character.getBody().setTransform(x / 100, (bottom + character.getBodySize().getHeight() / 2f) / 100, 0);
        // Zero velocity and an awake body make the next step simulate it from rest at its new
        // place.
        character.getBody().setLinearVelocity(0, 0);
        character.getBody().setAwake(true);
    }

    static float x(Character character) {
        return character.getBodyPosition().getX();
    }

    static float bottom(Character character) {
        // The body position is the centre, so subtracting half the height gives the feet's y.
        return character.getBodyPosition().getY() - character.getBodySize().getHeight() / 2f;
    }

    static Vector2 velocity(Character character) {
        return character.getBody().getLinearVelocity();
    }

    /**
     * Returns null for an unknown name. The cast fails for a character that is not an Enemy.
     */
    static Enemy enemy(String name) {
        for (Character character : Game.stage.getCharacters()) {
            if (character.getName().equals(name)) return (Enemy) character;
        }
        return null;
    }

    static Camera camera() {
        // The camera of the stage that holds layer 4, the players' layer.
        return Game.stage.getLayers().get(4).getStage().getCamera();
    }

    @Test
    public void tommyWalksTurnsJumpsAndStopsWithADSpaceAndS() throws Exception {
        HeadlessGame.startPlaying();
        Player tommy = Game.player1;

        keyDown(Keys.D);
        render(0.2f);
        assertTrue(tommy.isWalking());
        assertTrue(velocity(tommy).x > 0);
        // Pressing A before releasing D shows that tommy turns and walks left while A is held,
        // with scale x at -1.
        keyDown(Keys.A);
        keyUp(Keys.D);
        render(FRAME);
        assertTrue("walks the other way while A is held", tommy.isWalking());
        assertTrue(tommy.getDirection().isLeft());
        assertEquals(-1, tommy.getScaleX(), 0);
        assertTrue(velocity(tommy).x < 0);
        // Releasing the last held direction stops him at once, with no render in between.
        keyUp(Keys.A);
        assertTrue(tommy.isIdle());
        assertEquals(0, velocity(tommy).x, 0);

        keyDown(Keys.SPACE);
        render(0.1f);
        assertTrue(tommy.isJumping());
        HeadlessGame.assertPlayed("tommy-jump.wav");
        float rising = velocity(tommy).y;
        keyUp(Keys.SPACE);
        // Releasing SPACE while rising halves the upward velocity, which cuts the jump short.
        assertEquals("the jump is cut short", rising / 2, velocity(tommy).y, 0.001f);
        render(1);
        assertTrue(tommy.isIdle());
        assertEquals(GROUND, bottom(tommy), 2);

        // Releasing S cuts x velocity to a quarter: 2 becomes 0.5.
        tommy.getBody().setLinearVelocity(2, 0);
        keyUp(Keys.S);
        assertEquals(0.5f, velocity(tommy).x, 0.001f);
    }

    @Test
    public void iommiWalksWithTheArrowsAttacksWithEnterAndStops() throws Exception {
        HeadlessGame.startPlaying();
        Player iommi = Game.player2;

        keyDown(Keys.DPAD_RIGHT);
        render(0.2f);
        assertTrue(iommi.isWalking());
        assertTrue(velocity(iommi).x > 0);
        keyUp(Keys.DPAD_RIGHT);
        assertTrue(iommi.isIdle());
        keyDown(Keys.DPAD_LEFT);
        render(0.2f);
        assertTrue(iommi.getDirection().isLeft());
        assertTrue(velocity(iommi).x < 0);
        keyUp(Keys.DPAD_LEFT);

        keyDown(Keys.ENTER);
        render(FRAME);
        assertTrue(iommi.isAttacking());
        // Facing left, iommi's attack is a dash of more than 4 units per second to the left.
        assertTrue("a dash to the left", velocity(iommi).x < -4);
        float dash = velocity(iommi).x;
        keyUp(Keys.ENTER);
        keyUp(Keys.DPAD_DOWN);
        // After both releases, a quarter of the dash is left, the same cut that S gives tommy.
        assertEquals(dash / 4, velocity(iommi).x, 0.001f);
        render(0.5f);
        assertTrue(iommi.isIdle());
    }

    @Test
    public void aJumpEndsOnTheRaisedPlatformAndTheHeldDirectionWalksOn() throws Exception {
        HeadlessGame.startPlaying();
        Player tommy = Game.player1;

        keyDown(Keys.D);
        // A run-up to x 480 lets the jump reach the raised ledge, whose top is at 190 px.
        renderUntil("the run-up", () -> x(tommy) >= 480);
        keyDown(Keys.SPACE);
        renderUntil("the landing", () -> !tommy.isJumping() && !tommy.isFalling());
        // Landing while D is still held leaves tommy walking, not idle.
        assertTrue(tommy.isWalking());
        assertEquals("on the ledge", 190, bottom(tommy), 2);
        keyUp(Keys.D);
        keyUp(Keys.SPACE);
        render(0.5f);
        assertTrue(tommy.isIdle());
        assertEquals(190, bottom(tommy), 2);
    }

    @Test
    public void enemiesHopAndAppleAttacksWithANodeThatHurtsThenFades() throws Exception {
        HeadlessGame.startPlaying();
        Enemy fork = enemy("fork");
        float start = x(fork);
        List<String> states = new ArrayList<String>();
        // Records fork's state over 360 frames, six seconds, adding a name only when it differs
        // from the last one.
        for (int frame = 0; frame < 360; frame++) {
            render(FRAME);
            String state = fork.getCurrentState().getName();
            if (states.isEmpty() || !states.get(states.size() - 1).equals(state)) states.add(state);
        }
        assertTrue(states.toString(), states.size() >= 4);
        for (int i = 1; i < states.size(); i++) {
            // States must alternate strictly: after jump comes idle, and after anything else comes
            // jump.
            assertEquals(states.toString(), states.get(i - 1).equals("jump") ? "idle" : "jump", states.get(i));
        }
        assertTrue("hops the way it faces", x(fork) < start - 100);

        Enemy apple = enemy("apple");
        Player tommy = Game.player1;
        renderUntil("apple's jump", apple::isJumping);
        renderUntil("apple's landing", apple::isIdle);
        // With apple idle after a hop, tommy is put 40 px to its left on the ground, and apple
        // attacks on the next frame.
        put(tommy, apple.getX() - 40, GROUND);
        render(FRAME);
        assertTrue(apple.isAttacking());
        renderUntil("the attack node", () -> attackNode() != null);
        AttackNode node = attackNode();
        assertEquals(apple, node.getOwner());
        render(2 * FRAME);
        // The node's body touches tommy, and the AttackNode rule takes its owner's power from him:
        // hp 3 becomes 2.
        assertEquals(2, tommy.getHp());
        render(1.5f);
        // After 1.5 s, the node has lost its body and has faded to alpha 0.
        assertNull("destroyed", node.getBody());
        assertEquals("faded", 0, node.getColor().a, 0);
    }

    static AttackNode attackNode() {
        for (Actor actor : Game.player1.getStage().getActors()) {
            // Only nodes that still have a body count, so a destroyed node still fading on the
            // stage is skipped.
            if (actor instanceof AttackNode && ((AttackNode) actor).getBody() != null) return (AttackNode) actor;
        }
        return null;
    }

    /**
     * Puts the enemy on the ground at x = 2500 and iommi 20 px to its left, and attacks until the
     * enemy is hit once.
     */
    static void strike(Enemy enemy) {
        Player iommi = Game.player2;
        // Waits out any earlier attack and hurt state, so the next ENTER starts a fresh attack
        // that can land a hit.
        renderUntil("iommi's attack to end", () -> !iommi.isAttacking() && !enemy.isHurt());
        int hp = enemy.getHp();
        put(enemy, 2500, GROUND);
        // Example: for an enemy 40 px wide, iommi's centre goes to 2500 - 20 - 50 = 2430.
        put(iommi, 2500 - enemy.getBodySize().getWidth() / 2f - 50, GROUND);
        tap(Keys.ENTER);
        renderUntil("the hit", () -> enemy.getHp() < hp);
        // Each strike must take exactly 2 hp, the power that the Player-Enemy rule passes to hurt.
        assertEquals(hp - 2, enemy.getHp());
    }

    @Test
    public void iommisAttackKillsForkInOneHitAndPepperInTen() throws Exception {
        HeadlessGame.startPlaying();
        Enemy fork = enemy("fork");
        Enemy pepper = enemy("pepper");

        strike(fork);
        assertTrue(fork.isDead());
        HeadlessGame.assertPlayed("fork-die.wav");
        // The dying fork leaves Game.enemies at once. Its body is removed and its fade ends only
        // over the next frames.
        assertFalse(Game.enemies.contains(fork));
        render(2);
        assertNull("removed from the world", fork.getBody());
        assertEquals("faded out", 0, fork.getColor().a, 0);

        // pepper's attack nodes hit back meanwhile; iommi must live through ten strikes
        Game.player2.setHp(100);
        for (int hit = 1; hit < 10; hit++) {
            strike(pepper);
            assertFalse(pepper.isDead());
        }
        strike(pepper);
        assertTrue(pepper.isDead());
        // Of apple, fork and pepper, only apple is left.
        assertEquals(1, Game.enemies.size());
    }

    @Test
    public void anEnemyHurtsAPlayerUntilItDiesAndTheCameraFollowsTheOther() throws Exception {
        HeadlessGame.startPlaying();
        Enemy fork = enemy("fork");
        Player tommy = Game.player1;
        // Iommi is moved to 1800 so that only tommy meets fork and the camera has iommi to follow
        // later.
        put(Game.player2, 1800, GROUND);

        // a body moved by hand meets the others in the second step
        put(tommy, x(fork) - 49, bottom(fork));
        render(2 * FRAME);
        // Tommy is not attacking, so fork's power comes off his hp: 3 becomes 2.
        assertEquals(2, tommy.getHp());
        assertTrue(tommy.isHurt());
        HeadlessGame.assertPlayed("enemy-hurt.wav");
        assertTrue("knocked back", velocity(tommy).x < 0 && velocity(tommy).y > 0);
        Batch batch = mock(Batch.class);
        tommy.draw(batch, 1);
        // While tommy is hurt, drawing sets the flash-white shader. A second later it no longer
        // does.
        verify(batch).setShader(isA(FlashWhiteShader.class));
        render(1);
        batch = mock(Batch.class);
        tommy.draw(batch, 1);
        verify(batch, never()).setShader(isA(FlashWhiteShader.class));
        Actor lastTommyAvatar = Game.UI.getChildren().get(5);
        // Losing one hp fades UI child 5, while child 4 stays opaque.
        assertEquals("an avatar faded", 0, lastTommyAvatar.getColor().a, 0);
        assertEquals(1, Game.UI.getChildren().get(4).getColor().a, 0);

        // Two more hits, each after tommy recovers, take his hp from 2 to 1 and then to 0.
        for (int hp = 1; hp >= 0; hp--) {
            renderUntil("tommy's recovery", () -> !tommy.isHurt());
            put(tommy, x(fork) - 49, bottom(fork));
            render(2 * FRAME);
            assertEquals(hp, tommy.getHp());
        }
        assertTrue(tommy.isDead());
        renderUntil("tommy's removal", () -> Game.player1 == null);
        assertNull(tommy.getBody());
        render(FRAME);
        // With tommy gone, the camera centres on iommi at 1800.
        assertEquals("follows iommi", 1800, camera().position.x, 1);
    }

    @Test
    public void theCameraFollowsTheLeftMostPlayerInsideTheStageWithParallax() throws Exception {
        HeadlessGame.startPlaying();
        Player tommy = Game.player1;
        Player iommi = Game.player2;

        put(tommy, 900, GROUND);
        put(iommi, 1100, GROUND);
        render(FRAME);
        assertEquals(900, camera().position.x, 1);
        // The camera rests at 683, half of the 1366 px screen, so following tommy to 900 moves it
        // 217 px.
        float moved = 900 - 683;
        for (int index = 0; index <= 4; index++) {
            // Layer i moves by 1 - i/3 of the camera's shift: layer 0 moves 217, layer 1 about
            // 144.7, and layers 3 and 4 stay at 0.
            float share = index == 4 ? 0 : 1 - index / 3f;
            assertEquals("layer " + index, moved * share, Game.stage.getLayers().get(index).getX(), 1);
        }

        put(tommy, 1250, GROUND);
        render(FRAME);
        // The camera follows the left-most player, so with tommy at 1250 it stays on iommi at
        // 1100.
        assertEquals(1100, camera().position.x, 1);

        put(tommy, 3900, GROUND);
        put(iommi, 3800, GROUND);
        render(FRAME);
        // Near the right end, the camera stops at 4096 - 683 = 3413, and y stays at 384, half of
        // 768.
        assertEquals(4096 - 1366 / 2, camera().position.x, 1);
        assertEquals(768 / 2, camera().position.y, 1);
    }

    @Test
    public void gamepadsDriveThePlayersAsTheKeysDo() throws Exception {
        // Each argument is a distinct code, so no button or axis compares equal to another.
        ControllerMapping mapping = new ControllerMapping(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19) {};
        Controller first = mock(Controller.class);
        Controller second = mock(Controller.class);
        when(first.getMapping()).thenReturn(mapping);
        when(second.getMapping()).thenReturn(mapping);
        // Gamepads copies connected when the game creates it, and clearing in finally keeps later
        // tests without gamepads.
        HeadlessGame.Gamepads.connected.addAll(first, second);
        try {
            HeadlessGame.startPlaying();
        } finally {
            HeadlessGame.Gamepads.connected.clear();
        }
        Player tommy = Game.player1;
        Player iommi = Game.player2;
        assertNotNull(Game.joystickListener);

        // The first connected controller drives player 1, found by its index among the connected
        // controllers.
        Game.joystickListener.buttonDown(first, mapping.buttonDpadRight);
        render(0.2f);
        assertTrue(tommy.isWalking() && velocity(tommy).x > 0);
        Game.joystickListener.buttonUp(first, mapping.buttonDpadRight);
        assertTrue(tommy.isIdle());
        Game.joystickListener.buttonDown(first, mapping.buttonA);
        assertTrue(tommy.isJumping());

        // -0.9 is past the 0.5 threshold and presses left. 0.1 lies inside the threshold, so it
        // releases left and iommi stops.
        Game.joystickListener.axisMoved(second, mapping.axisLeftX, -0.9f);
        render(0.2f);
        assertTrue(iommi.isWalking() && iommi.getDirection().isLeft());
        Game.joystickListener.axisMoved(second, mapping.axisLeftX, 0.1f);
        assertTrue(iommi.isIdle());
        Game.joystickListener.buttonDown(second, mapping.buttonA);
        assertTrue(iommi.isAttacking());
        float dash = velocity(iommi).x;
        // Releasing down on the d-pad cuts the dash to a quarter, as the DPAD_DOWN key does.
        Game.joystickListener.buttonUp(second, mapping.buttonDpadDown);
        assertEquals(dash / 4, velocity(iommi).x, 0.001f);
    }
}
