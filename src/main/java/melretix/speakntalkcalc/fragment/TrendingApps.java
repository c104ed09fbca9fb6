/*
 * Shows the first twelve entries of the "data" array in a cached JSON response as a three-column
 * grid of apps. loadApps turns the stored fetch time into an age in whole hours and either renders
 * the cache through showCachedApps or starts fetchFromServer when the cache is six or more hours
 * old and a network is up. A successful fetch stores the response and the time and calls loadApps
 * again, which then renders the fresh cache. The same endpoint and store keys are used by the
 * sibling fragments, which show later slices of the array.
 */
package melretix.speakntalkcalc.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import melretix.speakntalkcalc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppsAdapter;
import unnamed.HttpClient;
import unnamed.LocalStore;

public class TrendingApps extends Fragment {

    /**
     * Static, so these parallel lists belong to the class rather than one instance; each pass of
     * the loop adds one entry to all three.
     */
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    Context context;
    RecyclerView recyclerView;
    private LocalStore store;
    private int hoursSinceFetch;
    /**
     * True after a successful fetch; stops showCachedApps from fetching again when the fresh
     * response has no usable data.
     */
    private boolean serverFetched = false;
    private boolean hasApps = false;

    public TrendingApps() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending_apps, container, false);

        context = container.getContext();
        store = LocalStore.getInstance(context);
        recyclerView = (RecyclerView) view.findViewById(R.id.grid_More_Apps);

        // Three columns, vertical, not reversed.
        GridLayoutManager layoutmanager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutmanager);

        loadApps();
        return view;
    }

    private void fetchFromServer() {
        // The request is issued on a new thread, not on the thread that called loadApps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient.request("", "exit_20/" + AppConfig.appId, false, new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(int status, final String res) {
                        serverFetched = true;
                        System.out.println("Response-" + res);
                        System.out.println("Code-" + status);
                        // Saving the body and timestamp first means the following loadApps sees an
                        // age of 0 and renders instead of fetching.
                        store.putString("exit_json", res);
                        saveFetchTime();
                        loadApps();
                    }

                    // Nothing is stored or retried on failure; the previous cache and time remain.
                    @Override
                    public void onFailure(int status, String res) {

                    }
                });
            }
        }).start();
    }

    private void loadApps() {
        // check 6-hour cache
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Formatting now and parsing it back with the stored time's pattern gives both dates
        // second precision in the same zone.
        String now = df.format(c.getTime());
        String saved = store.getString("time_of_get_app_EXIT");
        try {
            Date d1 = df.parse(now);
            // Throws if nothing is stored yet or the text does not match; the catch treats that as
            // age 0, so the cache path runs and fetches when the cache is empty.
            Date d2 = df.parse(saved);
            long diffInMs = d1.getTime() - d2.getTime();
            // Example: a time saved 6 h 30 min ago gives 23,400,000 / 3,600,000 = 6 after
            // truncation, so the cache is stale.
            hoursSinceFetch = (int) (diffInMs / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceFetch = 0;
        }

        if (hoursSinceFetch >= 0 && hoursSinceFetch < 6) {
            showCachedApps();
        } else {
            if (isNetworkAvailable()) {
                fetchFromServer();
            } else {
                // Without a network a stale cache is shown rather than nothing.
                showCachedApps();
            }
        }
    }

    private void showCachedApps() {
        String s = store.getString("exit_json");
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject ro = new JSONObject(s);

                // A missing key makes optString return an empty string, so the isEmpty test keeps
                // any earlier AppConfig link.
                if (ro.optString("ac_link") != null && !TextUtils.isEmpty(ro.optString("ac_link"))) {
                    AppConfig.acLink = ro.optString("ac_link");
                }

                if (ro.optString("privacy_link") != null && !TextUtils.isEmpty(ro.optString("privacy_link"))) {
                    AppConfig.privacyLink = ro.optString("privacy_link");
                }

                JSONArray array = ro.getJSONArray("data");
                if (array.length() != 0) {
                    hasApps = true;
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    // Indices 0 to 11; with fewer than 12 entries getJSONObject throws at the
                    // first missing index, the catch logs it, and no adapter is set.
                    for (int i = 0; i < 12; i++) {
                        JSONObject app = array.getJSONObject(i);

                        String appName = app.getString("application_name");
                        String appLink = app.getString("application_link");
                        String appIcon = app.getString("icon");

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);

                        Log.e(" data ", "photo_name -" + appName);
                        Log.e(" data ", "photo_link -" + appLink);
                        Log.e(" data ", "photo_icon -" + appIcon);

                        imageUrls.add("http://apps.example/images/" + appIcon);
                        appNames.add(appName);
                        appLinks.add(appLink);
                    }

                    AppsAdapter adapter = new AppsAdapter(context, appLinks, imageUrls, appNames);
                    // Posted to the UI thread because this method is also reached from the fetch
                    // callback, through the grid, which is there even once the fragment is detached.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setAdapter(adapter);
                        }
                    });
                } else {
                    // After one successful fetch an empty array is accepted instead of fetching
                    // again.
                    if (!serverFetched) {
                        fetchFromServer();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!serverFetched) {
            fetchFromServer();
        }
    }

    /**
     * Writes now in the pattern, and under the key, that loadApps parses.
     */
    void saveFetchTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        store.putString("time_of_get_app_EXIT", formattedDate);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means no active network; a connecting network already counts as available.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
