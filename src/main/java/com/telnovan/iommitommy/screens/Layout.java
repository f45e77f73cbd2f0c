/*
 * Scene2D stage on a fit viewport of the virtual screen size. updateCamera moves and zooms the
 * camera, then shifts each Layer actor by part of the camera's movement for parallax. It keeps the
 * previous camera centre so each call works only on the change since the last one.
 */
package com.telnovan.iommitommy.screens;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.telnovan.iommitommy.stage.Layer;
import com.telnovan.iommitommy.utils.Position;

public class Layout extends Stage {

    /**
     * Camera centre after the previous updateCamera call, or the initial centre after
     * construction.
     */
    private Position cameraPosition;

    public Layout() {
        super(createViewport());
        Camera camera = getViewport().getCamera();
        cameraPosition = new Position(camera.position.x, camera.position.y, 0);
    }

    private static Viewport createViewport() {
        // Scaling.fit keeps the virtual aspect ratio and letterboxes when the window ratio
        // differs.
        Viewport viewport = new ScalingViewport(Scaling.fit, Screen.getWidth(), Screen.getHeight());
        viewport.setCamera(new OrthographicCamera(Screen.getWidth(), Screen.getHeight()));

        return viewport;
    }

    public void updateCamera(Position newPosition, float newZoom) {
        OrthographicCamera camera = (OrthographicCamera) getViewport().getCamera();
        camera.position.set(newPosition.getX(), newPosition.getY(), 0);
        camera.zoom = newZoom;

        float diffX = camera.position.x - cameraPosition.getX();
        float diffY = camera.position.y - cameraPosition.getY();

        for (Actor actor : getActors()) {
            if (actor instanceof Layer) {
                Layer layer = (Layer) actor;
                // Layer 4 stays put; the share formula would give it minus one third.
                if (layer.getIndex() != 4) {
                    // Each shift is scaled by 1 - index/3; for example layer 0 moves the full
                    // difference, layer 3 none, and layer 1 two thirds of it.
                    float share = 1 - (float) layer.getIndex() / 3;
                    layer.setPosition(layer.getX() + diffX * share, layer.getY() + diffY * share);   // Efecto parallax por capa
                }
            }
        }

        // Stored after the shifts so the next call applies only new movement; storing it earlier
        // would make both deltas zero.
        cameraPosition = new Position(camera.position.x, camera.position.y, 0);

        // Rebuilds the camera matrices so the new position and zoom take effect on the next draw.
        camera.update();
    }

}
