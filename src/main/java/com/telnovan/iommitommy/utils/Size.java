/*
 * Holds a width and a height as public ints, set directly or by the constructor and read through
 * getters.
 */
package com.telnovan.iommitommy.utils;

/**
 * Width and height in pixels.
 */
public class Size {

    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
