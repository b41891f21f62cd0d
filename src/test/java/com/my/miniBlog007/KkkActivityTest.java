/*
 * Robolectric tests for KkkActivity, the page opened from the URL stored under "kolkata". start()
 * stores the URL, builds the activity, answers its storage-permission request and captures the
 * WebViewClient and WebChromeClient. The tests then call those clients' callbacks by hand to play
 * page events. engine() swaps the WebView's provider for a recording proxy when a test needs zoom,
 * stop, certificate, printing or a real frame size. Helpers from AeaActivityTest read toasts,
 * dialogs, the clipboard and preferences, and idle the main looper after each action.
 */
package com.my.miniBlog007;

import static com.my.miniBlog007.AeaActivityTest.clipboard;
import static com.my.miniBlog007.AeaActivityTest.idle;
import static com.my.miniBlog007.AeaActivityTest.prefs;
import static com.my.miniBlog007.AeaActivityTest.press;
import static com.my.miniBlog007.AeaActivityTest.shared;
import static com.my.miniBlog007.AeaActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.IPrintManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.webkit.WebViewProvider;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KkkActivityTest {
	/**
	 * The page most tests open; its host is what the bookmark "image" and history "domain" fields
	 * are expected to hold.
	 */
	static final String PAGE = "https://www.example.org/";
	private KkkActivity activity;
	private WebView webview;
	private WebViewClient client;
	private WebChromeClient chrome;
	/** What the app asked of the page's engine, which Robolectric's WebView leaves out. */
	private final List<String> engine = new ArrayList<>();
	/**
	 * Returned by the proxied getCertificate. It stays null until a test assigns one, and the
	 * activity reports that as an invalid certificate.
	 */
	private SslCertificate certificate;

	/** Starts the browser as the app does, and answers the storage-permission request. */
	void start(String url) {
		prefs("xx").edit().putString("kolkata", url).commit();
		activity = Robolectric.buildActivity(KkkActivity.class).setup().get();
		webview = activity.findViewById(R.id.webview1);
		// No page loads before the permission answer.
		assertNull(shadowOf(webview).getLastLoadedUrl());
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// One grant for each requested permission; the page loads only after this answer.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		idle();
		// Captured once per start; tests call their callbacks directly to play page events.
		client = shadowOf(webview).getWebViewClient();
		chrome = shadowOf(webview).getWebChromeClient();
	}

	void finished(String url) {
		// Plays the end of a load for the given URL, then runs whatever the callback posted.
		client.onPageFinished(webview, url);
		idle();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	int icon(int id) {
		// The resource id the ImageView's drawable was created from, read through its shadow, so
		// tests can tell which icon state is shown.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Plays the page engine: records calls, sizes the page, and gives its certificate and print adapter. */
	void engine() {
		// The real provider is kept so every call the proxy does not handle still reaches it.
		Object fallback = ReflectionHelpers.getField(webview, "mProvider");
		ReflectionHelpers.setField(webview, "mProvider", Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
				new Class<?>[] {WebViewProvider.class}, (proxy, method, args) -> {
					// Each call's method name is recorded first, so tests can check that zoomIn or
					// stopLoading was asked for.
					engine.add(method.getName());
					switch (method.getName()) {
						case "getCertificate":
							return certificate;
						case "getViewDelegate":
							Object delegate = method.invoke(fallback, args);
							// The view delegate is wrapped as well. setFrame goes to the WebView's
							// own super implementation, so layout gives the view a real size, and
							// every other call goes to the real delegate.
							return Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(), new Class<?>[] {WebViewProvider.ViewDelegate.class}, (view, call, frame) ->
									call.getName().equals("setFrame") ? webview.new PrivateAccess().super_setFrame((int) frame[0], (int) frame[1], (int) frame[2], (int) frame[3])
											: call.invoke(delegate, frame));
						case "createPrintDocumentAdapter":
							// An adapter that does nothing, enough for the print manager to take a
							// job.
							return new PrintDocumentAdapter() {
								public void onLayout(PrintAttributes a, PrintAttributes b, CancellationSignal c, LayoutResultCallback d, Bundle e) {}
								public void onWrite(PageRange[] a, ParcelFileDescriptor b, CancellationSignal c, WriteResultCallback d) {}
							};
						default:
							return method.invoke(fallback, args);
					}
				}));
	}

	/** Waits for the connectivity probe's answer, which comes back on the UI thread. */
	AlertDialog offline() throws InterruptedException {
		// 250 tries of 20 ms wait up to about 5 s of real time. Each try idles the looper and
		// looks for a showing dialog with exactly that title.
		for (int i = 0; i < 250; i++) {
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing() && "You are not Connected Internet".equals(shadowOf(dialog).getTitle().toString())) {
				return dialog;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no offline dialog");
	}

	@Test
	public void pageLoadsAfterThePermissionAnswerAndControlsFollowItsHistory() {
		start(PAGE);
		assertEquals(PAGE, shadowOf(webview).getLastLoadedUrl());
		// A finished file: page shows ic_language_black at ipl.
		finished("file:///index.html");
		assertEquals(R.drawable.ic_language_black, icon(R.id.ipl));
		chrome.onProgressChanged(webview, 40);
		// At 40 percent the textprog text is 40 characters long, so progress shows as one
		// character per percent.
		assertEquals(40, ((TextView) activity.findViewById(R.id.textprog)).getText().length());
		// Two pushed entries make a history with the next page last, which the following finish
		// reads.
		shadowOf(webview).pushEntryToHistory(PAGE);
		shadowOf(webview).pushEntryToHistory("https://next.example.org/");
		finished("https://next.example.org/");
		assertTrue(activity.findViewById(R.id.a).isEnabled());
		assertFalse(activity.findViewById(R.id.b).isEnabled());
		assertEquals(View.GONE, activity.findViewById(R.id.textprog).getVisibility());
		click(R.id.a);
		finished(PAGE);
		assertFalse(activity.findViewById(R.id.a).isEnabled());
		assertTrue(activity.findViewById(R.id.b).isEnabled());
	}

	@Test
	public void fabMenuShowsOverThePageAndItsButtonsDriveThePage() {
		start(PAGE);
		engine();
		View menu = activity.findViewById(R.id.oo);
		shadowOf(webview).pushEntryToHistory(PAGE);
		shadowOf(webview).pushEntryToHistory("https://next.example.org/");
		finished("https://next.example.org/");
		click(R.id._fab);
		assertEquals(View.VISIBLE, menu.getVisibility());
		int[] menuAt = new int[2];
		int[] pageAt = new int[2];
		menu.getLocationOnScreen(menuAt);
		activity.findViewById(R.id.fon).getLocationOnScreen(pageAt);
		// The open menu's box must span fon's box from top to bottom, so the menu is drawn over
		// the page area rather than beside it.
		assertTrue(menuAt[1] <= pageAt[1] && menuAt[1] + menu.getHeight() >= pageAt[1] + activity.findViewById(R.id.fon).getHeight());
		click(R.id.a);
		assertEquals(View.GONE, menu.getVisibility());
		// The shadow's counters record goBack and goForward calls, and the menu is gone after the
		// first tap.
		assertEquals(1, shadowOf(webview).getGoBackInvocations());
		click(R.id.b);
		assertEquals(1, shadowOf(webview).getGoForwardInvocations());
		click(R.id.imageview34);
		click(R.id.imageview129);
		// imageview34 and imageview129 zoom, which only the proxy's record can show.
		assertTrue(engine.contains("zoomIn") && engine.contains("zoomOut"));
		// After loading another URL, imageview130 brings back PAGE, the URL the screen started
		// with.
		webview.loadUrl("https://elsewhere.example.org/");
		click(R.id.imageview130);
		assertEquals(PAGE, shadowOf(webview).getLastLoadedUrl());
		click(R.id._fab);
		click(R.id._fab);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void refreshReloadsWhenIdleAndStopsWhileLoading() {
		start(PAGE);
		engine();
		// about:blank is the last loaded URL and PAGE is pushed as history. A tap while idle loads
		// PAGE again and switches the icon to ic_clear_black; a second tap while loading calls
		// stopLoading and restores ic_refresh_black.
		webview.loadUrl("about:blank");
		shadowOf(webview).pushEntryToHistory(PAGE);
		click(R.id.refresh);
		assertEquals(PAGE, shadowOf(webview).getLastLoadedUrl());
		assertEquals(R.drawable.ic_clear_black, icon(R.id.refresh));
		click(R.id.refresh);
		assertTrue(engine.contains("stopLoading"));
		assertEquals(R.drawable.ic_refresh_black, icon(R.id.refresh));
	}

	@Test
	public void copySharesAndOpensThePageInAnotherBrowser() {
		start(PAGE);
		// imageview28 copies the URL and imageview29 shares it through a chooser; imageview134
		// asks first, then sends a view intent for the URL to another app.
		click(R.id.imageview28);
		assertEquals(PAGE, clipboard());
		click(R.id.imageview29);
		assertEquals(PAGE, shared(shadowOf(activity).getNextStartedActivity()));
		click(R.id.imageview134);
		press(DialogInterface.BUTTON_POSITIVE);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(PAGE, view.getDataString());
	}

	@Test
	public void bookmarkSavesThePageOnceAndTheMainScreenShowsIt() {
		start(PAGE);
		finished(PAGE);
		// Confirming stores the page's URL as "title" and its host as "image". Afterwards
		// imageview31 shows ic_grade_black, and a second tap only toasts.
		click(R.id.imageview31);
		press(DialogInterface.BUTTON_POSITIVE);
		String saved = prefs("xx").getString("bookmark", "");
		assertTrue(saved.contains("\"title\":\"" + PAGE + "\"") && saved.contains("\"image\":\"www.example.org\""));
		click(R.id._fab);
		assertEquals(R.drawable.ic_grade_black, icon(R.id.imageview31));
		click(R.id.imageview31);
		assertEquals("Allready Save Bookmark ", toast());
		// A fresh main screen reads the same stored list, so its grid shows this one entry.
		AeaActivity main = Robolectric.buildActivity(AeaActivity.class).setup().get();
		assertEquals(1, ((GridView) main.findViewById(R.id.gridview2)).getAdapter().getCount());
	}

	@Test
	public void anotherPageIsNotMarkedBookmarked() {
		// A stored bookmark for PAGE must not mark another page: the icon stays ic_person_black_3
		// and a tap opens the BOOKMARK dialog.
		prefs("xx").edit().putString("bookmark", "[{\"title\":\"" + PAGE + "\",\"note\":\"" + PAGE + "\",\"image\":\"\"}]").commit();
		start("https://other.example.org/");
		finished("https://other.example.org/");
		assertEquals(R.drawable.ic_person_black_3, icon(R.id.imageview31));
		click(R.id.imageview31);
		assertEquals("BOOKMARK", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void saveAsImageWritesAPngUnderDownload() {
		start(PAGE);
		engine();
		// engine() lets layout give the WebView a real frame. The picture is expected as a single
		// non-empty .png under Download on shared storage.
		webview.requestLayout();
		idle();
		click(R.id.imageview136);
		press(DialogInterface.BUTTON_POSITIVE);
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
		assertEquals("Save Complete To Download Folder", toast());
	}

	@Test
	public void certificateShowsInADialogOrIsInvalid() {
		start(PAGE);
		engine();
		// Without a certificate the tap only toasts. With one, the dialog has the page URL as its
		// title and the certificate's toString as its message.
		click(R.id.ipl);
		assertEquals("Invalid Certificate!", toast());
		certificate = new SslCertificate("www.example.org", "Example CA", "20260101000000Z", "20270101000000Z");
		click(R.id.ipl);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(PAGE, shadowOf(dialog).getTitle().toString());
		assertEquals(certificate.toString(), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void printHandsAJobForThePageToThePrintManager() {
		start(PAGE);
		engine();
		List<Object> printed = new ArrayList<>();
		PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
		// The print manager's context and service are set by hand. The proxied service records the
		// first argument of print, which is expected to be "My_webpage" followed by the URL.
		ReflectionHelpers.setField(printManager, "mContext", activity); // as on a device
		ReflectionHelpers.setField(printManager, "mService", Proxy.newProxyInstance(IPrintManager.class.getClassLoader(),
				new Class<?>[] {IPrintManager.class}, (proxy, method, args) -> {
					if (method.getName().equals("print")) {
						printed.add(args[0]);
					}
					return null;
				}));
		click(R.id.imageview137);
		assertEquals(List.of("My_webpage" + PAGE), printed);
	}

	@Test
	public void nightAndDesktopModesToggle() {
		start(PAGE);
		click(R.id.imageview139);
		// Night mode puts a hardware layer with a colour-matrix filter paint on the WebView, and
		// turning it off returns to a software layer with no paint. Desktop mode switches the user
		// agent to a Windows one and back to an Android 10 one, and PAGE is still the loaded URL.
		assertEquals(View.LAYER_TYPE_HARDWARE, webview.getLayerType());
		assertTrue(((Paint) ReflectionHelpers.getField(webview, "mLayerPaint")).getColorFilter() instanceof ColorMatrixColorFilter);
		click(R.id.imageview139);
		assertEquals(View.LAYER_TYPE_SOFTWARE, webview.getLayerType());
		assertNull(ReflectionHelpers.getField(webview, "mLayerPaint"));
		click(R.id.imageview138);
		assertTrue(webview.getSettings().getUserAgentString().contains("Windows NT 10.0"));
		click(R.id.imageview138);
		assertTrue(webview.getSettings().getUserAgentString().contains("Android 10"));
		assertEquals(PAGE, shadowOf(webview).getLastLoadedUrl());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void leavingRecordsEachPageOnceAndTheMainScreenShowsIt() {
		start(PAGE);
		finished(PAGE);
		click(R.id._fab);
		View leave = activity.findViewById(R.id.imageview135);
		int[] at = new int[2];
		leave.getLocationInWindow(at);
		float x = at[0] + leave.getWidth() / 2f, y = at[1] + leave.getHeight() / 2f;
		// A down and an up at the view's centre go through the window instead of performClick, so
		// it is this view's touch handling that finishes the activity.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
		idle();
		assertTrue(activity.isFinishing());
		// Leaving saves one history entry with url, domain, title and a timer field.
		String history = prefs("xx").getString("history", "");
		assertTrue(history.contains("\"url\":\"" + PAGE + "\"") && history.contains("\"domain\":\"www.example.org\"")
				&& history.contains("\"title\":\"" + PAGE + "\"") && history.contains("\"timer\""));
		// Leaving the same page again, this time by back, leaves history unchanged, so each URL is
		// recorded once. Another page adds a second row on the main screen.
		start(PAGE);
		finished(PAGE);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(history, prefs("xx").getString("history", ""));
		start("https://other.example.org/");
		finished("https://other.example.org/");
		activity.onBackPressed();
		AeaActivity main = Robolectric.buildActivity(AeaActivity.class).setup().get();
		assertEquals(2, ((ListView) main.findViewById(R.id.listview7)).getAdapter().getCount());
	}

	@Test
	public void linksToOtherAppsOpenTheSheetAndIntentLinksGoAsHttps() {
		start(PAGE);
		// A non-web link returns true and raises a bottom sheet. The test expects the link text on
		// the sheet and a view intent for that link after clicking through.
		assertTrue(client.shouldOverrideUrlLoading(webview, "tel:123"));
		idle();
		View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bg);
		assertEquals("tel:123", ((TextView) sheet.findViewById(R.id.t2)).getText().toString());
		sheet.findViewById(R.id.b1).performClick();
		assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());
		// An intent: link goes out as https with the rest of the text unchanged. With
		// checkActivities on, a link no app handles ends in the "Cannot Open This Link" toast.
		client.shouldOverrideUrlLoading(webview, "intent://scan/#Intent;scheme=zxing;end");
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.b1).performClick();
		assertEquals("https://scan/#Intent;scheme=zxing;end", shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(activity.getApplication()).checkActivities(true);
		client.shouldOverrideUrlLoading(webview, "market://details?id=x");
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.b1).performClick();
		assertEquals("Cannot Open This Link", toast());
	}

	@Test
	public void onlyOtherAppsLinksLeaveThePage() {
		start(PAGE);
		// Each of these schemes and hosts is taken away from the WebView; ordinary http and https
		// pages return false and stay in it.
		for (String link : new String[] {"sms:1", "smsto:1", "mailto:a@example.org", "mms:1", "https://chat.whatsapp.com/x",
				"whatsapp://send", "tg:resolve?domain=x", "market://details?id=x", "https://t.me/x"}) {
			assertTrue(link, client.shouldOverrideUrlLoading(webview, link));
		}
		assertFalse(client.shouldOverrideUrlLoading(webview, "https://www.example.org/next"));
		assertFalse(client.shouldOverrideUrlLoading(webview, "http://example.org/"));
	}

	@Test
	public void probeFailureShowsTheOfflineDialogWithTryAgainAndExit() throws InterruptedException {
		start(PAGE);
		// onPageStarted shows ic_clear_black and the progress text and starts the connectivity
		// probe, which is expected to fail here, so the offline dialog appears.
		client.onPageStarted(webview, PAGE, null);
		assertEquals(R.drawable.ic_clear_black, icon(R.id.refresh));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textprog).getVisibility());
		offline();
		shadowOf(webview).pushEntryToHistory("https://again.example.org/");
		// The positive button reloads, so the loaded URL is the last pushed history entry; the
		// negative button finishes the activity.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://again.example.org/", shadowOf(webview).getLastLoadedUrl());
		client.onPageStarted(webview, PAGE, null);
		offline();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadsGoToTheDownloadManagerAndImagesCanBeSaved() {
		start(PAGE);
		// The page's cookie and the user agent must travel as request headers, and the file name
		// from the content disposition sets the path under Download.
		CookieManager.getInstance().setCookie(PAGE, "session=1");
		shadowOf(webview).getDownloadListener().onDownloadStart(PAGE + "file.pdf", "Agent/1", "attachment; filename=file.pdf", "application/pdf", 10);
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
		assertTrue(request.getRequestHeaders().toString().contains("session=1") && request.getRequestHeaders().toString().contains("Agent/1"));
		assertTrue(request.getDestination().toString().endsWith("Download/file.pdf"));
		// The completion broadcast reaches the activity's receiver, which shows the toast.
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		idle();
		assertEquals("Download Complete!", toast());
		// Long-pressing an image offers a save item. Item 0 queues a second download named after
		// the URL's last segment plus .png, e.g. a.jpg becomes a.jpg.png. An address that cannot
		// be parsed toasts instead.
		shadowOf(webview).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://img.example.org/pics/a.jpg"));
		webview.showContextMenu();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(2, downloads.getRequestCount());
		assertTrue(shadowOf(downloads.getRequest(1)).getDestination().toString().endsWith("Download/a.jpg.png"));
		shadowOf(webview).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "not an address"));
		webview.showContextMenu();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Sorry.. Something Went Wrong.", toast());
	}

	@Test
	public void fileInputGetsTheChosenFileOrNullAndASecondRequestEndsTheFirst() {
		start(PAGE);
		// Robolectric has no WebView engine to read the chooser's answer: this one reads it plainly
		WebViewFactoryProvider.Statics statics = (WebViewFactoryProvider.Statics) Proxy.newProxyInstance(WebViewFactoryProvider.class.getClassLoader(),
				new Class<?>[] {WebViewFactoryProvider.Statics.class}, (proxy, method, args) ->
						(int) args[0] == Activity.RESULT_OK && args[1] != null ? new Uri[] {((Intent) args[1]).getData()} : null);
		// The factory proxy returns statics for every call. RESULT_OK with data answers with that
		// Uri, and anything else answers null.
		ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", Proxy.newProxyInstance(WebViewFactoryProvider.class.getClassLoader(),
				new Class<?>[] {WebViewFactoryProvider.class}, (proxy, method, args) -> statics));
		List<Object> answers = new ArrayList<>();
		ValueCallback<Uri[]> page = answers::add;
		WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
			public int getMode() { return MODE_OPEN; }
			public String[] getAcceptTypes() { return new String[] {"*/*"}; }
			public boolean isCaptureEnabled() { return false; }
			public CharSequence getTitle() { return null; }
			public String getFilenameHint() { return null; }
			public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
		};
		// Returning true means the page waits for an answer; the chooser is started for a result
		// with REQUEST_SELECT_FILE.
		assertTrue(chrome.onShowFileChooser(webview, page, params));
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(KkkActivity.REQUEST_SELECT_FILE, chooser.requestCode);
		Uri file = Uri.parse("content://files/1");
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
		assertEquals(file, ((Uri[]) answers.get(0))[0]);
		// Asking again while a chooser is pending first answers the pending callback with null, so
		// answers[1] is null. The cancelled result then gives the third answer, also null, and no
		// more follow.
		chrome.onShowFileChooser(webview, page, params);
		chrome.onShowFileChooser(webview, page, params);
		assertNull(answers.get(1));
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertNull(answers.get(2));
		assertEquals(3, answers.size());
	}

	@Test
	public void fullScreenVideoShowsInLandscapeAndHidesBackToPortrait() {
		start(PAGE);
		assertTrue(chrome.getDefaultVideoPoster() != null);
		View video = new View(activity);
		List<String> told = new ArrayList<>();
		// Showing a custom view adds it to the decor view and turns the screen to landscape.
		// Hiding it removes the view, returns to portrait and calls the callback exactly once.
		chrome.onShowCustomView(video, () -> told.add("hidden"));
		assertEquals(activity.getWindow().getDecorView(), video.getParent());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		chrome.onHideCustomView();
		assertNull(video.getParent());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(List.of("hidden"), told);
	}
}
