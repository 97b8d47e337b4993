/*
 * Checks the history and favourites screens, using rows written directly through
 * TranslationDatabase or added from the main screen. save inserts a row tagged bn and en; row asks
 * the adapter for an item view so its text can be read; favoriteCount opens its own helper and
 * counts rows flagged "1". The tests cover saving from the main screen, the list text and its
 * styling, the extras a tapped row sends, toggling the favourite, filtering, and the empty-list
 * message.
 */
package com.elletor.banglato.englishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class HistoryTest extends AppTest {

    private void save(String source, String translation, String fav) {
        TranslationDatabase db = new TranslationDatabase(app);
        // The tags are fixed as bn and en, and the returned row id is not checked.
        db.insertHistory(source, translation, "bn", "en", fav);
        db.closeDatabase();
    }

    private TextView row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list);
        // Builds a fresh view from the adapter, so the row can be read without laying out the
        // list.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tvHistoryName);
    }

    @Test
    public void addToFavoritesStoresTheShownPairOnly() {
        MainActivity main = launch();
        ((EditText) main.findViewById(R.id.etInput)).setText("ভাত");
        // With input but no translation, the button does nothing: no toast appears and no row is
        // saved.
        click(main, R.id.btnAddToFavorites);
        assertNull(toast());
        assertEquals(0, favoriteCount());

        ((TextView) main.findViewById(R.id.tvOutput)).setText("rice");
        // Once both texts are present, the pair is saved as a favourite and a toast confirms it.
        click(main, R.id.btnAddToFavorites);
        assertEquals("Add favorite successfully", toast());
        Activity favorites = openFromDrawer(main, R.id.nav_fav);
        assertEquals(1, ((ListView) favorites.findViewById(R.id.list)).getAdapter().getCount());
        // A row reads as the source, a blank line, then the translation.
        assertEquals("ভাত\n\nrice", row(favorites, 0).getText().toString());
    }

    @Test
    public void historyListsEverySavedTranslation() {
        save("ভাত", "rice", "0");
        save("জল", "water", "1");
        // commit writes synchronously, so the screen opened next already reads 28.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.sp_key_fontsize), "28").commit();
        Activity history = openFromDrawer(launch(), R.id.nav_hist);
        assertEquals(2, ((ListView) history.findViewById(R.id.list)).getAdapter().getCount());
        // The empty-list text is hidden whenever rows exist.
        assertEquals(View.GONE, history.findViewById(R.id.tvHistory).getVisibility());

        TextView first = row(history, 0);
        Spanned text = (Spanned) first.getText();
        assertEquals("ভাত\n\nrice", text.toString());
        // There is exactly one colour span, and it covers only the translation part.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("rice", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(Color.parseColor("#424242"), spans[0].getForegroundColor());
        // The expected size is the saved 28 converted from sp to pixels for the test display; 0.01
        // allows for float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                history.getResources().getDisplayMetrics()), first.getTextSize(), 0.01);
    }

    @Test
    public void tappingARowOpensItWithItsExtras() {
        save("ভাত", "rice", "0");
        Activity history = openFromDrawer(launch(), R.id.nav_hist);
        ((ListView) history.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("ID"));
        assertEquals("ভাত", intent.getStringExtra("strLang1"));
        assertEquals("rice", intent.getStringExtra("strLang2"));
        assertEquals("bn", intent.getStringExtra("tagLang1"));
        assertEquals("en", intent.getStringExtra("tagLang2"));
        // Fav is passed on as the stored string, not as a boolean.
        assertEquals("0", intent.getStringExtra("Fav"));
    }

    @Test
    public void savedEntryIsMarkedAndUnmarkedAsFavourite() {
        save("ভাত", "rice", "0");
        Activity history = openFromDrawer(launch(), R.id.nav_hist);
        ((ListView) history.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Activity entry = open(shadowOf(history).getNextStartedActivity());
        assertEquals("bn: ভাত", ((TextView) entry.findViewById(R.id.tvSource)).getText().toString());
        assertEquals("en: rice", ((TextView) entry.findViewById(R.id.tvTranslation)).getText().toString());
        View fav = entry.findViewById(R.id.btnFav);
        assertEquals(false, fav.isSelected());

        // Each click toggles both the button and the stored flag. favoriteCount checks the table
        // itself, not just the view.
        click(entry, R.id.btnFav);
        assertTrue(fav.isSelected());
        assertEquals(1, favoriteCount());
        click(entry, R.id.btnFav);
        assertEquals(false, fav.isSelected());
        assertEquals(0, favoriteCount());
    }

    private int favoriteCount() {
        TranslationDatabase db = new TranslationDatabase(app);
        // Try-with-resources closes the cursor before finally closes the helper.
        try (Cursor c = db.getFavorites()) {
            return c.getCount();
        } finally {
            db.close();
        }
    }

    @Test
    public void favouritesListOnlyMarkedRows() {
        save("ভাত", "rice", "0");
        save("জল", "water", "1");
        Activity favorites = openFromDrawer(launch(), R.id.nav_fav);
        ListView list = favorites.findViewById(R.id.list);
        // The row flagged "0" is left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("জল\n\nwater", row(favorites, 0).getText().toString());
    }

    @Test
    public void emptyListsShowAPlainWord() {
        MainActivity main = launch();
        // The same MainActivity opens both screens in turn, and each shows its own empty-list
        // message.
        TextView none = openFromDrawer(main, R.id.nav_hist).findViewById(R.id.tvHistory);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(main.getString(R.string.no_history), none.getText().toString());
        none = openFromDrawer(main, R.id.nav_fav).findViewById(R.id.tvHistory);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(main.getString(R.string.no_favorites), none.getText().toString());
    }
}
