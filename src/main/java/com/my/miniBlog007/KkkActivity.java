/*
 * Runs an in-app web browser around a single WebView, with a floating button that shows or hides
 * an overlay of page actions (navigation, zoom, reload, copy, share, bookmark, snapshot,
 * certificate, external open, print, night and desktop modes, exit). Setup happens in two stages:
 * onCreate calls initialize to bind views and attach click listeners, then initializeLogic runs
 * once storage permissions are settled, applying WebView settings, loading the start page and
 * installing the clients. The WebViewClient set in _setWebViewClient updates the shared flags
 * loading and bookmarked, the domain string and the button states on every page start and finish.
 * Bookmarks and history live as Gson JSON in the "xx" preferences, and each list is re-read from
 * there before it is changed and written back. File uploads requested by a page are held in
 * pending callbacks until onActivityResult answers them.
 */
package com.my.miniBlog007;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class KkkActivity extends AppCompatActivity {
	/**
	 * Request code for the picker launched from onShowFileChooser; onActivityResult uses it to
	 * deliver a Uri array to uploadMessage.
	 */
	public static final int REQUEST_SELECT_FILE = 100;
	/**
	 * Request code for the single-Uri openFileChooser overloads; its result goes to
	 * mUploadMessage.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;
	
	/**
	 * Request code for the fp picker; its branch in onActivityResult turns the returned content
	 * URIs into file paths.
	 */
	public final int REQ_CD_FP = 101;
	
	private FloatingActionButton _fab;
	
	private LinearLayout linear320;
	private LinearLayout menuLayout;
	private LinearLayout overlayLayout;
	private WebView webview1;
	private TextView textprog;
	private LinearLayout img2;
	private LinearLayout img;
	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView imageview34;
	private ImageView imageview129;
	private ImageView imageview130;
	private EditText webtitle_;
	private ImageView refresh;
	private ImageView imageview28;
	private ImageView imageview29;
	private ImageView imageview31;
	private ImageView imageview136;
	private ImageView ipl;
	private ImageView imageview134;
	private ImageView imageview137;
	private ImageView imageview139;
	private ImageView imageview138;
	private ImageView imageview135;
	
	private RequestNetwork requestNetwork;
	private SharedPreferences prefs;
	/**
	 * Content picker configured in initialize to accept any MIME type and to allow picking several
	 * items.
	 */
	private Intent fp = new Intent("android.intent.action.GET_CONTENT");
	
	private AlertDialog.Builder networkErrorDialog;
	private AlertDialog.Builder saveImageDialog;
	private AlertDialog.Builder bookmarkDialog;
	private AlertDialog.Builder certificateDialog;
	private SharedPreferences linkPrefs;
	private AlertDialog.Builder openBrowserDialog;
	
	/**
	 * Pending single-Uri upload callback, set by the openFileChooser overloads and cleared once
	 * onActivityResult passes it a result.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending multi-Uri upload callback from onShowFileChooser; at most one is held, and an older
	 * one is answered with null before it is replaced.
	 */
	public ValueCallback<Uri[]> uploadMessage;
	
	private double progress = 0;
	private HashMap<String, Object> map1 = new HashMap<>();
	
	private boolean add = false;
	/**
	 * True while the overlay menu is visible; _fab toggles it, and _closeMenu and a tap on the
	 * overlay reset it.
	 */
	private boolean opened = false;
	private String shares = "";
	private String CertString = "";
	private String TitleString = "";
	private String output_path = "";
	private String imageFileName = "";
	private String downloadDir = "";
	/**
	 * Set by _bookmark when the current page title matches a saved bookmark's "note"; while true,
	 * the bookmark button only shows a toast instead of offering to save.
	 */
	private boolean bookmarked = false;
	/**
	 * Host of the URL last passed to _showFavicon, copied into history and bookmark entries.
	 */
	private String domain = "";
	private String url = "";
	private boolean desktopMode = false;
	/**
	 * Mirrors whether a page load is in progress, so the refresh button knows whether to stop or
	 * reload.
	 */
	private boolean loading = false;
	private boolean nightMode = false;
	
	private HashMap<String, Object> map = new HashMap<>();
	private String pageTitle = "";
	
	private HashMap<String, Object> bookmarkEntry = new HashMap<>();
	private double nummark = 0;
	private String title = "";
	private String bookmarkUrl = "";
	private String barColor = "";
	
	private ArrayList<String> ls_added = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> name = new ArrayList<>();
	private ArrayList<String> menu = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> bookmark = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> bookmark_name = new ArrayList<>();
	/**
	 * Bookmarks decoded from the "bookmark" preference; each map holds the URL under "title", the
	 * page title under "note" and the host under "image".
	 */
	private ArrayList<HashMap<String, Object>> bookmarks = new ArrayList<>();
	/**
	 * History decoded from the "history" preference; _recordHistory appends maps keyed url,
	 * domain, title, timer, time and timeline.
	 */
	private ArrayList<HashMap<String, Object>> history = new ArrayList<>();
	
	/**
	 * Reused by the open-in-browser dialog; its action and data are overwritten on each use.
	 */
	private Intent intent = new Intent();
	private RequestNetwork.RequestListener _g_request_listener;
	/**
	 * Refreshed with Calendar.getInstance() just before each timestamp is formatted; between
	 * refreshes it keeps the last time it was set.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Intent linkIntent = new Intent();
	PrintJob printJob;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.kkk);
		initialize(_savedInstanceState);
		// Both storage permissions are requested if either is missing; initializeLogic then waits
		// for onRequestPermissionsResult, so no page loads before the user answers.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// grantResults is not read, so the browser starts whether or not the permissions were
		// granted.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds every view, creates the helpers, preference stores and dialog builders, and attaches
	 * all click listeners; nothing here loads a page.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_fab = findViewById(R.id._fab);
		linear320 = findViewById(R.id.linear320);
		menuLayout = findViewById(R.id.oo);
		overlayLayout = findViewById(R.id.fon);
		webview1 = findViewById(R.id.webview1);
		// JavaScript is also enabled again by _setupWebView in initializeLogic.
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		textprog = findViewById(R.id.textprog);
		img2 = findViewById(R.id.img2);
		img = findViewById(R.id.img);
		backButton = findViewById(R.id.a);
		forwardButton = findViewById(R.id.b);
		imageview34 = findViewById(R.id.imageview34);
		imageview129 = findViewById(R.id.imageview129);
		imageview130 = findViewById(R.id.imageview130);
		webtitle_ = findViewById(R.id.webtitle_);
		refresh = findViewById(R.id.refresh);
		imageview28 = findViewById(R.id.imageview28);
		imageview29 = findViewById(R.id.imageview29);
		imageview31 = findViewById(R.id.imageview31);
		imageview136 = findViewById(R.id.imageview136);
		ipl = findViewById(R.id.ipl);
		imageview134 = findViewById(R.id.imageview134);
		imageview137 = findViewById(R.id.imageview137);
		imageview139 = findViewById(R.id.imageview139);
		imageview138 = findViewById(R.id.imageview138);
		imageview135 = findViewById(R.id.imageview135);
		requestNetwork = new RequestNetwork(this);
		// "xx" stores the start URL under "kolkata", plus "bookmark", "history" and "historical".
		prefs = getSharedPreferences("xx", Activity.MODE_PRIVATE);
		fp.setType("*/*");
		fp.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		networkErrorDialog = new AlertDialog.Builder(this);
		saveImageDialog = new AlertDialog.Builder(this);
		bookmarkDialog = new AlertDialog.Builder(this);
		certificateDialog = new AlertDialog.Builder(this);
		// "ug" only holds the "kolkat" flag, which _setWebViewClient writes before a link sheet is
		// shown and _openInOtherApp reads when the link is opened.
		linkPrefs = getSharedPreferences("ug", Activity.MODE_PRIVATE);
		openBrowserDialog = new AlertDialog.Builder(this);
		
		// A tap on the overlay itself always hides it; the opened flag is reset only if it was
		// set.
		menuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				menuLayout.setVisibility(View.GONE);
				if (opened) {
					opened = false;
					menuLayout.setVisibility(View.GONE);
				}
			}
		});
		
		// Adds nothing to the default behaviour; it only covers the time between initialize and
		// initializeLogic.
		webview1.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageStarted(WebView _param1, String _param2, Bitmap _param3) {
				super.onPageStarted(_param1, _param2, _param3);
				
			}
			
			@Override
			public void onPageFinished(WebView _param1, String _param2) {
				super.onPageFinished(_param1, _param2);
				
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(backButton);
				webview1.goBack();
				_closeMenu();
			}
		});
		
		forwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(forwardButton);
				webview1.goForward();
				_closeMenu();
			}
		});
		
		imageview34.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(imageview34);
				webview1.zoomIn();
			}
		});
		
		imageview129.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(imageview129);
				webview1.zoomOut();
			}
		});
		
		// Returns to the same start URL that initializeLogic loads from the "kolkata" preference.
		imageview130.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(imageview130);
				_closeMenu();
				webview1.loadUrl(prefs.getString("kolkata", ""));
			}
		});
		
		// Acts as stop while loading and reload otherwise; onPageStarted and onPageFinished also
		// set loading and the icon, so the icon tracks real page state.
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (loading) {
					loading = false;
					webview1.stopLoading();
					refresh.setImageResource(R.drawable.ic_refresh_black);
				}
				else {
					loading = true;
					webview1.loadUrl(webview1.getUrl());
					refresh.setImageResource(R.drawable.ic_clear_black);
				}
				_closeMenu();
			}
		});
		
		imageview28.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(imageview28);
				_closeMenu();
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", webview1.getUrl()));
				_toast("Copy To Clipboard ".concat(webview1.getUrl()), "#4CAF50", "#000000");
			}
		});
		
		imageview29.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(imageview29);
				shares = webview1.getUrl();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, shares);
				startActivity(Intent.createChooser(shareIntent, "shares using"));
				_closeMenu();
			}
		});
		
		// The bookmarked flag comes from the last _bookmark run, which _fab triggers right before
		// the menu opens.
		imageview31.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(imageview31);
				_closeMenu();
				if (bookmarked) {
					_toast("Allready Save Bookmark ", "#757575", "#000000");
				}
				else {
					TitleString = webview1.getTitle();
					// Title and URL are captured when the dialog opens, so the saved entry
					// describes the page at that moment.
					bookmarkUrl = webview1.getUrl();
					bookmarkDialog.setIcon(R.drawable.ic_star_black);
					bookmarkDialog.setCancelable(false);
					bookmarkDialog.setTitle("BOOKMARK");
					bookmarkDialog.setMessage("Save ".concat("\"".concat(TitleString.concat("\" To Bookmark? "))));
					bookmarkDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// domain is read when Yes is tapped, so it is the host last seen by
							// _showFavicon.
							_saveBookmark(TitleString, bookmarkUrl, domain);
							_toast("Ad Bookmark Successful ", "#4CAF50", "#000000");
						}
					});
					bookmarkDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
						
						}
					});
					bookmarkDialog.create().show();
				}
			}
		});
		
		// The dialog shows a name built from calendar as last set; the name used for the file is
		// built again on YES.
		imageview136.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(imageview136);
				saveImageDialog.setIcon(R.drawable.ic_camera_alt_black);
				saveImageDialog.setTitle("SAVE WEBPAGE TO IMAGE");
				saveImageDialog.setMessage((new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(calendar.getTime()).concat(".png"));
				saveImageDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						calendar = Calendar.getInstance();
						// The name holds the date and the 24-hour time down to the millisecond,
						// so each save gets a file of its own. It is computed again when YES is
						// tapped.
						imageFileName = ((new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(calendar.getTime())).concat(".png");
						downloadDir = FileUtil.getExternalStorageDir().concat("/Download/");
						// Writes a PNG of the WebView's current width and height into a "Download"
						// folder under the directory FileUtil.getExternalStorageDir returns,
						// creating the folder if needed.
						_saveView(webview1, downloadDir, downloadDir.concat(imageFileName));
						// A failed save has already shown its error and left no file.
						if (FileUtil.isExistFile(downloadDir.concat(imageFileName))) {
							_toast("Save Complete To Download Folder", "#4CAF50", "#000000");
						}
					}
				});
				saveImageDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
					
					}
				});
				saveImageDialog.create().show();
			}
		});
		
		ipl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(ipl);
				_closeMenu();
				try {
					TitleString = webview1.getTitle();
					// getCertificate() returns null for a page not loaded over HTTPS, so toString
					// throws and the catch shows a toast instead of the dialog.
					CertString = webview1.getCertificate().toString();
					certificateDialog.setIcon(R.drawable.info);
					certificateDialog.setTitle(TitleString);
					certificateDialog.setMessage(CertString);
					certificateDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
						
						}
					});
					certificateDialog.create().show();
				}catch(Exception e) {
					_toast("Invalid Certificate!", "#757575", "#000000");
				}
			}
		});
		
		// Offers to hand the current URL to whichever app handles ACTION_VIEW for it.
		imageview134.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(imageview134);
				_closeMenu();
				openBrowserDialog.setIcon(R.drawable.ic_language_black);
				openBrowserDialog.setTitle("Browser ");
				openBrowserDialog.setMessage("Open Custom Browser ");
				openBrowserDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(webview1.getUrl()));
						startActivity(intent);
					}
				});
				openBrowserDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
					
					}
				});
				openBrowserDialog.create().show();
			}
		});
		
		imageview137.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				PrintTheWebPage(webview1);
				_closeMenu();
			}
		});
		
		// Each tap flips nightMode, applies or removes the colour inversion, and tints the icon
		// blue while the mode is on.
		imageview139.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (nightMode) {
					nightMode = false;
					_night(false);
					_tintIcon(imageview139, "#000000", "#000000");
					_toast("Night Mode Deactivate ", "#757575", "#000000");
				}
				else {
					nightMode = true;
					_night(true);
					_tintIcon(imageview139, "#2196F3", "#2196F3");
					_toast("Night Mode Active ", "#4CAF50", "#000000");
				}
				_closeMenu();
			}
		});
		
		// _setDesktopMode reloads the page, so the switch takes effect at once.
		imageview138.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_closeMenu();
				if (desktopMode) {
					_setDesktopMode(false);
					desktopMode = false;
					_tintIcon(imageview138, "#000000", "#000000");
					_toast("Desktop Mode Deactivate ", "#757575", "#000000");
				}
				else {
					_setDesktopMode(true);
					desktopMode = true;
					_tintIcon(imageview138, "#2196F3", "#2196F3");
					_toast("Desktop Mode Active ", "#4CAF50", "#000000");
				}
			}
		});
		
		// Records the current page in history before the activity closes, as onBackPressed does on
		// the first page.
		imageview135.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_recordHistory(webview1.getUrl());
				_finishWithFade();
			}
		});
		
		// Besides toggling the menu, it refreshes the bookmark icon so the star matches the
		// current page when the menu opens.
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (opened) {
					opened = false;
					menuLayout.setVisibility(View.GONE);
				}
				else {
					opened = true;
					menuLayout.setVisibility(View.VISIBLE);
				}
				_bookmark(imageview31);
			}
		});
		
		// Receives the result of the connectivity probe started in onPageStarted; a success does
		// nothing, and a failure shows a non-cancelable dialog.
		_g_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				networkErrorDialog.setIcon(R.drawable.ic_signal_cellular_off_black);
				networkErrorDialog.setCancelable(false);
				networkErrorDialog.setTitle("You are not Connected Internet");
				networkErrorDialog.setMessage("\nTip : Check Your Internet Connection & Refresh Page Try Again");
				// The builder is shared, so each failure replaces the buttons: EXIT finishes the
				// activity and TRY AGAIN reloads the current URL.
				networkErrorDialog.setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						finish();
					}
				});
				networkErrorDialog.setPositiveButton("TRY AGAIN", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						webview1.loadUrl(webview1.getUrl());
					}
				});
				networkErrorDialog.create().show();
			}
		};
	}
	
	/**
	 * Applies the WebView settings, loads the start page, installs the page and chrome clients,
	 * download handling and stored data, then styles the buttons and sizes the menu.
	 */
	private void initializeLogic() {
		_lightSystemBars();
		_setupWebView();
		webview1.loadUrl(prefs.getString("kolkata", ""));
		// Back, forward and both zoom buttons start disabled at half opacity; onPageFinished
		// enables them according to the page history.
		backButton.setEnabled(false);
		backButton.setAlpha(0.5f);
		forwardButton.setEnabled(false);
		forwardButton.setAlpha(0.5f);
		imageview34.setEnabled(false);
		imageview34.setAlpha(0.5f);
		imageview129.setEnabled(false);
		// _setWebViewClient replaces the WebViewClient installed in initialize. From here on, link
		// routing, the progress bar and the button states are handled by the client set up in
		// _setWebViewClient.
		_setWebViewClient();
		imageview129.setAlpha(0.5f);
		menuLayout.setVisibility(View.GONE);
		webview1.setVerticalScrollBarEnabled(false);
		webview1.setHorizontalScrollBarEnabled(false);
		webview1.getSettings().setBuiltInZoomControls(true);
		webview1.getSettings().setDisplayZoomControls(false);
		webview1.getSettings().setLoadWithOverviewMode(true);
		webview1.getSettings().setUseWideViewPort(true);
		// The openFileChooser overloads carry no @Override because WebChromeClient does not
		// declare them; onShowFileChooser is the overriding chooser entry point.
		webview1.setWebChromeClient(new CustomWebClient() {
			// Takes a raw ValueCallback and stores it as the single-Uri callback, then opens an
			// image-only chooser under FILECHOOSER_RESULTCODE.
			protected void openFileChooser(ValueCallback mUploadMessage, String acceptType) {
				KkkActivity.this.mUploadMessage = mUploadMessage;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				KkkActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
			}
			
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				// An earlier request still waiting gets null first, so it is answered before the
				// new callback takes its place.
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}
				uploadMessage = filePathCallback;
				// createIntent builds a picker from the page's accepted file types; if no app can
				// handle it, the callback is dropped and false tells the WebView no chooser was
				// shown.
				Intent intent = fileChooserParams.createIntent();
				try {
					KkkActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
				} catch (ActivityNotFoundException e) {
					uploadMessage = null;
					Toast.makeText(getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
					return false;
				}
				// true promises the WebView that uploadMessage will be answered later, in
				// onActivityResult.
				return true;
			}
			
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				KkkActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}
			
			protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				KkkActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
			}
			
			@Override
			public void onProgressChanged(WebView _param1, int _newProgress) {
				// the progress bar is a run of spaces, one per percent loaded
				textprog.setText("");
				// At 40 percent the text holds 40 spaces; it is rebuilt from empty on each update,
				// and onPageFinished hides it.
				for(int _repeat = 0; _repeat < _newProgress; _repeat++) {
					textprog.setText(textprog.getText().toString().concat(" "));
				}
				
			}
		});
		_enableDownload();
		_loadBookmarks();
		_history();
		_CardView("#FFFFFF", 50, 3, backButton);
		_CardView("#FFFFFF", 50, 3, forwardButton);
		_CardView("#FFFFFF", 50, 3, imageview34);
		_CardView("#FFFFFF", 50, 3, imageview129);
		_CardView("#FFFFFF", 50, 3, imageview130);
		_CardView("#FFFFFF", 50, 3, refresh);
		_CardView("#FFFFFF", 50, 3, imageview28);
		_CardView("#FFFFFF", 50, 3, imageview29);
		_CardView("#FFFFFF", 50, 3, imageview31);
		_CardView("#FFFFFF", 50, 3, imageview136);
		_CardView("#FFFFFF", 50, 3, ipl);
		_CardView("#FFFFFF", 50, 3, imageview134);
		_CardView("#FFFFFF", 50, 3, imageview137);
		_CardView("#FFFFFF", 50, 3, imageview138);
		_CardView("#FFFFFF", 50, 3, imageview135);
		_CardView("#FFFFFF", 50, 3, imageview139);
		_LayoutParams(menuLayout, SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDisplayHeightPixels(getApplicationContext()));
		menuLayout.setTranslationY(-SketchwareUtil.getDisplayHeightPixels(getApplicationContext()));
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		// Each branch answers its pending callback once and then clears it, so the next chooser
		// request starts fresh.
		switch (_requestCode) {
			case REQUEST_SELECT_FILE:
			if (uploadMessage == null)
			return;
			// parseResult gives the chosen URIs, or null when the picker was cancelled.
			uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(_resultCode, _data));
			uploadMessage = null;
			break;
			
			case FILECHOOSER_RESULTCODE:
			if (null == mUploadMessage) {
				return;
			}
			Uri result = null;
			// A cancelled pick or missing data is passed on as null, and the page sees no file.
			if (_data == null || _resultCode != Activity.RESULT_OK) {
				result = null;
			}else {
				result = _data.getData();
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage=null;
			break;
			
			// With several picks the URIs arrive as ClipData items, otherwise as getData; each is
			// converted to a path by FileUtil.convertUriToFilePath.
			case REQ_CD_FP:
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					if (_data.getClipData() != null) {
						for (int _index = 0 ; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _clipItem = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _clipItem.getUri()));
						}
					}
					else {
						_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
					}
				}
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back walks the WebView history first; only on the first page does it record history and
		// close.
		if (webview1.canGoBack()) {
			webview1.goBack();
			menuLayout.setVisibility(View.GONE);
		}
		else {
			_recordHistory(webview1.getUrl());
			menuLayout.setVisibility(View.GONE);
			_finishWithFade();
		}
	}
	public void _clickAnimation(final View _view) {
		// Grows the view from 90% to full size around a pivot at its horizontal centre and 70% of
		// its height.
		ScaleAnimation sa = new ScaleAnimation(0.9f, 1.0f,0.9f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		sa.setDuration(300);
		// Keeping the end state leaves the view at its normal 100% scale after the 300 ms
		// animation.
		sa.setFillAfter(true);
		_view.startAnimation(sa);
	}
	
	
	/**
	 * Hands each download started by a page to DownloadManager, then enables the image context
	 * menu.
	 */
	public void _enableDownload() {
		webview1.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				// The page's cookies and user agent travel with the request, so downloads that
				// need a logged-in session still work.
				String cookies = CookieManager.getInstance().getCookie(url);
				request.addRequestHeader("cookie", cookies);
				request.addRequestHeader("User-Agent", userAgent);
				request.setDescription("Downloading file...");
				request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
				DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
				dm.enqueue(request);
				showMessage("Downloading File....");
				
				// A new receiver is registered for each download and unregisters itself on the
				// first completion broadcast it receives.
				BroadcastReceiver onComplete = new BroadcastReceiver() {
					public void onReceive(Context ctxt, Intent intent) {
						showMessage("Download Complete!");
						unregisterReceiver(this); }
				};
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				
			}
		});
		// Long presses on the WebView now call onCreateContextMenu.
		registerForContextMenu(webview1);
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
		super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
		final WebView.HitTestResult webViewHitTestResult = webview1.getHitTestResult();
		// Only image hits, plain or inside a link, get the "SAVE IMAGE" item.
		if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
				webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			contextMenu.setHeaderTitle("");
			contextMenu.add(0, 1, 0, "SAVE IMAGE").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					// For these hit types getExtra holds the image's source URL; anything
					// URLUtil.isValidUrl rejects only shows an error toast.
					String DownloadImageURL = webViewHitTestResult.getExtra();
					if(URLUtil.isValidUrl(DownloadImageURL)){
						DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(DownloadImageURL));
						mRequest.allowScanningByMediaScanner();
						// The image's file name from its URL, plus ".png", is used as the file
						// name inside the public Download directory.
						mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(DownloadImageURL, null, null) + ".png");
						mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						DownloadManager mdManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
						mdManager.enqueue(mRequest);
						Toast.makeText(KkkActivity.this, "Image Downloaded Start.", Toast.LENGTH_LONG).show();
						
					}else{
						Toast.makeText(KkkActivity.this, "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show();
					}
					// false leaves the click unconsumed, so normal menu handling continues.
					return false;
				}
			});
		}
	}
	
	
	/**
	 * Also handles full-screen video: onShowCustomView lays the supplied view over the whole
	 * window with the system bars hidden, and onHideCustomView removes it and restores the saved
	 * state.
	 */
	public class CustomWebClient extends WebChromeClient{
		protected FrameLayout frame;
		private CustomViewCallback mCustomViewCallback;
		private View mCustomView;
		private int mOriginalSystemUiVisibility;
		/**
		 * Starts as landscape; each show applies the stored value and stores portrait for the next
		 * hide, and each hide applies portrait and stores landscape again.
		 */
		private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		
		@Override
		public Bitmap getDefaultVideoPoster() {
			if (KkkActivity.this == null) {
				return null;
			}
			return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.default_image);
		}
		
		
		
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A show request while a custom view is already up hides the current one and does not
			// show the new one.
			if (mCustomView != null) {
				onHideCustomView();
				return;
			}
			mCustomView = view;
			// The current system UI flags are saved first, so onHideCustomView can put them back.
			mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
			setRequestedOrientation(mOriginalOrientation);
			// Trace: first show applies landscape and stores portrait; the hide then applies
			// portrait and resets the value to landscape.
			mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			mCustomViewCallback = callback;
			((FrameLayout)getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
		}
		
		@Override
		public void onHideCustomView() {
			((FrameLayout)getWindow().getDecorView()).removeView(this.mCustomView);
			this.mCustomView = null;
			// The view is detached and the flags restored before the callback runs, so the WebView
			// gets its content back after the overlay is gone.
			getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
			setRequestedOrientation(this.mOriginalOrientation);
			this.mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			this.mCustomViewCallback.onCustomViewHidden();
			this.mCustomViewCallback = null;
		}
	}
	
	
	
	
	/**
	 * Cookies are accepted process-wide, which also lets _enableDownload copy them into download
	 * requests.
	 */
	public void _setupWebView() {
		webview1.getSettings().setBuiltInZoomControls(true);
		webview1.getSettings().setDisplayZoomControls(false);
		webview1.getSettings().setJavaScriptEnabled(true);
		android.webkit.CookieManager.getInstance().setAcceptCookie(true);
	}
	
	
	/**
	 * Clears only the in-memory bookmarks; the stored "bookmark" JSON is untouched, so
	 * _loadBookmarks brings them back.
	 */
	public void _getData() {
		bookmarks.clear();
	}
	
	
	/**
	 * Stores the path in output_path, creates the folder when missing, renders the view to a
	 * bitmap and writes it as PNG, reporting each outcome with a toast.
	 */
	public void _saveView(final View _view, final String _dirPath, final String _outputFileName) {
		output_path = _outputFileName;
		if (!FileUtil.isExistFile(_dirPath)) {
				FileUtil.makeDir(_dirPath);
		}
		// ARGB_8888 uses 4 bytes per pixel, so a 1080×1920 view needs about 8.3 MB; a width or
		// height of zero makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The background is painted before the view draws itself, so transparent parts of the page
		// show that background.
		Drawable backgroundDrawable = _view.getBackground();
		if (backgroundDrawable != null) {
				backgroundDrawable.draw(canvas);
		} else {
				canvas.drawColor(Color.TRANSPARENT);
		}
		_view.draw(canvas);
		File file = new File(output_path);
		try {
				FileOutputStream outputStream = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.close();
				showMessage("Image Saved in " + _outputFileName + " folder");
		} catch (FileNotFoundException e) {
				showMessage("File not found: " + e.getMessage());
		} catch (IOException e) {
				showMessage("Error accessing file: " + e.getMessage());
		}
	}
	
	
	/**
	 * Gives the view a filled, rounded background and an elevation; both numbers are truncated to
	 * whole pixels, so the callers' 50 and 3 mean a 50 px radius and a 3 px elevation.
	 */
	public void _CardView(final String _Hex, final double _Round, final double _elevation, final View _view) {
		android.graphics.drawable.GradientDrawable background = new GradientDrawable();
				background.setColor(Color.parseColor(_Hex));
				background.setCornerRadius((int)_Round);
				_view.setBackground(background);
				try {
				// Any exception from setElevation is swallowed, and the view keeps its new
				// background without elevation.
				_view.setElevation((int)_elevation);
				}catch (Exception e) {
																}
	}
	
	
	/**
	 * Records the URL and its host, then loads the host's 64-pixel favicon from Google's public
	 * favicon service into the ipl button.
	 */
	public void _showFavicon(final String _link) {
		url = _link;
		try {
		URL aURL = new URL(url);
		domain = aURL.getHost();
		// A URL without a host, such as about:blank, shows the default globe icon. For a malformed
		// URL the exception is swallowed, and domain is left empty.
		if(domain.length() > 0) {
				Glide.with(getApplicationContext()).load(Uri.parse("https://www.google.com/s2/favicons?sz=64&domain_url=".concat(domain))).into(ipl);
		} else {
				ipl.setImageResource(R.drawable.ic_language_black);
		}
		} catch(MalformedURLException e) {
				domain = "";
		}
	}
	
	
	/**
	 * Swaps the user agent between a desktop-browser string and a mobile Android one; overview
	 * mode stays on in both cases.
	 */
	public void _setDesktopMode(final boolean _desktop) {
				if (_desktop) {
				webview1.getSettings().setLoadWithOverviewMode(true);
				String newUA= "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:99.0) Gecko/20100101 Firefox/99.0";
				webview1.getSettings().setUserAgentString(newUA);
				
		}
				// A separate test rather than an else, so exactly one branch runs for a given
				// flag.
				if (!_desktop) {
				webview1.getSettings().setLoadWithOverviewMode(true);
				webview1.getSettings().setLoadWithOverviewMode(true);
				webview1.getSettings().setUseWideViewPort(true);
				final String NEW_UA = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.81 Mobile Safari/537.36";
				webview1.getSettings().setUserAgentString(NEW_UA);
		}
		// The reload makes the server see the new user agent.
		webview1.loadUrl(webview1.getUrl());
	}
	
	
	/**
	 * Hands the loaded page to the system print service; the job name is a fixed prefix followed
	 * by the current URL.
	 */
	private void PrintTheWebPage(WebView webView) {
		
		// Get a PrintManager instance
		
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		// createPrintDocumentAdapter renders the page content now in the WebView, and print opens
		// the system print dialog.
		String jobName = "My_webpage" + webView.getUrl();
		
		// Get a print adapter instance
		
		PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
		
		// Create a print job with name and adapter instance
		
		printJob = printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
		
	}
	
	
	/**
	 * Does nothing when the menu is already closed, so every action can call it unconditionally.
	 */
	public void _closeMenu() {
		if (opened) {
				opened = false;
				menuLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Inverts the WebView's colours by drawing it through a hardware layer with a colour-matrix
	 * filter; turning the mode off swaps in a software layer with no paint.
	 */
	public void _night(final boolean _on) {
		if (_on) {
				final ColorMatrix matrixInvert = new ColorMatrix();
				// Each colour channel c becomes 255 − c while alpha is kept: white (255,255,255)
				// becomes black, and a grey of 200 becomes 55.
				matrixInvert.set(new float[]{
						-1.0f, 0, 0, 0, 255,
						0, -1.0f, 0, 0, 255, 
						0, 0, -1.0f, 0, 255, 
						0, 0, 0, 1.0f, 0});
				final Paint paint = new Paint();
				paint.setColorFilter(new ColorMatrixColorFilter(matrixInvert));
				// The layer paint's filter applies to everything the WebView draws, page content
				// included.
				webview1.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		}
				if (!_on) {
				final ColorMatrix matrixInvert = new ColorMatrix();
				matrixInvert.set(new float[]{
						-1.0f, 0, 0, 0, 255,
						0, -1.0f, 0, 0, 255, 
						0, 0, -1.0f, 0, 255, 
						0, 0, 0, 1.0f, 0});
				final Paint paint = new Paint();
				paint.setColorFilter(new ColorMatrixColorFilter(matrixInvert));
				// A software layer with null paint drops the inverting filter.
				webview1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				
		}
	}
	
	
	/**
	 * The first state matches when the view is not pressed and the second when it is; every caller
	 * passes the same colour for both.
	 */
	public void _tintIcon(final ImageView _img, final String _normalColor, final String _pressedColor) {
		_img.setImageTintList(new ColorStateList(new int[][] { new int[] { -android.R.attr.state_pressed }, new int[] { android.R.attr.state_pressed } }, new int[] {  Color.parseColor(_normalColor), Color.parseColor(_pressedColor) } ));
	}
	/**
	 * Appends the page to the stored history unless it equals the last recorded link, then
	 * remembers it as the new last link.
	 */
	public void _recordHistory(final String _link) {
		// Only an immediate repeat is skipped: A, B, A records three entries, while A, A records
		// one.
		if (!prefs.getString("historical", "").equals(_link)) {
				_history();
				calendar = Calendar.getInstance();
				pageTitle = webview1.getTitle();
				map = new HashMap<>();
				map.put("url", _link);
				map.put("domain", domain);
				map.put("title", pageTitle);
				// "timer" holds hour and minute with AM/PM, "time" the weekday, day, month and
				// year, and "timeline" the two-digit day of the month.
				map.put("timer", (new SimpleDateFormat("hh:mm a")).format(calendar.getTime()));
				map.put("time", (new SimpleDateFormat("E, dd MMM yyyy")).format(calendar.getTime()));
				map.put("timeline", (new SimpleDateFormat("dd")).format(calendar.getTime()));
				history.add(map);
				// commit() writes synchronously. The history is on disk before "historical" is
				// updated and before _finishWithFade finishes the activity.
				prefs.edit().putString("history", new Gson().toJson(history)).commit();
				// Re-reads the list just written, so the in-memory history matches storage.
				_history();
				prefs.edit().putString("historical", _link).commit();
		}
	}
	
	
	/**
	 * Replaces the in-memory history with the stored JSON; a missing or empty value leaves the
	 * current list as it is.
	 */
	public void _history() {
		if (!prefs.getString("history", "").equals("")) {
				// Gson decodes untyped map values, so any numbers in the stored entries come back
				// as Double.
				history = new Gson().fromJson(prefs.getString("history", ""), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
		}
	}
	
	/**
	 * Closes the activity with a fade instead of the default transition.
	 */
	public void _finishWithFade() {
		finish();
				// Called right after finish(), so the fade applies to this closing transition.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	
	/**
	 * Re-reads the stored list, appends one entry and writes it back, so bookmarks saved elsewhere
	 * are kept; duplicates are not checked here.
	 */
	public void _saveBookmark(final String _title, final String _url, final String _host) {
		_loadBookmarks();
		bookmarkEntry = new HashMap<>();
		// The URL is stored under "title" and the page title under "note"; _bookmark matches on
		// "note".
		bookmarkEntry.put("title", _url);
		bookmarkEntry.put("note", _title);
		bookmarkEntry.put("image", _host);
		bookmarks.add(bookmarkEntry);
		prefs.edit().putString("bookmark", new Gson().toJson(bookmarks)).commit();
		_loadBookmarks();
	}
	
	
	/**
	 * Looks for a bookmark whose "note" equals the current page title and sets the star icon and
	 * the bookmarked flag to match; an empty list changes nothing.
	 */
	public void _bookmark(final ImageView _img) {
		if (webview1.getUrl().length() > 0) {
				_loadBookmarks();
				title = webview1.getTitle();
				nummark = 0;
				// nummark advances with the loop index. With three bookmarks and no match, indexes
				// 0 and 1 fail and index 2, equal to size − 1, sets the not-bookmarked state.
				for(int _repeat = 0; _repeat < bookmarks.size(); _repeat++) {
						if (title.equals(bookmarks.get((int)(nummark)).get("note").toString())) {
								bookmarked = true;
								_img.setImageResource(R.drawable.ic_grade_black);
								_tintIcon(_img, "#2196F3", "#2196F3");
								break;
								
								}else {
								// The not-bookmarked state is set only after the last entry has
								// failed to match, and a match breaks out of the loop earlier.
								if (nummark == (bookmarks.size() - 1)) {
										bookmarked = false;
										_img.setImageResource(R.drawable.ic_person_black_3);
										_tintIcon(_img, "#000000", "#000000");
									
								}
						}
						nummark++;
				}
		}
	}
	
	
	public void _loadBookmarks() {
		// Same rule as _history: an empty "bookmark" value leaves the current bookmarks untouched.
		if (!prefs.getString("bookmark", "").equals("")) {
				bookmarks = new Gson().fromJson(prefs.getString("bookmark", ""), new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
		}
	}
	
	
	/**
	 * Shows a short toast built from the custom2 layout on a rounded background; colours go
	 * through Color.parseColor, so a string such as "#4CAF50" is needed and a malformed one
	 * throws.
	 */
	public void _toast(final String _MESSAGE, final String _BACKGROUND, final String _TEXT) {
		View layout = getLayoutInflater().inflate(R.layout.custom2, null);
				TextView txt = layout.findViewById(R.id.textview9);
		txt.setText(_MESSAGE);
		LinearLayout backgr = layout.findViewById(R.id.linear9);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(_BACKGROUND));
		gd.setCornerRadius(30);
		gd.setStroke(0, Color.parseColor("#FFFFFF"));
		backgr.setBackground(gd);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	
	/**
	 * Sets both system bars to a light grey with dark icons; the second setSystemUiVisibility call
	 * replaces the flags set by the first.
	 */
	public void _lightSystemBars() {
		barColor = "#F5F5F5";
				Window w = getWindow();
				w.setStatusBarColor(Color.parseColor(barColor));
				w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
				w.setNavigationBarColor(Color.parseColor(barColor));
	}
	
	
	/**
	 * Replaces the view's layout params with LinearLayout params of the given size, truncated to
	 * whole pixels.
	 */
	public void _LayoutParams(final View _v, final double _len, final double _dep) {
		_v.setLayoutParams(new LinearLayout.LayoutParams((int)_len, (int)_dep));
	}
	
	
	public void _setWebViewClient() {
		webview1.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView _param1, String _url) {
				// Links with these schemes are never loaded in the WebView. Returning true stops
				// the navigation and _openInOtherApp offers to hand the link to another app.
				if (_url.startsWith("tel:") || _url.startsWith("sms:") || _url.startsWith("smsto:") || _url.startsWith("mailto:") || _url.startsWith("mms:") || _url.startsWith("mmsto:")) {
						linkPrefs.edit().putString("kolkat", "").commit();
						_openInOtherApp(_url);
						return true;
						}else {
						// contains() matches these markers anywhere in the URL, not just at its
						// start.
						if (_url.contains("https://chat.whatsapp.com/") || _url.contains("whatsapp://") || _url.contains("tg:resolve?domain") || _url.contains("market://details?id=") || _url.contains("https://t.me/")) {
								linkPrefs.edit().putString("kolkat", "").commit();
								_openInOtherApp(_url);
								return true;
								}else {
								if (_url.matches("intent://.*")) {
										// marks the link so it is opened with "intent" replaced by "https"
										linkPrefs.edit().putString("kolkat", "gh").commit();
										_openInOtherApp(_url);
										return true;
										}else {
										return false;
								}
						}
				}
			}
			
			// Puts the page into its loading state, shows the progress text, starts a connectivity
			// probe against a fixed host and updates the bookmark star and favicon.
			@Override
			public void onPageStarted(WebView _param1, String _url, Bitmap _param3) {
				super.onPageStarted(_param1, _url, _param3);
				loading = true;
				refresh.setImageResource(R.drawable.ic_clear_black);
				textprog.setVisibility(View.VISIBLE);
				// A failed probe brings up the error dialog defined in initialize, once per page
				// start.
				requestNetwork.startRequestNetwork("GET", "https://www.google.com", "A", _g_request_listener);
				_bookmark(imageview31);
				// _showFavicon updates domain here, and the history and bookmark entries read that
				// value later.
				_showFavicon(_url);
			}
			
			// Ends the loading state and enables back and forward only when the WebView history
			// allows them, dimming them otherwise.
			@Override
			public void onPageFinished(WebView _param1, String _url) {
				super.onPageFinished(_param1, _url);
				_showFavicon(_url);
				// Enabled state and alpha are set together, so a disabled button is also drawn at
				// half opacity.
				forwardButton.setEnabled(webview1.canGoForward());
				if (webview1.canGoForward()) {
						forwardButton.setAlpha(1.0f);
				}else {
						forwardButton.setAlpha(0.5f);
				}
				backButton.setEnabled(webview1.canGoBack());
				if (webview1.canGoBack()) {
						backButton.setAlpha(1.0f);
				}else {
						backButton.setAlpha(0.5f);
				}
				// Zoom is enabled after the first page finishes and stays enabled afterwards.
				textprog.setVisibility(View.GONE);
				imageview34.setEnabled(true);
				imageview34.setAlpha(1.0f);
				imageview129.setEnabled(true);
				imageview129.setAlpha(1.0f);
				loading = false;
				refresh.setImageResource(R.drawable.ic_refresh_black);
				_bookmark(imageview31);
			}
		});
	}
	
	
	/**
	 * Shows a bottom sheet with the link, where b1 opens it in another app and b2 just closes the
	 * sheet.
	 */
	public void _openInOtherApp(final String _link) {
		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(KkkActivity.this);
		View view = getLayoutInflater().inflate(R.layout.download1, null);
		bottomSheetDialog.setContentView(view);
		// The sheet's own container is made transparent, so the rounded background of the inflated
		// layout shows.
		bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
		
		final TextView t1 = view.findViewById(R.id.t1);
		final TextView t3 = view.findViewById(R.id.t3);
		final TextView t2 = view.findViewById(R.id.t2);
		final TextView b1 = view.findViewById(R.id.b1);
		final TextView b2 = view.findViewById(R.id.b2);
		final ImageView i1 = view.findViewById(R.id.i1);
		final LinearLayout bg = view.findViewById(R.id.bg);
		_RoundAndBorder(i1, "#FFFFFF", 0, "#FFFFFF", 100);
				_rippleRoundStroke(bg, "#FFFFFF", "#000000", 15, 0, "#000000");
				_outline(b1, "#000000", 10, "#FFFFFF");
				_outline(b2, "#000000", 10, "#FFFFFF");
				_clickAnimation(b1);
				_clickAnimation(b2);
				t2.setText(_link);
				i1.setElevation(0.1f);
				b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.dismiss();
				try {
					if (linkPrefs.getString("kolkat", "").length() > 0) {
							linkIntent.setAction(Intent.ACTION_VIEW);
							linkIntent.setData(Uri.parse(_link.replaceFirst("intent", "https")));
							startActivity(linkIntent);
							
							}else {
							linkIntent.setAction(Intent.ACTION_VIEW);
							linkIntent.setData(Uri.parse(_link));
							startActivity(linkIntent);
					}
				} catch (ActivityNotFoundException e) {
					// No app on the device handles the link's scheme.
					Toast.makeText(getApplicationContext(), "Cannot Open This Link", Toast.LENGTH_LONG).show();
				}
			}
		});
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.dismiss();
			}
		});
		bottomSheetDialog.setCancelable(true);
		bottomSheetDialog.show();
	}
	
	
	/**
	 * Fills the view with a colour and rounded corners and adds a border; width and radius are
	 * truncated to whole pixels.
	 */
	public void _RoundAndBorder(final View _view, final String _color, final double _strokeWidth, final String _strokeColor, final double _Round) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor(_color));	background.setCornerRadius((int) _Round);
		background.setStroke((int) _strokeWidth, Color.parseColor(_strokeColor));
		_view.setBackground(background);
	}
	
	
	/**
	 * Wraps a rounded, stroked background in a RippleDrawable, so touches show a ripple of the
	 * given colour over it.
	 */
	public void _rippleRoundStroke(final View _view, final String _onFocus, final String _onRipple, final double _radius, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
				background.setColor(Color.parseColor(_onFocus));
		background.setCornerRadius((float) _radius);
		// Any '#' is stripped and a single one added back, so the stroke colour works with or
		// without a leading '#'.
		background.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		android.content.res.ColorStateList rippleColor = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[] { Color.parseColor(_onRipple)});
		android.graphics.drawable.RippleDrawable ripple = new android.graphics.drawable.RippleDrawable(rippleColor, background, null);
				_view.setBackground(ripple);
	}
	
	
	/**
	 * A fixed 2-pixel border of the given colour around a rounded fill.
	 */
	public void _outline(final View _view, final String _color, final double _radius, final String _bgcolor) {
		android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
		background.setColor(Color.parseColor(_bgcolor));
		background.setCornerRadius((float)_radius);
		background.setStroke(2, Color.parseColor(_color));
		_view.setBackground(background);
	}
	
	
	/**
	 * Short toast shown with the application context.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Coordinates are window-relative; index 0 of the array is x, and getLocationY reads index 1
	 * for y.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Both bounds are inclusive: for 3 and 5, nextInt(3) yields 0 to 2, giving 3 to 5; max below
	 * min makes nextInt throw.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Only positions whose checked flag is true are returned, each converted to a double.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with the screen density, so 16 dp is 32 px at a density of 2.0.
	 */
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Width here and height below are in physical pixels, taken from the current display metrics.
	 */
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
