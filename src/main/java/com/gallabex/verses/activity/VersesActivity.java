/*
 * Lists the verses of one category, picked by the "label" extra, and turns a tap on a verse into
 * adding or removing it from the favourites database. Each verse becomes a FavouriteItem whose
 * title is the category name plus its 1-based position. That title is the key the database is
 * queried and updated by.
 */
package com.gallabex.verses.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallabex.verses.R;
import com.gallabex.verses.adapter.VerseAdapter;
import com.gallabex.verses.database.FavouritesDbHelper;
import com.gallabex.verses.texts.FavouriteItem;
import com.gallabex.verses.texts.VerseData;

import java.util.ArrayList;

public class VersesActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; the click listener uses it in between.
     */
    private FavouritesDbHelper dbHelper;
    ArrayList<FavouriteItem> verses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_activity);

        // A missing extra gives 0, the first category; the label must be a valid index into both
        // categoryNames and verseArrays, 0 to 5 for the latter.
        int label = getIntent().getIntExtra("label", 0);
        // VerseData declares its arrays in another order than categoryNames, so they are listed
        // here in the order of the titles.
        String[][] verseArrays = {VerseData.popularVerses, VerseData.strengthVerses, VerseData.wisdomVerses,
                VerseData.kingJamesVerses, VerseData.loveVerses, VerseData.selfControlVerses};
        String category = VerseData.categoryNames[label];
        setTitle(category);
        for (int position = 0; position < verseArrays[label].length; position++) {
            // For label 4 ("Love Verses") and position 1 the title is "Love Verses 2".
            verses.add(new FavouriteItem(category + " " + (position + 1), verseArrays[label][position]));
        }

        dbHelper = new FavouritesDbHelper(this);
        dbHelper.ensureDatabase();
        dbHelper.openDatabase();

        ListView verseList = findViewById(R.id.menu_list);
        // The adapter gets this same list, so a row position in the listener picks the item that
        // row shows.
        verseList.setAdapter(new VerseAdapter(this, verses));
        verseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavouriteItem verse = verses.get(position);
                // A tap on a saved verse removes it; any other tap saves it.
                if (dbHelper.countTitle(verse.getTitle()) > 0) {
                    dbHelper.removeFavourite(verse.getTitle());
                    Toast.makeText(VersesActivity.this, "Removed from favourites", Toast.LENGTH_SHORT).show();
                } else {
                    dbHelper.addFavourite(verse.getTitle(), verse.getMessage());
                    Toast.makeText(VersesActivity.this, "Added to favourites", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }
}
