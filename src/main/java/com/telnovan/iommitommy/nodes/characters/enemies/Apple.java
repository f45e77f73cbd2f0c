/*
 * Apple enemy that sets its stats in init and starts with a jump, then attacks whenever it is idle
 * or walking and a player comes near.
 */
package com.telnovan.iommitommy.nodes.characters.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * La manzana.
 */
public class Apple extends Enemy {

    public Apple() {
        super("apple");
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

    @Override
    public void updateStates(TextureRegion currentStateFrame) {
        if (getCurrentState() != null && (isIdle() || isWalking())) {
            // With range 2, playerInAttackRange accepts a living player whose x lies within 200
            // units either side of this enemy's body x.
            if (!isAttacking() && playerInAttackRange()) {
                attack();
            }
        }

        super.updateStates(currentStateFrame);
    }
}
