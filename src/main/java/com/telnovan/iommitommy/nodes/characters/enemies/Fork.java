/*
 * Fork enemy that sets its starting stats in init and jumps once, leaving movement, hurting and
 * death to Enemy.
 */
package com.telnovan.iommitommy.nodes.characters.enemies;

/**
 * El tenedor.
 */
public class Fork extends Enemy {

    private float attackDelay;

    public Fork() {
        super("fork");
    }

    @Override
    public void init() {
        speed = 1;
        power = 1;
        range = 2;
        hp = 2;
        distanceToGo = 0;
        timeToWait = 0;
        attackDelay = 0;
        attackNodeDelay = 0.5f;
        jump(getDirection().getHorizontal());
    }
}
