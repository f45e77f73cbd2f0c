/*
 * Tommy player: init sets speed 3, power 1 and hp 3.
 */
package com.telnovan.iommitommy.nodes.characters;

public class Tommy extends Player {

	public Tommy() {
		super("tommy");
	}

	@Override
	public void init() {
		this.speed = 3;
		this.power = 1;
		this.hp = 3;
	}

}
