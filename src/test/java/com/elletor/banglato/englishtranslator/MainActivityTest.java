/*
 * Drives the main screen through its views and the intents it starts. It checks that the launcher
 * opens MainActivity with every expected view, and that drawer items start the inner screens or
 * store links. It also checks back, clear, copy, share, speech input and output, a push link, the
 * ad banner and the topic subscription. Outgoing intents are recorded by the shadow activity, not
 * run. checkActivities(true) makes a start with no matching activity throw, which stands in for a
 * device without a store or a speech recogniser.
 */
package com.elletor.banglato.englishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherIsMainActivityWithEveryView() {
        MainActivity main = launch();
        // Each id is looked up in the launched layout, and the resource name labels any failure.
        for (int id : new int[]{R.id.drawer_layout, R.id.toolbar, R.id.nav_view, R.id.tvlang1, R.id.tvlang2,
                R.id.etInput, R.id.tvOutput, R.id.progressBar1, R.id.btnSwap, R.id.btnPaste, R.id.btnRemove,
                R.id.btnMicrohpone, R.id.btnToSpeach1, R.id.btnToSpeach2, R.id.btnCopy, R.id.btnShare,
                R.id.btnAddToFavorites, R.id.btnSearch, R.id.adViewLearn}) {
            assertNotNull(main.getResources().getResourceEntryName(id), main.findViewById(id));
        }
        // The labels read Bangla and English because resetStatics sets the languages to bn and en.
        assertEquals("Bangla", ((TextView) main.findViewById(R.id.tvlang1)).getText().toString());
        assertEquals("English", ((TextView) main.findViewById(R.id.tvlang2)).getText().toString());
    }

    @Test
    public void drawerOpensScreensAndStoreLinks() {
        MainActivity main = launch();
        assertTrue(openFromDrawer(main, R.id.nav_hist) instanceof HistoryActivity);
        assertTrue(openFromDrawer(main, R.id.nav_fav) instanceof Favoritectivity);
        assertTrue(openFromDrawer(main, R.id.nav_settings) instanceof SettingsActivity);

        pick(main, R.id.nav_more_trans);
        // The more-translators item searches the store by publisherId.
        assertEquals(Uri.parse("market://search?q=pub:" + LanguageSettings.publisherId),
                shadowOf(main).getNextStartedActivity().getData());
        pick(main, R.id.nav_share_app);
        // Share app wraps a send intent in a chooser, and its text includes the app name and the
        // store id.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + main.getPackageName()));
        pick(main, R.id.nav_rate_app);
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()),
                shadowOf(main).getNextStartedActivity().getData());

        // From here on, a start with no matching activity throws, so rating the app must fall back
        // to the toast.
        shadowOf(app).checkActivities(true);
        pick(main, R.id.nav_rate_app);
        assertEquals("You don't have Google Play installed", toast());
    }

    @Test
    public void backClosesOpenDrawer() {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the test starts from a fully open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        for (int frame = 0; frame < 20; frame++) { // the drawer slides shut as it is drawn
            // Twenty 50 ms steps give one second of animation time, and computeScroll moves the
            // drawer after each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back only shuts the drawer; the activity keeps running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void historyUpArrowClosesIt() {
        Activity history = openFromDrawer(launch(), R.id.nav_hist);
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue(history.isFinishing());
    }

    @Test
    public void clearEmptiesInputAndOutput() {
        MainActivity main = launch();
        ((EditText) main.findViewById(R.id.etInput)).setText("ভাত");
        ((TextView) main.findViewById(R.id.tvOutput)).setText("rice");
        // One button empties both the input and the output.
        click(main, R.id.btnRemove);
        assertEquals("", ((EditText) main.findViewById(R.id.etInput)).getText().toString());
        assertEquals("", ((TextView) main.findViewById(R.id.tvOutput)).getText().toString());
    }

    @Test
    public void copyPutsTranslationOnClipboard() {
        MainActivity main = launch();
        ((TextView) main.findViewById(R.id.tvOutput)).setText("rice");
        click(main, R.id.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the translation is copied, and a toast confirms it.
        assertEquals("rice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", toast());
    }

    @Test
    public void shareSendsTranslationThroughChooser() {
        MainActivity main = launch();
        ((TextView) main.findViewById(R.id.tvOutput)).setText("rice");
        click(main, R.id.btnShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The send intent is wrapped in a chooser, so the user picks the target app.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("rice", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void speaksInputInSourceAndTranslationInTargetLanguage() {
        // Only English is registered as available, so speech for the bn input is refused while the
        // English output is spoken.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        MainActivity main = launch();
        ((EditText) main.findViewById(R.id.etInput)).setText("ভাত");
        ((TextView) main.findViewById(R.id.tvOutput)).setText("rice");

        click(main, R.id.btnToSpeach1);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Initialisation is fired by hand; nothing is spoken until onInit runs.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("This Language is not supported", toast());

        click(main, R.id.btnToSpeach2);
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("rice", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void microphoneAsksRecogniserAndTakesFirstResult() {
        MainActivity main = launch();
        EditText input = main.findViewById(R.id.etInput);
        input.setText("old");
        click(main, R.id.btnMicrohpone);
        // The input is cleared before the recogniser starts.
        assertEquals("", input.getText().toString());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // The result below is delivered against this request, whose code is 100.
        assertEquals(100, request.requestCode);
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("আমি", "আমরা")));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Of several results, only the first fills the input.
        assertEquals("আমি", input.getText().toString());

        shadowOf(app).checkActivities(true);
        click(main, R.id.btnMicrohpone);
        // With no recogniser available, the button shows speech_not_supported instead.
        assertEquals(main.getString(R.string.speech_not_supported), toast());
    }

    @Test
    public void pushLinkOpensBrowserAndFinishes() {
        // A link extra on the launch intent makes the screen open that link in a browser and
        // finish at once.
        Activity main = open(launcher().putExtra("link", "https://example.com/news"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.com/news"), browser.getData());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerHidesWhenNoAdLoads() {
        MainActivity main = launch();
        // Idling lets the ad request complete; with no ad loaded, the banner is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.adViewLearn).getVisibility());
    }

    @Test
    public void subscribesToPushTopicAtStart() {
        launch();
        // The subscription to the topic happens during launch.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("Translator_bengali"));
    }
}
