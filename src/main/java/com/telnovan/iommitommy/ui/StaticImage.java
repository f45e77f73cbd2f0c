package com.telnovan.iommitommy.ui;

import com.badlogic.gdx.graphics.Texture;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.nodes.Node;

/**
 * Meant to be used for static images such as logos.
 */
public class StaticImage extends Node {

    public StaticImage(String imageFileName){
        // The String form looks up a region in the "ui" atlas; the Texture form uses the whole
        // texture.
        super(Game.getTextures("ui").findRegion(imageFileName));
    } // StaticImage
    
    public StaticImage(Texture tex) {
		super(tex);
	} // constructor

	/**
	 * Static images need no physics body, so this is left empty.
	 */
	@Override
    public void createBody() {
    }
}
