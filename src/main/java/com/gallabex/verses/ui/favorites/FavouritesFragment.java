/*
 * Lists saved favourites. onCreate builds the database helper, makes sure the database file exists
 * and opens its read-only handle, rethrowing any SQLException so fragment creation fails.
 * onCreateView reads every row of the favourites table through the helper's writable handle,
 * rebuilds the favourites list from the title and message columns, and gives that list to a
 * VerseAdapter bound to the ListView.
 */
package com.gallabex.verses.ui.favorites;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.gallabex.verses.R;
import com.gallabex.verses.adapter.VerseAdapter;
import com.gallabex.verses.database.FavouritesDbHelper;
import com.gallabex.verses.texts.FavouriteItem;

import java.util.ArrayList;

public class FavouritesFragment extends Fragment {

    private FavouritesDbHelper dbHelper;
    private SQLiteDatabase database;
    int clickCount=0;
    VerseAdapter adapter;
    Context appContext;

    /**
     * Lives as long as the fragment, not the view, so it keeps rows across view recreations.
     */
    ArrayList<FavouriteItem> favourites = new ArrayList<>();
    ListView favouritesList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new FavouritesDbHelper(getActivity());
        dbHelper.ensureDatabase();
        try {
            // Must run after ensureDatabase, which creates the file that this read-only open
            // expects.
            dbHelper.openDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View favouriteView = inflater.inflate(R.layout.birthday_activity,container,false);
        setHasOptionsMenu(true);
        appContext = getActivity();
        // The helper's writable handle, not the read-only one opened in onCreate.
        database = dbHelper.getWritableDatabase();
        
        final Cursor cursor = database.rawQuery("SELECT * FROM favourites",null);
        // Without clearing, each view recreation would append a second copy of every row.
        favourites.clear();
        // moveToFirst is false for an empty table, so the list stays empty.
        if (cursor.moveToFirst()){
            do{
                // Columns are looked up by name, so the leading id column does not shift the
                // indexes.
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String message = cursor.getString(cursor.getColumnIndex("message"));
                FavouriteItem favouriteItem = new FavouriteItem(title,message);
                favourites.add(favouriteItem);

            } while (cursor.moveToNext());
        }
        // Rows are already copied into FavouriteItem objects, so the cursor can be released before
        // binding.
        cursor.close();

        favouritesList = favouriteView.findViewById(R.id.menu_list);
        adapter = new VerseAdapter(appContext, favourites);
        favouritesList.setAdapter(adapter);

        return favouriteView;
    }
}
