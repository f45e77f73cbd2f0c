package com.telnovan.iommitommy.nodes.characters.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.telnovan.iommitommy.Constants;
import com.telnovan.iommitommy.Game;
import com.telnovan.iommitommy.SoundManager;
import com.telnovan.iommitommy.nodes.characters.AttackNode;
import com.telnovan.iommitommy.nodes.platforms.Platform;

/**
 * Clase que define un enemigo, es una subclase de Character.
 */
public abstract class Enemy extends com.telnovan.iommitommy.nodes.characters.Character {

    protected int distanceToGo;
    protected int timeToWait;       // Tiempo que ha de esperar el personaje hasta avanzar de nuevo
    public int platformHits;

    public Enemy(String name) {
        super(name);
        setType(Constants.ObjectType.ENEMY);

        // These collision bits decide which fixtures enemies touch; a negative group index stops
        // bodies that share the group from colliding with each other.
        categoryBits = Constants.CATEGORY_ENEMY;   //0000 0000 0100
        groupBits = Constants.GROUP_ENEMIES;       //1111 1111 1110
        maskBits = 0x0017;                //0000 0001 0111
    }

    @Override
    public void update(float deltaTime) {
        if (!isDead()) {
            // Salta cuando termina la espera.
            if (timeToWait == 0) {
                jump(getDirection().getHorizontal());
            } else {
                timeToWait -= deltaTime;
            }
        }
    }

    /**
     * Metodo que actualiza los estados del enemigo.
     */
    @Override
    public void updateStates(TextureRegion currentStateFrame) {
        super.updateStates(currentStateFrame);
    }

    /**
     * Metodo que pone el estado del enemigo en espera.
     */
    public void idle() {
        if (!isIdle() && !isHurt()) {
            // The added frame delta is below 1, so after the int cast this is 100 in practice.
            timeToWait = (int) (Gdx.graphics.getDeltaTime() + 100); // No espera indefinidamente
            setCurrentState(getStates().get("idle"));
            getBody().setLinearVelocity(0, 0);
            getBody().setLinearDamping(0);
        }
    }

    /**
     * Metodo que mueve al enemigo al lado en la dirección indicada.
     *
     * @param hDirection indica la dirección horizontal a la que va a ir el enemigo.
     */
    public void move(int hDirection) {
        SoundManager.playSound(getName() + "-move.wav");
        super.move(hDirection);
    }

    /**
     * Metodo que hace saltar al enemigo.
     *
     * @param hDirection indica la dirección en el eje horizontal.
     */
    public void jump(int hDirection) {
        if (!isJumping()) {
            super.jump();
            // Any nonzero wait stops update() from jumping again next frame.
            timeToWait = 2; // Espera un poco tras saltar.
            // The horizontal impulse comes from the current facing, not from hDirection; with
            // speed 1 this is 1.5 sideways and 3 upward.
            getBody().applyLinearImpulse(getDirection().getHorizontal() * speed * 1.5f, speed * 3, getOriginX(), getOriginY(), true);
        }
    }

    /**
     * Metodo que pone el efecto de muerte al enemigo: desaparece la textura.
     */
    @Override
    public void deadEffect() {
        addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The state is cleared before the node is destroyed, so code that checks
                // getCurrentState() for null skips this enemy after the fade.
                currentState = null;
                Game.destroyNode(Enemy.this);
            }
        })));
    }

    /**
     * Metodo que pone al enemigo en estado de ataque, lo quita de movimiento
     * y hace un sonido de ataque.
     */
    @Override
    public void attack() {
        setCurrentState(getStates().get("attack"));
        getBody().setLinearVelocity(0, 0);
        getBody().setLinearDamping(0);

        SoundManager.playSound(getName() + "-attack.wav");

        if (attackNodeInfo != null) {
            getStage().addActor(new AttackNode(this));
        }
    }

    /**
     * Metodo que hace saltar al enemigo hacia arriba.
     *
     * @param platform plataforma a saltar.
     */
    private void jumpTo(Platform platform) {
        super.jump();
        getBody().applyLinearImpulse(0, speed * 6, getOriginX(), getOriginY(), true);
    }

    /**
     * Metodo que determina cuando el enemigo es capaz de atacar al player.
     *
     * @return si el player esta cerca para el ataque.
     */
    protected boolean playerInAttackRange() {
        // A player counts as near when its body x is within range*100 of this body's x, both sides
        // included; with range 2 that is ±200.
        boolean player1Near = Game.player1 != null && !Game.player1.isDead() && Game.player1.getBodyPosition().getX() <= getBodyPosition().getX() + (range * 100) && Game.player1.getBodyPosition().getX() >= getBodyPosition().getX() - (range * 100);
        boolean player2Near = Game.player2 != null && !Game.player2.isDead() && Game.player2.getBodyPosition().getX() <= getBodyPosition().getX() + (range * 100) && Game.player2.getBodyPosition().getX() >= getBodyPosition().getX() - (range * 100);

        if(player1Near || player2Near){
            return true;
        }
        return false;
    }

    /**
     * Metodo que pone al enemigo en estado dañado o muerto de la siguiente manera:
     * <p/>
     * Si le queda <b>hp > 0</b> se pone en estado dañado,
     * de lo contrario se pone en estado muerto.
     *
     * @param damage numero de vida que pierde el enemigo.
     */
    public void hurt(int damage) {
        // Damage taken while the hurt timer runs is ignored, which gives a short window of
        // invulnerability.
        if (!isHurt() && !isDead()) {
            SoundManager.playSound("hit.wav");
            hp -= damage;

            if (hp > 0) {
                setCurrentState(getStates().get("hurt"));
            } else {
                die();
            }
            hurtImpulse();
            hurtTimer.restart();
        }
    }

    /**
     * Condicion de muerte del enemigo, añade el sonido de muerte y
     * quita al enemigo de la lista de enemigos.
     */
    @Override
    public void die() {
        super.die();
        SoundManager.playSound(getName() + "-die.wav");
        // The enemy leaves Game.enemies when it dies, while the node itself is only removed after
        // the fade in deadEffect.
        Game.enemies.remove(this);
    }

    /**
     * Coloca el enemigo en estado de explosión y lo quita
     * de la lista de enemigos.
     */
    public void explode() {
        setCurrentState(getStates().get("explode"));
        Game.enemies.remove(this);
    }

    public boolean isExploding() {
        // This throws if the current state is null, for example after deadEffect has run.
        return getCurrentState().getName().equals("explode");
    }

    @Override
    public boolean isHurt() {
        // The enemy counts as hurt only while hurtTimer runs and has not timed out.
        if (hurtTimer.isStopped() || hurtTimer.timeOut()) {
            return false;
        }
        return true;
    }

    /*Getters and setters */

    public int getDistanceToGo() {
        return distanceToGo;
    }

    public void setDistanceToGo(int distanceToGo) {
        this.distanceToGo = distanceToGo;
    }

    public int getTimeToWait() {
        return timeToWait;
    }

    public void setTimeToWait(int timeToWait) {
        this.timeToWait = timeToWait;
    }
}
