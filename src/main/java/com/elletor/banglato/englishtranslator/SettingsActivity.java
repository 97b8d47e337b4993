/*
 * Builds one screen wholly from the settings XML, whose list offers sizes 14 to 28 and saves the
 * chosen size as text.
 */
package com.elletor.banglato.englishtranslator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The font size, saved under @string/sp_key_fontsize in the preferences that MainActivity reads. */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
