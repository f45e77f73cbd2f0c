/*
 * A scene2d Group for one drawing layer. Each added game object gets a z-index of the layer index
 * plus its own z, and players and enemies are then moved to the front.
 */
package com.telnovan.iommitommy.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.telnovan.iommitommy.nodes.IGameObject;
import com.telnovan.iommitommy.nodes.characters.Player;
import com.telnovan.iommitommy.nodes.characters.enemies.Enemy;

public class Layer extends Group {

	public Layer(int index){
		this.index = index;
	}

	private int index;

	public int getIndex(){
		return index;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public void addGameObject(IGameObject go) {
		addActor((Actor) go);
		// This must follow addActor, because z-index orders siblings within the parent. For
		// example, index 2 plus z 3 gives 5.
		go.setZIndex(index + go.getZ());
		if (go instanceof Player)
			((Player) go).toFront(); // These guys will be always on top
		else if (go instanceof Enemy)
			((Enemy) go).toFront();
	}
}
