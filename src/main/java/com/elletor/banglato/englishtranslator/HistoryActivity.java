/*
 * Lists saved translations read from a database, reloading them whenever the screen comes back
 * into view, and opens a tapped entry in TranslateActivity while banner and interstitial ads load
 * alongside. Rows go from getRows through readHistory into loadHistory, which stores them in the
 * static LanguageSettings.historyItems and binds them to the list. The click handler reads that
 * same static list by position, so it and the adapter's list must stay one object. onCreate has to
 * create dbHelper and find noHistoryView before the first load, because readHistory uses both.
 */
package com.elletor.banglato.englishtranslator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class HistoryActivity extends android.support.v7.app.AppCompatActivity {
	
    ListView historyList;
    TextView  noHistoryView;
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Created in onCreate, then opened and closed around each single read in readHistory.
     */
    TranslationDatabase dbHelper;
    
    /**
     * Called only from onCreate, after the ad unit id is set, which the interstitial needs before
     * it can load.
     */
    private void loadInterstitialAd(){
        interstitialAd.loadAd(new AdRequest.Builder().setRequestAgent(
                "android_studio:ad_template").build());
    }
    /**
     * Each call builds a new list and a new adapter from the database instead of updating the old
     * adapter. historyList is assigned first, so it is set even if the read below throws.
     */
    private void loadHistory() {
        historyList = this.findViewById(R.id.list);
        LanguageSettings.historyItems = new ArrayList<HistoryItem>();
        LanguageSettings.historyItems = readHistory();
        HistoryAdapter adapter = new HistoryAdapter(this, LanguageSettings.historyItems);
        historyList.setAdapter(adapter);
    }
    
    /**
     * Moves the cursor to the first row and then forward once per row, up to the cursor's count.
     * An empty result shows the no-history text; any rows hide it.
     */
    private ArrayList<HistoryItem> readHistory() {
        ArrayList<HistoryItem> historyItems = new ArrayList<HistoryItem>();
        
        dbHelper.openDatabase();
        Cursor c = getRows();
        c.moveToFirst();
        if(c.getCount()>0){
            noHistoryView.setVisibility(View.GONE);
            for(int i =0;i<c.getCount();i++){
                HistoryItem item = new HistoryItem();
                // All six columns are read as strings and trimmed, including _id and fav.
                String id = c.getString(c.getColumnIndex("_id")).trim();
                String strLang1 = c.getString(c.getColumnIndex("strlang1")).trim();
                String strLang2 = c.getString(c.getColumnIndex("strlang2")).trim();
                String tagLang1 = c.getString(c.getColumnIndex("taglang1")).trim();
                String tagLang2 = c.getString(c.getColumnIndex("taglang2")).trim();
                String fav = c.getString(c.getColumnIndex("fav")).trim();
                item.setId(id);
                item.setStrLang1(strLang1);
                item.setStrLang2(strLang2);
                item.setTagLang1(tagLang1);
                item.setTagLang2(tagLang2);
                item.setFav(fav);
                historyItems.add(item);
                c.moveToNext();
            }
        }else{
            noHistoryView.setVisibility(View.VISIBLE);
        }
        // The cursor is closed before its database.
        c.close();
        dbHelper.closeDatabase();
        return historyItems;
    }

    /** The rows this screen lists: every saved translation. */
    protected Cursor getRows() {
        return dbHelper.getHistory();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Must come before loadHistory below, since readHistory opens the database through this
        // helper.
        dbHelper = new TranslationDatabase(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.historylist));
        setSupportActionBar(toolbar);
        if(getSupportActionBar() !=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Must be found before loadHistory, because readHistory sets this view's visibility.
        noHistoryView = this.findViewById(R.id.tvHistory);
        // Any exception from loading is caught and dropped, so the toolbar, ads and click listener
        // are still set up.
        try {
            loadHistory();
        }catch (Exception ex){}


        // The listener below shows the banner when it loads or opens, and hides it when it fails,
        // closes or leaves the app.
        adView = this.findViewById(R.id.adViewLearn);
        AdRequest request = new AdRequest.Builder()
                .build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener(){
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
                // Code to be executed when the ad is displayed.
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

        // Prepare the Interstitial Ad Behavior
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));

        // Interstitial Ad delivery.
        loadInterstitialAd();

        // position indexes LanguageSettings.historyItems, the list handed to the adapter by the
        // latest loadHistory.
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				
				Intent intent = new Intent(HistoryActivity.this,TranslateActivity.class);
		        intent.putExtra("ID", LanguageSettings.historyItems.get(position).getId());
		        intent.putExtra("strLang1", LanguageSettings.historyItems.get(position).getStrLang1());
				intent.putExtra("strLang2", LanguageSettings.historyItems.get(position).getStrLang2());
				intent.putExtra("tagLang1", LanguageSettings.historyItems.get(position).getTagLang1());
				intent.putExtra("tagLang2", LanguageSettings.historyItems.get(position).getTagLang2());
				intent.putExtra("Fav", LanguageSettings.historyItems.get(position).getFav());
				// If a TranslateActivity is already in the task, the activities above it are
				// cleared and it receives this intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent);


                // The interstitial appears over the new screen, and only if it has finished
                // loading.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
				
			}
        	
        });
        
        
        
        
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up button finishes this screen. Every item still goes on to the
        // superclass.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }
	
	/**
	 * Only getCount and getView use the list. getItem returns null and getItemId returns 0, which
	 * is why the click handler reads the static list directly.
	 */
	public class HistoryAdapter extends BaseAdapter {

        private ArrayList<HistoryItem> items;
        private Context context;
        
        public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        	this.context = context;
            this.items = items;
        }
        
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }
        
        @SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and does not reuse convertView.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // set layout
            View rowView = inflater.inflate(R.layout.history_item, null);
            // get text view
            TextView tv = rowView.findViewById(R.id.tvHistoryName);
            
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // The source text is followed by two newlines and then the translation. For "hi" and
            // "x" the text is "hi\n\nx", and the grey span covers only "x", from index 0 to 1 of
            // its own string.
            SpannableString textspanString = new SpannableString(items.get(position).getStrLang1() + "\n\n");
            builder.append(textspanString);

            SpannableString translatespanString = new SpannableString(items.get(position).getStrLang2());
            translatespanString.setSpan(new ForegroundColorSpan(Color.parseColor("#424242")), 0, translatespanString.length(), 0);
            builder.append(translatespanString);


		    // Size is in sp from LanguageSettings.fontSize and is read for each row, so a changed
		    // size shows after the next reload.
		    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, LanguageSettings.fontSize);
		    
        	tv.setText(builder, TextView.BufferType.SPANNABLE);

            return rowView;
        }
    }
	
	/**
	 * onResume always follows onRestart, so returning to this screen loads the history twice.
	 */
	@Override
    protected void onRestart() {
		super.onRestart();
		try {
            loadHistory();
        }catch (Exception ex){}
	}


    /**
     * onResume also runs after onCreate, so the first display loads twice too. Each reload picks
     * up rows changed while the screen was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            loadHistory();
        }catch (Exception ex){}
    }
}
