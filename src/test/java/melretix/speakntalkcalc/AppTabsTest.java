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

import java.text.SimpleDateFormat;
import java.util.Date;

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

import unnamed.AppConfig;
import unnamed.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class AppTabsTest {
    private static final Class<?>[] TABS = {TrendingApps.class, NewApps.class, ToolsApps.class, HotApps.class};

    private AppsServer server;
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = AppsServer.start(0, "stubs/apps-catalogue.tsv");
        AppConfig.serverUrl = server.url();
        AppConfig.privacyLink = AppConfig.PRIVACY_POLICY_URL;
    }

    @After
    public void stopServer() {
        server.stop();
    }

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
        Screens.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    private static RecyclerView.ViewHolder cell(RecyclerView grid, int position) {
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
        assertTab(0, 12, "Unit Converter", "Sound Meter");
        assertTab(1, 9, "Alarm Clock", "Battery Saver");
        assertTab(2, 9, "Photo Resizer", "Habit Tracker");
        assertTab(3, 2, "Water Reminder", "Periodic Table");
        LocalStore store = LocalStore.getInstance(main);
        assertTrue(store.getString("exit_json").contains("Periodic Table"));
        assertFalse(store.getString("time_of_get_app_EXIT").isEmpty());

        server.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTab(0, 12, "Unit Converter", "Sound Meter");
    }

    @Test
    public void aCacheIsFetchedAgainOnlyOnceSixHoursOld() throws InterruptedException {
        StringBuilder old = new StringBuilder("{\"data\": [");
        for (int i = 0; i < 12; i++) {
            old.append(i == 0 ? "" : ",").append("{\"application_name\": \"Old ").append(i)
                    .append("\", \"application_link\": \"https://apps.example/old\", \"icon\": \"old.png\"}");
        }
        LocalStore store = LocalStore.getInstance(Robolectric.buildActivity(MainActivity.class).get());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String[][] cases = {{"5", "Old 0"}, {"6", "Unit Converter"}};
        for (String[] c : cases) {
            store.putString("exit_json", old + "]}");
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
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNull(grid.getAdapter());
    }

    @Test
    public void tappingACellOpensTheAppsLink() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        cell(shownGrid(0), 1).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.apps.flashlight",
                opened.getDataString());
    }

    private WebActivity privacyPage() {
        press(main, "Privacy Policy");
        return Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(WebActivity page) {
        return (WebView) page.findViewById(R.id.wvPrivacyPolicy);
    }

    @Test
    public void thePrivacyPageLoadsTheServersLinkOnceFetched() throws Exception {
        server.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AppConfig.PRIVACY_POLICY_URL, shadowOf(webView(privacyPage())).getLastLoadedUrl());

        server = AppsServer.start(0, "stubs/apps-catalogue.tsv");
        AppConfig.serverUrl = server.url();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://apps.example/terms"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:privacy@apps.example"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("mailto:privacy@apps.example", opened.getDataString());
    }
}
