/*
 * Reuses the history screen as it stands and changes only the title, the empty-list text and the
 * cursor it lists, so only rows whose fav is "1" appear.
 */
package com.elletor.banglato.englishtranslator;

import android.database.Cursor;
import android.os.Bundle;

/** The favourites, listed as HistoryActivity lists history. */
public class Favoritectivity extends HistoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.favorites);
        noHistoryView.setText(R.string.no_favorites);
    }

    @Override
    protected Cursor getRows() {
        return dbHelper.getFavorites();
    }
}
