/*
 * Keeps a first-start time and a start count in private shared preferences. start records each
 * launch, and track shows a one-time dialog that links to the store page for this package. init
 * must run before track, because track reads config's fields. SettingsTest expects the prompt
 * after five starts and three days.
 */
package com.elletor.banglato.englishtranslator;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;
import android.widget.Toast;

/** Counts the app's starts and, once it has been used for long enough, asks once for a rating. */
public class SessionTracker {
    /**
     * Package-visible so that SettingsTest can use these keys to backdate the first start.
     */
    static final String PREFS = "session_tracker";
    static final String FIRST_START = "first_start";
    private static final String STARTS = "starts";
    private static final String ASKED = "asked";
    private static Config config;

    public static class Config {
        final int days;
        final int launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    public static void init(Config config) {
        SessionTracker.config = config;
    }

    public static void start(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the very first start writes the time, so later starts keep counting days from that
        // moment.
        if (!prefs.contains(FIRST_START)) {
            editor.putLong(FIRST_START, System.currentTimeMillis());
        }
        // A single apply saves both edits. The count has no upper limit and keeps rising after the
        // prompt.
        editor.putInt(STARTS, prefs.getInt(STARTS, 0) + 1).apply();
    }

    public static void track(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Whole days, rounded down, so 71 hours gives 2. With no first start saved, the fallback
        // is now, which gives 0 days.
        long days = (System.currentTimeMillis() - prefs.getLong(FIRST_START, System.currentTimeMillis()))
                / DateUtils.DAY_IN_MILLIS;
        // Returns unless all three hold: not yet asked, days at least config.days, and starts at
        // least config.launches. For example, Config(3, 5) with 5 starts after 3 days passes.
        if (prefs.getBoolean(ASKED, false) || days < config.days || prefs.getInt(STARTS, 0) < config.launches) {
            return;
        }
        // The flag is set before the dialog shows, so the dialog never appears again, whatever
        // button is pressed and even if it is dismissed.
        prefs.edit().putBoolean(ASKED, true).apply();
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_app)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no app handles market: links, startActivity throws and a toast is
                        // shown in place of the store page.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }
}
