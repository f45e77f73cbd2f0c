/*
 * Turns raw key codes into actions on the two players. The dispatch methods compare a key with
 * each player's InputMap in Config, then call a touch method with Game.player1 or Game.player2 and
 * a direction code: -1 for left, 1 for right, -2 for down. The touch methods set pressed flags on
 * the Player and call its move, jump or attack methods. While the game is not running, nothing
 * happens and false is returned.
 */
package com.telnovan.iommitommy.input;

import com.telnovan.iommitommy.Config;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.nodes.characters.Iommi;
import com.telnovan.iommitommy.nodes.characters.Player;
import com.telnovan.iommitommy.nodes.characters.Tommy;

public class InputHandler {

    /**
     * Returns true for every key while the game is running, whether it matched or not. Player 1
     * bindings are tested first, so a key bound for both players reaches only player 1. moveDown
     * has no key-down handling here.
     */
    public static boolean dispatchKeyDownEvent(int key) {

        if (!Game.isRunning()) return false;

        if (key == Config.inputPlayer1.moveLeft) {
            touchDownDirectionButton(Game.player1, -1);
        } else if (key == Config.inputPlayer2.moveLeft) {
            touchDownDirectionButton(Game.player2, -1);
        } else if (key == Config.inputPlayer1.moveRight) {
            touchDownDirectionButton(Game.player1, 1);
        } else if (key == Config.inputPlayer2.moveRight) {
            touchDownDirectionButton(Game.player2, 1);
        } else if (key == Config.inputPlayer1.action) {
            touchDownActionButton(Game.player1);
        } else if (key == Config.inputPlayer2.action) {
            touchDownActionButton(Game.player2);
        }

        return true;
    }

    /**
     * Same order as key-down, plus moveDown, which is sent as -2, so it changes neither pressed
     * flag but still ends the walk.
     */
    public static boolean dispatchKeyUpEvent(int key) {

        if (!Game.isRunning()) return false;

        if (key == Config.inputPlayer1.moveLeft) {
            touchUpDirectionButton(Game.player1, -1);
        } else if (key == Config.inputPlayer2.moveLeft) {
            touchUpDirectionButton(Game.player2, -1);
        } else if (key == Config.inputPlayer1.moveRight) {
            touchUpDirectionButton(Game.player1, 1);
        } else if (key == Config.inputPlayer2.moveRight) {
            touchUpDirectionButton(Game.player2, 1);
        } else if (key == Config.inputPlayer1.moveDown) {
            touchUpDirectionButton(Game.player1, -2);
        } else if (key == Config.inputPlayer2.moveDown) {
            touchUpDirectionButton(Game.player2, -2);
        } else if (key == Config.inputPlayer1.action) {
            touchUpActionButton(Game.player1);
        } else if (key == Config.inputPlayer2.action) {
            touchUpActionButton(Game.player2);
        }

        return true;
    }

    /**
     * Ignored for a missing player, a player with no current state, or a dead one. A direction
     * other than -1 or 1 sets no flag but is still passed to move.
     */
    public static void touchDownDirectionButton(Player player, int direction) {

        if (player == null || player.getCurrentState() == null || player.isDead()) return;

        if (direction == -1) {
            player.leftButtonPressed = true;
        } else if (direction == 1) {
            player.rightButtonPressed = true;
        }
        player.move(direction);
    }

    public static void touchUpDirectionButton(Player player, int direction) {

        if (player == null || player.getCurrentState() == null || player.isDead()) return;

        if (direction == -1) {
            player.leftButtonPressed = false;
        } else if (direction == 1) {
            player.rightButtonPressed = false;
        }

        if (player.isWalking()) {
            player.idle();
        } else {
            player.stopMoving();
        }
    }

    public static void touchDownActionButton(Player player) {

        if (player == null || player.getCurrentState() == null || player.isDead()) return;

        player.actionButtonPressed = true;

        // Only Tommy jumps and only Iommi attacks; for any other Player subclass, only the flag is
        // set.
        if (player instanceof Tommy) {
            player.jump();
        } else if (player instanceof Iommi) {
            player.attack();
        }
    }

    public static void touchUpActionButton(Player player) {

        if (player == null || player.getCurrentState() == null || player.isDead()) return;

        player.actionButtonPressed = false;
        // Runs for every player type, including Iommi, whose press only attacked.
        player.stopJumping();
    }
}
