/*
 * Iommi player: stats set in init, plus restitution 0.5 from Character.createBody.
 */
package com.telnovan.iommitommy.nodes.characters;

public class Iommi extends Player {
	
	public Iommi() {
		super("iommi");
	}
	
	@Override
	public void init() {
		this.speed = 3;
		this.power = 2;
		this.hp = 3;
	}
}
