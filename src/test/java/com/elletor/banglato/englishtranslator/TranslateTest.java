/*
 * Runs translations against a local TranslateServer on a free port, pointing
 * LanguageSettings.translateUrl at it before launching MainActivity. TranslateTask works on
 * another thread, so tapAndWait clicks a button and keeps draining the main looper until the
 * progress bar hides. lastSavedRow reads the newest history row. The tests cover a typed sentence,
 * a single word's senses, swapping, pasting, and the input checks that refuse to translate.
 */
package com.elletor.banglato.englishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import translator.TranslateServer;

public class TranslateTest extends AppTest {
    private TranslateServer server;
    private MainActivity main;
    private EditText input;
    private TextView output;

    @Before
    public void startServiceAndApp() throws Exception {
        // Port 0 lets the server take any free port, and port() reports which one it got.
        server = new TranslateServer(0);
        // Set before launch so that the first translation already uses this server.
        LanguageSettings.translateUrl = "http://127.0.0.1:" + server.port() + "/translate_a/t";
        main = launch();
        input = main.findViewById(R.id.etInput);
        output = main.findViewById(R.id.tvOutput);
    }

    @After
    public void stopService() {
        // Stopped after each test so the next test starts its own server.
        server.stop();
    }

    /** Taps a button, then lets TranslateTask finish on its thread and post its result. */
    private void tapAndWait(int button) throws InterruptedException {
        click(main, button);
        View progress = main.findViewById(R.id.progressBar1);
        // Up to 500 rounds of 20 ms, about ten seconds in all, before the assertion below fails.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    private String[] lastSavedRow() {
        TranslationDatabase db = new TranslationDatabase(main);
        try (Cursor c = db.getHistory()) {
            assertTrue(c.moveToLast());
            String[] row = new String[5];
            for (int i = 0; i < 5; i++) {
                // Column 0 is _id, so columns 1 to 5 hold the two texts, the two tags and fav.
                row[i] = c.getString(i + 1);
            }
            return row;
        } finally {
            db.close();
        }
    }

    @Test
    public void typedTextIsTranslatedShownAndSaved() throws Exception {
        input.setText("আমি ভাত খাই");
        tapAndWait(R.id.btnSearch);
        // The result is shown and saved with the current bn and en tags and fav "0".
        assertEquals("I rice eat", output.getText().toString());
        assertEquals(Arrays.asList("আমি ভাত খাই", "I rice eat", "bn", "en", "0"), Arrays.asList(lastSavedRow()));
    }

    @Test
    public void oneWordShowsItsSensesUnderTheSentence() throws Exception {
        input.setText("ভালো");
        tapAndWait(R.id.btnSearch);
        // A single word shows the sentence, a blank line, then one sense per line, each ending in
        // a newline.
        assertEquals("good\n\ngood\nwell\n", output.getText().toString());
    }

    @Test
    public void swapFlipsLabelsAndLanguagesAndTranslatesAgain() throws Exception {
        input.setText("water");
        // Swap flips the labels and LanguageSettings, then translates the input in the new
        // direction.
        tapAndWait(R.id.btnSwap);
        assertEquals("English", ((TextView) main.findViewById(R.id.tvlang1)).getText().toString());
        assertEquals("Bangla", ((TextView) main.findViewById(R.id.tvlang2)).getText().toString());
        assertEquals("en", LanguageSettings.sourceLang);
        assertEquals("bn", LanguageSettings.targetLang);
        // Here the sentence and its single sense are the same word, so it appears twice.
        assertEquals("জল\n\nজল", output.getText().toString());

        input.setText("দিন");
        // A second swap restores the starting direction and translates the new input.
        tapAndWait(R.id.btnSwap);
        assertEquals("bn", LanguageSettings.sourceLang);
        assertEquals("Bangla", ((TextView) main.findViewById(R.id.tvlang1)).getText().toString());
        assertEquals("day\n\nday", output.getText().toString());
    }

    @Test
    public void pasteTranslatesTheClipboard() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "সুন্দর দেশ"));
        // Paste copies the clipboard into the input and translates it straight away.
        tapAndWait(R.id.btnPaste);
        assertEquals("সুন্দর দেশ", input.getText().toString());
        assertEquals("beautiful country", output.getText().toString());
    }

    @Test
    public void refusesWhatItCannotTranslate() {
        // Each check stops before any request is sent: first an empty clipboard, then empty input,
        // then text that is too long.
        click(main, R.id.btnPaste);
        assertEquals("PLease Copy Text First", toast());

        click(main, R.id.btnSearch);
        assertEquals("Enter Text", toast());

        // 499 copies of a already exceed the length limit.
        input.setText(new String(new char[499]).replace('\0', 'a'));
        click(main, R.id.btnSearch);
        assertEquals("Text Limit Over", toast());

        input.setText("ভাত");
        // With no active network, no request is sent: the output stays empty and nothing is saved.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.btnSearch);
        assertEquals("Check Internet Connection", toast());
        assertEquals("", output.getText().toString());
        TranslationDatabase db = new TranslationDatabase(main);
        try (Cursor c = db.getHistory()) {
            assertFalse(c.moveToFirst());
        } finally {
            db.close();
        }
    }
}
