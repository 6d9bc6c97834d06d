/*
 * Shows the category names from VerseData and opens VersesActivity for a tapped row, passing its
 * position as the "label" extra. Each view creation builds a new interstitial ad and starts
 * loading it. clickCount is kept in the fragment and shared by the click listener across taps, and
 * it decides whether a tap tries the ad first. When the ad is shown, navigation waits for the ad's
 * close callback; otherwise the activity starts at once.
 */
package com.gallabex.verses.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gallabex.verses.R;
import com.gallabex.verses.activity.VersesActivity;
import com.gallabex.verses.texts.VerseData;

public class HomeFragment extends Fragment {

    private InterstitialAd interstitialAd;
    /**
     * Belongs to the fragment instance, so the count survives view recreation.
     */
    int clickCount=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; isLoaded stays false until it finishes, so early even taps
        // navigate without an ad.
        interstitialAd.loadAd(adRequest);

        View verseView = inflater.inflate(R.layout.fragment_home, container, false);
        // Each category name fills the R.id.label view of one activity_listview row.
        ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.activity_listview, R.id.label, VerseData.categoryNames);

        ListView listView = verseView.findViewById(R.id.mobile_list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                clickCount++;
                // Every second click shows the interstitial first, if one is ready
                if (clickCount % 2 == 0) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show(); 
                        // Navigation sits in onAdClosed, so the activity opens only after the ad
                        // is dismissed.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getActivity(), VersesActivity.class);
                                intent.putExtra("label", position);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // No ad is ready, so the tap navigates straight away; the count still
                        // advanced.
                        Intent intent = new Intent(getActivity(), VersesActivity.class);
                        intent.putExtra("label", position);
                        startActivity(intent);
                    }
                } else {
                    // Odd taps never touch the ad.
                    Intent intent = new Intent(getActivity(), VersesActivity.class);
                    intent.putExtra("label", position);
                    startActivity(intent);
                }
            }
        });

        return verseView;
    }
}
