/*
 * Runs MainActivity under Robolectric and checks its name list, gender and letter filters, paging
 * on scroll, favourites, interstitial attempts, sharing, menu actions and the long-press share
 * screen. Each name in the list container takes two children, its text row and then its favourite
 * button, and the row and button helpers rely on that layout. Spinner changes and scrolls are
 * followed by idling the main looper so the work they post runs before any assertion. Favourite
 * state is read straight from the activity's own database handle.
 */
package nornedor.IndianBabyNames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.AdView;

/**
 * Each test gets a fresh activity from start(), so counts such as toasts and log lines begin with
 * the first search that setup() already ran.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept so a test can drive the activity through pause, stop and destroy.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	/**
	 * Must be looked up again whenever a new activity is built, as the first test does.
	 */
	private LinearLayout rows;

	@Before
	public void start() {
		// setup() runs create, start, resume and visible, so the first list and its toast exist
		// before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		rows = activity.findViewById(R.id.ll_smslistcontianer);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Selects the matching entry without animation; if none matches nothing changes, and with
	 * duplicates the last match stays selected.
	 */
	private void choose(int spinnerId, String item) {
		Spinner spinner = activity.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(item)) {
				spinner.setSelection(i, false);
			}
		}
		idle();
	}

	/**
	 * Row i's text is child 2 * i; for example, row(56) reads child 112.
	 */
	private String row(int i) {
		return ((TextView) rows.getChildAt(2 * i)).getText().toString();
	}

	private Button favButton(int i) {
		return (Button) rows.getChildAt(2 * i + 1);
	}

	/**
	 * Scrolling by the whole list height goes past the end, which is where paging is checked.
	 */
	private void scrollToEnd() {
		ScrollView scrollView = activity.findViewById(R.id.scrollView1);
		scrollView.scrollTo(0, rows.getHeight());
		// Robolectric runs no draw pass, where the framework tells the scroll listeners.
		ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
		idle();
	}

	/**
	 * Returns the isFav column text, "1" or "0" in these tests; stringForQuery throws if no row
	 * has that name.
	 */
	private String isFav(String name) {
		return DatabaseUtils.stringForQuery(activity.db,
				"SELECT isFav FROM babynameslist WHERE name = ?", new String[] { name });
	}

	/**
	 * The share is wrapped in a chooser whose EXTRA_INTENT holds the real intent.
	 * getNextStartedActivity consumes the intent, so each call checks one share.
	 */
	private Intent sharedIntent(Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Counts the log lines under tag "TAG"; the tests treat each one as one interstitial attempt.
	 */
	private int interstitialTries() {
		return ShadowLog.getLogsForTag("TAG").size();
	}

	/**
	 * With 57 boy names under A, the first page holds 50 names, so 100 children. After a full
	 * teardown a second activity reads the same database file, so the favourite set on row 1
	 * survives.
	 */
	@Test
	public void firstStartListsBoysWithAAndLaterStartsKeepFavourites() {
		assertEquals("Found 57 names with A", ShadowToast.getTextOfLatestToast());
		assertEquals(100, rows.getChildCount());
		assertTrue(row(0), row(0).matches("(?s)# 1\\s+Name: Aarav\\s+Meaning: Peaceful\\s+Numerology Value: 7\\s*"));
		assertEquals("Add to favourite", favButton(0).getText().toString());
		LinearLayout ad = activity.findViewById(R.id.layoutAd);
		assertTrue(ad.getChildAt(0) instanceof AdView);
		assertTrue(activity.getApplication() instanceof trackingClass);

		favButton(1).performClick();
		assertTrue(activity.cursor1.isClosed());
		// Destroying must close both cursors and the database, which the asserts below check.
		controller.pause().stop().destroy();
		assertTrue(activity.cursor.isClosed());
		assertTrue(!activity.db.isOpen());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		rows = activity.findViewById(R.id.ll_smslistcontianer);
		assertEquals(100, rows.getChildCount());
		assertEquals("Remove from favourite", favButton(1).getText().toString());
		assertEquals("Add to favourite", favButton(0).getText().toString());
	}

	/**
	 * 11 girls under A give 22 children and 2 under B give 4. Q matches nothing, so an alert shows
	 * and the previous list stays.
	 */
	@Test
	public void genderAndLetterRelistAndEmptyLetterKeepsList() {
		choose(R.id.spinner1, "Girl");
		assertEquals("Found 11 names with A", ShadowToast.getTextOfLatestToast());
		assertEquals(22, rows.getChildCount());
		assertTrue(row(0).contains("Aarti"));

		choose(R.id.spinner2, "B");
		assertEquals("Found 2 names with B", ShadowToast.getTextOfLatestToast());
		assertEquals(4, rows.getChildCount());
		assertTrue(row(0).contains("Bhavna"));

		choose(R.id.spinner1, "Boy");
		assertTrue(row(0).contains("Bharat"));

		choose(R.id.spinner2, "Q");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(alert).getTitle().toString());
		assertEquals("No records found", shadowOf(alert).getMessage().toString());
		assertTrue(row(0).contains("Bharat"));
	}

	/**
	 * The first page shows 50 of 57 names. One scroll adds the other 7, giving 114 children with
	 * row 56 numbered 57, and it closes the first cursor. A second scroll adds nothing.
	 */
	@Test
	public void scrollingAppendsPagesUntilAllAreShown() {
		Cursor first = activity.cursor;
		scrollToEnd();
		assertTrue(first.isClosed());
		assertEquals("Loading more name.. ", ShadowToast.getTextOfLatestToast());
		assertEquals(114, rows.getChildCount());
		assertTrue(row(56).contains("# 57"));
		scrollToEnd();
		assertEquals(114, rows.getChildCount());
	}

	/**
	 * A double toggle leaves the name as it was, and paging and a later gender change still use
	 * the letter A filter.
	 */
	@Test
	public void favouriteButtonTogglesAndKeepsTheFilter() {
		Button fav = favButton(0);
		fav.performClick();
		assertEquals("1", isFav("Aarav"));
		assertEquals("Remove from favourite", fav.getText().toString());
		assertEquals("Name added to favourite", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_heartfilled,
				shadowOf(fav.getCompoundDrawables()[0]).getCreatedFromResId());

		fav.performClick();
		assertEquals("0", isFav("Aarav"));
		assertEquals("Name removed from favourite", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_heartempty,
				shadowOf(fav.getCompoundDrawables()[0]).getCreatedFromResId());

		scrollToEnd();
		assertEquals(114, rows.getChildCount());
		assertTrue(row(56).contains("Ayush"));

		choose(R.id.spinner1, "Girl");
		assertEquals("Found 11 names with A", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * An empty favourites list raises an alert, empties the container and disables paging. After
	 * one name under C is marked, the list holds one name, so 2 children.
	 */
	@Test
	public void favouritesListShowsFavouritesOrAlertsWhenEmpty() {
		activity.findViewById(R.id.ibFavList).performClick();
		assertEquals("Favourite List Empty",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(0, rows.getChildCount());
		scrollToEnd();
		assertEquals(0, rows.getChildCount());

		choose(R.id.spinner2, "C");
		favButton(1).performClick();
		activity.findViewById(R.id.ibFavList).performClick();
		assertEquals(2, rows.getChildCount());
		assertTrue(row(0).contains("Chirag"));
		scrollToEnd();
		assertEquals(2, rows.getChildCount());
	}

	/**
	 * Attempts go 1 at start, still 1 after B, none for Q since it has no rows, 2 after C, then 3
	 * for the favourites list. That is every second search with rows, and the favourites list
	 * counts as well.
	 */
	@Test
	public void everySecondSearchWithRowsAndTheFavouritesListTryAnInterstitial() {
		assertEquals(1, interstitialTries());
		choose(R.id.spinner2, "B");
		assertEquals(1, interstitialTries());
		choose(R.id.spinner2, "Q");
		assertEquals(1, interstitialTries());
		choose(R.id.spinner2, "C");
		assertEquals(2, interstitialTries());
		activity.findViewById(R.id.ibFavList).performClick();
		assertEquals(3, interstitialTries());
	}

	@Test
	public void shareButtonAndMenuShareTheApp() {
		activity.findViewById(R.id.ibShareApp).performClick();
		assertTrue(sharedIntent(activity).getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("Download List of Indian Baby Names"));
		shadowOf(activity).clickMenuItem(R.id.ShareAppMenu);
		assertEquals("Indian Baby Names", sharedIntent(activity).getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/**
	 * The options button opens a popup whose top window contains "About".
	 */
	@Test
	public void menuRatesOpensAboutAndExits() {
		activity.findViewById(R.id.ibOptions).performClick();
		idle();
		ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews(), found = new ArrayList<>();
		windows.get(windows.size() - 1).findViewsWithText(found, "About", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());

		shadowOf(activity).clickMenuItem(R.id.rateGame);
		assertEquals("market://details?id=nornedor.IndianBabyNames",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// With activity checks on, an intent nothing resolves fails, so the market link fails and
		// a toast shows. Once a browser resolves the web link, that link is started instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.rateGame);
		assertEquals("Could not open Android market, please install the market app.",
				ShadowToast.getTextOfLatestToast());
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=nornedor.IndianBabyNames"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(activity).clickMenuItem(R.id.rateGame);
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		// Restores the default so later intents start without resolving.
		shadowOf(activity.getApplication()).checkActivities(false);

		shadowOf(activity).clickMenuItem(R.id.aboutUs);
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(About.class.getName(),
				activity.getPackageManager().resolveActivity(about, 0).activityInfo.name);
		// The About screen's first content child is its text.
		About screen = Robolectric.buildActivity(About.class, about).setup().get();
		TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Indian Baby Names"));

		shadowOf(activity).clickMenuItem(R.id.exit);
		assertTrue(activity.isFinishing());
	}

	/**
	 * A long press on row 0 passes its exact text as "SMSData". The WhatsApp share names that
	 * package, while the Facebook one names none.
	 */
	@Test
	public void longPressOpensShareScreenThatSharesCopiesAndCloses() {
		rows.getChildAt(0).performLongClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		String text = open.getStringExtra("SMSData");
		assertEquals(row(0), text);

		ShareVerseVia screen = Robolectric.buildActivity(ShareVerseVia.class, open).setup().get();
		screen.findViewById(R.id.btnWhatsapp).performClick();
		Intent sent = sharedIntent(screen);
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));

		screen.findViewById(R.id.btnFacebook).performClick();
		sent = sharedIntent(screen);
		assertNull(sent.getPackage());
		assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));

		screen.findViewById(R.id.btnCopy).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.btnClose).performClick();
		assertTrue(screen.isFinishing());
		// A freshly shown share screen also finishes as soon as it pauses.
		assertTrue(Robolectric.buildActivity(ShareVerseVia.class, open).setup().pause().get().isFinishing());
	}
}
