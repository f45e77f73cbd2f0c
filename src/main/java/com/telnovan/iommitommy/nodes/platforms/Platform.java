/*
 * Platform background that, on create, takes its sprite region by name from the backgrounds atlas
 * and builds one Box2D edge body per entry in physicalLines. Each Line becomes the body's user
 * data and also receives the body, so the two can reach each other.
 */
package com.telnovan.iommitommy.nodes.platforms;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.nodes.backgrounds.Background;
import com.telnovan.iommitommy.utils.Line;

import java.util.ArrayList;

public class Platform extends Background {

    private ArrayList<Line> physicalLines;

    public Platform() {
        super();
    }

    public Platform(Texture texture) {
        super(texture);
    }

    @Override
    public void create() {
        setType(Constants.ObjectType.PLATFORM);

        super.create(Game.getTextures("backgrounds").findRegion(getName()));

        // physicalLines must be set before create runs; an empty list gives a platform with no
        // collision.
        for (Line line : physicalLines) {
            // A default BodyDef makes a static body at the world origin, so the scaled line ends
            // act as world positions.
            BodyDef bodyDef = new BodyDef();
            Body body = Game.world.createBody(bodyDef);

            EdgeShape shape = new EdgeShape();
            shape.set(
                    line.getX0() * Constants.PIXELS_TO_METERS,
                    line.getY0() * Constants.PIXELS_TO_METERS,
                    line.getX1() * Constants.PIXELS_TO_METERS,
                    line.getY1() * Constants.PIXELS_TO_METERS
            );

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            fixtureDef.friction = 1.0f;
            fixtureDef.filter.categoryBits = Constants.CATEGORY_PLATFORM;
            // Box2D collides two fixtures only when each one's maskBits includes the other's
            // categoryBits.
            fixtureDef.filter.maskBits = 0x0005;

            // User data lets any code holding the body get back to its Line.
            body.setUserData(line);
            body.createFixture(fixtureDef);

            // The fixture keeps its own copy of the shape, so disposing it right after
            // createFixture is allowed.
            shape.dispose();

            line.setBody(body);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn without a sprite; parentAlpha scales the actor's alpha so fades from
        // parents apply.
        if (getSprite() != null) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(getSprite(), getX(), getY(), getOriginX(),
                    getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}
