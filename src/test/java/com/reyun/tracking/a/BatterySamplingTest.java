/*
 * Robolectric tests that drive the sampling in com.reyun.tracking.a with sticky battery broadcasts
 * and the main looper's clock. reset restores a_2's static d_2 and e_2 before each test, so values
 * from one test cannot leak into the next.
 */
package com.reyun.tracking.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatterySamplingTest {

    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        a_2.d_2 = 0F;
        a_2.e_2 = new JSONArray();
    }

    private void battery(int level) {
        // Sticky, so a receiver registered later still gets the latest level. With scale 100,
        // level 50 is expected as 0.5.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
    }

    @Test
    public void samplesOncePerRunAndAgainAfterThreeMinutes() throws Exception {
        battery(50);
        a_2.a(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a_2.e_2.length());
        assertEquals(0.5, a_2.e_2.getDouble(0), 1e-6);

        battery(40);
        // Advances the looper clock three minutes, running what was posted for that span; one more
        // reading, 0.4, is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(2, a_2.e_2.length());
        assertEquals(0.4, a_2.e_2.getDouble(1), 1e-6);
    }

    @Test
    public void flushesAfterThirtyMinutesButNeverOnTheFirstSample() {
        battery(80);
        // Sets f to 1,800,000 ms (thirty minutes) in the past. The first run is expected to keep
        // its sample, and the second to empty e_2 and move f to about now.
        a_2.f = System.currentTimeMillis() - 1800000L;
        b_2 sampler = new b_2(app, new com.reyun.tracking.sdk.a_2());
        sampler.run();
        assertEquals(1, a_2.e_2.length());

        sampler.run();
        assertEquals(0, a_2.e_2.length());
        assertEquals(System.currentTimeMillis(), a_2.f, 1000);
    }

    @Test
    public void noStickyBroadcastTakesNoSampleAndStops() {
        a_2.a(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(0, a_2.e_2.length());
    }
}
