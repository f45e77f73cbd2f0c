package com.telnovan.iommitommy.utils;

/**
 * Facing of a node: horizontal 1 is right and -1 is left; both values also serve as its scale.
 */
public class Direction {

    /**
     * Both are 0 when built by the empty constructor, and then neither isRight() nor isLeft()
     * holds.
     */
    private int horizontal;
    private int vertical;

    public Direction() {
    }

    public Direction(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public int getHorizontal() {
        return horizontal;
    }

    public int getVertical() {
        return vertical;
    }

    public boolean isRight() {
        return horizontal == 1;
    }

    public boolean isLeft() {
        return horizontal == -1;
    }
}
