/*
 * One named animation of a character. The constructor reads name, fps and play mode from JSON and
 * builds an Animation from every region of the character's atlas that shares the state's name, one
 * frame every 1/fps seconds. Character stores these by name and tests the name in its is* checks.
 */
package com.telnovan.iommitommy.nodes.characters;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;

public class State {
	private Character character;
	private String name;
	/**
	 * Not set by the constructor.
	 */
	private Constants.StateType type;
	
	private Animation animation;
	
	public State(Character character, JsonValue jsonState) {
		this.character = character;
		this.name = jsonState.get("name").asString();
		
		// fps is parsed from its string form; 10 gives 0.1 s per frame.
		float fps = Float.parseFloat(jsonState.get("fps").asString());
		Animation.PlayMode animType = stringToAnimationType(jsonState.get("animation").asString());
		
		// findRegions returns the regions sharing the name, ordered by their index.
		Array<? extends TextureRegion> frames = Game.getTextures(this.character.getName()).findRegions(this.getName());
		this.animation = new Animation(1 / fps, frames, animType);
	}

	/**
	 * Matching is case-sensitive, and any other string falls back to NORMAL.
	 */
	public Animation.PlayMode stringToAnimationType(String typeStr) {
		if(typeStr.equals("NORMAL")) {
			return Animation.PlayMode.NORMAL;
		} else if(typeStr.equals("LOOP")) {
			return Animation.PlayMode.LOOP;
		}
		return Animation.PlayMode.NORMAL;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Constants.StateType getType() {
		return type;
	}

	public void setType(Constants.StateType type) {
		this.type = type;
	}

	public Character getCharacter() {
		return character;
	}

	public void setCharacter(Character character) {
		this.character = character;
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}
	
	
}
