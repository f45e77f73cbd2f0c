/*
 * Base scene2d Actor for game objects; it draws either a fixed Sprite or, when an Animation is
 * set, the current key frame. Subclasses build their Box2D body in createBody. Once a body with
 * user data exists, each animated draw copies the body's position and angle onto the actor,
 * converting meters to pixels and offsetting by physicalRectangle. A create overload must run
 * first, since draw does nothing while the sprite is null, even if an animation is set. The stored
 * Position supplies getZ.
 */
package com.telnovan.iommitommy.nodes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.utils.Direction;
import com.telnovan.iommitommy.utils.Position;

public abstract class Node extends Actor implements IGameObject {

    /**
     * Texture of the node
     */
    private Sprite sprite;

    /**
     * Type of node (which is of type of ObjectTypes)
     */
    protected Constants.ObjectType type;

    /**
     * The class which stores 2D position of the node
     */
    protected Position position;

    /**
     * The class which stores direction of the node
     */
    protected Direction direction;

    /**
     * Animation of this node if any
     */
    protected Animation animation;

    /**
     * Shader which has been applied to the node
     */
    protected ShaderProgram shader;

    /**
     * Flag to check if this node should be removed when animation ends
     */
    public boolean removeWhenAnimationEnds;

    /**
     * Time passed when animating the node
     */
    protected float elapsedTime;

    /**
     * Size that is used present when creating the body of the node
     */
    protected Rectangle physicalRectangle;

    /**
     * Body of the node to engines
     */
    protected Body body;

    /**
     * The node category-bits
     */
    protected short categoryBits;

    /**
     * Tells which objects this object can interact with
     */
    protected short maskBits;

    /**
     * Tells which group this object belongs to
     */
    protected short groupBits;

    /**
     * Tells if the node should be affected by gravity
     */
    protected boolean affectedByGravity;

    private FixtureDef fixtureDef;

    public Node() {
    }

    public Node(String name) {

        this.setName(name);
    }

    /**
     * When create is called from a constructor, position and direction are still null, so only the
     * size comes from the sprite.
     */
    public Node(TextureRegion region) {

        create(new Sprite(region));
    }

    public Node(Texture texture) {

        create(new Sprite(texture));
    }

    public void create(Texture texture) {
        create(new Sprite(texture));
    }

    public void create(TextureRegion region) {
        create(new Sprite(region));
    }

    @Override
    public void create() {

    }

    /**
     * Sizes the actor to the sprite and puts its bounds at the origin. It then applies the stored
     * position and direction only if they already exist, and resets removeWhenAnimationEnds to
     * false.
     */
    private void create(Sprite sprite) {

        this.sprite = sprite;

        setWidth(this.sprite.getWidth());
        setHeight(this.sprite.getHeight());

        setBounds(0, 0, getWidth(), getHeight());

        if (this.position != null) {

            setPosition(this.position.getX() + (getWidth() / 2), this.position.getY() + (getHeight() / 2), 0);
        }

        if (this.direction != null) {

            // Scale comes straight from the direction's horizontal and vertical values, so a
            // negative value would mirror the drawing.
            setScale(getDirection().getHorizontal(), getDirection().getVertical());
        }

        this.removeWhenAnimationEnds = false;
    }

    public void update(float deltaTime) {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (this.sprite == null) {
            return;
        }

        Color color = getColor();

        // Alpha is multiplied by the parent's alpha, so fades on this node or its group reach both
        // drawing branches.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        if (this.animation != null) {

            // Elapsed time advances only while the node is drawn, so a node that is not drawn
            // keeps its animation paused.
            elapsedTime += Gdx.graphics.getDeltaTime();

            TextureRegion region = (TextureRegion) this.animation.getKeyFrame(elapsedTime);

            // The actor's size follows each frame, so frames of different widths shift the
            // left-facing offset below.
            setWidth(region.getRegionWidth());
            setHeight(region.getRegionHeight());

            // Physics sync runs only when a body exists and carries user data; otherwise the actor
            // keeps its last position.
            if (body != null && body.getUserData() != null) {

                double x;

                if (getDirection().isRight()) {

                    // Facing right: body x in pixels, minus half the physical width (int division
                    // after the cast), minus the x offset. Example: body at 200 px, width 41,
                    // offset 10 gives 200 - 20 - 10 = 170.
                    x = (getBody().getPosition().x * Constants.METERS_TO_PIXELS) - (int) physicalRectangle.getWidth() / 2 - (int) physicalRectangle.getX();
                } else {
                    // Facing left, the frame width is used. With the same body, a 64 px frame,
                    // offset 10 and width 41: 200 - 64 + 10 + 20.5 = 166.5, which is truncated to
                    // 166 below.
                    x = (getBody().getPosition().x * Constants.METERS_TO_PIXELS) - getWidth() + physicalRectangle.getX() + (physicalRectangle.getWidth() / 2);
                }

                double y = (getBody().getPosition().y * Constants.METERS_TO_PIXELS) - (int) physicalRectangle.getHeight() / 2 - (int) physicalRectangle.getY();

                // Goes through setPosition(Position), so the stored Position is replaced with one
                // whose z is 0 and whose coordinates are truncated to ints.
                setPosition(new Position((int) x, (int) y, 0));
                setRotation((float) Math.toDegrees(getBody().getAngle()));
            }

            // stop animation and remove this node from the stage
            // if the node is supposed to be removed when animation ends
            if (animation.isAnimationFinished(elapsedTime) && removeWhenAnimationEnds) {

                // remove only detaches the actor; this frame still runs update and draws its key
                // frame.
                remove();
            }

            // update runs only for animated nodes, once per draw, with the same frame delta.
            update(Gdx.graphics.getDeltaTime());

            batch.draw(
                    region,
                    getX(),
                    getY(),
                    getOriginX(),
                    getOriginY(),
                    getWidth(),
                    getHeight(),
                    getScaleX(),
                    getScaleY(),
                    getRotation());

        } else {

            // Draw a normal sprite

            batch.draw(
                    this.sprite,
                    getX(),
                    getY(),
                    getOriginX(),
                    getOriginY(),
                    getWidth(),
                    getHeight(),
                    getScaleX(),
                    getScaleY(),
                    getRotation());
        }
    }

    public abstract void createBody();

    /**
     * Returns a 'dissapear' efect (the node blinks seven times)
     */
    public Action dissapearEffect() {

        // Seven instant fade-out and fade-in pairs, each held 0.1 s, so the blink lasts 1.4 s and
        // leaves the node fully opaque.
        return sequence(
                fadeOut(0),
                delay(.1f),
                fadeIn(0),
                delay(.1f),

                fadeOut(0),
                delay(.1f),
                fadeIn(0),
                delay(.1f),

                fadeOut(0),
                delay(.1f),
                fadeIn(0),
                delay(.1f),

                fadeOut(0),
                delay(.1f),
                fadeIn(0),
                delay(.1f),

                fadeOut(0),
                delay(.1f),
                fadeIn(0),
                delay(.1f),

                fadeOut(0),
                delay(.1f),
                fadeIn(0),
                delay(.1f),

                fadeOut(0),
                delay(.1f),
                fadeIn(0),
                delay(.1f));
    }

    public void hide() {

        // Zero-duration fades take effect when the actor next runs its actions, not at once.
        this.addAction(fadeOut(.0f));
    }

    public void show() {

        this.addAction(fadeIn(.0f));
    }

    /* GETTER & SETTERS */

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public Constants.ObjectType getType() {
        return this.type;
    }

    public void setType(Constants.ObjectType type) {
        this.type = type;
    }

    public Position getPosition() {
        return this.position;
    }

    @Override
    public int getZ() {
        // Requires that a position was set; the actor's own coordinates carry no z.
        return this.position.getZ();
    }

    public void setBodyPosition(Position position) {
        // Converts pixels to meters and resets the body's angle to zero; the actor itself is not
        // moved here.
        getBody().setTransform(position.getX() * Constants.PIXELS_TO_METERS, position.getY() * Constants.PIXELS_TO_METERS, 0f);
    }

    public void setPosition(Position position) {

        this.position = position;

        // The Position reference is kept for getZ; only its x and y are copied to the actor.
        super.setPosition(this.position.getX(), this.position.getY());
    }

    public Direction getDirection() {
        return this.direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(float elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public short getCategoryBits() {
        return categoryBits;
    }

    public void setCategoryBits(short categoryBits) {
        this.categoryBits = categoryBits;
    }

    public short getMaskBits() {
        return maskBits;
    }

    public void setMaskBits(short maskBits) {
        this.maskBits = maskBits;
    }

    public boolean isAffectedByGravity() {
        return affectedByGravity;
    }

    public void setAffectedByGravity(boolean affectedByGravity) {
        this.affectedByGravity = affectedByGravity;
    }

    public boolean isRemoveWhenAnimationEnds() {
        return removeWhenAnimationEnds;
    }

    public void setRemoveWhenAnimationEnds(boolean removeWhenAnimationEnds) {
        this.removeWhenAnimationEnds = removeWhenAnimationEnds;
    }

    public FixtureDef getFixtureDef() {
        return fixtureDef;
    }

    public void setFixtureDef(FixtureDef fixtureDef) {
        this.fixtureDef = fixtureDef;
    }

    public short getGroupBits() {
        return groupBits;
    }

    public void setGroupBits(short groupBits) {
        this.groupBits = groupBits;
    }
}
