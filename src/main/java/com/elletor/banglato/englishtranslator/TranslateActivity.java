/*
 * Shows one saved entry using only the extras the history list sends (ID, strLang1, strLang2,
 * tagLang1, tagLang2 and Fav), and lets the star button toggle that entry's favourite flag.
 * Nothing is read back from the database: the texts and the button's first state come from the
 * extras, and each tap writes the new flag by ID.
 */
package com.elletor.banglato.englishtranslator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/** One saved translation, as HistoryActivity hands it on, with its favourite mark. */
public class TranslateActivity extends AppCompatActivity {
    TranslationDatabase dbHelper;
    ImageButton favButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper = new TranslationDatabase(this);

        // Final so the click listener can read the ID later. A missing extra appears as the word
        // null, because that is how string concatenation renders null.
        final Intent intent = getIntent();
        ((TextView) findViewById(R.id.tvSource)).setText(
                intent.getStringExtra("tagLang1") + ": " + intent.getStringExtra("strLang1"));
        ((TextView) findViewById(R.id.tvTranslation)).setText(
                intent.getStringExtra("tagLang2") + ": " + intent.getStringExtra("strLang2"));

        favButton = findViewById(R.id.btnFav);
        // Only the exact string "1" selects the button; null or "0" leaves it unselected.
        favButton.setSelected("1".equals(intent.getStringExtra("Fav")));
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own selected state decides the next value, so repeated taps
                // alternate "1", "0", "1".
                boolean favorite = !favButton.isSelected();
                dbHelper.setFavorite(intent.getStringExtra("ID"), favorite ? "1" : "0");
                // The helper is closed after each write, and the next tap reopens it through
                // getWritableDatabase.
                dbHelper.closeDatabase();
                favButton.setSelected(favorite);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
