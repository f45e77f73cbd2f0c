/*
 * An ImageButton whose up, down and checked images come from the "ui" atlas by name. Every
 * instance adds a listener that clears the checked state on release and can play a click sound.
 */
package com.telnovan.iommitommy.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.SoundManager;

/** Used to create game UI buttons */
public class Button extends ImageButton {
    
    public Button(String imageTxt) {
    	// Buttons built with only a name play the click sound.
    	this(imageTxt, true);
    } // constructor
    
    public Button(String imageTxt, boolean playClickSound) {
        super(createButtonStyle(imageTxt));
        addListener(new ButtonListener(playClickSound));
    } // constructor
    
    /**
     * Returns the drawable style for the UI button 
     */
    private static ImageButton.ImageButtonStyle createButtonStyle(String imageTxt) {
        TextureAtlas uiAtlas = Game.getTextures("ui");

        // Each button builds its own Skin over the shared "ui" atlas in order to look up drawables
        // by region name.
        Skin menuSkin = new Skin();
        menuSkin.addRegions(uiAtlas);

        ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
        // For "play", this looks up "play-button", and the next two lines look up
        // "play-button_hover".
        buttonStyle.up = menuSkin.getDrawable(imageTxt + "-button");
        buttonStyle.down = menuSkin.getDrawable(imageTxt + "-button_hover");
        // A click toggles an ImageButton to checked, which would leave it showing the hover image.
        // The touchUp below resets it, so the hover image shows only while the button is pressed.
        buttonStyle.checked = menuSkin.getDrawable(imageTxt + "-button_hover");
        return buttonStyle;
    } // createButtonStyle
    
    /**
     * Handles button listeners 
     */
    private class ButtonListener extends InputListener {
    	
    	private boolean playClickSound;
    	
    	public ButtonListener(boolean playClickSound) {
    		this.playClickSound = playClickSound;
    	} // constructor
    	
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// True is needed here, or touchUp is never delivered.
			return true;
		} // touchDown
		
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			Button.this.setChecked(false);
			if(playClickSound) SoundManager.playSound("button-click.wav");
		} // touchUp
    } // ButtonListener
}
