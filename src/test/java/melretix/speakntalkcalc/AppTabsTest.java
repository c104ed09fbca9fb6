/*
 * Robolectric tests of the app tabs against an apps server loaded from a catalogue file on a free
 * port. They check that one fetch is split across the four tabs and cached in LocalStore, that a
 * refetch happens only once the cache is six hours old, and that a missing server leaves the grids
 * empty. They also cover cell taps, the privacy page's link handling, and slow or empty answers.
 * Each test points AppConfig.serverUrl at its own server.
 */
package melretix.speakntalkcalc;

import static melretix.speakntalkcalc.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import appsserver.AppsServer;
import melretix.speakntalkcalc.fragment.HotApps;
import melretix.speakntalkcalc.fragment.NewApps;
import melretix.speakntalkcalc.fragment.ToolsApps;
import melretix.speakntalkcalc.fragment.TrendingApps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfig;
import unnamed.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class AppTabsTest {
    private static final Class<?>[] TABS = {TrendingApps.class, NewApps.class, ToolsApps.class, HotApps.class};

    private AppsServer server;
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, and url() reports the address it chose.
        server = AppsServer.start(0, "stubs/apps-catalogue.tsv");
        AppConfig.serverUrl = server.url();
        // Resets the static privacy link so every test starts from the default rather than a link
        // set by an earlier fetch.
        AppConfig.privacyLink = AppConfig.PRIVACY_POLICY_URL;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Jumps to the tab without animation so its fragment exists, then finds the fragment by class
     * instead of by its place in the fragment manager's list.
     */
    private RecyclerView grid(int position) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position, false);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == TABS[position]) {
                return (RecyclerView) fragment.getView().findViewById(R.id.grid_More_Apps);
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** The grid of the tab at this position, once it shows its apps. */
    private RecyclerView shownGrid(int position) throws InterruptedException {
        final RecyclerView grid = grid(position);
        // Polls until the tab sets an adapter, which these tests treat as the sign that its apps
        // are shown.
        Screens.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    private static RecyclerView.ViewHolder cell(RecyclerView grid, int position) {
        // Creates and binds a holder directly, bypassing layout, so any position can be read even
        // if it is off screen.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, position);
        return cell;
    }

    private static String name(RecyclerView grid, int position) {
        return ((TextView) cell(grid, position).itemView.findViewById(R.id.app_name)).getText().toString();
    }

    private void assertTab(int position, int count, String first, String last) throws InterruptedException {
        RecyclerView grid = shownGrid(position);
        assertEquals(count, grid.getAdapter().getItemCount());
        assertEquals(first, name(grid, 0));
        assertEquals(last, name(grid, count - 1));
    }

    @Test
    public void eachTabShowsItsSliceOfOneCachedFetch() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 12, 9, 9 and 2 apps, 32 in all, are expected to come from a single fetch, split
        // between the tabs in order.
        assertTab(0, 12, "Unit Converter", "Sound Meter");
        assertTab(1, 9, "Alarm Clock", "Battery Saver");
        assertTab(2, 9, "Photo Resizer", "Habit Tracker");
        assertTab(3, 2, "Water Reminder", "Periodic Table");
        LocalStore store = LocalStore.getInstance(main);
        assertTrue(store.getString("exit_json").contains("Periodic Table"));
        assertFalse(store.getString("time_of_get_app_EXIT").isEmpty());

        // With the server gone, a fresh activity still has to show the same first tab, which can
        // only come from the cache.
        server.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTab(0, 12, "Unit Converter", "Sound Meter");
    }

    /** A server answer whose data list holds count apps, named prefix 0, prefix 1 and so on. */
    private static String apps(String prefix, int count) {
        // For example, apps("Old", 2) gives a data list with "Old 0" and "Old 1", each sharing one
        // link and icon.
        StringBuilder apps = new StringBuilder("{\"data\": [");
        for (int i = 0; i < count; i++) {
            apps.append(i == 0 ? "" : ",").append("{\"application_name\": \"").append(prefix).append(' ').append(i)
                    .append("\", \"application_link\": \"https://apps.example/app\", \"icon\": \"app.png\"}");
        }
        return apps + "]}";
    }

    @Test
    public void aCacheIsFetchedAgainOnlyOnceSixHoursOld() throws InterruptedException {
        LocalStore store = LocalStore.getInstance(Robolectric.buildActivity(MainActivity.class).get());
        // The timestamp is written in this pattern so the app can read it back from the cache key.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // A 5-hour-old cache must still show its own "Old 0", while a 6-hour-old one must be
        // replaced by the server's list, whose first app is "Unit Converter".
        String[][] cases = {{"5", "Old 0"}, {"6", "Unit Converter"}};
        for (String[] c : cases) {
            store.putString("exit_json", apps("Old", 12));
            // The extra minute keeps each age past its whole hour; for "6" that gives 6 ×
            // 3,600,000 + 60,000 = 21,660,000 ms.
            long hoursAgo = Long.parseLong(c[0]) * 3600 * 1000 + 60 * 1000;
            store.putString("time_of_get_app_EXIT", format.format(new Date(System.currentTimeMillis() - hoursAgo)));
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            final RecyclerView grid = grid(0);
            Screens.waitFor(() -> grid.getAdapter() != null && name(grid, 0).equals(c[1]));
        }
    }

    @Test
    public void withNoServerTheGridStaysEmpty() throws InterruptedException {
        server.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(0);
        // Pumps the main looper for roughly 400 ms so any failed fetch has time to post its result
        // before the check.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNull(grid.getAdapter());
    }

    @Test
    public void tappingACellOpensTheAppsLink() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Binds tab 0's second cell and taps it; the tab is expected to send a VIEW intent for
        // that app's link.
        cell(shownGrid(0), 1).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.apps.flashlight",
                opened.getDataString());
    }

    private WebActivity privacyPage() {
        press(main, "Privacy Policy");
        // Builds the page from the very intent that the Privacy Policy button started.
        return Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(WebActivity page) {
        return (WebView) page.findViewById(R.id.wvPrivacyPolicy);
    }

    @Test
    public void thePrivacyPageLoadsTheServersLinkOnceFetched() throws Exception {
        server.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no server reachable, the page is expected to load the default privacy link.
        assertEquals(AppConfig.PRIVACY_POLICY_URL, shadowOf(webView(privacyPage())).getLastLoadedUrl());

        // A new server gets a new port, so serverUrl has to be pointed at it again.
        server = AppsServer.start(0, "stubs/apps-catalogue.tsv");
        AppConfig.serverUrl = server.url();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for tab 0's apps means the fetch has finished, so its privacy_link and ac_link
        // are expected to be in AppConfig.
        shownGrid(0);
        WebActivity page = privacyPage();
        assertEquals("https://apps.example/privacy.html", shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("https://apps.example/developer", AppConfig.acLink);

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyWebLinksStayInThePrivacyPage() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = webView(page);
        // An https link returns false, so it stays in the WebView and starts no activity.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://apps.example/terms"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // A mailto link is taken by the client and handed on as a VIEW intent.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:privacy@apps.example"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("mailto:privacy@apps.example", opened.getDataString());
        // Once checkActivities makes an unresolvable intent throw, the mailto link still has to be
        // taken without an exception escaping.
        shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:privacy@apps.example"));
    }

    /** Points the app at a server that counts the requests and answers each with body once let go. */
    private HttpServer answering(String body, CountDownLatch letGo, AtomicInteger requests) throws IOException {
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        held.createContext("/", exchange -> {
            requests.incrementAndGet();
            try {
                // Each request blocks here until the latch opens; a latch of zero answers at once.
                letGo.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, which is how an empty answer
            // is sent.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        // A cached pool lets held requests from all four tabs wait at the same time instead of
        // queuing behind one thread.
        held.setExecutor(Executors.newCachedThreadPool());
        held.start();
        AppConfig.serverUrl = "http://localhost:" + held.getAddress().getPort() + "/";
        return held;
    }

    /**
     * Jumps to the last tab and drains the main looper; the tests rely on this to make every tab
     * start its fetch.
     */
    private void showEveryTab() {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void anEmptyAnswerIsFetchedOnceByEachTab() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer held = answering("", new CountDownLatch(0), requests);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showEveryTab();
        Thread.sleep(500);
        held.stop(0);
        // An empty answer may bring at most one request per tab, so it must not cause repeated
        // fetches.
        assertTrue(requests.get() + " requests", requests.get() <= TABS.length);
    }

    @Test
    public void anAnswerAfterTheScreenClosedCrashesNothing() throws Exception {
        CountDownLatch letGo = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        HttpServer held = answering(apps("App", 31), letGo, requests);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions thrown on background threads, which would otherwise go unseen by the
        // test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            main = screen.get();
            showEveryTab();
            // All four requests are held open before the screen is destroyed, so every answer
            // arrives after it has closed.
            Screens.waitFor(() -> requests.get() == TABS.length);
            screen.pause().stop().destroy();
            letGo.countDown();
            Thread.sleep(500);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            // Restores the previous handler even if the test fails, so later tests are not
            // affected.
            Thread.setDefaultUncaughtExceptionHandler(before);
            held.stop(0);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
