package com.telnovan.iommitommy;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.telnovan.iommitommy.nodes.characters.AttackNode;
import com.telnovan.iommitommy.nodes.characters.Character;
import com.telnovan.iommitommy.nodes.characters.Player;
import com.telnovan.iommitommy.nodes.characters.enemies.Enemy;
import com.telnovan.iommitommy.utils.Line;

/**
 * Collision rules of the game, applied when two bodies begin to touch: landing on platforms,
 * players and enemies hurting each other, and enemies' attack nodes hurting players.
 */
public class ContactListener implements com.badlogic.gdx.physics.box2d.ContactListener {

    @Override
    public void beginContact(Contact contact) {
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();

        // Skipping the contact when either side is being destroyed drops both directions of the
        // rules, so neither side hurts or lands the other.
        if (isBeingDestroyed(a) || isBeingDestroyed(b)) return;

        // The normal points from A to B.
        float normalY = contact.getWorldManifold().getNormal().y;
        // The rules run once from each side, so the order of fixtures A and B never matters; the
        // reverse side gets the flipped normal.
        beginContact(a, b, normalY);
        beginContact(b, a, -normalY);
    }

    /**
     * Applies the rules for one side of a contact; normalY is the y of the normal that points from
     * this object to the other one, so a negative value means the other one is below.
     */
    private void beginContact(Object object, Object other, float normalY) {
        if (object instanceof Character && other instanceof Line) {
            Character character = (Character) object;
            // Below -0.5 means the other body lies within 60 degrees of straight down, so a bump
            // from below never lands. Only a jump or fall turns idle; a walk or an attack goes on.
            if (normalY < -0.5f && (character.isJumping() || character.isFalling())) {
                character.idle();
            }
        } else if (object instanceof Player && other instanceof Enemy) {
            Player player = (Player) object;
            Enemy enemy = (Enemy) other;
            // A dead enemy neither hurts nor is hurt.
            if (!enemy.isDead()) {
                // An attacking player wins the touch; any other touch hurts the player instead.
                if (player.isAttacking()) {
                    enemy.hurt(player.getPower());
                } else {
                    player.hurt(enemy.getPower());
                }
            }
        } else if (object instanceof AttackNode && other instanceof Player) {
            ((Player) other).hurt(((AttackNode) object).getOwner().getPower());
        }
    }

    /**
     * A character queued for destruction has lost its state; a destroyed body has lost its user
     * data, and null matches no rule.
     */
    private boolean isBeingDestroyed(Object userData) {
        return userData instanceof Character && ((Character) userData).getCurrentState() == null;
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
