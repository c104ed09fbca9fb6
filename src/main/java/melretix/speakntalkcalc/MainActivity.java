/*
 * Main screen: each of three buttons starts its own activity through an explicit intent, and a
 * ViewPager pages through fragment tabs. The tab count and titles come from the app_tabs string
 * array, while the switch in getItem picks each tab's fragment by position.
 */
package melretix.speakntalkcalc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import melretix.speakntalkcalc.fragment.HotApps;
import melretix.speakntalkcalc.fragment.NewApps;
import melretix.speakntalkcalc.fragment.ToolsApps;
import melretix.speakntalkcalc.fragment.TrendingApps;

/**
 * Opens the keypad calculator, the voice calculator and the privacy page, and holds the tabs of
 * the maker's apps.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The Calculator, Voice Calculator and Privacy Policy buttons each start the screen they
        // name; a button id missing from the layout would make findViewById return null and this
        // call throw.
        opens(R.id.button_keypad, Normal.class);
        opens(R.id.button_voice, Voice.class);
        opens(R.id.button_privacy, WebActivity.class);

        // Final so the anonymous adapter can read it; its length alone sets how many pages exist.
        final String[] titles = getResources().getStringArray(R.array.app_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 map to fixed tabs and every other position gets HotApps, so an
                // app_tabs array longer than four entries would repeat HotApps on its extra pages.
                switch (position) {
                    case 0:
                        return new TrendingApps();
                    case 1:
                        return new NewApps();
                    case 2:
                        return new ToolsApps();
                    default:
                        return new HotApps();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The pager only asks for positions below getCount, so the index stays inside the
                // titles array.
                return titles[position];
            }
        });
    }

    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because a bare this here is the listener, not a
                // Context.
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
