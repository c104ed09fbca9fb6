/*
 * Tests the start of the app: a splash that is left early starts nothing, while one left alone
 * starts the main screen at 5000 ms and finishes. The main screen's three buttons each start their
 * screen, and it shows four titled tabs whose first grid fills from the apps server.
 */
package melretix.speakntalkcalc;

import static melretix.speakntalkcalc.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;

import appsserver.AppsServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfig;

/** The app's start, as the README runs it: splash, then the main screen, with the apps server up. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private AppsServer server;

    @Before
    public void startServer() throws Exception {
        server = AppsServer.start(0, "stubs/apps-catalogue.tsv");
        AppConfig.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashStartsTheMainScreenWhichOpensEveryScreen() throws Exception {
        // Leaving the splash with back and then destroying it must start nothing, even after the
        // full 5 s has run on the looper.
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // At 4900 ms nothing has started yet, and the extra 100 ms reaches the 5000 ms point where
        // the main screen is expected to start and the splash to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so the main screen starts just as the splash
        // launched it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String[][] buttons = {{"Calculator", Normal.class.getName()},
                {"Voice Calculator", Voice.class.getName()}, {"Privacy Policy", WebActivity.class.getName()}};
        for (String[] button : buttons) {
            press(main, button[0]);
            assertEquals(button[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Trending Apps", pager.getAdapter().getPageTitle(0));
        assertEquals("Hot Apps", pager.getAdapter().getPageTitle(3));
        // Looking up by id from the activity finds the first tab's grid, which is expected to show
        // the catalogue's 12 apps.
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.grid_More_Apps);
        Screens.waitFor(() -> grid.getAdapter() != null);
        assertEquals(12, grid.getAdapter().getItemCount());
    }
}
