/*
 * Checks what Splash does with the config it downloads. A full config is written to preferences
 * and FirstActivity is started. A config lacking keys starts nothing and shows the connection
 * toast. Both tests build Splash directly and poll with waitFor, because the answer only lands
 * while the main looper runs.
 */
package com.miririx.ffdiamondfreegain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubhost.AppHost.started;
import static stubhost.AppHost.waitFor;

import android.app.Activity;

import com.miririx.ffdiamondfreegain.Activities.FirstActivity;
import com.miririx.ffdiamondfreegain.Activities.Splash;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppHost;
import stubhost.StubHttpsServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Key form used by StubHttpsServer.OVERRIDES: host and path with no scheme. Putting bytes
     * under it replaces the served config.
     */
    private static final String CONFIG = "content.example/GU/05/DT.json";

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @Test
    public void splashStoresTheConfigAndOpensFirstActivity() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // started only peeks at the queue, so the intent is still there for the class-name check
        // on the next line.
        assertTrue(waitFor(() -> started(splash) != null));
        assertEquals(FirstActivity.class.getName(), started(splash).getComponent().getClassName());
        SharedPrefData prefs = new SharedPrefData(splash);
        assertEquals("facebook", prefs.LoadString("inter 1"));
        assertEquals("1234567", prefs.LoadString("unity app id"));
        assertTrue(prefs.LoadBoolean("is unity test mode"));
        assertTrue(prefs.LoadBoolean("guide_btn"));
        assertEquals("https://content.example/more-apps.html", prefs.LoadString("moreApp"));
    }

    @Test
    public void aConfigMissingAKeyShowsTheToastAndOpensNothing() throws Exception {
        // The replacement holds only a banner key. Every key read back in the splash test is
        // absent.
        StubHttpsServer.OVERRIDES.put(CONFIG, "{\"controleData\":{\"unity banner\":\"b\"}}".getBytes(StandardCharsets.UTF_8));
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(started(splash));
        // guide_btn, true after a full config, stays false. This shows the missing keys kept the
        // config from being stored.
        assertFalse(new SharedPrefData(splash).LoadBoolean("guide_btn"));
    }
}
