/*
 * Clicks the dark mode row of the settings tab under Robolectric and checks that each click flips
 * the saved "modePref" flag and the default night mode with it.
 */
package com.gallabex.verses.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallabex.verses.MainActivity;
import com.gallabex.verses.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Reset after each test because the default night mode is static and would carry
     * MODE_NIGHT_YES into other tests.
     */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void clickDarkModeRow(MainActivity activity) {
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        RecyclerView rows = preferences.getListView();
        // The RecyclerView binds its rows only once measured and laid out, so it is sized by hand
        // to 480 by 800 before its first child, the dark mode row, is clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        // Idling runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void darkModeRowSavesAndSetsTheNightMode() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.navigation_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        clickDarkModeRow(controller.get());
        // The default passed is false, so true here must have been written by the click.
        assertEquals(true, prefs.getBoolean("modePref", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // AppCompat has recreated the activity, which shows the settings again.
        clickDarkModeRow(controller.get());
        // The default is now true, so false can only come from the second click writing it.
        assertEquals(false, prefs.getBoolean("modePref", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
