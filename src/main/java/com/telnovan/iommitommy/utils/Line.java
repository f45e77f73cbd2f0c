package com.telnovan.iommitommy.utils;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Physical edge of a platform, from (x0, y0) to (x1, y1) in pixels, and the body built for it.
 */
public class Line {

    private float x0, y0, x1, y1;
    /**
     * Transient, so it is never read from the json; it is set once the body is built.
     */
    private transient Body body;

    public Line() {
    }

    public float getX0() {
        return x0;
    }

    public float getY0() {
        return y0;
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public void setBody(Body body) {
        this.body = body;
    }
}
