package com.telnovan.iommitommy.utils;

/**
 * A point in pixels, with a depth z that picks the stage layer.
 */
public class Position {

    private float x;
    private float y;
    /**
     * Nodes with equal z share one stage layer.
     */
    private int z;

    public Position() {
    }

    public Position(float x, float y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
