package com.telnovan.iommitommy.ui.menus;

/**
 * Main menu of the game; Game only keeps a field of this type.
 */
public class MainMenu {
}
