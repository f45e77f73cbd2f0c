/*
 * Static backdrop node. create tags it as BACKGROUND and takes its region from the "backgrounds"
 * texture set, chosen by the actor's name, so the name must be set before create.
 */
package com.telnovan.iommitommy.nodes.backgrounds;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.nodes.Node;

public class Background extends Node {

    private Animation animation;

    private float fps;

    public Background() {
    }

    public Background(Texture texture) {
        super(texture);
    }

    @Override
    public void create() {

        setType(Constants.ObjectType.BACKGROUND);

        super.create(Game.getTextures("backgrounds").findRegion(getName()));
    }

    /**
     * No body is built, so body stays null and draw never syncs this node to physics.
     */
    @Override
    public void createBody() {

    }
}
