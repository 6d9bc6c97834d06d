/*
 * Shows each FavouriteItem's message, not its title, as one row of activity_listview in a list.
 */
package com.gallabex.verses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gallabex.verses.R;
import com.gallabex.verses.texts.FavouriteItem;

import java.util.ArrayList;

public class VerseAdapter extends ArrayAdapter<FavouriteItem> {

    public VerseAdapter(Context context, ArrayList<FavouriteItem> items) {
        super(context, R.layout.activity_listview, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView makes the adapter inflate a new
        // one, with attachToRoot false since the ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_listview, parent, false);
        }
        TextView label = convertView.findViewById(R.id.label);
        label.setText(getItem(position).getMessage());
        return convertView;
    }
}
