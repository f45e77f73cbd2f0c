/*
 * Player-controlled character driven by three public button flags. update keeps reapplying
 * horizontal velocity while a direction is held in a walk, jump or fall state, and reverts
 * finished walk-attack and hurt animations. Walking sets velocity directly, with its sign from
 * scaleX, while jumps and hurts use impulses. hurt lowers hp and either enters hurt, restarting
 * the flash timer, or dies; deadEffect later clears the state and destroys the node. The body's
 * mask lets it collide only with platforms.
 */
package com.telnovan.iommitommy.nodes.characters;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.SoundManager;
import com.telnovan.iommitommy.nodes.characters.enemies.Enemy;
import com.telnovan.iommitommy.utils.Direction;

public abstract class Player extends Character {
	/**
	 * Read by update and idle, so holding a direction resumes walking after landing or recovering.
	 */
	public boolean rightButtonPressed = false;
	public boolean leftButtonPressed = false;
	public boolean actionButtonPressed = false;
	

	public Player(String name) {
		super(name);
		this.rightButtonPressed = false;
		this.leftButtonPressed = false;
		this.actionButtonPressed = false;
		this.setType(Constants.ObjectType.PLAYER);
		// CATEGORY_PLAYER marks a player, read by isPlayer; the negative group stops fixtures of this
		// group from colliding with each other.
		this.categoryBits = Constants.CATEGORY_PLAYER;
		this.groupBits = Constants.GROUP_PLAYER;
		this.maskBits = Constants.CATEGORY_PLATFORM;
	}
	
	@Override
	public void update(float deltaTime) {
		this.setRotation((float) Math.toDegrees(this.getBody().getAngle()));

		// Re-setting velocity each frame keeps horizontal speed constant against friction while a
		// direction is held.
		if (
			(this.isJumping() || this.isFalling() || this.isWalking())
			&& !this.isHurt()
			&& !this.isDead()
			&& (this.leftButtonPressed || this.rightButtonPressed)
		) {
			this.moveImpulse();
		}
		
		// The walk branch needs a state name containing both "walk" and "attack".
		if(this.getCurrentState().getAnimation().isAnimationFinished(this.elapsedTime) && !this.isDead()) {
			if (this.isWalking() && this.isAttacking()) {
				this.setCurrentState(this.getStates().get("walk"));
			} else if (this.isHurt()) {
				this.idle();
			}
				
			if(this.getBody().getLinearVelocity().y < -0.1) {
				this.fall();
			}
		}
		super.update(deltaTime);
	}
	
	@Override
	public void updateStates(TextureRegion currentStateFrame) {
		super.updateStates(currentStateFrame);
	}
	
	/**
	 * Only acts when not already idle, so repeated calls don't restart the animation. If a
	 * direction is still held, it moves on straight back into walk.
	 */
	@Override
	public void idle() {
		if (!this.isIdle() ) {
			SoundManager.stopSound(this.getName() + "-move.wav");
			this.setCurrentState(this.getStates().get("idle"));
			this.getBody().setLinearVelocity(0, 0);
			this.getBody().setLinearDamping(0f);
			super.idle();
			if (this.leftButtonPressed) {
				this.move(-1);
			} else if (this.rightButtonPressed) {
				this.move(1);
			}
		}
	}
	
	@Override
	public void jump() {
		if(!this.isJumping()) {
			this.setCurrentState(this.getStates().get("jump"));
			SoundManager.playSound(this.getName() + "-jump.wav");
			this.jumpImpulse();
		}
	}
	
	private void jumpImpulse() {
		// Zeroing vertical speed first makes jump height independent of any earlier falling speed;
		// the impulse is speed × 2, e.g. 6 for speed 3.
		this.getBody().setLinearVelocity(this.getBody().getLinearVelocity().x, 0);
		this.getBody().applyLinearImpulse(
			0,
			this.speed * 2f,
			this.getOriginX(),
			this.getOriginY(),
			true
		);
	}
	
	/**
	 * Halves upward speed to cut a rising jump short; does nothing once descending.
	 */
	public void stopJumping() {
		if (this.isJumping() && this.getBody().getLinearVelocity().y > 0) {
			this.getBody().setLinearVelocity(
				this.getBody().getLinearVelocity().x,
				this.getBody().getLinearVelocity().y / 2
			);
		}
	}
	
	/**
	 * Only a jump turns into fall, so leaving a ledge while walking keeps the walk state.
	 */
	@Override
	public void fall() {
		if(this.isJumping()) {
			this.setCurrentState(this.getStates().get("fall"));
		}
	}
	
	@Override
	public void move(int hDirection) {
		// Only from idle, jump or fall; while walking, update already reapplies velocity.
		if(this.isIdle() || this.isJumping() || this.isFalling()) {
			if((this.getDirection().isRight() && hDirection == -1) || (this.getDirection().isLeft() && hDirection == 1)) {
				this.setDirection(
					new Direction(
						hDirection,
						2
					)
				);
				this.setScaleX(-1 * this.getScaleX());
			}
			if (this.isIdle()) {
				this.setCurrentState(this.getStates().get("walk"));
				SoundManager.loopSound(this.getName() + "-move.wav");
			}
			this.moveImpulse();
		}
	}
	
	private void moveImpulse() {
		// scaleX is negated on each turn, so speed 3 facing left gives -3 m/s, keeping vertical
		// speed.
		this.getBody().setLinearVelocity(
			this.speed * this.getScaleX(),
			this.getBody().getLinearVelocity().y
		);
	}
	
	/**
	 * Keeps a quarter of horizontal speed, so the player slides briefly.
	 */
	public void stopMoving() {
		SoundManager.stopSound(this.getName() + "-move.wav");
		this.getBody().setLinearVelocity(
			this.getBody().getLinearVelocity().x / 4,
			this.getBody().getLinearVelocity().y
		);
	}
	
	/**
	 * True when the enemy's body x lies from half the player's width behind to 1.2 widths ahead,
	 * and its y is within about ±10%. Player at (100, 100), width 20: enemy x under 124, x plus
	 * its width over 90, y roughly 90.9 to 111.1.
	 */
	private boolean checkEnemyDistance(Enemy enemy) {
		if (
			enemy.getCurrentState() != null
			&& enemy.getBodyPosition().getX() < this.getBodyPosition().getX() + this.getBodySize().getWidth() * 1.2
			&& enemy.getBodyPosition().getX() + enemy.getBodySize().getWidth() > this.getBodyPosition().getX() - this.getBodySize().getWidth() / 2
			&& enemy.getBodyPosition().getY() * 1.1 >= this.getBodyPosition().getY()
			&& enemy.getBodyPosition().getY() * 0.9 <= this.getBodyPosition().getY()
		) {
			return true;
		}
		return false;
	}
	
	/**
	 * Ignored while hurt or dead, giving invulnerability until the hurt animation ends. With hp 3,
	 * damage 2 leaves 1 and hurts, while damage 3 leaves 0 and dies.
	 */
	public void hurt(int damage) {
		if (!this.isHurt() && !this.isDead()) {
			SoundManager.playSound("enemy-hurt.wav");
			this.hp -= damage;
			if (this.hp > 0) {
				this.setCurrentState(this.getStates().get("hurt"));
				this.hurtTimer.restart();
			} else {
				this.die();
			}
			
			Game.UI.update();
			// The knockback applies on a killing hit too.
			this.hurtImpulse();
		}
	}
	
	@Override
	public void die() {
		super.die();
	}
	
	/**
	 * Runs when the die animation finishes; a null state makes draw skip this player from then on.
	 */
	@Override
	public void deadEffect() {
		this.currentState = null;
		Game.destroyNode(this);
	}

	public boolean isJumping1() {
		return this.getCurrentState().getName().equals("jump");
	}
	
	public boolean isJumping2() {
		return this.getCurrentState().getName().contains("jump2");
	}
		
	@Override
	public boolean isHurt() {
		return this.getCurrentState().getName().contains("hurt");
	}
	
	private boolean isWinner() {
		return this.getCurrentState().getName().contains("win");
	}
}
