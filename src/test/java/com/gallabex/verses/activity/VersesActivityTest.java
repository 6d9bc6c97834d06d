/*
 * Runs VersesActivity for one category under Robolectric and checks its title, its rows, and the
 * save and remove toggle on a tap. It also checks that countTitle closes its cursors and that
 * removeFavourite drops every duplicate row of a title.
 */
package com.gallabex.verses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.verses.R;
import com.gallabex.verses.database.FavouritesDbHelper;
import com.gallabex.verses.texts.VerseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersesActivityTest {

    @Test
    public void showsTheCategoryAndATapSavesThenRemovesAVerse() {
        // Label 4 is the fifth title, "Love Verses", in the activity's order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersesActivity.class).putExtra("label", 4);
        VersesActivity activity = Robolectric.buildActivity(VersesActivity.class, intent).setup().get();
        assertEquals("Love Verses", activity.getTitle().toString());
        ListView verses = activity.findViewById(R.id.menu_list);
        assertEquals(VerseData.loveVerses.length, verses.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, whose root the test reads as
        // the TextView.
        TextView row = (TextView) verses.getAdapter().getView(1, null, verses);
        assertEquals(VerseData.loveVerses[1], row.getText().toString());

        // This second helper is made after the activity has run ensureDatabase, and it reads the
        // rows the taps write.
        FavouritesDbHelper dbHelper = new FavouritesDbHelper(activity);
        dbHelper.openDatabase();
        // Position 1 maps to the title "Love Verses 2"; with no row yet, the tap adds it.
        verses.performItemClick(row, 1, 1);
        assertEquals(1, dbHelper.countTitle("Love Verses 2"));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        // The same tap now finds one row and removes it.
        verses.performItemClick(row, 1, 1);
        assertEquals(0, dbHelper.countTitle("Love Verses 2"));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());

        // Every cursor that countTitle opened is closed again.
        for (Throwable openedAt : ShadowCloseGuard.getErrors()) {
            // Each error holds the stack where an unclosed resource was opened, so a frame in
            // countTitle would point to one of its cursors.
            for (StackTraceElement frame : openedAt.getStackTrace()) {
                assertNotEquals("countTitle", frame.getMethodName());
            }
        }
    }

    @Test
    public void removeFavouriteRemovesEveryRowOfThatTitle() {
        FavouritesDbHelper dbHelper = new FavouritesDbHelper(RuntimeEnvironment.getApplication());
        dbHelper.ensureDatabase();
        dbHelper.openDatabase();
        dbHelper.addFavourite("Kids Verses 1", "first");
        // The same title is added twice, so two rows share it.
        dbHelper.addFavourite("Kids Verses 1", "first");
        dbHelper.addFavourite("Kids Verses 2", "second");

        dbHelper.removeFavourite("Kids Verses 1");
        assertEquals(0, dbHelper.countTitle("Kids Verses 1"));
        assertEquals(1, dbHelper.countTitle("Kids Verses 2"));
    }
}
