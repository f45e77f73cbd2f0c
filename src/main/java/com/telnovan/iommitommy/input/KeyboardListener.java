package com.telnovan.iommitommy.input;

import com.badlogic.gdx.InputAdapter;

/**
 * Hands the keyboard's key presses and releases to InputHandler.
 */
public class KeyboardListener extends InputAdapter {

    @Override
    public boolean keyDown(int keycode) {
        // InputHandler's answer tells the input chain whether the key was used; it is false while
        // the game is not running.
        return InputHandler.dispatchKeyDownEvent(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return InputHandler.dispatchKeyUpEvent(keycode);
    }
}
