/*
 * Builds a delayed sensor hitbox for a Character's attack. After the owner's attackNodeDelay, a
 * scene2d action loads the texture, reads the offset and hitbox from the owner's AttackNodeInfo,
 * places the node against the owner and creates a Box2D body. launch then applies an impulse and
 * schedules a fade-out and Game.destroyNode. updatePosition mirrors the placement when the owner
 * faces left and moves an existing body with the actor. The owner's AttackNodeInfo, and its
 * physicalRectangle, must be non-null before the delay ends.
 */
package com.telnovan.iommitommy.nodes.characters;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.nodes.Node;
import com.telnovan.iommitommy.utils.Position;

public class AttackNode extends Node {
	
	/**
	 * Supplies the delay, offset, hitbox, collision filter bits, facing and range used to build
	 * and time this node.
	 */
	protected Character owner;
	/**
	 * Body centre in meters, captured right after the body is created.
	 */
	protected Vector2 initBodyPosition;
	/**
	 * Pixel offset from the owner's position; used as given when facing right and mirrored across
	 * the owner when facing left.
	 */
	protected Position relativePosition;
	/**
	 * Seconds before the texture and body are created, copied from the owner at construction.
	 */
	protected float delay;
	protected float velocity;
	protected Position position;
	/**
	 * Hitbox inside the node's sprite in pixels: x and y offset from the sprite's lower-left
	 * corner, plus width and height.
	 */
	protected Rectangle physicalRectangle;

	public AttackNode(Character owner) {
		super();
		this.setName("attackNode");
		this.owner = owner;
		this.delay = this.owner.attackNodeDelay;
		this.type = Constants.ObjectType.ATTACK_NODE;
		this.create();
	}
	
	/**
	 * Only schedules setup, so until delay seconds of the actor's act() updates have passed the
	 * node has no texture, hitbox or body.
	 */
	@Override
	public void create() {
		this.addAction(
			Actions.sequence(
				Actions.delay(this.delay),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						create(AttackNode.this.getName());
						launch();
					}
				})
			)
		);
	}
	
	/**
	 * The texture must already be loaded in Game.assetManager, whose get throws otherwise.
	 */
	public void create(String name) {
		super.create((Texture) Game.assetManager.get("graphics/attackNode.png"));
		
		AttackNodeInfo info = this.owner.getAttackNodeInfo();
		this.physicalRectangle = info.getPhysicalRectangle();
		this.relativePosition = info.getPosition();
		
		// Centring the origin makes the scaleX flip in updatePosition mirror the sprite in place.
		this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
		// Runs before createBody because the body centre is derived from the actor position and
		// direction set here; body is still null, so no body is moved yet.
		this.updatePosition();
		createBody();
	}
	
	/**
	 * The body centre is worked out in pixels by getUpdatedBodyPosition and scaled to meters.
	 */
	@Override
	public void createBody() {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		Position bodyPosition = this.getUpdatedBodyPosition();
		
		def.position.set(bodyPosition.getX() * Constants.PIXELS_TO_METERS, bodyPosition.getY() * Constants.PIXELS_TO_METERS);
		this.body = Game.world.createBody(def);

		PolygonShape shape = new PolygonShape();
		
		// setAsBox takes half extents, so the box matches the full pixel hitbox once converted.
		shape.setAsBox(this.physicalRectangle.getWidth() / 2 * Constants.PIXELS_TO_METERS, this.physicalRectangle.getHeight() / 2 * Constants.PIXELS_TO_METERS);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1f;
		fixtureDef.friction = 0f;
		fixtureDef.restitution = 0.1f;
		
		fixtureDef.filter.categoryBits = this.owner.getCategoryBits();
		fixtureDef.filter.maskBits = this.owner.getMaskBits();
		// Copying the owner's filter bits makes the hitbox touch exactly what its owner's body
		// touches.
		fixtureDef.filter.groupIndex = this.owner.getGroupBits();
		// A sensor reports contacts without pushing bodies apart.
		fixtureDef.isSensor = true;
		this.body.createFixture(fixtureDef);
		this.body.setUserData(this);
		
		// Box2D copies the shape into the fixture, so it can be disposed here.
		shape.dispose();
		
		if (!this.affectedByGravity) {
			this.body.setGravityScale(0);
		}
		
		initBodyPosition = new Vector2(this.getBody().getPosition());
	}
	
	public void launch() {
		this.launch(0 * velocity * Constants.PIXELS_TO_METERS * this.getDirection().getHorizontal(), 0);
	}
	
	/**
	 * Applying the impulse at the body centre adds no spin.
	 */
	public void launch(float x, float y) {
		this.getBody().applyLinearImpulse(x, y, this.getBody().getPosition().x, this.getBody().getPosition().y, true);
		
		// Lifetime is range / 2 seconds plus a 0.3 s fade; range 4 gives 2 s visible, then 0.3 s
		// fading, then removal.
		this.addAction(
			Actions.sequence(
				Actions.delay(this.owner.getRange() / 2f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						AttackNode.this.addAction(
							Actions.sequence(
								Actions.fadeOut(0.3f),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										Game.destroyNode(AttackNode.this);
									}
								})
							)
						);
					}
				})
			)
		);
	}
	
	/**
	 * Right facing gives x = owner.x + offset.x; left facing mirrors it. Owner x 100, width 40,
	 * offset x 30, node width 20: right x = 130, left x = -5 + 100 + 40 - 30 - 20 = 85.
	 */
	public void updatePosition() {
		Position position = new Position(
			this.owner.getX() + this.relativePosition.getX(),
			this.owner.getY() + this.relativePosition.getY(),
			0
		);
		// Negating scaleX mirrors the sprite only when the owner has just turned left relative to
		// this node's stored direction.
		if(this.direction != this.owner.getDirection()) {
			if (this.owner.getDirection().isLeft()) {
				this.setScaleX(-1 * this.getScaleX());
			}
		}
		this.setDirection(this.owner.getDirection());
		if(direction.isLeft()) {
			float descuadreInexplicable = -5f;
			
			// The int cast drops any fraction of the mirrored x.
			position.setX((int) (
				descuadreInexplicable + this.owner.getX() + this.owner.getWidth() - this.relativePosition.getX() - this.getWidth()
			));
		}
		
		this.setPosition(position);
		
		if (this.body != null) {
			this.setBodyPosition(this.getUpdatedBodyPosition());
		}
	}
	
	/**
	 * Returns the hitbox centre in pixels, truncated to int. With x 130, width 20, hitbox x 2,
	 * width 10: right gives 130 + 2 + 5 = 137, left gives 130 + 20 - 2 - 5 = 143.
	 */
	private Position getUpdatedBodyPosition() {
		double x, y;
		if (this.getDirection().isRight()) {
			x = this.getX() + 
				this.physicalRectangle.getX() +
				(double) this.physicalRectangle.getWidth() / 2;
		} else {
			// Measures the hitbox offset from the sprite's right edge, matching the mirrored
			// sprite.
			x = this.getX() + 
				this.getWidth() -
				this.physicalRectangle.getX() -
				(double) this.physicalRectangle.getWidth() / 2;
		}
		
		y = this.getY() + 
			this.physicalRectangle.getY() +
			(double) this.physicalRectangle.getHeight() / 2;
		
		return new Position((int) x, (int) y, 0);
	}
	
	public Character getOwner() {
		return owner;
	}
	
	public void setOwner(Character owner) {
		this.owner = owner;
	}
}
