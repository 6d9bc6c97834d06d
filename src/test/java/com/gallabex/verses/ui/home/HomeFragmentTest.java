/*
 * Taps category rows of the home list under Robolectric and reads the intent each tap starts. This
 * checks the label sent to VersesActivity and when the interstitial ad holds that start back.
 */
package com.gallabex.verses.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.gallabex.verses.MainActivity;
import com.gallabex.verses.R;
import com.gallabex.verses.activity.VersesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;
    private ListView categories;

    @Before
    public void startHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        categories = activity.findViewById(R.id.mobile_list);
    }

    private int tapAndReadLabel(int position) {
        // No row view is passed; position and id are both the tapped index.
        categories.performItemClick(null, position, position);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VersesActivity.class.getName(), started.getComponent().getClassName());
        // Gives -1 when the extra is absent, so a missing label fails the caller's check.
        return started.getIntExtra("label", -1);
    }

    @Test
    public void aTapOpensTheVersesOfThatCategory() {
        assertEquals(3, tapAndReadLabel(3));
    }

    @Test
    public void theSecondTapShowsTheAdAndOpensVersesWhenItCloses() {
        ShadowActivity shadowActivity = shadowOf(activity);
        assertEquals(0, tapAndReadLabel(0));

        categories.performItemClick(null, 1, 1);
        // On the second tap InterstitialAd.show posts onAdClosed to the main looper, so nothing
        // starts until idle runs it and the verses then open with label 1.
        assertNull(shadowActivity.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowActivity.getNextStartedActivity().getIntExtra("label", -1));

        // The ad was shown once: with none loaded, the next second tap opens at once.
        assertEquals(2, tapAndReadLabel(2));
        assertEquals(3, tapAndReadLabel(3));
    }
}
