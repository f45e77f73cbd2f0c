/*
 * Holds one player's four key codes, filled with libGDX Keys defaults in the constructor. The
 * string "player1" selects A, D, S and Space; any other value selects the arrow keys and Enter.
 */
package com.telnovan.iommitommy.input;

import com.badlogic.gdx.Input.Keys;

public class InputMap {

    public int moveLeft, moveRight, moveDown, action;

    /**
     * Default keys
     */
    public InputMap(String player) {
        // A null argument throws NullPointerException here.
        if (player.equals("player1")) {
            // default keys for player 1
            moveLeft = Keys.A;
            moveRight = Keys.D;
            moveDown = Keys.S;
            action = Keys.SPACE;
        } else {
            // default keys for player 2
            moveLeft = Keys.DPAD_LEFT;
            moveRight = Keys.DPAD_RIGHT;
            moveDown = Keys.DPAD_DOWN;
            action = Keys.ENTER;
        }
    }
}
