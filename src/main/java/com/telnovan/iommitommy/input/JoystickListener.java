package com.telnovan.iommitommy.input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerAdapter;
import com.badlogic.gdx.controllers.ControllerMapping;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.nodes.characters.Player;

/**
 * Hands gamepad input to InputHandler with the meanings of InputMap's keys: the first controller
 * drives player 1 and the second player 2. Left and right come from the d-pad or the left stick,
 * releasing down stops, and the face button is the action.
 */
public class JoystickListener extends ControllerAdapter {

    /**
     * How far the left stick must be pushed to count as a direction.
     */
    private static final float STICK_THRESHOLD = 0.5f;

    /**
     * Last stick direction per controller: -1, 0 or 1. A controller not yet seen counts as 0.
     */
    private final ObjectIntMap<Controller> stickDirections = new ObjectIntMap<Controller>();

    @Override
    public boolean buttonDown(Controller controller, int buttonCode) {

        // Returning false leaves the event unhandled while the game is not running.
        if (!Game.isRunning()) return false;

        // Null for any controller after the second.
        Player player = getPlayer(controller);
        ControllerMapping mapping = controller.getMapping();
        if (buttonCode == mapping.buttonDpadLeft) {
            InputHandler.touchDownDirectionButton(player, -1);
        } else if (buttonCode == mapping.buttonDpadRight) {
            InputHandler.touchDownDirectionButton(player, 1);
        } else if (buttonCode == mapping.buttonA) {
            InputHandler.touchDownActionButton(player);
        }
        return true;
    }

    @Override
    public boolean buttonUp(Controller controller, int buttonCode) {

        if (!Game.isRunning()) return false;

        Player player = getPlayer(controller);
        ControllerMapping mapping = controller.getMapping();
        if (buttonCode == mapping.buttonDpadLeft) {
            InputHandler.touchUpDirectionButton(player, -1);
        } else if (buttonCode == mapping.buttonDpadRight) {
            InputHandler.touchUpDirectionButton(player, 1);
        } else if (buttonCode == mapping.buttonDpadDown) {
            // Down is direction -2, and only its release is sent; no press of down is forwarded.
            InputHandler.touchUpDirectionButton(player, -2);
        } else if (buttonCode == mapping.buttonA) {
            InputHandler.touchUpActionButton(player);
        }
        return true;
    }

    /**
     * The left stick's x axis acts as the d-pad: pushing it past the threshold presses that
     * direction, and bringing it back releases it.
     */
    @Override
    public boolean axisMoved(Controller controller, int axisCode, float value) {

        if (!Game.isRunning() || axisCode != controller.getMapping().axisLeftX) return false;

        // For example, -0.9 gives -1 and 0.1 gives 0; exactly ±0.5 still counts as centred.
        int direction = value < -STICK_THRESHOLD ? -1 : value > STICK_THRESHOLD ? 1 : 0;
        int previous = stickDirections.get(controller, 0);
        // Only changes are forwarded, so a held stick sends no repeated presses. Swinging straight
        // from -1 to 1 releases left before pressing right.
        if (direction != previous) {
            stickDirections.put(controller, direction);
            Player player = getPlayer(controller);
            if (previous != 0) InputHandler.touchUpDirectionButton(player, previous);
            if (direction != 0) InputHandler.touchDownDirectionButton(player, direction);
        }
        return true;
    }

    private Player getPlayer(Controller controller) {
        // Matched by identity; the library's list order decides which player a pad drives.
        int index = Controllers.getControllers().indexOf(controller, true);
        if (index == 0) return Game.player1;
        if (index == 1) return Game.player2;
        return null;
    }
}
