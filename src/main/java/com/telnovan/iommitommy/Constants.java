/*
 * Shared game constants: physics and unit conversion factors, Box2D collision category and group
 * values, the screen size, and the enums used for object kinds, states, animation modes and input.
 */
package com.telnovan.iommitommy;

public final class Constants
{
    //Game
    public static final float GRAVITY = 9.8f;
    /**
     * Multiplying by this turns meters into pixels: 2 m * 100 = 200 px.
     */
    public static final float METERS_TO_PIXELS = 100f;
    /**
     * Reciprocal of METERS_TO_PIXELS: 200 px * 0.01 = 2 m, which is the unit the Box2D world uses.
     */
    public static final float PIXELS_TO_METERS = 0.01f;
    /**
     * 180 degrees times this factor gives π radians.
     */
    public static final float DEGREES_TO_RADIANS = (float) Math.PI / 180.0f;

    //Filters
    public static final short CATEGORY_NONE = 0;
    public static final short CATEGORY_PLAYER = 0x0001;
    public static final short CATEGORY_ENEMY = 0x0004;
    public static final short CATEGORY_ATTACK_NODE = 0x0008;
    /**
     * The bits combine to 0x0016, which includes the enemy bit 0x0004.
     */
    public static final short CATEGORY_PLATFORM = 0x0002 | 0x0004 | 0x0010;
    public static final short CATEGORY_BACKGROUND = 0x0002 | 0x0010 | 0x0020;
    /**
     * In Box2D, fixtures that share a negative group index never collide with each other.
     */
    public static final short GROUP_PLAYER = -1;
    public static final short GROUP_ENEMIES = -2;
    public static final short GROUP_BACKGROUNDS = -3;

    //Screen
    public static int VIRTUAL_SCREEN_WIDTH = 1366;
    public static int VIRTUAL_SCREEN_HEIGHT = 768;

    public enum ObjectType
    {
        PLAYER, ENEMY, BACKGROUND, BLOCK, PLATFORM, ATTACK_NODE
    }

    public enum StateType
    {
        IDLE, WALK, ROLL, JUMP, ATTACK, HURT, DIE
    }

    public enum GameState
    {
        RUNNING, PAUSE, STOP
    }

    public enum AnimationType {
        LOOP, LOOP_PINGPONG, LOOP_REVERSED, NORMAL, REVERSED
    }

    public enum InputType {
        KEYBOARD, JOYSTICK_BUTTON, JOYSTICK_AXIS
    }

    public enum InputButton {
        UP, DOWN, RIGHT, LEFT, ATTACK, JUMP, EXIT
    }
}
