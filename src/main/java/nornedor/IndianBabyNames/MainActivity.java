/*
 * Shows a scrollable, paged list of names from a local SQLite table, filtered by the first letter
 * and gender picked in two spinners, and lets each name be marked as a favourite. searchNames
 * resets the paging window, counts the matches and shows the first page. A scroll listener then
 * calls loadMore, which appends further pages through queryPage and displayNames. These methods
 * share the cursor field and the nameFrom, nameTo, recordCount and isEndReached state. A
 * favourites view swaps the list for every row flagged isFav, and buttons and the options menu
 * lead to ads, sharing, rating and an about screen.
 */
package nornedor.IndianBabyNames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import database.DatabaseHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	String namePrefix = "", sortOrder = "", genderType = "";
	/**
	 * spinnerEvents counts onItemSelected callbacks so the first two can be skipped.
	 * interstitialCounter and interstitialInterval decide which successful searches try to show an
	 * interstitial; recdnum is the running "# n" label, which continues across appended pages.
	 */
	int letterIndex = 1, loadedPages = 1, spinnerEvents = 1, recdnum = 1,
			totalresults, interstitialCounter =1,
			interstitialInterval = 2;
	/**
	 * nameFrom is the row offset of the current page and pageSize is the LIMIT count of each
	 * query. nameTo is the end of that page, clamped to recordCount, and is used only to detect
	 * the end.
	 */
	int nameFrom = 0, nameTo = 50, pageSize = 50;
	/**
	 * Number of rows matching the current prefix and gender, counted by searchNames.
	 */
	long recordCount;

	TextView tvResult;
	SQLiteDatabase db;
    /**
     * cursor holds the rows displayNames renders and is replaced by queryPage or showFavourites.
     * cursor1 is a one-row lookup in toggleFavourite, closed right after it is read.
     */
    Cursor cursor, cursor1;
	Spinner spinner1, spinner2;
	LinearLayout mainLayout;
	ImageButton ibShareApp, ibOptions, ibFavList;
	ScrollView scrollView;
	private AdView adView;
	private AdRequest adRequest;
	private InterstitialAd mInterstitialAd;
	Typeface font;
	/**
	 * 1 once the last page or the favourites list is on screen, so loadMore runs no more queries;
	 * clearResults puts it back to 0.
	 */
	int isEndReached = 0;
	
	private void openDB() {
		db = openOrCreateDatabase("babynames.db", SQLiteDatabase.OPEN_READWRITE,
				null);
	}

	/**
	 * Tries the store app's market: link first, then the web store page, and shows a toast only if
	 * neither intent has a handler.
	 */
	private void openMarket() {
		Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		rateIntent.setData(Uri.parse("market://details?id=nornedor.IndianBabyNames"));
		
		if (!startSafeActivity(rateIntent)) {
			rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=nornedor.IndianBabyNames"));
			if (!startSafeActivity(rateIntent)) {
				Toast.makeText(MainActivity.this,
						"Could not open Android market, please install the market app.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void share() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Indian Baby Names");
		sharingIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"Download List of Indian Baby Names free for your Android Phone. https://play.google.com/store/apps/details?id=nornedor.IndianBabyNames");
		startActivity(Intent.createChooser(sharingIntent, "Share App via"));
	}

    /**
     * The order matters here: clearResults resets isEndReached to 0, so it must run before
     * isEndReached is set to 1. Otherwise scrolling would append search pages under the
     * favourites.
     */
    private void showFavourites(){

        showInterstitialAd();
        clearResults();

        // Closes the previous search cursor before the field is replaced. The field is never null
        // here because onCreate already ran searchNames.
        cursor.close();
        cursor = db.rawQuery("SELECT * FROM babynameslist where isFav ='1' order by _id ;", null);
        isEndReached = 1;
        if(cursor.getCount()==0){
            showAlert("Favourite List Empty", "Press \"Add to favourite\" button to add names to favourite list. ");
        }
        else{
            displayNames();
        }

    }
	private void initBannerAd() {
		// Create an ad.
		adView = new AdView(MainActivity.this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		// Add the banner to the layout.
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutAd);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);
	}

	/**
	 * The id passed in is both the button's view id and the row's _id, so one value finds the
	 * button and the row. The current flag is read from the database rather than the button,
	 * flipped, written back, and mirrored in the button's icon and text.
	 */
	private void toggleFavourite(int id){
		Button b1 = (Button) findViewById(id);
		String sId=Integer.toString(id);
		String qry = "select * from babynameslist WHERE _id=" + sId;
		cursor1 = db.rawQuery(qry, null);
		cursor1.moveToFirst();
		// Column 5 holds the favourite flag as text, '0' or '1'.
		int fav=Integer.parseInt(cursor1.getString(5).trim());
		cursor1.close();
		if(fav==0){
			b1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_heartfilled, 0, 0, 0);
			qry = "UPDATE babynameslist SET isFav = '1' WHERE _id=" + sId;
			Toast.makeText(MainActivity.this, "Name added to favourite", Toast.LENGTH_LONG).show();
            b1.setText("Remove from favourite");
		}
		else{
			b1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_heartempty, 0, 0, 0);
			qry = "UPDATE babynameslist SET isFav = '0' WHERE _id=" + sId;
            Toast.makeText(MainActivity.this, "Name removed from favourite", Toast.LENGTH_LONG).show();
            b1.setText("Add to favourite");
		}

		db.execSQL(qry);


	}
	/**
	 * Returns false instead of throwing when no app handles the intent, which lets openMarket try
	 * its fallback.
	 */
	private boolean startSafeActivity(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Appends one text button and one favourite button per row of the current cursor, starting at
	 * its first row. Existing views stay in place, so loadMore can add pages below earlier ones.
	 * Columns are read by index: 0 is _id, 1 the name, 2 the meaning, 3 the numerology value and 5
	 * the favourite flag.
	 */
	private void displayNames() {
		cursor.moveToFirst();
		for (int count = 0; count < cursor.getCount(); count++) {
			Button fav = new Button(this);
			Button tv = new Button(this);

			String strVal = "# " +recdnum+ "\nName: <font color='#333333'>" + cursor.getString(1).trim()
					+ "</font>" + "\nMeaning: <font color='#333333'>" + cursor.getString(2).trim() + "</font>" +
					"\nNumerology Value:  <font color='#333333'>" + cursor.getString(3).trim() + "</font>";

			// Html.fromHtml treats the "\n" characters as plain whitespace, so the "<br>" added
			// with each coloured label is what puts each field on its own line.
			String formatted = strVal.replaceAll("Name:","<font color='navy'><br>Name:</font>" );
			formatted = formatted.replaceAll("Meaning:","<font color='maroon'><br>Meaning:</font>" );
			formatted = formatted.replaceAll("Numerology Value:","<font color='teal'><br>Numerology Value:</font>" );

			Spanned formatedHTML = Html.fromHtml(formatted);
			tv.setText(formatedHTML);
			// A long press sends the button's plain text, without the colours, to ShareVerseVia
			// under the key "SMSData".
			tv.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					TextView clickedView = (TextView)v;
					Intent in = new Intent(MainActivity.this,ShareVerseVia.class);
					Bundle b = new Bundle();
					b.putString("SMSData", clickedView.getText().toString());
					in.putExtras(b);
					startActivity(in);
					return false;
				}
			});

            fav.setBackgroundResource(R.drawable.btnbg);
            int isFav = Integer.parseInt(cursor.getString(5).trim());
            if (isFav==0) { fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_heartempty, 0, 0, 0); fav.setText("Add to favourite"); }
            else { fav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_heartfilled, 0, 0, 0);fav.setText("Remove from favourite"); }
            fav.setCompoundDrawablePadding(10);
            fav.setGravity(Gravity.CENTER_VERTICAL);
            // The row's _id becomes the button id that toggleFavourite later gets from the clicked
            // view.
            fav.setId(Integer.parseInt(cursor.getString(0).trim()));
            // The cursor moves on here, so every column of this row must be read above this line.
            cursor.moveToNext();
            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    toggleFavourite(id);

                }
            });


			android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 2, 0, 0);
            fav.setPadding(15, 8, 15, 8);
            tv.setGravity(Gravity.TOP);
			tv.setBackgroundResource(R.drawable.tvbg);
			fav.setLayoutParams(layoutParams);

			fav.setTextColor(Color.BLACK);
            tv.setTextColor(Color.BLACK);

			mainLayout.addView(tv);
			mainLayout.addView(fav);
			recdnum++;
		}
	}

	/**
	 * For example, with recordCount 120 the first page covers 0 to 50. The first call queries
	 * LIMIT 50,50, and the next sets nameTo to 150, clamps it to 120 and queries LIMIT 100,50 for
	 * the last 20 rows. With recordCount 30, one call queries LIMIT 50,50, gets no rows, and
	 * nameTo is clamped to 30.
	 */
	private void loadMore() {
		if (isEndReached == 0) {
			if (recordCount > pageSize) {
				Toast.makeText(getApplicationContext(), "Loading more name.. ",
						Toast.LENGTH_SHORT).show();
			}
			nameFrom = nameTo;
			nameTo = nameFrom + pageSize;
			if (nameTo > recordCount) {
				nameTo = (int) recordCount;
			}
			queryPage();
			displayNames();
		}
		// Once the clamped nameTo equals recordCount, the end flag stops any further queries from
		// scrolling.
		if (nameTo == recordCount) {
			isEndReached = 1;
		}

	}

	/**
	 * The count query uses the same LIKE filters as queryPage, so recordCount matches the rows
	 * that paging will return. For example, prefix "A" with gender "1" binds "A%" and "1".
	 */
	private void searchNames() {
		nameFrom = 0;
        nameTo = pageSize;
		String query = "SELECT COUNT(*) FROM babynameslist where name like ? and type like ?;";
		recordCount = DatabaseUtils.longForQuery(db, query,
				new String[] { namePrefix + "%", genderType });

		Toast.makeText(getApplicationContext(),
				"Found " + recordCount + " names with " + namePrefix, Toast.LENGTH_LONG)
				.show();

		queryPage();

		totalresults = cursor.getCount();
		// With no matches the old list stays on screen and the interstitial counter is left
		// unchanged.
		if (recordCount == 0) {
			showAlert("Error", "No records found");
		} else {
            clearResults();
			displayNames();
			// onCreate raises the counter to 2 before the first search, so that search tries an ad
			// and resets the counter to 1. After that, every second successful search tries again.
			if (interstitialCounter == interstitialInterval) {
				showInterstitialAd();
				interstitialCounter = 1;
			} else {
				interstitialCounter++;
			}
		}

	}

	private void setupScrollListener() {
		// Posting defers the registration until the scroll view has been attached and laid out.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.getViewTreeObserver().addOnScrollChangedListener(
						new ViewTreeObserver.OnScrollChangedListener() {
							public void onScrollChanged() {
								// Loads more once the bottom of the content is less than 400 px
								// below the bottom of the viewport. For example, with content
								// 3000, viewport 1000 and scrollY 1700, 2700 + 400 > 3000, so
								// loadMore runs. The listener fires on every scroll change, and
								// isEndReached stops repeat queries.
								int hiddenHeight = 400;
								if (mainLayout.getHeight() < (scrollView
										.getHeight() + scrollView.getScrollY())
										+ hiddenHeight) {
									loadMore();
								}
							}
						});
			}
		});
	}

	private void initAds() {
		adRequest = new AdRequest.Builder().build();

		loadInterstitialAd();
	}

	/**
	 * Starts a fresh list: removes every row view, scrolls back to the top, restarts numbering at
	 * 1 and clears the end flag.
	 */
	private void clearResults() {
		mainLayout.removeAllViews();
		scrollView.scrollTo(0, 0);
		recdnum = 1;
		isEndReached = 0;

	}

	private void queryPage() {

		// SQLite "LIMIT offset,count": for example, LIMIT 50,50 skips 50 rows and returns up to
		// 50. Offset and size are ints; prefix and gender are bound as arguments. This replaces
		// the cursor that displayNames reads, and closes the one it replaces.
		if (cursor != null) {
			cursor.close();
		}
		cursor = db.rawQuery("SELECT * FROM babynameslist where name like ? and type like ? order by _id LIMIT " + nameFrom
				+ "," + pageSize + " ;", new String[] { namePrefix + "%", genderType });

	}
	
	/**
	 * The load runs asynchronously. The callback stores the ad on success or null on failure, and
	 * showInterstitialAd checks for null.
	 */
	private void loadInterstitialAd() {
		InterstitialAd.load(
				this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
				new InterstitialAdLoadCallback() {

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {

						mInterstitialAd = null;
					}

					@Override
					public void onAdLoaded(
							InterstitialAd interstitialAd) {

						mInterstitialAd = interstitialAd;

					}
				});
	}

	/**
	 * Builds a cancelable dialog with no buttons, so it is dismissed by touching outside it or
	 * pressing back.
	 */
	public void showAlert(String title, String text) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCancelable(true);
		alertDialog.setTitle(title);
		alertDialog.setMessage(text);
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibOptions:
			openOptionsMenu();
			break;
		case R.id.ibShareApp:
			share();
			break;
        case R.id.ibFavList:
         showFavourites();
         break;
		}

	}

	/**
	 * The content view must be set before the views are looked up, and openDB must run before
	 * searchNames queries. The scroll listener is added last, after the first page is shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		font = Typeface.createFromAsset(getAssets(), "swiss_bt.ttf");
		initBannerAd();
		initAds();
		
		interstitialCounter++;
		tvResult = (TextView) findViewById(R.id.tvResult);
		tvResult.setTypeface(font);
		ibShareApp = (ImageButton) findViewById(R.id.ibShareApp);
		ibOptions = (ImageButton) findViewById(R.id.ibOptions);
		ibFavList = (ImageButton) findViewById(R.id.ibFavList);
		ibShareApp.setOnClickListener(this);
		ibOptions.setOnClickListener(this);
        ibFavList.setOnClickListener(this);

		DatabaseHelper dbHelper = new DatabaseHelper(
				this.getBaseContext(),"babynames.db");

		// If createDatabase throws an IOException, the trace is printed and startup goes on to
		// open the database anyway.
		try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		mainLayout = (LinearLayout) findViewById(R.id.ll_smslistcontianer);
		setupSpinners();

		// Starts with boy names beginning with "A".
		namePrefix = "A";
		genderType = "1";
		openDB();
		searchNames();

		setupScrollListener();



	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The cursor and database are closed here after the banner is destroyed; both were opened in
	 * onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		cursor.close();
		db.close();

	}

	/**
	 * Both spinners share this handler: gender items run searchNames directly and letter items set
	 * namePrefix before searching. For example, picking "Girl" sets genderType "2" and searches.
	 * "Girl" then matches no letter, so it takes the else branch, which counts the event and
	 * returns without a second search.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The first two callbacks are skipped (spinnerEvents 1 and 2). With two spinners, this
		// lets their initial selections pass without repeating the search onCreate already ran.
		if (spinnerEvents > 2) {
			if (parent.getItemAtPosition(position).toString().equals("Boy")) {
				letterIndex = 1;
				genderType = "1";
				searchNames();
			}
			else if (parent.getItemAtPosition(position).toString()
					.equals("Girl")) {
				letterIndex = 2;
				genderType = "2";
				searchNames();
			}

			if (parent.getItemAtPosition(position).toString().equals("A")) {
				letterIndex = 1;
				namePrefix = "A";
			}
			
			else if (parent.getItemAtPosition(position).toString().equals("B")) {
				letterIndex = 2;
				namePrefix = "B";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("C")) {
				letterIndex = 3;
				namePrefix = "C";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("D")) {
				letterIndex = 4;
				namePrefix = "D";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("E")) {
				letterIndex = 5;
				namePrefix = "E";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("F")) {
				letterIndex = 6;
				namePrefix = "F";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("G")) {
				letterIndex = 7;
				namePrefix = "G";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("H")) {
				letterIndex = 8;
				namePrefix = "H";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("I")) {
				letterIndex = 9;
				namePrefix = "I";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("J")) {
				letterIndex = 10;
				namePrefix = "J";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("K")) {
				letterIndex = 11;
				namePrefix = "K";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("L")) {
				letterIndex = 12;
				namePrefix = "L";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("M")) {
				letterIndex = 13;
				namePrefix = "M";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("N")) {
				letterIndex = 14;
				namePrefix = "N";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("O")) {
				letterIndex = 15;
				namePrefix = "O";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("P")) {
				letterIndex = 16;
				namePrefix = "P";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("Q")) {
				letterIndex = 17;
				namePrefix = "Q";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("R")) {
				letterIndex = 18;
				namePrefix = "R";
			} else if (parent.getItemAtPosition(position).toString()
					.equals("S")) {
				letterIndex = 19;
				namePrefix = "S";} else if (parent.getItemAtPosition(position).toString().equals("T")) {
				letterIndex = 20;
				namePrefix = "T";
			} else if (parent.getItemAtPosition(position).toString().equals("U")) {
				letterIndex = 21;
				namePrefix = "U";
			} else if (parent.getItemAtPosition(position).toString().equals("V")) {
				letterIndex = 22;
				namePrefix = "V";
			} else if (parent.getItemAtPosition(position).toString().equals("W")) {
				letterIndex = 23;
				namePrefix = "W";
			} else if (parent.getItemAtPosition(position).toString().equals("X")) {
				letterIndex = 24;
				namePrefix = "X";
			} else if (parent.getItemAtPosition(position).toString().equals("Y")) {
				letterIndex = 25;
				namePrefix = "Y";
			} else if (parent.getItemAtPosition(position).toString().equals("Z")) {
				letterIndex = 26;
				namePrefix = "Z";
			}else {
				spinnerEvents++;
				return;
			}
			searchNames();
		}

		spinnerEvents++;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Each handled item acts first, and the superclass result is still returned for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.exit:
			finish();
			break;
		case R.id.ShareAppMenu:
			share();
			break;
		case R.id.rateGame:
			openMarket();
			break;
		case R.id.aboutUs:
			// Opens the about screen through an implicit action string rather than a class
			// reference.
			Intent intent = new Intent(
					"nornedor.IndianBabyNames.ABOUT");
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}

		// A new interstitial is requested on every resume, including the one right after onCreate,
		// and replaces mInterstitialAd when it loads.
		loadInterstitialAd();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void setupSpinners() {

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner1.setOnItemSelectedListener(this);

		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner2.setOnItemSelectedListener(this);

	}

	/**
	 * Shows the ad only if a load has completed; otherwise the attempt is just logged.
	 */
	public void showInterstitialAd() {

		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

}
