/*
 * Pepper enemy with ten times the apple's hp that attacks nearby players from idle or walking and
 * jumps straight up with its own sound instead of forward.
 */
package com.telnovan.iommitommy.nodes.characters.enemies;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.telnovan.iommitommy.SoundManager;

/**
 * La pimienta.
 */
public class Pepper extends Enemy {

    public Pepper() {
        super("pepper");
    }

    @Override
    public void init() {
        speed = 1;
        power = 1;
        range = 2;
        // Hurt subtracts damage from hp, so at power 1 per hit it takes twenty hits to die.
        hp = 20;
        distanceToGo = 0;
        timeToWait = 0;
        attackDelay = 0;
        attackNodeDelay = 0.5f;
        jump(getDirection().getHorizontal());
    }

    @Override
    public void updateStates(TextureRegion currentStateFrame) {
        if (getCurrentState() != null && (isIdle() || isWalking())) {
            if (!isAttacking() && playerInAttackRange()) {
                attack();
            }
        }

        super.updateStates(currentStateFrame);
    }

    @Override
    public void jump(int hDirection) {
        if (!isJumping()) {
            super.jump();
            SoundManager.playSound("pepper-jump.wav");
            // timeToWait is an int, so Enemy.update truncates each subtraction of deltaTime: 2
            // minus 0.016 becomes 1, then 0, which triggers the next jump two frames later.
            timeToWait = 2;
            // Zero horizontal impulse makes the pepper hop in place.
            getBody().applyLinearImpulse(0, speed * 3, getOriginX(), getOriginY(), true);
        }
    }
}
