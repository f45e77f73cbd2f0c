package com.telnovan.iommitommy.utils;

import com.badlogic.gdx.Gdx;

/**
 * Counts a fixed time down by the frame's delta time; it stays stopped until the first restart().
 */
public class CountdownTimer {

    private final float seconds;
    private float timeLeft;
    /**
     * timeOut() is false until the first restart().
     */
    private boolean stopped = true;

    public CountdownTimer(float seconds) {
        this.seconds = seconds;
    }

    public void restart() {
        timeLeft = seconds;
        stopped = false;
    }

    public void update() {
        if (!stopped) {
            // With 0.07 s and 0.05 s frames, one update leaves 0.02 and the second leaves -0.03,
            // which is a time out.
            timeLeft -= Gdx.graphics.getDeltaTime();
        }
    }

    public boolean timeOut() {
        // Stays true once reached, with timeLeft going negative, until the next restart().
        return !stopped && timeLeft <= 0;
    }

    public boolean isStopped() {
        return stopped;
    }
}
