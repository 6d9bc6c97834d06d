/*
 * Starts the app on the home list after applying the saved dark mode. It then swaps HomeFragment,
 * FavouritesFragment and SettingsFragment into R.id.container as the three tab views are tapped.
 * Each tap builds a new fragment, even for the tab already shown, and replaces whatever the
 * container holds.
 */
package com.gallabex.verses;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.gallabex.verses.ui.favorites.FavouritesFragment;
import com.gallabex.verses.ui.home.HomeFragment;
import com.gallabex.verses.ui.settings.SettingsFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dark mode saved by SettingsFragment is applied again at each start.
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // A missing "modePref" reads as false, so a first start runs in light mode.
        if (prefs.getBoolean("modePref", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // The night mode is set before super.onCreate so the activity is created with it already
        // in force.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a night mode change the activity is recreated and the FragmentManager restores
        // the fragment that was shown.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }

        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any view other than the favourites and settings tabs falls to home; only the
                // three tab views get this listener.
                if (view.getId() == R.id.navigation_favourites) {
                    showFragment(new FavouritesFragment());
                } else if (view.getId() == R.id.navigation_settings) {
                    showFragment(new SettingsFragment());
                } else {
                    showFragment(new HomeFragment());
                }
            }
        };
        findViewById(R.id.navigation_home).setOnClickListener(tabListener);
        findViewById(R.id.navigation_favourites).setOnClickListener(tabListener);
        findViewById(R.id.navigation_settings).setOnClickListener(tabListener);
    }

    private void showFragment(Fragment fragment) {
        // commit only schedules the transaction, so the new fragment's views exist only after the
        // main looper runs it; this is why the tests idle the looper after each tap.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
