/*
 * Creates one input mapping per player from the "player1" and "player2" names; load must run
 * before either map is read.
 */
package com.telnovan.iommitommy;

import com.telnovan.iommitommy.input.InputMap;

public class Config
{

    //Properties
    public static InputMap inputPlayer1;
    public static InputMap inputPlayer2;

    public static void load()
    {
        inputPlayer1 = new InputMap("player1");
        inputPlayer2 = new InputMap("player2");
    }
}
