/*
 * A HUD group with three avatars per character in one row near the top of the screen, iommi
 * avatars first and then tommy avatars. update fades one avatar per lost hit point, with player1
 * mapped to the tommy avatars and player2 to the iommi ones.
 */
package com.telnovan.iommitommy.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.screens.Screen;

public class UI extends Group {
	
	private Avatar iommiAvatar1 = new Avatar("iommi");
	private Avatar iommiAvatar2 = new Avatar("iommi");
	private Avatar iommiAvatar3 = new Avatar("iommi");
	
	private Avatar tommyAvatar1 = new Avatar("tommy");
	private Avatar tommyAvatar2 = new Avatar("tommy");
	private Avatar tommyAvatar3 = new Avatar("tommy");
	
	public UI() {
		// Layout example for avatars 64 wide and 64 tall: the step is 70.4, so iommi avatars sit
		// at x 70.4, 140.8 and 211.2. The tommy avatars start after 4*70.4 and are raised by 6.4
		// above the iommi row's y, which is screen height minus 83.2.
		float iommiAvatarX = iommiAvatar1.getWidth()*1.1f;
		float iommiAvatarY = Screen.getHeight() - iommiAvatar1.getHeight()*1.3f;
		iommiAvatar1.setPosition(iommiAvatarX, iommiAvatarY);
		iommiAvatar2.setPosition(iommiAvatarX*2, iommiAvatarY);
		iommiAvatar3.setPosition(iommiAvatarX*3, iommiAvatarY);
		
		float tommyAvatarX = tommyAvatar1.getWidth()*1.1f;
		float tommyAvatarY = iommiAvatarY + tommyAvatar1.getHeight()*0.1f;
		tommyAvatar1.setPosition(iommiAvatarX*4 + tommyAvatarX, tommyAvatarY);
		tommyAvatar2.setPosition(iommiAvatarX*4 + tommyAvatarX*2, tommyAvatarY);
		tommyAvatar3.setPosition(iommiAvatarX*4 + tommyAvatarX*3, tommyAvatarY);
		
		addActor(iommiAvatar1);
		addActor(iommiAvatar2);
		addActor(iommiAvatar3);
	
		addActor(tommyAvatar1);
		addActor(tommyAvatar2);
		addActor(tommyAvatar3);
	} // constructor

	/**
	 * Only the avatar matching the current hp fades: 2 fades the third, 1 the second and 0 the
	 * first. Any other value fades none, and a drop from 3 straight to 1 between calls leaves the
	 * third avatar visible. Each call with the same hp adds another fade action.
	 */
	public void update() {
		if(Game.player1 != null) {
			if(Game.player1.getHp() == 2) {
				tommyAvatar3.addAction(Actions.fadeOut(1));
			} else if(Game.player1.getHp() == 1) {
				tommyAvatar2.addAction(Actions.fadeOut(1));
			} else if(Game.player1.getHp() == 0) {
				tommyAvatar1.addAction(Actions.fadeOut(1));
			} // if
		} // if
		
		if(Game.player2 != null) {
			if(Game.player2.getHp() == 2) {
				iommiAvatar3.addAction(Actions.fadeOut(1));
			} else if(Game.player2.getHp() == 1) {
				iommiAvatar2.addAction(Actions.fadeOut(1));
			} else if(Game.player2.getHp() == 0) {
				iommiAvatar1.addAction(Actions.fadeOut(1));
			} // if
		}
	} // update
} // UI
