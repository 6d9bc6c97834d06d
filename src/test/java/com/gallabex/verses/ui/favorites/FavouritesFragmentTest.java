/*
 * Opens the favourites tab of MainActivity under Robolectric and checks that its list shows what
 * the favourites database holds. It expects every saved row's message, no rows when the database
 * is empty, and each row once after the fragment's view is made again.
 */
package com.gallabex.verses.ui.favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gallabex.verses.MainActivity;
import com.gallabex.verses.R;
import com.gallabex.verses.database.FavouritesDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesFragmentTest {

    private ListView openFavourites(MainActivity activity) {
        activity.findViewById(R.id.navigation_favourites).performClick();
        // The tab's transaction runs on the main looper, so menu_list exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.menu_list);
    }

    @Test
    public void listsEverySavedFavourite() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The rows are written before the tab is opened, so the fragment finds them when it builds
        // its list.
        FavouritesDbHelper dbHelper = new FavouritesDbHelper(activity);
        dbHelper.addFavourite("Love Verses 1", "first verse");
        dbHelper.addFavourite("Kids Verses 3", "second verse");
        dbHelper.close();

        ListView favourites = openFavourites(activity);
        assertEquals(2, favourites.getAdapter().getCount());
        // Rows are expected in the order they were added, the first at position 0.
        assertEquals("first verse", ((TextView) favourites.getAdapter().getView(0, null, favourites)).getText().toString());
        assertEquals("second verse", ((TextView) favourites.getAdapter().getView(1, null, favourites)).getText().toString());
    }

    @Test
    public void listIsEmptyWithNoFavourites() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, openFavourites(activity).getAdapter().getCount());
    }

    @Test
    public void aViewMadeAgainListsEachFavouriteOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavouritesDbHelper dbHelper = new FavouritesDbHelper(activity);
        dbHelper.addFavourite("Love Verses 1", "first verse");
        dbHelper.close();
        openFavourites(activity);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment favourites = fragmentManager.findFragmentById(R.id.container);
        // Detach and attach keep the same fragment but destroy and rebuild its view, so its list
        // is filled again; a count of 1 shows the old entries were not kept beside the new ones.
        fragmentManager.beginTransaction().detach(favourites).commit();
        fragmentManager.beginTransaction().attach(favourites).commit();
        // Both queued transactions run in this one idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) activity.findViewById(R.id.menu_list)).getAdapter().getCount());
    }
}
