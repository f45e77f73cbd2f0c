/*
 * Base for animated, physics-driven characters. create(JsonValue) builds named animation states,
 * starts in idle, reads the pixel hitbox and optional attack-node info, creates a fixed-rotation
 * Box2D body and then calls init for stats. Each frame draw moves the actor to follow the body,
 * advances elapsedTime, picks the animation frame, runs update and updateStates, and draws with a
 * white-flash shader while hurt. States live in a map keyed by name, and the is* checks test
 * substrings of the current state's name.
 */
package com.telnovan.iommitommy.nodes.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonValue;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.SoundManager;
import com.telnovan.iommitommy.nodes.Node;
import com.telnovan.iommitommy.shaders.FlashWhiteShader;
import com.telnovan.iommitommy.utils.CountdownTimer;
import com.telnovan.iommitommy.utils.Direction;
import com.telnovan.iommitommy.utils.Position;
import com.telnovan.iommitommy.utils.Size;

import java.util.HashMap;
import java.util.Map;

public abstract class Character extends Node {
	/**
	 * Keyed by state name from JSON; a name missing from the JSON yields null on lookup.
	 */
	private Map<String, State> states;
	
	protected State currentState;
	
	/**
	 * Seconds into the current animation; setCurrentState resets it and draw advances it only
	 * while Game.isRunning.
	 */
	protected float elapsedTime = 0;
	
	/**
	 * Created at 0.07 s; the flash shader shows only while a hurt state is current and this has
	 * not timed out.
	 */
	protected CountdownTimer hurtTimer;
	
	protected AttackNodeInfo attackNodeInfo;
	protected AttackNode attackNode;
	
	protected int power;
	
	protected int speed;
	
	protected int hp;
	
	protected int range;
	
	public float attackDelay;
	/**
	 * Seconds an AttackNode waits before creating its hitbox.
	 */
	public float attackNodeDelay;

	public Character(String name) {
		super(name);
	}
	
	/**
	 * Called last in create, so subclasses set stats after the states and body exist.
	 */
	public abstract void init();

	public void create(JsonValue jsonCharacter) {
		// States must exist before the idle lookup, and the JSON must define "idle" or
		// currentState starts null and draw skips everything.
		this.createStates(jsonCharacter.get("states"));
		this.setCurrentState(this.getStates().get("idle"));
		super.create(Game.getTextures(this.getName()).findRegion("idle"));
		this.physicalRectangle = new Rectangle(
				jsonCharacter.get("physicalRectangle").getInt("x"),
				jsonCharacter.get("physicalRectangle").getInt("y"),
				jsonCharacter.get("physicalRectangle").getInt("width"),
				jsonCharacter.get("physicalRectangle").getInt("height")
			);
		// The origin sits at the hitbox centre, so scaling and rotation pivot on the physics
		// body's centre.
		this.setOrigin(this.physicalRectangle.getX() + this.physicalRectangle.getWidth() / 2, this.physicalRectangle.getY() + this.physicalRectangle.getHeight() / 2);
		if(jsonCharacter.get("attackNode") != null) {
			this.attackNodeInfo = new AttackNodeInfo(jsonCharacter.get("attackNode"));
		}
		// Needs physicalRectangle and the actor position set above.
		this.createBody();
		this.shader = new FlashWhiteShader();
		hurtTimer = new CountdownTimer(0.07f);
		
		this.init();
	}

	/**
	 * A later entry with a duplicate name replaces the earlier one.
	 */
	public void createStates(JsonValue jsonStatesArray) {
		this.states = new HashMap<String, State>();
		for (JsonValue jsonState : jsonStatesArray) {
			State state = new State(this, jsonState);
			this.states.put(state.getName(), state);
		}
	}
	
	/**
	 * The body centre is the actor position plus hitbox offset plus half its size; x 50, hitbox x
	 * 10, width 20 gives 70 px, then scaled to meters.
	 */
	@Override
	public void createBody() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.fixedRotation = true;
		bodyDef.position.set(
			(this.getX() + physicalRectangle.getX() + physicalRectangle.getWidth() / 2) * Constants.PIXELS_TO_METERS,
			(this.getY() + physicalRectangle.getY() + physicalRectangle.getHeight() / 2) * Constants.PIXELS_TO_METERS
		);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(
			physicalRectangle.getWidth() / 2 * Constants.PIXELS_TO_METERS,
			physicalRectangle.getHeight() / 2 * Constants.PIXELS_TO_METERS
		);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		fixture.friction = 1f;
		// Only Iommi bounces off contacts.
		if(this instanceof Iommi) {
			fixture.restitution = 0.5f;
		}
		fixture.filter.categoryBits = categoryBits;
		fixture.filter.maskBits = maskBits;
		fixture.filter.groupIndex = groupBits;
		fixture.isSensor = false;
		this.body = Game.world.createBody(bodyDef);
		this.body.createFixture(fixture);
		this.body.setUserData(this);
		shape.dispose();
	}
	
	public Position getBodyPosition() {
		return new Position(
			this.getBody().getPosition().x * Constants.METERS_TO_PIXELS,
			this.getBody().getPosition().y * Constants.METERS_TO_PIXELS,
			0
		);
	}
	
	public Size getBodySize() {
		return new Size((int) this.physicalRectangle.getWidth(), (int) this.physicalRectangle.getHeight());
	}

	/**
	 * Does nothing while currentState is null, which lets a dead player stop drawing.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (this.currentState != null) {
			Color color = this.getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			// Inverts the createBody formula to place the sprite corner from the body centre; the
			// casts bind before the division, so a width of 21 subtracts 10.
			this.setPosition(new Position(
				this.getBody().getPosition().x * Constants.METERS_TO_PIXELS - (int) this.physicalRectangle.getWidth() / 2 - (int) this.physicalRectangle.getX(),
				this.getBody().getPosition().y * Constants.METERS_TO_PIXELS - (int) this.physicalRectangle.getHeight() / 2 - (int) this.physicalRectangle.getY(),
				0
			));
			
			// While the game isn't running the animation freezes, though update below still
			// receives the frame delta.
			if (Game.isRunning()) {
				this.elapsedTime += Gdx.graphics.getDeltaTime();
			}
			
			// The frame is picked before update and updateStates, so any state change they make
			// shows on the next draw.
			TextureRegion currentStateFrame = (TextureRegion) currentState.getAnimation().getKeyFrame(this.elapsedTime);
			this.update(Gdx.graphics.getDeltaTime());
			this.updateStates(currentStateFrame);

			// The actor's size follows each frame, so frames of different sizes are drawn
			// unscaled.
			this.setWidth(currentStateFrame.getRegionWidth());
			this.setHeight(currentStateFrame.getRegionHeight());

			if(this.mustShowShader()) {
				batch.setShader(this.shader);
			}
			batch.draw(currentStateFrame, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
			// Resetting to null restores the batch's default shader for everything drawn after
			// this character.
			batch.setShader(null);
		}
	}

	/**
	 * True only while hurt, before hurtTimer times out, and with a compiled shader.
	 */
	private boolean mustShowShader() {
		if (this.currentState != null
				&& this.isHurt()
				&& !this.hurtTimer.timeOut()
				&& this.shader != null
				&& this.shader.isCompiled()) {
			return true;
		}
		return false;
	}
	
	/**
	 * While hurt, only ticks hurtTimer; otherwise a downward speed beyond 0.1 m/s switches to fall
	 * unless dead, falling or attacking. When the animation ends: dead runs deadEffect, still
	 * descending falls, and idle is chosen unless jumping, falling, walking or hurt.
	 */
	protected void updateStates(TextureRegion currentStateFrame) {
		if (this.getCurrentState() != null) {
			if(this.isHurt()) {
				this.hurtTimer.update();
			} else if (!this.isDead() && !this.isFalling() && !this.isAttacking() && this.getBody().getLinearVelocity().y < -0.1) {
				this.fall();
			}
			if (this.getCurrentState().getAnimation().isAnimationFinished(this.elapsedTime)) {
				if (this.isDead()) {
					this.deadEffect();
				} else if(this.getBody().getLinearVelocity().y < -0.1) {
					this.fall();
				} else if (!this.isJumping() && !this.isFalling() && !this.isWalking() && !this.isHurt()) {
					this.idle();
				}
			}
		}
	}
	
	public void deadEffect() {}
	
	/**
	 * Clears velocity, then knocks back away from the facing and upward; speed 3 facing right
	 * gives an impulse of (-4.5, 3.075).
	 */
	protected void hurtImpulse() {
		this.getBody().setLinearVelocity(0,0);
		this.getBody().applyLinearImpulse(
			-this.getDirection().getHorizontal() * this.speed * 1.5f,
			this.speed * 1.025f,
			this.getOriginX(),
			this.getOriginY(),
			true
		);
	}
	
	/**
	 * Also clears damping, undoing the 4 set by die.
	 */
	public void idle() {
		this.setCurrentState(this.getStates().get("idle"));
		this.getBody().setLinearVelocity(0, 0);
		this.getBody().setLinearDamping(0f);
	}
	
	/**
	 * Only from an idle-named state.
	 */
	public void crouch() {
		if(this.isIdle()) {
			this.setCurrentState(this.getStates().get("crouch-idle"));
		}
	}
	
	/**
	 * Turning around flips direction and negates scaleX, so the sprite mirrors; moving the same
	 * way keeps both.
	 */
	public void move(int hDirection) {
		if((this.getDirection().isRight() && hDirection == -1) || (this.getDirection().isLeft() && hDirection == 1)) {
			this.setDirection(
				new Direction(
					hDirection,
					2
				)
			);
			this.setScaleX(-1 * this.getScaleX());
		}
		this.setCurrentState(this.getStates().get("walk"));
	}
	
	public void jump() {
		this.setCurrentState(this.getStates().get("jump"));
	}
	
	/**
	 * Characters without a "fall" state keep their current state.
	 */
	public void fall() {
		if(this.getStates().get("fall") != null) {
			this.setCurrentState(this.getStates().get("fall"));
		}
	}
	
	/**
	 * Ignored while an attack is running; otherwise plays the name-based sound and lunges forward
	 * with an impulse of speed × 2, e.g. 6 for speed 3.
	 */
	public void attack() {
		if(!this.isAttacking()) {
			SoundManager.playSound(this.getName() + "-attack.wav");
			this.setCurrentState(this.getStates().get("attack"));
			this.getBody().applyLinearImpulse(
				this.direction.getHorizontal() * this.speed * 2f,
				0,
				this.getOriginX(),
				this.getOriginY(),
				true
			);
		}
	}
	
	/**
	 * clearActions cancels pending scene2d actions; damping 4 slows the body as the die animation
	 * plays.
	 */
	public void die() {
		this.setCurrentState(this.getStates().get("die"));
		this.clearActions();
		this.getBody().setLinearDamping(4f);
	}

	/**
	 * The is* checks match substrings, so "crouch-idle" counts as idle and "jump2" as jumping.
	 */
	public boolean isWalking() {
		return this.getCurrentState().getName().contains("walk");
	}

	public boolean isIdle() {
		return this.getCurrentState().getName().contains("idle");
	}
	
	public boolean isJumping() {
		return this.getCurrentState().getName().contains("jump");
	}

	public boolean isFalling() {
		return this.getCurrentState().getName().contains("fall");
	}
	
	public boolean isAttacking() { return this.getCurrentState().getName().contains("attack"); }
	
	public abstract boolean isHurt();
	
	public boolean isDead() {
		// Also false when there is no state or no body.
		if(this.getCurrentState() != null && this.getBody() != null && this.getCurrentState().getName().contains("die")) { return true; }
		return false;
	}
	
	public boolean isPlayer() {
		// CATEGORY_PLAYER is the category set in Player's constructor.
		if(this.categoryBits == Constants.CATEGORY_PLAYER) {
			return true;
		}
		return false;
	}

	public Map<String, State> getStates() {
		return states;
	}

	public void setStates(Map<String, State> states) {
		this.states = states;
	}

	public State getCurrentState() {
		return currentState;
	}

	/**
	 * Always restarts elapsedTime, even when passed the state that is already current.
	 */
	public void setCurrentState(State currentState) {
		this.elapsedTime = 0;
		this.currentState = currentState;
	}
	
	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getSpeed() {
		return speed;
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	private void stopHorizontalMovement() {
		this.getBody().setLinearVelocity(0, this.getBody().getLinearVelocity().y);
	}
	
	public AttackNodeInfo getAttackNodeInfo() {
		return attackNodeInfo;
	}
	
	public int getRange() {
		return range;
	}
	
	public void setRange(int range) {
		this.range = range;
	}
	
}
