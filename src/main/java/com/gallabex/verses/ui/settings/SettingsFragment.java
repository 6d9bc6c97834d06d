/*
 * Shows a settings screen with a checkbox that switches night mode. The outer fragment loads the
 * "MyPrefs" SharedPreferences into a static field, inflates its layout under PreferenceTheme and
 * puts a nested SettingsPreferencesFragment into the R.id.settings container. The nested fragment
 * reads prefs through that static field, so the outer onCreateView must run first. On a change it
 * writes the flipped value, updates the checkbox and applies the mode app-wide through
 * AppCompatDelegate.
 */
package com.gallabex.verses.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.gallabex.verses.R;

public class SettingsFragment extends Fragment {
    /**
     * Static so the static nested class can reach it; null until the outer onCreateView runs.
     */
    static SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = getActivity().getSharedPreferences("MyPrefs", getActivity().MODE_PRIVATE);
        // The themed clone makes the inflated views use PreferenceTheme instead of the activity's
        // theme.
        LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.PreferenceTheme));
        View settingView = themedInflater.inflate(R.layout.settings_activity, container, false);
        // commit only schedules the transaction, so the nested fragment is added after this view
        // is returned.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsPreferencesFragment()).commit();
        return settingView;
    }

    public static class SettingsPreferencesFragment extends PreferenceFragmentCompat {
        CheckBoxPreference modePreference;
        /**
         * Read once in onCreatePreferences; the listener branches on this value, not on newValue.
         */
        boolean modeEnabled;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences,rootKey);
            modePreference = findPreference(getResources().getString(R.string.key_mode));
            // Defaults to false when the key is absent, so the first run shows the box unchecked
            // and light mode.
            modeEnabled = prefs.getBoolean("modePref",false);
            modePreference.setChecked(modeEnabled);

            modePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if(modeEnabled) {
                        editor.putBoolean("modePref", false);
                        // commit writes synchronously, so the value is stored before the
                        // night-mode change can recreate the activity.
                        editor.commit();
                        modePreference.setChecked(false);
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }else {
                        editor.putBoolean("modePref", true);
                        editor.commit();
                        modePreference.setChecked(true);
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    }
                    // Returning true lets the preference library accept the change.
                    return true;
                }
            });
        }

    }
}
