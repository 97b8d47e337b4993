/*
 * Runs a translation screen: text that is typed, pasted or dictated goes to a background
 * AsyncTask, which posts it with the language pair from LanguageSettings to the translation
 * endpoint. The task parses the JSON reply, shows the result and records it in TranslationDatabase
 * history. The language pair is shared static state in LanguageSettings; the swap button flips it,
 * and the request, the speech recognizer and the text-to-speech engines all read it. Most button
 * handlers also call maybeShowAd, whose static counter decides when the interstitial appears.
 * onCreate must run first, because every handler relies on the views, database and ads it sets up.
 */
package com.elletor.banglato.englishtranslator;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, TextView.OnEditorActionListener,TextWatcher {
    /**
     * Static, so the count carries over when the activity is recreated and is shared by every
     * instance in the process; only maybeShowAd reads or changes it.
     */
    public static int clickCount=0;
    TextView sourceLangLabel;
    TextView targetLangLabel;
    FloatingActionButton searchButton;
    ImageButton swapButton,micButton,speakInputButton, speakOutputButton,
            addFavoriteButton,copyButton,shareButton,pasteButton,removeButton;
    EditText inputText;
    TextView outputText;
    ProgressBar progressBar;
    /**
     * Trimmed text of the latest request, set by translate on the worker thread and read by
     * showResult when the history row is written.
     */
    String lastQuery;
    /**
     * Opened on each result and on each favorite tap, and closed after a history insert.
     */
    TranslationDatabase favoritesDb;
    /**
     * Replaced with a new engine on every speak request, so it holds at most one live engine;
     * onDestroy shuts down whatever is left.
     */
    private TextToSpeech tts;
    /**
     * Must stay a compile-time constant, because onActivityResult uses it as a switch case label
     * to recognize the speech result.
     */
    private final int speechRequestCode=100;
    private SharedPreferences prefs;
    private Context appContext;
    AdView adView;
    InterstitialAd interstitialAd;


    /**
     * Starts loading the next interstitial; maybeShowAd can only show it after isLoaded reports
     * true.
     */
    private void loadInterstitial() {

        interstitialAd.loadAd(new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build());
    }
    /**
     * Runs the rotate animation on the swap button and then swaps and translates right away,
     * without waiting for the animation to finish.
     */
    private void swapWithRotation() {
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        swapButton.startAnimation(rotation);
        swapAndTranslate();


    }

    private void swapAndTranslate() {


        // One dimension resource sets how far both labels slide, so the two labels move by the
        // same distance in opposite directions.
        float xMovement = getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        TranslateAnimation animationR = new TranslateAnimation(0, xMovement,
                0, 0);
        animationR.setDuration(150);
        animationR.setFillAfter(true);
        sourceLangLabel.startAnimation(animationR);



        TranslateAnimation animation = new TranslateAnimation(0,  -xMovement,
                0, 0);
        animation.setDuration(150);
        animation.setFillAfter(true);
        targetLangLabel.startAnimation(animation);


        // The label texts are exchanged at this point, so the slide-back animations below show the
        // labels already holding their swapped text.
        String temp = sourceLangLabel.getText().toString();
        sourceLangLabel.setText(targetLangLabel.getText().toString());
        targetLangLabel.setText(temp);


        TranslateAnimation animationR2 = new TranslateAnimation(  xMovement,0,
                0, 0);
        animationR2.setDuration(150);
        animationR2.setFillAfter(true);
        sourceLangLabel.startAnimation(animationR2);

        TranslateAnimation animation2 = new TranslateAnimation(  -xMovement,0,
                0, 0);
        animation2.setDuration(150);
        animation2.setFillAfter(true);
        targetLangLabel.startAnimation(animation2);



        // Toggles only between the default pair and its reverse. If the pair is the default, it is
        // reversed; any other pair, including the reversed one, goes back to the default. For
        // example, if the defaults are A and B, A to B becomes B to A, and B to A becomes A to B
        // again.
        if(LanguageSettings.sourceLang.equalsIgnoreCase(LanguageSettings.defaultSourceLang)&& LanguageSettings.targetLang.equalsIgnoreCase(LanguageSettings.defaultTargetLang))
        {
            LanguageSettings.sourceLang = LanguageSettings.defaultTargetLang;

            LanguageSettings.targetLang = LanguageSettings.defaultSourceLang;

            maybeShowAd();
            System.out.println(LanguageSettings.sourceLang+"............."+LanguageSettings.targetLang);
        }
        else
        {
            LanguageSettings.sourceLang = LanguageSettings.defaultSourceLang;
            LanguageSettings.targetLang = LanguageSettings.defaultTargetLang;
            maybeShowAd();
            System.out.println(LanguageSettings.sourceLang+"............."+LanguageSettings.targetLang);
        }
        // Accepts 1 to 498 characters. An empty field shows "Enter Text", and 499 or more shows
        // "Text Limit Over". The same check is repeated in the search and paste handlers.
        if (inputText.getText().toString().length() <=0) {

            Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_SHORT).show();

        }
        else if (inputText.getText().toString().length() >=499) {

            Toast.makeText(getApplicationContext(), "Text Limit Over", Toast.LENGTH_SHORT).show();

        }
        else {
            // The task starts only when a network is connected; otherwise a toast appears and no
            // request is sent.
            boolean connect = MainActivity.this.isNetworkAvailable(MainActivity.this);
            if (connect == true) {
                try {
                    new TranslateTask().execute(inputText.getText().toString());
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(getApplicationContext(), "Check Internet Connection",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * The translation runs on a worker thread in doInBackground. The progress bar, result text,
     * history write and failure toast run on the UI thread in onPreExecute and onPostExecute.
     */
    private class TranslateTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return translate(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);

        }
        /**
         * An empty result still clears the output field, skips the history insert and shows
         * "Translation Failed". A non-empty result is saved to history with the flag "0";
         * favorites use "1" instead.
         */
        protected void showResult(String result) {
            outputText.setText(result);
            favoritesDb.openDatabase();
            if(lastQuery.length()<499&&result.length()>0)
            {

                favoritesDb.insertHistory(lastQuery
                        , result.trim(),LanguageSettings.sourceLang,LanguageSettings.targetLang,"0");
                favoritesDb.closeDatabase();
            }

            progressBar.setVisibility(View.GONE);
            if (result.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Translation Failed", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Returns an empty string when the request or parsing fails early, because every exception
         * is caught here and translation keeps its initial value.
         */
        protected String translate(String... params) {
            String translation = "";
            // Saved before the request so showResult can pair the query with its result when
            // writing history.
            lastQuery = params[0].trim();
            HttpClient httpclient = new DefaultHttpClient();

            try {


                HttpParams p = httpclient.getParams();

                // Both connect and read give up after 10000 ms. A timeout throws, the outer catch
                // handles it, and the method returns an empty result.
                p.setParameter("http.connection.timeout", 10000);
                p.setParameter("http.socket.timeout", 10000);
                p.setParameter("http.protocol.content-charset", HTTP.UTF_8);

                HttpProtocolParams.setUserAgent(p, "AndroidTranslate/2.5.3 2.5.3 (gzip)");


                // All parameters go in the query string of a POST with no body. Only the text is
                // URL-encoded; the language codes are inserted exactly as they are stored.
                HttpPost post = new HttpPost(LanguageSettings.translateUrl + "?client=at&sc=1&v=2.0&sl=" + LanguageSettings.sourceLang + "&tl=" + LanguageSettings.targetLang + "&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(params[0].trim(), "UTF-8"));

                HttpResponse response = httpclient.execute(post);

                BufferedReader read = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent(), "utf-8"), 8);
                // Reads only the first line of the body, so the whole JSON reply is expected to
                // arrive on a single line.
                String line = read.readLine();
                read.close();
                System.out.println(line);

                    JSONObject jsonObject = new JSONObject(line);
                String sent="";
                String dict="";
                String dict2="";
                // Walks the indexes of the object's key count rather than its keys. Index 0 parses
                // the sentences and the first dict entry, and index 1 adds the second dict entry,
                // so the second step runs only when the reply has at least two top-level keys.
                for (int i = 0; i < jsonObject.length(); i++) {
                    if (i == 0) {

                        try {
                            JSONArray w = jsonObject.getJSONArray("sentences");

                            StringBuilder sb = new StringBuilder();
                            Log.d("w.length()", "......" + w.length());
                            // Joins every sentence's "trans" value with no separator, so a reply
                            // with sentences "Hello." and " World" gives "Hello. World".
                            for (int r = 0; r < w.length(); r++) {

                                sb.append(w.getJSONObject(r).getString("trans"));
                            }

                            sent = sb.toString();
                            if(jsonObject.has("dict")){
                                // Only the first term of the first dict entry is used here; it is
                                // placed under the sentence text after a blank line.
                                dict=jsonObject.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                                translation= sent+"\n\n"+dict;}
                            else { translation = sent;}
                            Log.d("i", "....." + i);


                            System.out.println(sent);

                        } catch (Exception e) {
                            // Entered when any step above throws, for example when a sentence has
                            // no "trans" field or the dict has no terms. It rebuilds the text from
                            // every sentence except the last.
                            JSONArray w = jsonObject.getJSONArray("sentences");

                            StringBuilder sb = new StringBuilder();
                            Log.d("w.length()", "......" + w.length());
                            for (int r = 0; r < w.length() - 1; r++) {

                                sb.append(w.getJSONObject(r).getString("trans"));
                            }

                            sent = sb.toString();
                            if(jsonObject.has("dict")){
                                dict=jsonObject.getJSONArray("dict").getJSONObject(0).getJSONArray("terms").getString(0);
                                translation= sent+"\n\n"+dict;}
                            else { translation = sent;}
                            Log.d("i", "....." + i);

                            System.out.println(sent);
                        }




                    }
                   else  if(i==1)
                    {
                        try {
                            // Every term of the second dict entry is added on its own line. With
                            // sent "hi", dict "x" and terms "a" and "b", the result is
                            // "hi\n\nx\na\nb\n". If this step fails, the text built at index 0 is
                            // kept.
                            JSONArray w2 = jsonObject.getJSONArray("dict").getJSONObject(1).getJSONArray("terms");

                                StringBuilder sb2 = new StringBuilder();

                                for (int r = 0; r < w2.length(); r++) {

                                    sb2.append(w2.getString(r)+"\n");
                                }

                            dict2 = sb2.toString();
                            translation= sent+"\n\n"+dict+"\n"+dict2;
                            Log.d("i", "....." + i);

                        }
                        catch(Exception e){}



                    }



                }




            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs on success and on failure, so every task releases the connections of its
                // own DefaultHttpClient.
                httpclient.getConnectionManager().shutdown();
            }

            return translation;
        }
    }

    // Every eighth call shows the interstitial if it is ready; other calls reload it
    private void maybeShowAd() {
        // At 0, 8, 16 and so on, the counter moves on whether or not an ad was shown. If no
        // interstitial is loaded at that moment, no reload is requested either. So a count of 0
        // shows the ad if it is ready and becomes 1, and counts 1 through 7 only reload.
        if (clickCount%8 == 0) {
            clickCount++;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                loadInterstitial();
            }
        } else {
            loadInterstitial();
            clickCount++;
        }
    }

    /**
     * Called only from the init callback in speakInputWithTts, after the engine reports success
     * and accepts the source language.
     */
    private void speakInput() {
        tts.speak(inputText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =(ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when there is an active network and it reports itself connected; no
        // network at all gives false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        int id = item.getItemId();


        // The history, favorites and settings screens are opened with CLEAR_TOP, so an existing
        // copy of that screen is reused and the activities above it are cleared.
        if (id == R.id.nav_hist) {
            Intent i = new Intent(MainActivity.this, HistoryActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        } else if (id == R.id.nav_fav) {
            Intent i = new Intent(MainActivity.this, Favoritectivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        } else if (id == R.id.nav_settings) {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_more_trans) {
            // The market scheme needs an app that handles it. When none is installed,
            // ActivityNotFoundException is caught and a toast is shown.
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:" + LanguageSettings.publisherId)));
            } catch (android.content.ActivityNotFoundException anfe) {

                Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.nav_share_app) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The text shared is the app name followed by a store link built from this package
            // name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "-" + getApplicationContext().getResources().getString(R.string.app_name) + "\n" + "(https://play.google.com/store/apps/details?id=" + getPackageName()+ "\n" + ")");
            startActivity(Intent.createChooser(sendIntent, getApplicationContext().getResources().getString(R.string.app_name)));

        } else if (id == R.id.nav_rate_app) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {

                Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }

        // Reached for every item, including unknown ones, so the drawer always closes and the
        // selection is always reported as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    @Override
    public void afterTextChanged(Editable s) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }



    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Creates a new engine each time, shutting down the previous one first. Speaking has to wait
     * for onInit, because the engine cannot be used before initialization succeeds. The locale is
     * built from the target language code.
     */
    protected void speakOutputWithTts() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(MainActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {

                    // A language that is missing or unsupported leads to a toast and nothing is
                    // spoken; any other result speaks the output text.
                    int result = tts.setLanguage(new Locale(LanguageSettings.targetLang));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        Toast.makeText(getApplicationContext(),
                                "This Language is not supported", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        speakOutputText();
                    }
                } else {
                    Log.e("TTS", "Initilization Failed!");
                }

            }

        });

    }
    protected void speakOutputText() {
        tts.speak(outputText.getText().toString(),
                TextToSpeech.QUEUE_FLUSH, null);
    }
    /**
     * Opens the system speech recognizer in the current source language. The answer comes back in
     * onActivityResult under speechRequestCode.
     */
    protected void startVoiceInput() {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        //language currently used
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                new Locale(LanguageSettings.sourceLang));
        i.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(i, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as speakOutputWithTts, but it uses the source language and speaks the input field.
     */
    protected void speakInputWithTts() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(new Locale(LanguageSettings.sourceLang));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        Toast.makeText(getApplicationContext(),
                                "This Language is not supported", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        speakInput();
                    }
                } else {
                    Log.e("TTS", "Initilization Failed!");
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case speechRequestCode:
                // A cancelled recognition or a null intent leaves the input as it is. Otherwise
                // the first and most likely result replaces the input, and no translation starts
                // automatically.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    inputText.setText(result.get(0));
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {


        // Back first closes an open drawer. When the drawer is closed, back finishes the activity
        // and then ends the whole process with System.exit.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
            System.exit(0);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSwap:
                swapWithRotation();
                break;
            case R.id.btnSearch:
                 // Uses the same length and network checks as swapAndTranslate, but without
                 // swapping languages or counting toward ads.
                 if (inputText.getText().toString().length() <=0) {

                    Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_SHORT).show();

                }
                else if (inputText.getText().toString().length() >=499) {

                    Toast.makeText(getApplicationContext(), "Text Limit Over", Toast.LENGTH_SHORT).show();

                }
                else {
                    boolean connect = MainActivity.this.isNetworkAvailable(MainActivity.this);
                    if (connect == true) {
                        try {
                            new TranslateTask().execute(inputText.getText().toString());
                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet Connection",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Subscribes to the messaging topic on every creation of the activity, before the launch
        // extras are checked.
        subscribeToTopic();
        // When the activity is started with a "link" extra, the link opens in a browsable app and
        // finish() is called. finish() does not return early, so the setup below still runs for
        // this instance.
        if (getIntent().getExtras() != null) {

            for (String key : getIntent().getExtras().keySet()) {

                if(key.equals("link"))
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getExtras().getString(key)));
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector lets the system pick any app that
                    // handles the URI, instead of a target carried over by the intent.
                    browserIntent.setComponent(null);
                    browserIntent.setSelector(null);
                    startActivity(browserIntent);
                    finish();}
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        favoritesDb = new TranslationDatabase(this);
        appContext = getApplicationContext();


        adView = this.findViewById(R.id.adViewLearn);

        adView.loadAd(new AdRequest.Builder().build());
        // The banner is shown only after it loads, and hidden when loading fails, when it is
        // closed, or when the user leaves the app through it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                adView.setVisibility(View.VISIBLE);
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                adView.setVisibility(View.VISIBLE);
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                adView.setVisibility(View.GONE);
                Log.i("Ads", "onAdClosed");
            }

            @Override
            public void onAdLeftApplication() {
                adView.setVisibility(View.GONE);
                Log.i("Ads", "onAdLeftApplication");
            }
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        // The first load is requested before maybeShowAd runs. At launch the counter is usually 0,
        // so this call tries to show an interstitial that has probably not loaded yet.
        loadInterstitial();
        maybeShowAd();


        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SessionTracker.Config config = new SessionTracker.Config(3, 5);
        // Initialized here so the tracker is configured before onStart, which runs after onCreate,
        // calls start and track.
        SessionTracker.init(config);


        try {
            // The saved size is kept as a string and defaults to "20". If it cannot be parsed,
            // LanguageSettings.fontSize keeps the value it already had.
            LanguageSettings.fontSize = Integer.parseInt(prefs.getString(getString(R.string.sp_key_fontsize), "20"));
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



        sourceLangLabel=findViewById(R.id.tvlang1);
        targetLangLabel=findViewById(R.id.tvlang2);
        swapButton=findViewById(R.id.btnSwap);
        pasteButton=findViewById(R.id.btnPaste);
        removeButton=findViewById(R.id.btnRemove);
        searchButton=findViewById(R.id.btnSearch);
        micButton=findViewById(R.id.btnMicrohpone);
        speakInputButton=findViewById(R.id.btnToSpeach1);
        copyButton=findViewById(R.id.btnCopy);
        shareButton=findViewById(R.id.btnShare);
        addFavoriteButton=findViewById(R.id.btnAddToFavorites);
        speakOutputButton=findViewById(R.id.btnToSpeach2);
        inputText=findViewById(R.id.etInput);
        outputText=findViewById(R.id.tvOutput);

        // The size is applied in sp units, once at creation, so a change made in settings takes
        // effect the next time the activity is created.
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, LanguageSettings.fontSize);
        outputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, LanguageSettings.fontSize);


        progressBar=findViewById(R.id.progressBar1);


        // Only swap and search go through this activity's onClick; the other buttons get their own
        // anonymous listeners below.
        swapButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);


        addFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoritesDb.openDatabase();
                // Saves a favorite only when there is output. It stores the current input and
                // output, both trimmed, with the current language pair and flag "1".
                if(outputText.getText().toString().length()>0){
                    favoritesDb.insertFavorite(inputText.getText().toString().trim()
                            , outputText.getText().toString().trim(),LanguageSettings.sourceLang,LanguageSettings.targetLang,"1");
                    Toast.makeText(MainActivity.this, "Add favorite successfully", Toast.LENGTH_SHORT).show();
                    maybeShowAd();
                }
            }
        });


        inputText.addTextChangedListener(this);
        inputText.setOnEditorActionListener(this);








        // The labels start with these resources and the swap only exchanges their text, so they
        // stay matched with LanguageSettings only as long as the pair also starts from its
        // defaults.
        sourceLangLabel.setText(R.string.lang2);
        targetLangLabel.setText(R.string.lang1);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard =
                        (ClipboardManager)MainActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the current output text even when it is empty.
                ClipData clip = ClipData.newPlainText("Text Label", outputText.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(),
                        "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                maybeShowAd();
            }

        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
                sendIntent.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                MainActivity.this.startActivity(Intent.createChooser(sendIntent, MainActivity.this.getResources().getString(R.string.app_name)));
                maybeShowAd();

            }
        });

        speakInputButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speakInputWithTts();
                maybeShowAd();
            }
        });

        speakOutputButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                speakOutputWithTts();
                maybeShowAd();
            }

        });

        pasteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception raised while reading the clipboard or starting the translation
                    // lands in the catch, which shows the copy prompt. In that case maybeShowAd is
                    // skipped.
                    try {


                        Log.d("paste","paste");

                        // Gets a handle to the clipboard service.
                        ClipboardManager clipboard =(ClipboardManager)
                                getSystemService(Context.CLIPBOARD_SERVICE);

                       // The clipboard text replaces whatever was typed before it is checked
                       // against the same length and network rules as a search.
                       inputText.setText(clipboard.getText().toString());
                        //Make sure the clipboard contains data
                        if (inputText.getText().toString().length() <=0) {

                            Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_SHORT).show();

                        }
                        else if (inputText.getText().toString().length() >=499) {

                            Toast.makeText(getApplicationContext(), "Text Limit Over", Toast.LENGTH_SHORT).show();

                        }
                        else {
                            boolean connect = MainActivity.this.isNetworkAvailable(MainActivity.this);
                            if (connect == true) {
                                try {
                                    new TranslateTask().execute(inputText.getText().toString());
                                } catch (Exception e) {

                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Check Internet Connection",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }


                        maybeShowAd();
                    }
                    catch (Exception e){
                        Toast.makeText(getApplicationContext(), "PLease Copy Text First", Toast.LENGTH_SHORT).show();
                    }
                }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both fields but leaves the language pair and any running task as they
                // are; a task that finishes later still writes its result.
                inputText.setText("");
                outputText.setText("");
                maybeShowAd();
            }
        });

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The input is cleared before recognition starts, so a cancelled recognition
                // leaves the field empty.
                inputText.setText("");
                startVoiceInput();
                maybeShowAd();

            }
        });
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            // stop then shutdown releases the engine that is still active, if any speak button was
            // used.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to the default handling, so the IME action
        // never starts a translation by itself.
        return false;

    }
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, after SessionTracker.init has
        // already run in onCreate.
        SessionTracker.start( this );
        SessionTracker.track( this );
    }


    public void subscribeToTopic()
    {
        FirebaseMessaging.getInstance().subscribeToTopic("Translator_bengali");
    }
}
