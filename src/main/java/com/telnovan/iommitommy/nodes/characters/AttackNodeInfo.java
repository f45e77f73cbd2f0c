/*
 * Holds an attack node's offset from its owner and its pixel hitbox, parsed from a character's
 * JSON "attackNode" entry; Character.create builds it and AttackNode reads both values when it is
 * set up.
 */
package com.telnovan.iommitommy.nodes.characters;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.JsonValue;
import com.telnovan.iommitommy.utils.Position;

public class AttackNodeInfo {
	protected Position position;
	protected Rectangle physicalRectangle;
	
	public AttackNodeInfo(JsonValue json) {
		// "position" must exist with x, y and z, or reading them fails.
		JsonValue jsonPosition = json.get("position");
		this.position = new Position(
			jsonPosition.getInt("x"),
			jsonPosition.getInt("y"),
			jsonPosition.getInt("z")
		);
		
		JsonValue jsonPhysicalRectangle = json.get("physicalRectangle");
		// "physicalRectangle" is optional and stays null when absent.
		if (jsonPhysicalRectangle != null) {
			this.physicalRectangle = new Rectangle(
					jsonPhysicalRectangle.getInt("x"),
					jsonPhysicalRectangle.getInt("y"),
					jsonPhysicalRectangle.getInt("width"),
					jsonPhysicalRectangle.getInt("height")
			);
		}
	}
	
	public Position getPosition() {
		return this.position;
	}
	
	public void setPosition(Position position) {
		this.position = position;
	}
	
	public Rectangle getPhysicalRectangle() {
		return this.physicalRectangle;
	}
	
	public void setPhysicalRectangle(Rectangle rectangle) {
		this.physicalRectangle = rectangle;
	}
}
