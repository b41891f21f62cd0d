/*
 * Robolectric tests for the main screen AeaActivity. They cover the seeded category grid, the
 * pager and its tabs, the bookmarks grid with its add, edit, sort and delete flows, the history
 * list, the drawer and the exit dialog. The static helpers at the top are shared with the other
 * test classes. They drive the main looper, read the latest toast, popup, dialog, clipboard or
 * share chooser, and open preference files. Tests act through view ids, then idle the looper so
 * posted work runs before the assertions. Most tests build a fresh activity with start() after
 * seeding any preferences.
 */
package com.my.miniBlog007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AeaActivityTest {
	/**
	 * Set by start() and read by click, started, bookmarks and tile, so those need start() first.
	 */
	private AeaActivity activity;

	static void idle() {
		// Runs the tasks queued on the main looper that are due now, so handlers and posted UI
		// work finish before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays the frames that run the drawer's slide: Robolectric draws none by itself. */
	static void settle(DrawerLayout drawer) {
		// Thirty 16 ms frames cover about 480 ms; computeScroll advances the drawer's scroller one
		// step per frame.
		for (int frame = 0; frame < 30; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	static SharedPreferences prefs(String name) {
		// Opens the named file in the test application's storage, the same store the activities
		// read, so tests can seed it before start() or check it afterwards.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// A toast with a custom view is read from its textview9 child, a plain one through
		// ShadowToast. If no toast was shown, this throws.
		return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : ((TextView) toast.getView().findViewById(R.id.textview9)).getText().toString();
	}

	static void menu(String title) {
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		Menu items = popup.getMenu();
		for (int i = 0; i < items.size(); i++) {
			// Fires the popup's own click listener for every item whose title matches exactly,
			// instead of tapping a view; an unknown title does nothing.
			if (items.getItem(i).getTitle().equals(title)) {
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(i));
			}
		}
		idle();
	}

	static void press(int button) {
		// Uses the newest AlertDialog, so call it only after the dialog under test has been shown;
		// button is a DialogInterface constant such as BUTTON_POSITIVE.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static String clipboard() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// Text of the first item of the primary clip; this throws when nothing was copied.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	static String shared(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the intent being shared in EXTRA_INTENT, and that inner intent's
		// EXTRA_TEXT is the text being shared.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	AeaActivity start() {
		activity = Robolectric.buildActivity(AeaActivity.class).setup().get();
		return activity;
	}

	/** Waits out the splash panel, which covers the pages for 1.3 s. */
	static void splash() throws InterruptedException {
		// Sleeps in real time instead of advancing the looper clock, then idles so whatever was
		// posted meanwhile runs.
		Thread.sleep(1400);
		idle();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Fills the add or edit dialog and taps Save; the first bookmark lands 70 ms later. */
	static void save(String title, String url) throws InterruptedException {
		// Works for both the add and the edit dialog, because each uses edittext1 for the title,
		// edittext2 for the URL and textview3 to save; the 300 ms sleep covers the 70 ms delay.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edittext1)).setText(title);
		((EditText) dialog.findViewById(R.id.edittext2)).setText(url);
		dialog.findViewById(R.id.textview3).performClick();
		Thread.sleep(300);
		idle();
	}

	void add(String title, String url) throws InterruptedException {
		click(R.id.imageview226);
		save(title, url);
	}

	GridView bookmarks() {
		return activity.findViewById(R.id.gridview2);
	}

	View tile(int position) {
		// Builds a new tile for the position straight from the adapter, detached from the grid, so
		// clicks reach the same listeners without a layout pass.
		return bookmarks().getAdapter().getView(position, null, bookmarks());
	}

	String tileName(int position) {
		return ((TextView) tile(position).findViewById(R.id.textview1)).getText().toString();
	}

	void longPress(int position) {
		tile(position).findViewById(R.id.linear5).performLongClick();
	}

	String stored() {
		// The raw JSON under "bookmark", or an empty string before anything is saved.
		return prefs("xx").getString("bookmark", "");
	}

	@Test
	public void startSeedsTheThirteenCategoriesAndHidesTheSplash() throws InterruptedException {
		// The package's launch intent must name AeaActivity, so this also checks which activity
		// the app starts on.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.miniBlog007");
		assertEquals(AeaActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(AeaActivity.class, launch).setup().get();
		GridView grid = activity.findViewById(R.id.gridview1);
		// Thirteen seeded categories, and textview234 shows the same count as text.
		assertEquals(13, grid.getAdapter().getCount());
		assertEquals("13", ((TextView) activity.findViewById(R.id.textview234)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear573).getVisibility());
		splash();
		assertEquals(View.GONE, activity.findViewById(R.id.linear573).getVisibility());
	}

	@Test
	public void seedingResumesFromTheStoredCountAndStopsAtThirteen() {
		// Two categories are already saved under "mk". Seeding keeps them and adds from the third
		// onward, so item 2 gets image "3" and the last one added, at index 12, is "Jobs.json".
		prefs("mk").edit().putString("bookmark", "[{\"name\":\"Mine\",\"title\":\"social.json\",\"url\":\"\",\"image\":\"1\"},"
				+ "{\"name\":\"News\",\"title\":\"News.json\",\"url\":\"\",\"image\":\"2\"}]").commit();
		start();
		GridView grid = activity.findViewById(R.id.gridview1);
		assertEquals(13, grid.getAdapter().getCount());
		assertEquals("Mine", ((java.util.Map<?, ?>) grid.getAdapter().getItem(0)).get("name"));
		assertEquals("3", ((java.util.Map<?, ?>) grid.getAdapter().getItem(2)).get("image"));
		assertEquals("Jobs.json", ((java.util.Map<?, ?>) grid.getAdapter().getItem(12)).get("title"));
		// A second start finds thirteen stored and adds none.
		start();
		assertEquals(13, ((GridView) activity.findViewById(R.id.gridview1)).getAdapter().getCount());
	}

	@Test
	public void tabsAndSwipesSwitchPagesAndMarkTheirTab() {
		start();
		// Tab linear7 selects page 1: the test expects o2 shown, o1 invisible, i2 tinted
		// 0xFF518EF8 and i1 grey 0xFF808080.
		click(R.id.linear7);
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.o2).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.o1).getVisibility());
		assertEquals(0xFF518EF8, ((ImageView) activity.findViewById(R.id.i2)).getImageTintList().getDefaultColor());
		assertEquals(0xFF808080, ((ImageView) activity.findViewById(R.id.i1)).getImageTintList().getDefaultColor());
		// setCurrentItem plays a swipe. Page 2 shows imageview86 and hides o2, so the page-change
		// path, not only the tab clicks, updates the tab row.
		activity.viewPager.setCurrentItem(2);
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview86).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.o2).getVisibility());
		click(R.id.linear8);
		assertEquals(0, activity.viewPager.getCurrentItem());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.o1).getVisibility());
	}

	@Test
	public void addBookmarkSavesTitleAndUrlAndShowsIt() throws InterruptedException {
		start();
		// Each add waits for its save, so entries keep the order they were added in and tile 0 is
		// "Example".
		add("Example", "https://www.example.org/");
		add("Second", "https://second.example.org/");
		assertEquals(2, bookmarks().getAdapter().getCount());
		assertEquals("Example", tileName(0));
		// Stored entries keep the name under "note" and the URL under "title", so those are the
		// keys to look for in the JSON.
		assertTrue(stored().contains("\"note\":\"Example\"") && stored().contains("\"title\":\"https://second.example.org/\""));
		assertEquals(View.VISIBLE, bookmarks().getVisibility());
	}

	@Test
	public void addBookmarkRefusesEmptyTitleEmptyOrInvalidUrlAndSavedName() throws InterruptedException {
		start();
		// Each bad input shows its own toast text, trailing space included, and saves nothing, so
		// stored() is still empty afterwards.
		add("", "https://www.example.org/");
		assertEquals("Write Or Paste Url Title ", toast());
		add("Example", "");
		assertEquals("Write Or Paste Url", toast());
		add("Example", "example");
		assertEquals("Not Valid Url", toast());
		assertEquals("", stored());
		add("Example", "https://www.example.org/");
		// save() without add() fills the latest dialog again. A name that is already stored is
		// refused even with a different URL, and a bad URL is still checked.
		save("Example", "https://other.example.org/");
		assertEquals("Name Allready Save Bookmark Page ", toast());
		save("Other", "example");
		assertEquals("Not Valid Url", toast());
		// Only the one valid save reached the grid.
		assertEquals(1, bookmarks().getAdapter().getCount());
	}

	@Test
	public void bookmarkTileOpensDeletesSharesAndCopies() throws InterruptedException {
		start();
		splash();
		add("Example", "https://www.example.org/");
		add("Second", "https://second.example.org/");
		// Opening a bookmark stores its URL under "kolkata" and starts KkkActivity.
		tile(1).findViewById(R.id.linear5).performClick();
		assertEquals(KkkActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("https://second.example.org/", prefs("xx").getString("kolkata", ""));
		// A long press opens the tile's popup, and menu() fires each item on that same popup; the
		// share chooser shows up as the next started activity.
		longPress(0);
		menu("Share");
		// The share text is "Title - " and the name, then a newline, then " and Url - " and the
		// URL.
		assertEquals("Title - Example\n and Url - https://www.example.org/", shared(started()));
		menu("Copy Url");
		assertEquals("https://www.example.org/", clipboard());
		menu("Copy Title");
		assertEquals("Example", clipboard());
		menu("Delete");
		// Confirming removes the entry from both the grid and the stored JSON; getChildCount
		// counts the tiles the grid has laid out again.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, bookmarks().getChildCount());
		assertEquals("Second", tileName(0));
		assertFalse(stored().contains("Example"));
	}

	@Test
	public void editKeepsSameEntryChecksNewUrlAndRenamesInPlace() throws InterruptedException {
		start();
		add("Example", "https://www.example.org/");
		add("Second", "https://second.example.org/");
		String before = stored();
		longPress(0);
		menu("Edit");
		// Saving an edit with the same name and URL leaves the stored JSON exactly as before, so
		// the duplicate-name check passes over the entry being edited.
		save("Example", "https://www.example.org/");
		assertEquals(before, stored());
		longPress(0);
		menu("Edit");
		// The edit dialog's toast has a trailing space, unlike the add dialog's, and nothing is
		// written.
		save("Example", "not a url");
		assertEquals("Not Valid Url ", toast());
		assertEquals(before, stored());
		longPress(0);
		menu("Edit");
		save("Example", "https://moved.example.org/");
		assertTrue(stored().contains("\"title\":\"https://moved.example.org/\""));
		longPress(0);
		menu("Edit");
		// Renaming keeps the entry at position 0, with Second still at 1.
		save("Renamed", "anything");
		assertEquals("Renamed", tileName(0));
		assertEquals("Second", tileName(1));
	}

	@Test
	public void deleteAllEmptiesTheGridAndShowsTheEmptyPanel() throws InterruptedException {
		start();
		add("Example", "https://www.example.org/");
		// textview238 opens the bookmarks page's popup; Delete All then asks for confirmation.
		click(R.id.textview238);
		menu("Delete All");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, bookmarks().getAdapter().getCount());
		// The empty grid shows lp2, and the store holds an empty JSON array rather than an empty
		// string.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lp2).getVisibility());
		assertEquals("[]", stored());
	}

	@Test
	public void newestFirstShowsTheGridBackToFrontAndActsOnTheTileShown() throws InterruptedException {
		start();
		add("First", "https://first.example.org/");
		add("Second", "https://second.example.org/");
		add("Third", "https://third.example.org/");
		click(R.id.textview238);
		menu("Sort Oder");
		AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the sort dialog's choices is picked, and the choice applies once the positive
		// button is pressed.
		shadowOf(sort).clickOnItem(1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Third", tileName(0));
		assertEquals("First", tileName(2));
		// With the order reversed, position 0 shows Third. Opening, editing and deleting all act
		// on the entry shown at a position, not on the stored entry at that index; deleting the
		// tile at 2 removes First.
		tile(0).findViewById(R.id.linear5).performClick();
		assertEquals("https://third.example.org/", prefs("xx").getString("kolkata", ""));
		longPress(0);
		menu("Edit");
		save("Last", "https://third.example.org/");
		assertEquals("Last", tileName(0));
		longPress(2);
		menu("Delete");
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(stored().contains("First"));
		assertEquals("Last", tileName(0));
		assertEquals("Second", tileName(1));
	}

	@Test
	public void upDownTogglesItsLabelAndScrollsBothLists() throws InterruptedException {
		StringBuilder entries = new StringBuilder("[");
		// Forty entries of the same shape go into both bookmark and history, enough that scrolling
		// moves the first and last visible positions.
		for (int i = 0; i < 40; i++) {
			entries.append(i == 0 ? "" : ",").append("{\"note\":\"n").append(i).append("\",\"title\":\"u\",\"image\":\"\",\"url\":\"u\",\"domain\":\"d\"}");
		}
		prefs("xx").edit().putString("bookmark", entries + "]").putString("history", entries + "]").commit();
		start();
		splash();
		scroll(R.id.linear7, R.id.textview240, R.id.gridview2);
		scroll(R.id.linear6, R.id.textview237, R.id.listview7);
	}

	void scroll(int tab, int toggle, int list) {
		// Switch to the tab's page and let it settle. The first tap on the toggle scrolls to the
		// end and the label reads "Up"; the second returns to the top and the label reads "Down".
		// idleFor advances the looper clock so the smooth scroll can finish.
		click(tab);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		TextView label = activity.findViewById(toggle);
		android.widget.AbsListView items = activity.findViewById(list);
		label.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertEquals("Up ☝️", label.getText().toString());
		assertEquals(39, items.getLastVisiblePosition());
		label.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertEquals("Down 👇", label.getText().toString());
		assertEquals(0, items.getFirstVisiblePosition());
	}

	@Test
	public void historyRowOpensDeletesSharesCopiesAndDeleteAllEmptiesIt() {
		// Two history rows, each with url, title and domain; row 1 is B.
		prefs("xx").edit().putString("history", "[{\"url\":\"https://a.example.org/\",\"title\":\"A\",\"domain\":\"a.example.org\"},"
				+ "{\"url\":\"https://b.example.org/\",\"title\":\"B\",\"domain\":\"b.example.org\"}]").commit();
		start();
		ListView list = activity.findViewById(R.id.listview7);
		// Rows come straight from the adapter. This imageview2 is the row's own view, not the
		// activity's imageview2 that opens the drawer.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.linear1).performClick();
		assertEquals("https://b.example.org/", prefs("xx").getString("kolkata", ""));
		assertEquals(KkkActivity.class.getName(), started().getComponent().getClassName());
		row.findViewById(R.id.imageview2).performClick();
		menu("Share");
		assertEquals("Title - B\n and Url - https://b.example.org/", shared(started()));
		menu("Copy Url");
		assertEquals("https://b.example.org/", clipboard());
		menu("Copy Title");
		assertEquals("B", clipboard());
		menu("Delete");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(prefs("xx").getString("history", "").contains("b.example.org"));
		// textview235 opens the history page's popup. Emptying the list shows lp1 and stores "[]".
		click(R.id.textview235);
		menu("Delete All");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lp1).getVisibility());
		assertEquals("[]", prefs("xx").getString("history", ""));
	}

	@Test
	public void drawerOpensClosesSharesRatesAndShowsMore() {
		start();
		DrawerLayout drawer = activity.findViewById(R.id._drawer);
		// The drawer opens with an animated slide, so settle() must play the frames before
		// isDrawerOpen turns true.
		click(R.id.imageview2);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		click(R.id.linear8p);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		// linear4 shares the app's store link through a chooser and linear6a opens the same link
		// with a view intent. linear7a opens a bottom sheet whose two buttons start a policy page
		// and a mail intent.
		click(R.id.linear4);
		assertEquals("https://play.google.com/store/apps/details?id=com.my.miniBlog007", shared(started()));
		click(R.id.linear6a);
		assertEquals("https://play.google.com/store/apps/details?id=com.my.miniBlog007", started().getDataString());
		click(R.id.linear7a);
		BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.b1).performClick();
		assertEquals("https://policy.example/p/privacy-policy.html?m=1", started().getDataString());
		click(R.id.linear7a);
		ShadowDialog.getLatestDialog().findViewById(R.id.b2).performClick();
		assertEquals("mailto:contact@mail.example", started().getDataString());
	}

	@Test
	public void backClosesTheDrawerElseAsksToExit() {
		start();
		DrawerLayout drawer = activity.findViewById(R.id._drawer);
		click(R.id.imageview2);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// Back with the drawer open only closes it. With the drawer closed, back shows an exit
		// dialog: the negative and neutral buttons open store pages, and the positive button
		// finishes the activity.
		activity.onBackPressed();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		activity.onBackPressed();
		idle();
		// Back is pressed again before each button, so press() reaches a newly shown dialog.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", started().getDataString());
		activity.onBackPressed();
		idle();
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("https://play.google.com/store/apps/details?id=com.my.miniBlog007", started().getDataString());
		activity.onBackPressed();
		idle();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
