/*
 * Starts the desktop game in fullscreen. It first sets the virtual screen width and height to the
 * display's resolution, then uses those values for the window size, so the game reads the real
 * screen size.
 */
package com.telnovan.iommitommy.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;

import java.awt.Toolkit;

public class DesktopLauncher
{
	public static void main (String[] arg)
    {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();

        Constants.VIRTUAL_SCREEN_WIDTH = Toolkit.getDefaultToolkit().getScreenSize().width;
        Constants.VIRTUAL_SCREEN_HEIGHT = Toolkit.getDefaultToolkit().getScreenSize().height;

        config.width = Constants.VIRTUAL_SCREEN_WIDTH;
        config.height = Constants.VIRTUAL_SCREEN_HEIGHT;

        config.fullscreen = true;

		new LwjglApplication(new Game(), config);
	}
}
