package com.telnovan.iommitommy.ui;

import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.nodes.Node;

/**
 * Used to show player avatars in UI
 */
public class Avatar extends Node {

	public Avatar(String characterName){
		// The avatar image is the "avatar" region in the named character's atlas.
		super(Game.getTextures(characterName).findRegion("avatar"));
	}

	@Override
	public void createBody() {

	}
}
