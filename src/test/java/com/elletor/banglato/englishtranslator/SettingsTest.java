/*
 * Checks the font-size setting from end to end, and the timing of the rating prompt. The font
 * tests read the ListPreference on the settings screen, then write the preference directly and
 * compare text sizes on a fresh MainActivity. The rating test drives SessionTracker through
 * repeated launches and by backdating its stored first start.
 */
package com.elletor.banglato.englishtranslator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTest {

    private float sp(float size) {
        // Converts sp to pixels with the test display's metrics, so the expected values match what
        // getTextSize returns.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    @Test
    public void settingsScreenOffersFontSizes() {
        PreferenceActivity settings = (PreferenceActivity) openFromDrawer(launch(), R.id.nav_settings);
        ListPreference sizes = (ListPreference) settings.findPreference(settings.getString(R.string.sp_key_fontsize));
        assertArrayEquals(new CharSequence[]{"14", "16", "20", "24", "28"}, sizes.getEntryValues());
        // 20 is the value used when nothing has been saved.
        assertEquals("20", sizes.getValue());
    }

    @Test
    public void savedFontSizeSizesInputAndOutput() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.sp_key_fontsize), "28").commit();
        MainActivity main = launch();
        assertEquals(sp(28), ((TextView) main.findViewById(R.id.etInput)).getTextSize(), 0.01);
        assertEquals(sp(28), ((TextView) main.findViewById(R.id.tvOutput)).getTextSize(), 0.01);
    }

    @Test
    public void ratePromptComesOnceAfterThreeDaysAndFiveStarts() {
        // Five launches meet the start count, but fewer than three days have passed, so no dialog
        // appears.
        for (int start = 0; start < 5; start++) {
            launch();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Backdating the first start by exactly three days satisfies the day rule, so the sixth
        // launch shows the prompt.
        app.getSharedPreferences(SessionTracker.PREFS, Context.MODE_PRIVATE).edit()
                .putLong(SessionTracker.FIRST_START, System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS).commit();
        MainActivity main = launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The positive button opens this package's store page.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
                shadowOf(main).getNextStartedActivity().getData());

        // After the recorded dialog is cleared, the next launch shows none, because the asked flag
        // is now set.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
