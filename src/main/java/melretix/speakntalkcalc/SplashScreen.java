/*
 * Shows a full-screen splash for five seconds while requesting a Google Mobile Ads interstitial,
 * then opens MainActivity, shows the ad if it has loaded by then, and finishes itself. The delayed
 * step runs on a Handler whose queued callbacks onDestroy removes, and closing the ad requests a
 * fresh one.
 */
package melretix.speakntalkcalc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends AppCompatActivity {
    private InterstitialAd interstitial;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Create the interstitial.
        interstitial = createInterstitialAd();
        // Request an ad.
        requestAd();


        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
                // An ad still loading after the 5000 ms wait is skipped, so the splash never holds
                // up MainActivity for it.
                showInterstitialIfReady();
                // finish() takes the splash off the back stack, so pressing back in MainActivity
                // does not return here.
                finish();
            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        // Backing out of the splash before the five seconds are up drops the pending start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once per load, so a new request follows each
                // close.
                requestAd();
            }
        });
        return interstitial;
    }
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
    private void showInterstitialIfReady() {

        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
