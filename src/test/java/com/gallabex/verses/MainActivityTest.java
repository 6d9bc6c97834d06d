/*
 * Runs MainActivity under Robolectric to check that it opens on the six-category home list and
 * that each tab replaces the container's fragment. It also checks that a saved dark mode flag is
 * applied at start.
 */
package com.gallabex.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The default night mode is static and outlives the activity, so it is reset after each test
     * to keep one test's MODE_NIGHT_YES from reaching the next.
     */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void startsOnHomeAndSwitchesBetweenTheThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView categories = activity.findViewById(R.id.mobile_list);
        assertEquals(6, categories.getAdapter().getCount());
        assertEquals("Popular Verses", categories.getAdapter().getItem(0));
        assertEquals("Self-Control Verses", categories.getAdapter().getItem(5));

        activity.findViewById(R.id.navigation_favourites).performClick();
        // The tab's fragment transaction runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.menu_list));
        // mobile_list is gone, which shows the home fragment was replaced and not kept beside the
        // new one.
        assertNull(activity.findViewById(R.id.mobile_list));

        activity.findViewById(R.id.navigation_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preference screen is a fragment held in the R.id.settings view of the settings tab,
        // found here by that id.
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        assertEquals("Dark mode", preferences.findPreference(activity.getString(R.string.key_mode)).getTitle());
        assertNull(activity.findViewById(R.id.menu_list));

        activity.findViewById(R.id.navigation_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.mobile_list));
    }

    @Test
    public void appliesTheSavedDarkModeAtStart() {
        // commit writes the flag at once, before onCreate reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("modePref", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
