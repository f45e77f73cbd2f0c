/*
 * Checks CountdownTimer against a mocked Gdx.graphics that reports 0.05 s per frame, using a 0.07
 * s timer.
 */
package com.telnovan.iommitommy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.telnovan.iommitommy.utils.CountdownTimer;

import org.junit.Test;

public class CountdownTimerTest {

    @Test
    public void staysStoppedUntilRestartedThenRunsOutAfterItsTime() {
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getDeltaTime()).thenReturn(0.05f);
        CountdownTimer timer = new CountdownTimer(0.07f);

        // Before the first restart, update leaves the time alone, and timeOut is false while
        // stopped.
        timer.update();
        assertTrue(timer.isStopped());
        assertFalse(timer.timeOut());

        timer.restart();
        timer.update();
        assertFalse(timer.isStopped());
        assertFalse(timer.timeOut());
        // 0.07 - 0.05 - 0.05 = -0.03, which is at or below zero, so the second update times out.
        timer.update();
        assertTrue(timer.timeOut());

        timer.restart();
        assertFalse("a restart runs the full time again", timer.timeOut());
    }
}
