/*
 * Runs the main screen of a bookmark app: a three-page pager for categories, bookmarks and
 * history, driven by a custom tab bar, plus a side drawer, an exit dialog and a bottom sheet.
 * Bookmarks and history are lists of string maps stored as Gson JSON in the "xx" preferences, and
 * categories in "mk". Each load method parses the stored JSON into its list field and, when JSON
 * exists, builds a new adapter over that same list. Delete and edit paths therefore change the
 * field, commit JSON, then reload or notify. onCreate binds views and listeners, then
 * initializeLogic seeds categories, loads both lists and applies styling; onResume reloads the
 * lists.
 */
package com.my.miniBlog007;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds every view reference, both preference files and the list fields its adapters share. Work
 * runs on the UI thread except the timer, whose tasks switch back with runOnUiThread before
 * touching views.
 */
public class AeaActivity extends AppCompatActivity {
	
	/**
	 * One timer thread serves both the start-up task that hides linear573 and the delayed
	 * first-bookmark save. onDestroy cancels it, and any later schedule call on a cancelled Timer
	 * throws IllegalStateException.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout allback;
	private LinearLayout navigation_linear;
	private ImageView imageview1;
	private ProgressBar progressbar1;
	private ImageView imageview2;
	private TextView title_text;
	private ImageView imageview15;
	private ImageView tabIcon1;
	private LinearLayout cod;
	private LinearLayout tabslinear;
	private LinearLayout linear5;
	private LinearLayout linear1;
	private LinearLayout linear573;
	private LinearLayout base;
	private LinearLayout trash;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout linear2;
	private LinearLayout linear2a;
	private TextView textview85;
	private TextView textview234;
	private GridView gridview1;
	private LinearLayout linear571;
	private LinearLayout p21;
	private GridView gridview2;
	private LinearLayout lp2;
	private LinearLayout linear572;
	private ImageView imageview210;
	private TextView textview207;
	private TextView textview238;
	private LinearLayout lin_menu;
	private TextView textview242;
	private ImageView imageview226;
	private TextView textview241;
	private TextView textview240;
	private LinearLayout linear477;
	private LinearLayout p1;
	private TextView textview243;
	private ListView listview7;
	private LinearLayout lp1;
	private LinearLayout linear570;
	private ImageView imageview227;
	private TextView textview205;
	private TextView textview235;
	private TextView textview236;
	private TextView textview237;
	private LinearLayout linear8;
	private LinearLayout linear7;
	private LinearLayout linear6;
	
	/**
	 * Preferences file "xx": bookmark JSON under "bookmark", history JSON under "history", the
	 * sort flag under "Bookmark", and values written just before other screens are started, such
	 * as "kolkata" and "suman".
	 */
	private SharedPreferences prefs;
	/**
	 * Preferences file "mk": the category JSON under its own "bookmark" key, and the "iconic" flag
	 * that _Yvonne sets once seeding is complete.
	 */
	private SharedPreferences categoryPrefs;
	private AlertDialog.Builder confirmDialogBuilder;
	/**
	 * Reassigned for each job because a TimerTask can be scheduled only once; a second schedule of
	 * the same task throws IllegalStateException.
	 */
	private TimerTask bookmarkTimerTask;
	private AlertDialog.Builder messageDialogBuilder;
	private AlertDialog.Builder sortDialog;
	private AlertDialog.Builder exitDialogBuilder;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	
	ViewPager viewPager;
	TabLayout tabLayout;
	private ImageView tabOverlay1;
	private ImageView tabOverlay2;
	private ImageView imageview86;
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	private DrawerLayout _drawer;
	
	private LinearLayout _drawer_linear8p;
	private LinearLayout _drawer_linear1;
	private LinearLayout _drawer_linear5;
	private LinearLayout _drawer_linear4;
	private LinearLayout _drawer_linear6a;
	private LinearLayout _drawer_linear7a;
	private ImageView _drawer_imageview1;
	private TextView _drawer_textview1;
	private ImageView _drawer_imageview4;
	private TextView _drawer_textview4;
	private ImageView _drawer_imageview5;
	private TextView _drawer_textview5;
	private ImageView _drawer_imageview6;
	private TextView _drawer_textview6;
	
	/**
	 * Scratch values that Gridview2Adapter overwrites for each tile it draws, so they only hold
	 * the last tile's data and carry no meaning between calls.
	 */
	private String url = "";
	private String domain = "";
	private String name = "";
	/**
	 * Counter that walks alongside the loop index in _Nan's duplicate-name scan; it is reset to 0
	 * after a save so the next dialog starts from the first bookmark.
	 */
	private double nummark = 0;
	private String enteredUrl = "";
	/**
	 * Tracks which way the history scroll button goes next; it starts false, so the first tap
	 * scrolls down.
	 */
	private boolean historyAtEnd = false;
	private String editNote = "";
	private String editUrl = "";
	private String editImage = "";
	/**
	 * Index into bookmarks of the entry being edited, already mapped for the sort order; stored
	 * with editNote, editUrl and editImage when _edit opens.
	 */
	private double editIndex = 0;
	
	/**
	 * Each map holds "note" for the name, "title" for the address and "image". Loads replace this
	 * field with a new list, which is why each load also builds a new adapter over it.
	 */
	private ArrayList<HashMap<String, Object>> bookmarks = new ArrayList<>();
	private HashMap<String, Object> editedBookmark = new HashMap<>();
	/**
	 * Scratch map reused by _saveBookmark and _addCategory; each call assigns a new map before
	 * filling it, so entries already in a list are not changed.
	 */
	private HashMap<String, Object> entry = new HashMap<>();
	/**
	 * History maps are read from the "history" key; rows use "url", "title" and "domain", and
	 * optionally "timeline", "time" and "timer".
	 */
	private ArrayList<HashMap<String, Object>> history = new ArrayList<>();
	
	private ArrayList<String> Items = new ArrayList<>();
	/**
	 * Row the user last tapped in the sort dialog. Each dialog starts it at the stored choice, so
	 * Ok without a tap keeps that choice.
	 */
	private double SelectedPosition = 0;
	/**
	 * Row pre-checked when the sort dialog opens. _chooseSortOrder and _restoreSortRow set it from
	 * the stored choice.
	 */
	private double checkedSortRow = 0;
	
	/**
	 * Replaced with a fresh instance in each history row so the today check compares against the
	 * current date.
	 */
	private Calendar calendar = Calendar.getInstance();
	private String icon = "";
	/**
	 * Shared explicit intent; each use sets its target class just before startActivity.
	 */
	private Intent classIntent = new Intent();
	private String shares = "";
	private String copiedText = "";
	/**
	 * Shared intent for ACTION_VIEW links; action and data are set again before every start, so
	 * earlier values never carry over.
	 */
	private Intent viewIntent = new Intent();
	private boolean bookmarksAtEnd = false;
	private String copiedUrl = "";
	private String barColor = "";
	/**
	 * Category maps hold "name" (label), "title" (the asset file name passed on when tapped),
	 * "url" (icon address) and "image" (sequence id).
	 */
	private ArrayList<HashMap<String, Object>> categories = new ArrayList<>();
	
	/**
	 * initialize must finish before initializeLogic, because the latter reads the view fields,
	 * preference objects and dialog builders that initialize assigns.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.aea);
		initialize(_savedInstanceState);
		
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		// The toolbar becomes the support action bar, so the home-as-up settings below apply to
		// it.
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		_drawer = findViewById(R.id._drawer);
		// The toggle links drawer state to the toolbar's navigation icon; syncState draws that
		// icon for whether the drawer is currently open or closed.
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(AeaActivity.this, _drawer, _toolbar, R.string.app_name, R.string.app_name);
		_drawer.addDrawerListener(_toggle);
		_toggle.syncState();
		
		// Drawer views are looked up inside the nav view because ids such as linear1, linear5 and
		// imageview1 also occur in the main layout, where a plain findViewById would find those
		// first.
		LinearLayout _nav_view = findViewById(R.id._nav_view);
		
		linear573 = findViewById(R.id.linear573);
		lin_menu = findViewById(R.id.lin_menu);
		allback = findViewById(R.id.allback);
		navigation_linear = findViewById(R.id.navigation_linear);
		imageview1 = findViewById(R.id.imageview1);
		progressbar1 = findViewById(R.id.progressbar1);
		imageview2 = findViewById(R.id.imageview2);
		title_text = findViewById(R.id.title_text);
		imageview15 = findViewById(R.id.imageview15);
		cod = findViewById(R.id.cod);
		tabslinear = findViewById(R.id.tabslinear);
		linear5 = findViewById(R.id.linear5);
		linear1 = findViewById(R.id.linear1);
		base = findViewById(R.id.base);
		trash = findViewById(R.id.trash);
		layout1 = findViewById(R.id.layout1);
		layout2 = findViewById(R.id.layout2);
		layout3 = findViewById(R.id.layout3);
		linear2 = findViewById(R.id.linear2);
		linear2a = findViewById(R.id.linear2a);
		textview85 = findViewById(R.id.textview85);
		textview234 = findViewById(R.id.textview234);
		gridview1 = findViewById(R.id.gridview1);
		linear571 = findViewById(R.id.linear571);
		p21 = findViewById(R.id.p21);
		gridview2 = findViewById(R.id.gridview2);
		lp2 = findViewById(R.id.lp2);
		linear572 = findViewById(R.id.linear572);
		imageview210 = findViewById(R.id.imageview210);
		textview207 = findViewById(R.id.textview207);
		textview238 = findViewById(R.id.textview238);
		textview242 = findViewById(R.id.textview242);
		imageview226 = findViewById(R.id.imageview226);
		textview241 = findViewById(R.id.textview241);
		textview240 = findViewById(R.id.textview240);
		linear477 = findViewById(R.id.linear477);
		p1 = findViewById(R.id.p1);
		textview243 = findViewById(R.id.textview243);
		listview7 = findViewById(R.id.listview7);
		lp1 = findViewById(R.id.lp1);
		linear570 = findViewById(R.id.linear570);
		imageview227 = findViewById(R.id.imageview227);
		textview205 = findViewById(R.id.textview205);
		textview235 = findViewById(R.id.textview235);
		textview236 = findViewById(R.id.textview236);
		textview237 = findViewById(R.id.textview237);
		linear8 = findViewById(R.id.linear8);
		linear7 = findViewById(R.id.linear7);
		linear6 = findViewById(R.id.linear6);
		tabIcon1 = findViewById(R.id.i1);
		tabOverlay1 = findViewById(R.id.o1);
		tabIcon2 = findViewById(R.id.i2);
		tabOverlay2 = findViewById(R.id.o2);
		tabIcon3 = findViewById(R.id.i3);
		imageview86 = findViewById(R.id.imageview86);
		
		_drawer_linear8p = _nav_view.findViewById(R.id.linear8p);
		_drawer_linear1 = _nav_view.findViewById(R.id.linear1);
		_drawer_linear5 = _nav_view.findViewById(R.id.linear5);
		_drawer_linear4 = _nav_view.findViewById(R.id.linear4);
		_drawer_linear6a = _nav_view.findViewById(R.id.linear6a);
		_drawer_linear7a = _nav_view.findViewById(R.id.linear7a);
		_drawer_imageview1 = _nav_view.findViewById(R.id.imageview1);
		_drawer_textview1 = _nav_view.findViewById(R.id.textview1);
		_drawer_imageview4 = _nav_view.findViewById(R.id.imageview4);
		_drawer_textview4 = _nav_view.findViewById(R.id.textview4);
		_drawer_imageview5 = _nav_view.findViewById(R.id.imageview5);
		_drawer_textview5 = _nav_view.findViewById(R.id.textview5);
		_drawer_imageview6 = _nav_view.findViewById(R.id.imageview6);
		_drawer_textview6 = _nav_view.findViewById(R.id.textview6);
		// Three builders are kept for different confirmations; each use sets its title, message
		// and buttons again before create, so settings from an earlier dialog are overwritten.
		confirmDialogBuilder = new AlertDialog.Builder(this);
		prefs = getSharedPreferences("xx", Activity.MODE_PRIVATE);
		sortDialog = new AlertDialog.Builder(this);
		messageDialogBuilder = new AlertDialog.Builder(this);
		categoryPrefs = getSharedPreferences("mk", Activity.MODE_PRIVATE);
		exitDialogBuilder = new AlertDialog.Builder(this);
		
		// Opens the drawer from the start edge; onBackPressed closes it again before falling back
		// to the exit dialog.
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(imageview2);
				_drawer.openDrawer(GravityCompat.START);
			}
		});
		
		// Menu items are matched by their title text, so the case labels must stay equal to the
		// strings passed to menu.add, spelling included.
		textview238.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				PopupMenu popup = new PopupMenu(AeaActivity.this, textview238);
				Menu menu = popup.getMenu();
				menu.add("Delete All");
				menu.add("Sort Oder");
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String title = item.getTitle().toString();
						switch (title) {
							case "Delete All":
								_deleteAllBookmarks();
								return true;
							case "Sort Oder":
								_chooseSortOrder();
								return true;
							default:
								return false;
						}
					}
				});
				popup.show();
			}
		});
		
		// Opens the add-bookmark dialog with empty fields; the empty image value is stored in the
		// new bookmark's "image" entry.
		imageview226.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_Nan("", "", "");
			}
		});
		
		textview240.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// bookmarksAtEnd true means the list was last sent to the end, so the next tap goes
				// back to the top.
				if (bookmarksAtEnd) {
					gridview2.smoothScrollToPosition(0);
					textview240.setText("Down".concat(" 👇"));
					bookmarksAtEnd = false;
				}
				else {
					gridview2.smoothScrollToPosition(bookmarks.size());
					textview240.setText("Up".concat(" ☝️"));
					bookmarksAtEnd = true;
				}
			}
		});
		
		// History's overflow menu offers only Delete All, which asks for confirmation before
		// clearing.
		textview235.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				PopupMenu popup = new PopupMenu(AeaActivity.this, textview235);
				Menu menu = popup.getMenu();
				menu.add("Delete All");
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String title = item.getTitle().toString();
						switch (title) {
							case "Delete All":
								_deleteAllHistory();
								return true;
							default:
								return false;
						}
					}
				});
				popup.show();
			}
		});
		
		textview237.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same toggle as the bookmark grid, tracked by historyAtEnd for the history list.
				if (historyAtEnd) {
					listview7.smoothScrollToPosition(0);
					textview237.setText("Down".concat(" 👇"));
					historyAtEnd = false;
				}
				else {
					listview7.smoothScrollToPosition(history.size());
					textview237.setText("Up".concat(" ☝️"));
					historyAtEnd = true;
				}
			}
		});
		
		// Tab buttons map to pager pages 0, 1 and 2, the same indexes that onPageSelected checks.
		linear8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Changing the page also runs _selectCategoriesTab through onPageSelected. Calling
				// it here as well covers tapping the tab that is already showing.
				viewPager.setCurrentItem(0);
				_selectCategoriesTab();
			}
		});
		
		linear7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewPager.setCurrentItem(1);
				_selectBookmarksTab();
			}
		});
		
		linear6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewPager.setCurrentItem(2);
				_selectHistoryTab();
			}
		});
		
		// This drawer item only closes the drawer.
		_drawer_linear8p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
			}
		});
		
		// Shares the app's store link as plain text through the system chooser.
		_drawer_linear4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				shares = "https://play.google.com/store/apps/details?id=com.my.miniBlog007";
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,shares);
				startActivity(Intent.createChooser(shareIntent ,"shares using"));
			}
		});
		
		// Opens the app's store page with ACTION_VIEW after closing the drawer.
		_drawer_linear6a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				viewIntent.setAction(Intent.ACTION_VIEW);
				viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.my.miniBlog007"));
				startActivity(viewIntent);
			}
		});
		
		_drawer_linear7a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.closeDrawer(GravityCompat.START);
				_more();
			}
		});
	}
	
	/**
	 * Styles the tab bar for page 0 before the pager exists, so the first tab looks selected on
	 * start; _setupPager also sets page 0, which matches.
	 */
	private void initializeLogic() {
		tabOverlay2.setVisibility(View.INVISIBLE);
		imageview86.setVisibility(View.INVISIBLE);
		tabOverlay1.setVisibility(View.VISIBLE);
		_tintIcon(tabIcon1, "#FF518EF8", "#FF808080");
		_tintIcon(tabIcon2, "#FF808080", "#FF808080");
		_tintIcon(tabIcon3, "#FF808080", "#FF808080");
		// The pager must exist before the tab handlers run, since they call
		// viewPager.setCurrentItem.
		_setupPager();
		// This load sets the category count label that _Yvonne reads to decide which category to
		// seed next.
		_loadCategories();
		_lightSystemBars();
		// Both lists are loaded here and again in onResume, which follows onCreate, so start-up
		// reads each twice.
		_loadBookmarks();
		_history();
		_font(title_text);
		_font(textview85);
		_font(textview207);
		_font(textview238);
		_font(textview242);
		_font(textview241);
		_font(textview240);
		_font(textview243);
		_font(textview205);
		_font(textview235);
		_font(textview236);
		_font(textview237);
		// Adds the two sort labels once. Calling it again would duplicate the rows, and row
		// positions must stay 0 and 1 for _chooseSortOrder.
		_SingleChoiceDialogItems();
		// Seeds the built-in categories on first run and does nothing once the "iconic" flag is
		// set.
		_Yvonne();
		_Card_View(lin_menu, 0, "#FFFFFF", 8, 0, "");
		// The toolbar was set as the action bar for the drawer toggle, then hidden; the drawer
		// opens from imageview2 instead.
		_hideActionBar();
		bookmarkTimerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linear573.setVisibility(View.GONE);
					}
				});
			}
		};
		// Hides linear573 1300 ms after start; the task posts to the UI thread because
		// TimerTask.run executes on the timer thread.
		_timer.schedule(bookmarkTimerTask, 1300);
	}
	
	/**
	 * Reloads both lists from preferences so values committed while this screen was paused are
	 * shown on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		_history();
		_loadBookmarks();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the timer's thread, which would otherwise outlive the screen.
		_timer.cancel();
	}
	
	/**
	 * The first back press closes an open drawer; otherwise a three-button dialog offers exit,
	 * more apps or rating.
	 */
	@Override
	public void onBackPressed() {
		if (_drawer.isDrawerOpen(GravityCompat.START)) {
			_drawer.closeDrawer(GravityCompat.START);
		} else {
			exitDialogBuilder.setIcon(R.drawable.ccc);
			exitDialogBuilder.setTitle("All In One - Social Media");
			exitDialogBuilder.setMessage("Do You Exit ");
			exitDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					// finishAffinity ends this activity and the activities below it in the same
					// task with the same affinity.
					finishAffinity();
				}
			});
			exitDialogBuilder.setNegativeButton("MORE APP", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					viewIntent.setAction(Intent.ACTION_VIEW);
					viewIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
					startActivity(viewIntent);
				}
			});
			exitDialogBuilder.setNeutralButton("⭐ Rating App", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					viewIntent.setAction(Intent.ACTION_VIEW);
					viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.my.miniBlog007"));
					startActivity(viewIntent);
				}
			});
			exitDialogBuilder.create().show();
		}
	}
	
	
	/**
	 * Builds the pager in code and adds it to base; its three pages reuse layout1, layout2 and
	 * layout3 through MyPagerAdapter.
	 */
	public void _setupPager() {
		viewPager = new ViewPager(AeaActivity.this);
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		MyPagerAdapter customPagerAdapter = new MyPagerAdapter();
		viewPager.setAdapter(customPagerAdapter);
		viewPager.setCurrentItem(0);
		// Swipes reach onPageSelected, which keeps the tab bar in step with the page shown.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int _position, float _positionOffset, int _positionOffsetPixels) {
			
			}
			
			@Override
			public void onPageSelected(int _position) {
				// Sync the custom tab bar with the current page
				if (viewPager.getCurrentItem() == 0) {
					_selectCategoriesTab();
					
				}
				else if (viewPager.getCurrentItem() == 1) {
					_selectBookmarksTab();
				}
				else if (viewPager.getCurrentItem() == 2) {
					_selectHistoryTab();
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int _state) {
				
			}
		});
		// The pager is added with wrap-content height, so its height follows the page content.
		base.addView(viewPager);
		tabLayout = new TabLayout(AeaActivity.this);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		
	}
	
	/**
	 * Scales the view from 90% to full size over 300 ms, pivoting at its horizontal center and 70%
	 * of its height; fillAfter keeps the final full-size frame.
	 */
	public void _clickAnimation(final View _view) {
		final ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		_view.startAnimation(animation);
	}
	
	
	/**
	 * Builds a two-state tint: the not-pressed set is listed first, so it matches any state
	 * without pressed, and the second color applies only while pressed. Selected tabs pass blue as
	 * the normal color and grey for pressed.
	 */
	public void _tintIcon(final ImageView imageIcon, final String normalColor, final String pressedColor) {
		ColorStateList colorStateList = new ColorStateList(
		    new int[][] {
		        new int[] { -android.R.attr.state_pressed }, // Default state
		        new int[] { android.R.attr.state_pressed }   // Pressed state
		    },
		    new int[] {
		        Color.parseColor(normalColor),  // Default color
		        Color.parseColor(pressedColor) // Pressed color
		    }
		);
		imageIcon.setImageTintList(colorStateList);
	}
	
	/**
	 * Marks page 0 as active. _selectBookmarksTab and _selectHistoryTab do the same for pages 1 and
	 * 2; exactly one overlay is visible after each call.
	 */
	public void _selectCategoriesTab() {
		_clickAnimation(tabIcon1);
		_circularTransition(layout1);
		tabOverlay2.setVisibility(View.INVISIBLE);
		tabOverlay1.setVisibility(View.VISIBLE);
		imageview86.setVisibility(View.INVISIBLE);
		_tintIcon(tabIcon1, "#FF518EF8", "#FF808080");
		_tintIcon(tabIcon2, "#FF808080", "#FF808080");
		_tintIcon(tabIcon3, "#FF808080", "#FF808080");
	}
	
	public void _selectBookmarksTab() {
		_clickAnimation(tabIcon2);
		_circularTransition(layout2);
		tabOverlay2.setVisibility(View.VISIBLE);
		tabOverlay1.setVisibility(View.INVISIBLE);
		imageview86.setVisibility(View.INVISIBLE);
		_tintIcon(tabIcon2, "#FF518EF8", "#FF808080");
		_tintIcon(tabIcon1, "#FF808080", "#FF808080");
		_tintIcon(tabIcon3, "#FF808080", "#FF808080");
	}
	
	/**
	 * imageview86 acts as the third tab's overlay, so it is the only one of the three shown here.
	 */
	public void _selectHistoryTab() {
		_clickAnimation(tabIcon3);
		_circularTransition(layout3);
		tabOverlay2.setVisibility(View.INVISIBLE);
		tabOverlay1.setVisibility(View.INVISIBLE);
		imageview86.setVisibility(View.VISIBLE);
		_tintIcon(tabIcon1, "#FF808080", "#FF808080");
		_tintIcon(tabIcon2, "#FF808080", "#FF808080");
		_tintIcon(tabIcon3, "#FF518EF8", "#FF808080");
	}
	
	
	/**
	 * Gives the view a rounded solid background with the given radius and elevation in pixels.
	 * With _ripple true it also wraps that shape in a RippleDrawable and makes the view clickable
	 * so presses show the ripple.
	 */
	public void _roundBackground(final View _view, final double _round, final double _elevation, final String _color, final boolean _ripple) {
			if(_ripple) {
				android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
				background.setColor(Color.parseColor(_color));
				background.setCornerRadius((int)_round);
				_view.setElevation((int)_elevation);
				// An empty state set matches every state, so this single ripple color applies in
				// all states.
				int[][] states = new int[][] {new int[] {} };
				int[] colors = new int[] {Color.parseColor("#212121")};
				android.content.res.ColorStateList colorStateList = new android.content.res.ColorStateList(states, colors);
				android.graphics.drawable.RippleDrawable rd = new android.graphics.drawable.RippleDrawable(colorStateList, background, null);
				_view.setClickable(true);
				_view.setBackground(rd);
				
			}
			else {
				android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
				background.setColor(Color.parseColor(_color));
				background.setCornerRadius((int)_round);
				_view.setBackground(background);
				_view.setElevation((int)_elevation);
			}
		
	}
	
	
	/**
	 * Clips the image to a rounded transparent background: setClipToOutline uses the background's
	 * outline, so corners of the bitmap are cut at the given radius.
	 */
	public void _RoundImage(final ImageView _image, final double _round) {
		android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
		background.setColor(Color.TRANSPARENT);
		background.setCornerRadius((float) _round);
		_image.setClipToOutline(true);
		_image.setBackground(background);
	}
	
	
	/**
	 * Loads the typeface from assets on every call; createFromAsset throws if the asset file is
	 * missing.
	 */
	public void _font(final TextView _textview) {
		_textview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/productsans.ttf"), Typeface.NORMAL);
	}
	
	
	/**
	 * Reloads bookmarks from the "bookmark" key and rebuilds the grid. With nothing stored, the
	 * current bookmarks and adapter are kept and only the empty state is refreshed.
	 */
	public void _loadBookmarks() {
		// Only a non-empty stored string replaces the list. An empty JSON list such as the one
		// Delete All saves is not an empty string, so it parses to an empty list and still
		// rebuilds the adapter.
		if (!prefs.getString("bookmark", "").equals("")) {
			bookmarks = (new Gson()).fromJson(prefs.getString("bookmark", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			gridview2.setAdapter(new Gridview2Adapter(bookmarks));
			
		}
		// Spacing is in pixels and is reapplied on every load, even when nothing was read.
		gridview2.setVerticalSpacing(2);
		gridview2.setHorizontalSpacing(2);
		_showBookmarksOrEmpty();
	}
	
	
	/**
	 * Shows the grid or the empty panel lp2. The menu and scroll buttons turn INVISIBLE rather
	 * than GONE, so the header keeps its layout while empty.
	 */
	public void _showBookmarksOrEmpty() {
		if (bookmarks.size() > 0) {
			gridview2.setVisibility(View.VISIBLE);
			lp2.setVisibility(View.GONE);
			textview238.setVisibility(View.VISIBLE);
			textview240.setVisibility(View.VISIBLE);
		} else {
			gridview2.setVisibility(View.GONE);
			lp2.setVisibility(View.VISIBLE);
			textview238.setVisibility(View.INVISIBLE);
			textview240.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * Reloads history and rebuilds its list the same way _loadBookmarks does for bookmarks.
	 */
	public void _history() {
		if (!prefs.getString("history", "").equals("")) {
			history = (new Gson()).fromJson(prefs.getString("history", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			listview7.setAdapter(new Listview7Adapter(history));
			((BaseAdapter)listview7.getAdapter()).notifyDataSetChanged();
		}
		_showHistoryOrEmpty();
	}
	
	
	/**
	 * Same switch for history, with linear570 holding the history header controls.
	 */
	public void _showHistoryOrEmpty() {
		if (history.size() > 0) {
			listview7.setVisibility(View.VISIBLE);
			lp1.setVisibility(View.GONE);
			linear570.setVisibility(View.VISIBLE);
			// Scrolls to the end when history is shown, so the newest appended entries are in
			// view.
			listview7.smoothScrollToPosition(history.size());
		} else {
			listview7.setVisibility(View.GONE);
			lp1.setVisibility(View.VISIBLE);
			linear570.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * _position must be a valid index into the current history list, or remove throws
	 * IndexOutOfBoundsException. The double is truncated by the int cast.
	 */
	public void _deleteHistory(final double _position) {
		history.remove((int)_position);
		// commit writes synchronously before returning, so a later read in this method sees the
		// saved JSON.
		prefs.edit().putString("history", new Gson().toJson(history)).commit();
		listview7.setAdapter(new Listview7Adapter(history));
		((BaseAdapter)listview7.getAdapter()).notifyDataSetChanged();
	}
	
	
	/**
	 * Removes the entry from bookmarks in place, saves, and tells the grid. The caller refreshes
	 * the empty state with _showBookmarksOrEmpty.
	 */
	public void _deleteBookmark(final double _position) {
		// The int cast picks the index overload of remove; a boxed double would instead be treated
		// as an object to find.
		bookmarks.remove((int)_position);
		prefs.edit().putString("bookmark", new Gson().toJson(bookmarks)).commit();
		((BaseAdapter)gridview2.getAdapter()).notifyDataSetChanged();
	}
	
	
	/**
	 * Clears all history after confirmation, saves an empty JSON list, and shows the empty panel
	 * through _showHistoryOrEmpty.
	 */
	public void _deleteAllHistory() {
		messageDialogBuilder.setIcon(R.drawable.ic_delete_black);
		messageDialogBuilder.setTitle("Delete All");
		messageDialogBuilder.setMessage("Are You Sure You Want To Delete All ?");
		messageDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				// Clearing in place and saving "[]" leaves a stored value, so later loads read an
				// empty list instead of keeping stale entries.
				history.clear();
				prefs.edit().putString("history", new Gson().toJson(history)).commit();
				listview7.setAdapter(new Listview7Adapter(history));
				((BaseAdapter)listview7.getAdapter()).notifyDataSetChanged();
				_showHistoryOrEmpty();
				_toast("Delete Successfully ", "#4CAF50", "#000000");
			}
		});
		messageDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		messageDialogBuilder.create().show();
	}
	
	
	/**
	 * Same as _deleteAllHistory but for bookmarks. The list is cleared in place, so the grid
	 * adapter, which holds the same list, sees it empty.
	 */
	public void _deleteAllBookmarks() {
		messageDialogBuilder.setIcon(R.drawable.ic_delete_black);
		messageDialogBuilder.setTitle("Delete All");
		messageDialogBuilder.setMessage("Are You Sure You Want To Delete All ?");
		messageDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				// The grid's adapter holds this same list, so clearing it empties the grid on its
				// next redraw without a new adapter.
				bookmarks.clear();
				prefs.edit().putString("bookmark", new Gson().toJson(bookmarks)).commit();
				_showBookmarksOrEmpty();
				_toast("Delete Successfully ", "#4CAF50", "#000000");
			}
		});
		messageDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		messageDialogBuilder.create().show();
	}
	
	
	/**
	 * Add-bookmark dialog. Save checks that a name is given, that no existing note equals it, and
	 * that the URL passes the pattern test, then appends through _saveBookmark; Cancel only
	 * dismisses. title and url prefill the fields, and image is saved with the entry.
	 */
	public void _Nan(final String title, final String url, final String image) {
		AlertDialog ccc = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(R.layout.ccc, null);
		ccc.setView(view);
		final EditText edittext1 = view.findViewById(R.id.edittext1);
		final EditText edittext2 = view.findViewById(R.id.edittext2);
		TextView cancelButton = view.findViewById(R.id.textview2);
		TextView saveButton = view.findViewById(R.id.textview3);
		edittext1.setText(title);
		edittext2.setText(url);
		_font(edittext1);
		_font(edittext2);
		edittext1.setEnabled(false);
		edittext1.setEnabled(true);
		edittext2.setEnabled(false);
		edittext2.setEnabled(true);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Reads both fields into activity fields that the checks below share; they are
				// cleared after a successful save.
				name = edittext1.getText().toString();
				enteredUrl = edittext2.getText().toString();
				// Check if title is entered
				if (name.length() > 0) {
					// Check if bookmarks already exist
					if (bookmarks.size() > 0) {
						// Check if title already exists in bookmarks
						nummark = 0;
						// The loop runs once per bookmark with nummark equal to i. A matching note
						// returns at once; only on the last pass, when no earlier note matched, is
						// the URL checked. Example: with three bookmarks and a new name, passes 0
						// and 1 only compare, and pass 2 also validates and saves.
						for (int i = 0; i < bookmarks.size(); i++) {
							// The comparison is exact and case sensitive, so a name differing only
							// in case counts as new.
							if (name.equals(bookmarks.get((int) nummark).get("note").toString())) {
								_toast("Name Allready Save Bookmark Page ", "#4CAF50", "#000000");
								return;
							}
							// If title is unique, add bookmark and dismiss dialog
							if (nummark == (bookmarks.size() - 1)) {
								if (enteredUrl.length() > 0) {
									if (enteredUrl.contains("www.") || enteredUrl.contains("https://") || enteredUrl.contains("http://www.") || enteredUrl.contains("https://www.")) {
										// Name and URL go through preferences and are read back
										// for _saveBookmark, the same way the first-bookmark branch
										// below does.
										prefs.edit().putString("manaliso", name).commit();
										prefs.edit().putString("manali", enteredUrl).commit();
										_saveBookmark(prefs.getString("manaliso", ""), prefs.getString("manali", ""), image);
										edittext1.setEnabled(false);
										edittext1.setEnabled(true);
										edittext2.setEnabled(false);
										edittext2.setEnabled(true);
										_toast("Save Bookmark Page ", "#4CAF50", "#000000");
										name = "";
										enteredUrl = "";
										nummark = 0;
										ccc.dismiss();
										// The list has just grown, so the loop must not go on.
										return;
									}
									else {
										// After this warning the loop ends on its own, since this
										// is the last pass, and the dialog stays open for
										// correction.
										_toast("Not Valid Url", "#F44336", "#000000");
									}
								}
								else {
									_toast("Write Or Paste Url", "#757575", "#000000");
								}
							}
							// Advances in step with i so the last-pass check above compares
							// against the same index the loop is on.
							nummark++;
						}
					}
					else {
						// Add the first bookmark if no bookmarks exist
						if (enteredUrl.length() > 0) {
							// With no bookmarks there is nothing to compare, so only the same URL
							// pattern test applies before saving.
							if (enteredUrl.contains("www.") || enteredUrl.contains("https://") || enteredUrl.contains("http://www.") || enteredUrl.contains("https://www.")) {
								prefs.edit().putString("manaliso", name).commit();
								prefs.edit().putString("manali", enteredUrl).commit();
								edittext1.setEnabled(false);
								edittext1.setEnabled(true);
								edittext2.setEnabled(false);
								edittext2.setEnabled(true);
								name = "";
								enteredUrl = "";
								nummark = 0;
								// The first bookmark is saved 70 ms later on the UI thread while
								// the dialog closes at once. The name and URL are read back from
								// preferences because the fields were cleared just above.
								bookmarkTimerTask = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												_saveBookmark(prefs.getString("manaliso", ""), prefs.getString("manali", ""), image);
												_toast("Save Bookmark Page ", "#4CAF50", "#000000");
											}
										});
									}
								};
								_timer.schedule(bookmarkTimerTask, 70);
								ccc.dismiss();
							}
							else {
								_toast("Not Valid Url", "#F44336", "#000000");
							}
						}
						else {
							_toast("Write Or Paste Url", "#757575", "#000000");
						}
					}
				}
				else {
					_toast("Write Or Paste Url Title ", "#757575", "#000000");
				}
			}
		});
		// Cancel closes without saving; the fields' text is simply discarded with the dialog.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ccc.dismiss();
			}
		});
		ccc.setCancelable(true);
		ccc.show();
	}
	
	
	/**
	 * Inflates the custom2 layout as the toast view and fills linear9 with _color on a 30 px
	 * rounded shape.
	 */
	public void _toast(final String _text, final String _color, final String _textcolor) {
		View toastView = getLayoutInflater().inflate(R.layout.custom2, null);
		Toast customToast = new Toast(getApplicationContext());
		TextView toastTextView = toastView.findViewById(R.id.textview9);
		toastTextView.setText(_text);
		
		LinearLayout linearLayout = toastView.findViewById(R.id.linear9);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(_color));
		drawable.setCornerRadius(30);
		drawable.setStroke(0, Color.parseColor("#FFFFFF"));
		linearLayout.setBackground(drawable);
		
		customToast.setDuration(Toast.LENGTH_SHORT);
		customToast.setView(toastView);
		customToast.show();
	}
	
	
	/**
	 * Edit dialog for one bookmark. _index is the index into bookmarks, already mapped for the
	 * current sort order by the caller.
	 */
	public void _edit(final String _note, final String _title, final String _image, final double _index) {
		// The edited values are held in fields so the Save handler can tell what changed.
		editNote = _note; editUrl = _title; editImage = _image; editIndex = _index;
		AlertDialog ccc = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(R.layout.ccc, null);
		ccc.setView(view);
		final EditText edittext1 = view.findViewById(R.id.edittext1);
		final EditText edittext2 = view.findViewById(R.id.edittext2);
		edittext1.setText(editNote);
		edittext2.setText(editUrl);
		TextView cancelButton = view.findViewById(R.id.textview2);
		TextView titleText = view.findViewById(R.id.textview1);
		TextView saveButton = view.findViewById(R.id.textview3);
		ImageView iconView = view.findViewById(R.id.con);
		titleText.setText("Edit Bookmark ");
		_font(titleText);
		_font(edittext1);
		_font(edittext2);
		iconView.setImageResource(R.drawable.ic_edit_black);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				edittext1.setEnabled(false);
				edittext1.setEnabled(true);
				edittext2.setEnabled(false);
				edittext2.setEnabled(true);
				ccc.dismiss();
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Save validates in order: name present, URL present, then which fields changed.
				name = edittext1.getText().toString();
				enteredUrl = edittext2.getText().toString();
				if (name.length() > 0) {
					if (enteredUrl.length() > 0) {
						// Same name: the entry is replaced only when the URL changed and passes
						// the pattern test; if neither field changed nothing is written. A changed
						// name replaces the entry without the pattern test.
						if (name.equals(editNote)) {
							if (!enteredUrl.equals(editUrl)) {
								if (enteredUrl.contains("www.") || enteredUrl.contains("https://") || enteredUrl.contains("http://www.") || enteredUrl.contains("https://www.")) {
									editedBookmark = new HashMap<>();
									editedBookmark.put("note", name);
									editedBookmark.put("title", enteredUrl);
									editedBookmark.put("image", editImage);
									// Removing and inserting at the same index keeps the bookmark
									// in place in both sort orders; editImage carries over the
									// image value.
									bookmarks.remove((int)(editIndex));
									bookmarks.add((int)(editIndex), editedBookmark);
									prefs.edit().putString("bookmark", new Gson().toJson(bookmarks)).commit();
									// Reloading builds a new adapter over the reparsed list, so
									// the grid shows the edit.
									_loadBookmarks();
									_toast("Edit Save ", "#4CAF50", "#000000");
								}
								else {
									_toast("Not Valid Url ", "#F44336", "#000000");
								}
							}
						}
						else {
							editedBookmark = new HashMap<>();
							editedBookmark.put("note", name);
							editedBookmark.put("title", enteredUrl);
							editedBookmark.put("image", editImage);
							bookmarks.remove((int)(editIndex));
							bookmarks.add((int)(editIndex), editedBookmark);
							prefs.edit().putString("bookmark", new Gson().toJson(bookmarks)).commit();
							_loadBookmarks();
							_toast("Edit Save ", "#4CAF50", "#000000");
						}
					}
					else {
						_toast("Write Url ", "#F44336", "#000000");
					}
				}
				else {
					_toast("Write Title  ", "#757575", "#000000");
				}
				// These lines run after every Save tap, so the dialog closes even when a warning
				// toast was shown.
				edittext1.setEnabled(false);
				edittext1.setEnabled(true);
				edittext2.setEnabled(false);
				edittext2.setEnabled(true);
				ccc.dismiss();
			}
		});
		ccc.setCancelable(true);
		ccc.show();
	}
	
	
	/**
	 * Sort dialog whose Ok stores the choice: row 0 clears "Bookmark" for oldest first, row 1 sets
	 * it non-empty for newest first. The grid adapter reads "Bookmark" on every draw.
	 */
	public void _chooseSortOrder() {
		// Pre-checks from the flag that drives the grid: a non-empty "Bookmark" checks row 1, an
		// empty or missing value row 0.
		checkedSortRow = prefs.getString("Bookmark", "").length() > 0 ? 1 : 0;
		SelectedPosition = checkedSortRow;
		sortDialog.setTitle("Select Oder");
		// The shared builder gets its items again on each call, replacing those set by the
		// previous dialog.
		_SingleChoiceDialog(sortDialog,Items);
		sortDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				// SelectedPosition starts at the pre-checked row, so Ok with no tap saves the
				// current order again.
				if (SelectedPosition == 0) {
					prefs.edit().putString("kolkata", "Google").commit();
					// Writes "kolkata" first so _restoreSortRow maps it back to the row just
					// chosen.
					_restoreSortRow();
					prefs.edit().putString("Bookmark", "").commit();
					// Rebuilds the adapter so every tile is drawn again with the new index
					// mapping.
					_loadBookmarks();
				}
				else {
					if (SelectedPosition == 1) {
						prefs.edit().putString("kolkata", "Bing").commit();
						_restoreSortRow();
						prefs.edit().putString("Bookmark", "ufd").commit();
						_loadBookmarks();
					}
				}
			}
		});
		sortDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		sortDialog.create().show();
	}
	
	/**
	 * Row order matters: _chooseSortOrder treats row 0 as oldest first and row 1 as newest first.
	 */
	public void _SingleChoiceDialogItems() {
		Items.add("Oldest First");
		Items.add("Newest First");
	}
	
	
	/**
	 * Pre-checks row checkedSortRow and records each tap in SelectedPosition. The result is read
	 * when Ok is pressed.
	 */
	public void _SingleChoiceDialog(final AlertDialog.Builder _dialog, final ArrayList<String> _items) {
		
		// The double is cast to int for the checked index; each tap updates SelectedPosition
		// without closing the dialog.
		_dialog.setSingleChoiceItems(_items.toArray(new String[_items.size()]), (int) checkedSortRow, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SelectedPosition = which;
			}
		});
	}
	
	
	/**
	 * Maps the stored choice back to a row. Any other stored value leaves checkedSortRow unchanged.
	 */
	public void _restoreSortRow() {
		if (prefs.getString("kolkata", "").equals("Google")) {
			checkedSortRow = 0;
		}
		else {
			if (prefs.getString("kolkata", "").equals("Bing")) {
				checkedSortRow = 1;
			}
		}
	}
	
	
	/**
	 * Shows a live count as "length / limit", for example "5 / 50" for five characters with a
	 * limit of 50. The LengthFilter stops input beyond the limit, and the long cast drops any
	 * fraction from the shown limit.
	 */
	public void _EditTextLimit(final TextView _edittext, final double _limit, final TextView _output_tv) {
		_output_tv.setText(String.valueOf(_edittext.getText().toString().length()).concat(" / ".concat(String.valueOf((long)(_limit)))));
		_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				_output_tv.setText(String.valueOf(_edittext.getText().toString().length()).concat(" / ".concat(String.valueOf((long)(_limit)))));
			}
		});
		_edittext.setFilters(new InputFilter[] {new InputFilter.LengthFilter((int)(_limit))});
	}
	
	
	/**
	 * Appends a bookmark and saves it. The first load rereads the stored list so the new entry is
	 * added to what is saved; the last load rebuilds the adapter over the new list.
	 */
	public void _saveBookmark(final String _note, final String _url, final String _image) {
		_loadBookmarks();
		entry = new HashMap<>();
		entry.put("title", _url);
		entry.put("note", _note);
		entry.put("image", _image);
		// New entries go to the end, so they appear last in oldest-first order and first in
		// newest-first order.
		bookmarks.add(entry);
		prefs.edit().putString("bookmark", new Gson().toJson(bookmarks)).commit();
		_loadBookmarks();
	}
	
	
	public void _fadeTransition() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	
	/**
	 * Stores the address under "kolkata" and opens KkkActivity with a fade; that key is also the
	 * one _restoreSortRow reads.
	 */
	public void _openBrowser(final String _url) {
		classIntent.setClass(getApplicationContext(), KkkActivity.class);
		prefs.edit().putString("kolkata", _url).commit();
		startActivity(classIntent);
		_fadeTransition();
	}
	
	
	/**
	 * Seeds categories one per call. With no categories, an empty count label adds the first one;
	 * then _addCategory reloads, the label becomes "1", and its _Yvonne call adds the next, and so
	 * on. At 13 the flag is set and the chain stops.
	 */
	public void _Yvonne() {
		_loadCategories();
		// A count of 13 means seeding is done. Setting "iconic" stops _loadCategories from updating
		// the count and stops this ladder on later runs.
		if (textview234.getText().toString().equals("13")) {
			categoryPrefs.edit().putString("iconic", "hk v").commit();
		}
		else {
			// A set "iconic" flag skips the whole ladder, so nothing is added on later starts.
			if (categoryPrefs.getString("iconic", "").length() <= 0) {
				// An empty label means no count was written yet; any non-empty label not between
				// "1" and "12" adds nothing.
				if (textview234.getText().toString().length() > 0) {
					if (textview234.getText().toString().equals("1")) {
						_addCategory("News", "News.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEhLUvY4d4zgLp7_lNf7kEfYDFC2vCo9fyLm0Bgt5IA3m8ceGTOV48z-SykSfxrFHojhbQzwibrCNXsSBPvHBdZyj_LJCfX1HX0pIN8ySoP8ObxG4tjw3uP47JAhrnpdSEyqGvaP3tcDSUQbiL5buQxHxHHZXcHKyqpI_YeT_WMYUuACCpgbmxNWjEWYinuF/s16000/1000087637.png", "2");
					}
					else {
						if (textview234.getText().toString().equals("2")) {
							_addCategory("Videos ", "aapka.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEiQMOX_fMSP3cvF4xUHGN7UO6JD3RL-0KF2n8Ys68wWuHqPUvwvdt5aPXhXR1zbPU2xRsk5nYjVrYxxGlVNtCxQp4P5GmSZS_JVqCZzyuDSmP7eqZUeMPusSWDlgKMGBcFi1nW1CwmgFGaN5Xt88wGZiptdhL7zkgkTIcZM2t9HiZLd5slOIj20B941MjST/s16000/1000087638.png", "3");
						}
						else {
							if (textview234.getText().toString().equals("3")) {
								_addCategory("Entertainment ", "Entertainment.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEjrwHbP59tHOHE-sHXM2mw7lMTJRNvcnVufQi4qZL-ZOpK1TWnWHN5gBbwY3HNUGUIrrsXSwXK66tBr9mv7ktDQmL8CR7a3r2cyFx9iCkR4Uygsm_ZeRZKEaNqhg63R30908Po6SjrBG9MdYC5ywa2xt8tVNf9Tjrng-t9pYUmB08Ccp870xN2zye8NVFEc/s16000/1000087639.png", "4");
							}
							else {
								if (textview234.getText().toString().equals("4")) {
									_addCategory("Music", "Music.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEjH45GyFp48SEDePLKPfk6R5sm9OWxobtX_zSnVV9Yv8fzff1XSVlV_Uujbd7T_m6TTBg1Cz6EyngU-IEPxSesAqBBjtz4mrKMfQbkBTx-K8Y_1iBLhRPWA7QO2rVZpd-Rnv6Wb2Pc2mBV9FOa1JuHms_rIcKDDwRAzgDI60lI2Yr1Blr2eKVZHAzR5udrF/s16000/1000087642.png", "5");
								}
								else {
									if (textview234.getText().toString().equals("5")) {
										_addCategory("Sports ", "Sports.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEjqmG9fyU6kGEt7k0kkKkGaC2VlsGvbH9fcAlB_38XBxfRrzThuAquztXk4kUOiTOtnLehwR3fyXcRqANVhpdmU2EdON7EU8vG3ks41S9L62DwpqReLEXbUFF8ddOKJ6PQ95RZFGYhk3M_9bXLULtZKrOBWa8fUD59Jl5vIEpHSr7C3xqZzAqaDFU_uPQkp/s16000/1000087643.png", "6");
									}
									else {
										if (textview234.getText().toString().equals("6")) {
											_addCategory("Shopping", "Shopping.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEjyCP-ZuBEpAfYJGpF8y2jhyphenhyphenym3IBzMF-vwAkjd6wMDLCkv026v12acl2O8BTzbSFnbaUjy8adYl_CQltqtUYcyy_-92qwgJ18E9vPHrKNR78r9ak1RDH-lc_RgCbYtCQeyIxSSzQVnQAV0Hiv_whyphenhyphen2RTfsb7NcFMr-SSzX5amjfie2LvOLwNyf6nDJ38om/s16000/1000087644.png", "7");
										}
										else {
											if (textview234.getText().toString().equals("7")) {
												_addCategory("Travel ", "Travel.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEipEUyC5Y3KkjFeCipxuE0GZARJ3-j1PROjN_JlY0SrPQ-v2JackYlH5ZJUmNPC7j8Lm-6jNzgg3DU5kIi-QEEhtX8soVfXY2vI8jD97oJbotS_R0yRw8NQLiG-9JHjy3ZyYLyqlIDh7KUNNiVbazStdiVEhZFUMOSwX1rUkDxxniIvsJwUvIkyUN7SoxHf/s16000/1000087645.png", "8");
											}
											else {
												if (textview234.getText().toString().equals("8")) {
													_addCategory("Finance & Bank ", "Financ.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEhPITwid6hrPSFVSCvxbJocv7SLwfGnfL8qNvKsQZJ0OHzNu77xADmOkgDLDTnidBjd5izy_bESaJY3ZlDNsO2Y1ZtkV_1Y0kidXzpLbYH65aOXPbTZs-FJtDAnFTQI7V6lIZtkKsSO4xC9Z6E3GQo4LOx2tOR_xruzixiQS2lNag524QyzIkimh8-L03aO/s16000/1000087646.png", "9");
												}
												else {
													if (textview234.getText().toString().equals("9")) {
														_addCategory("Cooking", "Cooking.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEjErL0VWTUqPue2fQ_6YB9-YvLfTXLYvuhgOzUZqLCxAO2KsigsqjGNC1e3YkFP9z0dul_rrgBUPNX4VZdQGmbhQBot1HIUsZqw73-jgpO96nk8t9dzc4XRKeq4QD2oHPumrHGv457uEpLH8E15r_j7dS7rP-FPM2TpcUaMyfsvO1-Fql8sZMimpDt0wZGi/s16000/1000087647.png", "10");
													}
													else {
														if (textview234.getText().toString().equals("10")) {
															_addCategory("Autos", "Autos.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEj1s1fumwPy85gq0dpHHpW9wm3nqR5ek5E7fjwz5LR4c7eBi-n7Ljt_YY21VBOhRb04OMOjckFg7afbIqV2figeulD8d5-qpF2rX84NJyNeTohBIAyFZ7-DfDy4S2wh9rpg3nUPyGFPDmGQJZ5gfxL05JuRTRNRUR_j1i7vZUNq3FKaGRoBNpK7vHwwuJhr/s16000/1000087648.png", "11");
														}
														else {
															if (textview234.getText().toString().equals("11")) {
																_addCategory("Photos", "Photos.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEi6SuH2UuBQA7NtjdS74dE5mI7JgmtUZZrLRYtL_MYtRIbgb_K70NDHyh8FIIQWnwwFgrZtP29J7x36QsFdqUjEneDG33fBZQEufXf-9cW67ctzZrwbpEdXgV5EBACzzX1QvSY7ZZnfKFv1YuAKxhWEVodmdFZEKNYNCmRLz3XDSa-XmtKNAAeo-YnW447k/s16000/1000087649.png", "12");
															}
															else {
																if (textview234.getText().toString().equals("12")) {
																	_addCategory("Job & Education ", "Jobs.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEiIc0xIepAePku9HCoinmmz8YRgkU6NWQMCmJPyLgC6qbB7lqQVC5RETrU-BV1sw5NpGpj6dwStxfa2k6xgtKeQ0OKKpxcjU8UaRBSMWN6GZCEwHFQme9tHFGmp5EHgK-lfKu_jxMSKr4ORyfexr1A_UdlQ8h12qY_U4XTqGcjX53GEmtL5eUjOJtwnRPYU/s16000/1000087650.png", "13");
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				else {
					// Seeds the first category with id "1"; its _addCategory call then runs the
					// ladder for the next ones.
					_addCategory("Social Media ", "social.json", "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEg5fXolBhaHMX6tHZxsmV7-2oIsAfhHV2al-_atK2M4ksd1NbldaOL4al3iI5tjJvwOMz6ofb-zsb6qwQg_jd6WnLSCtW-pK4YBTHhdMTzE6ape6qs2xU__yo_fc85jqjvrtsOI-wedbWapUNgFlsuRX6TFTSJI4ZVmbnTEjMquRq68kvjYmMSPblZoO8z1/s16000/1000087636.png", "1");
				}
				// Reloads after seeding; by then the nested calls have already added every
				// category in the chain.
				_loadCategories();
			}
		}
		// Runs on every path, so the grid is refreshed even when seeding was skipped.
		_loadCategories();
	}
	
	
	/**
	 * Reads the category JSON, rebuilds the grid adapter, and while seeding is incomplete writes
	 * the list size into textview234 for _Yvonne.
	 */
	public void _loadCategories() {
		if (!categoryPrefs.getString("bookmark", "").equals("")) {
			categories = (new Gson()).fromJson(categoryPrefs.getString("bookmark", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			gridview1.setAdapter(new Gridview1Adapter(categories));
			// Once "iconic" is set the label is no longer updated, so later size changes do not
			// restart the ladder.
			if (categoryPrefs.getString("iconic", "").length() <= 0) {
				textview234.setText(String.valueOf(categories.size()));
			}
		}
		gridview1.setVerticalSpacing(2);
		gridview1.setHorizontalSpacing(2);
		_showCategoriesOrEmpty();
	}
	
	
	public void _showCategoriesOrEmpty() {
		if (categories.size() > 0) {
			linear2.setVisibility(View.GONE);
			linear2a.setVisibility(View.VISIBLE);
		} else {
			linear2.setVisibility(View.VISIBLE);
			linear2a.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Sets both system bars to a light grey and switches their icons to dark so they stay visible.
	 */
	public void _lightSystemBars() {
		barColor = "#F5F5F5";
		Window window = getWindow();
		window.setStatusBarColor(Color.parseColor(barColor));
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// This second call replaces the flags of the first; together the two flags give dark icons
		// on both bars.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		window.setNavigationBarColor(Color.parseColor(barColor));
	}
	
	
	/**
	 * Appends one category and saves it, then calls _Yvonne, which may add the next one, so a
	 * first-run seed nests one call per category.
	 */
	public void _addCategory(final String _name, final String _asset, final String _icon, final String _id) {
		_loadCategories();
		entry = new HashMap<>();
		entry.put("name", _name);
		entry.put("title", _asset);
		// The icon address is stored under "url", and Gridview1Adapter loads it with Glide.
		entry.put("url", _icon);
		entry.put("image", _id);
		categories.add(entry);
		categoryPrefs.edit().putString("bookmark", new Gson().toJson(categories)).commit();
		_loadCategories();
		// This is the step that continues the seeding chain; without it only one category would be
		// added per start.
		_Yvonne();
	}
	
	
	/**
	 * Gives the view a rounded solid background and elevation, with a stroke only when
	 * _stroke_size is non-zero.
	 */
	public void _Card_View(final View _view, final double _radius, final String _color, final double _elevation, final double _stroke_size, final String _stroke_color) {
		if (_stroke_size == 0) {
			GradientDrawable background = new GradientDrawable();
			background.setCornerRadius((float) _radius);
			// Any # is stripped and one is prefixed, so "FFFFFF" and "#FFFFFF" both parse to the
			// same color.
			background.setColor(Color.parseColor("#" + _color.replace("#", "")));
			_view.setBackground(background);
			_view.setElevation((float)_elevation);
		}
		else {
			GradientDrawable background = new GradientDrawable();
			background.setStroke((int) _stroke_size,Color.parseColor("#" + _stroke_color.replace("#", "")));
			background.setCornerRadius((float) _radius);
			background.setColor(Color.parseColor("#" + _color.replace("#", "")));
			_view.setBackground(background);
			_view.setElevation((float)_elevation);
		}
	}
	
	
	/**
	 * Any exception, such as a missing action bar, is swallowed, so this call never stops
	 * start-up.
	 */
	public void _hideActionBar() {
		try {
			getSupportActionBar().hide();
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Bottom sheet with two buttons: b1 opens the policy page and b2 starts a mail link; each
	 * dismisses the sheet first.
	 */
	public void _more() {
		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AeaActivity.this);
		View bottomSheetView = getLayoutInflater().inflate(R.layout.yyy1, null);
		bottomSheetDialog.setContentView(bottomSheetView);
		// The sheet's default container gets a transparent background so the rounded bg and li
		// shapes set below show their corners.
		bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
		TextView t1 = bottomSheetView.findViewById(R.id.t1);
		TextView t3 = bottomSheetView.findViewById(R.id.t3);
		TextView t2 = bottomSheetView.findViewById(R.id.t2);
		TextView t4 = bottomSheetView.findViewById(R.id.t4);
		TextView t5 = bottomSheetView.findViewById(R.id.t5);
		TextView b1 = bottomSheetView.findViewById(R.id.b1);
		TextView b2 = bottomSheetView.findViewById(R.id.b2);
		ImageView sheetIcon = bottomSheetView.findViewById(R.id.i1);
		LinearLayout bg = bottomSheetView.findViewById(R.id.bg);
		LinearLayout li = bottomSheetView.findViewById(R.id.li);
		// bg gets a white rounded shape with a black ripple and a zero-width stroke.
		_rippleRoundStroke(bg, "#FFFFFF", "#000000", 15, 0, "#000000");
		_clickAnimation(b1);
		_font(t1);
		_font(t3);
		_font(t2);
		_font(t4);
		_font(t5);
		_font(b1);
		_font(b2);
		_clickAnimation(b2);
		// Rounds li with radius 30 and elevation 10.
		_radius_to(li, 30, 10, "#FFFFFF");
		sheetIcon.setElevation(0.1f);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				bottomSheetDialog.dismiss();
				viewIntent.setAction(Intent.ACTION_VIEW);
				viewIntent.setData(Uri.parse("https://policy.example/p/privacy-policy.html?m=1"));
				startActivity(viewIntent);
			}
		});
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				bottomSheetDialog.dismiss();
				viewIntent.setAction(Intent.ACTION_VIEW);
				viewIntent.setData(Uri.parse("mailto:contact@mail.example"));
				startActivity(viewIntent);
			}
		});
		bottomSheetDialog.setCancelable(true);
		bottomSheetDialog.show();
	}
	
	
	/**
	 * Sets a rounded solid background and elevation in pixels; the color must be a full #-prefixed
	 * string for parseColor.
	 */
	public void _radius_to(final View _view, final double _radius, final double _shadow, final String _color) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor(_color));
		background.setCornerRadius((float) _radius);
		_view.setElevation((float) _shadow);
		_view.setBackground(background);
	}
	
	
	/**
	 * Wraps a rounded, stroked shape in a RippleDrawable whose single color is _pressed in every
	 * state; _focus fills the shape.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor(_focus));
		background.setCornerRadius((float) _round);
		background.setStroke((int) _stroke, Color.parseColor("#" + _strokeclr.replace("#", "")));
		int[][] states = new int[][] {new int[] {} };
		int[] colors = new int[] {Color.parseColor(_pressed)};
		ColorStateList colorStateList = new ColorStateList(states, colors);
		_view.setBackground(new RippleDrawable(colorStateList, background, null));
	}
	
	public void _circularTransition(final View _view) {
			
	}
	
	/**
	 * Serves three pages, each a fresh wrapper from R.layout.empty holding one of the activity's
	 * own layouts. The page object is the wrapper view itself, which isViewFromObject relies on.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		
		@Override
		public Object instantiateItem(ViewGroup _container, int _position) {
			// Inflated without a parent; the wrapper is added to the container further down.
			View view = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty,null);
			LinearLayout linear1 = view.findViewById(R.id.linear1);
			if (_position  == 0) {
				// A view can have only one parent, so the layout is detached from wherever it sits
				// before moving into the new wrapper; addView would otherwise throw
				// IllegalStateException.
				ViewGroup currentParent = (ViewGroup) layout1.getParent();
				if (currentParent != null) {
					currentParent.removeView(layout1);
				}
				linear1.addView(layout1);
			}
			else {
				if (_position  == 1) {
					ViewGroup currentParent = (ViewGroup) layout2.getParent();
					if (currentParent != null) {
						currentParent.removeView(layout2);
					}
					linear1.addView(layout2);
				}
				else {
					if (_position  == 2) {
						ViewGroup currentParent = (ViewGroup) layout3.getParent();
						if (currentParent != null) {
							currentParent.removeView(layout3);
						}
						linear1.addView(layout3);
					}
				}
			}
			
			// Adds the wrapper to the pager and returns it as the page key.
			_container.addView(view, 0);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup _container, int _position, Object _object) {
			// The wrapper is parked in trash instead of being dropped; its layout stays inside it
			// until instantiateItem detaches it again for a new wrapper.
			View view = (View) _object;
			_container.removeView(view);
			trash.addView(view);
		}
		
		@Override
		public int getCount() {
			// Fixed at three, matching the tab buttons' page indexes 0 to 2.
			return 3;
		}
		
		@Override
		public boolean isViewFromObject(View _view, Object _object) {
			return _view == (View)_object;
		}
		
		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no adapter state of its own.
			return null;
		}
	}
	
	
	/**
	 * History rows. _data is the list passed in, so removals and clears on history show up after
	 * notifyDataSetChanged.
	 */
	public class Listview7Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview7Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _inflater, ViewGroup _viewGroup) {
			LayoutInflater _currentInflater = getLayoutInflater();
			View _v = _inflater;
			// Recycled row views are reused, so every field set below is set on each call to
			// overwrite the previous row's values.
			if (_v == null) {
				_v = _currentInflater.inflate(R.layout.his, null);
			}
			
			final LinearLayout linear6 = _v.findViewById(R.id.linear6);
			final TextView textview3 = _v.findViewById(R.id.textview3);
			final LinearLayout linear1 = _v.findViewById(R.id.linear1);
			final LinearLayout linear2 = _v.findViewById(R.id.linear2);
			final LinearLayout linear3 = _v.findViewById(R.id.linear3);
			final ImageView imageview1 = _v.findViewById(R.id.imageview1);
			final LinearLayout linear4 = _v.findViewById(R.id.linear4);
			final LinearLayout linear5 = _v.findViewById(R.id.linear5);
			final TextView textview1 = _v.findViewById(R.id.textview1);
			final TextView textview2 = _v.findViewById(R.id.textview2);
			final ImageView imageview2 = _v.findViewById(R.id.imageview2);
			
			_font(textview1);
			_font(textview2);
			_font(textview3);
			// The time line starts hidden and is shown only for entries that carry "timeline".
			textview3.setVisibility(View.GONE);
			_roundBackground(linear1, 10, 0, "#FFFFFF", true);
			// A row missing "url" or "title" is hidden entirely, since its tap and share actions
			// read both keys.
			if (_data.get(_position).containsKey("url")) {
				textview2.setText(_data.get(_position).get("url").toString());
			}
			else {
				linear1.setVisibility(View.GONE);
			}
			if (_data.get(_position).containsKey("title")) {
				textview1.setText(_data.get(_position).get("title").toString());
			}
			else {
				linear1.setVisibility(View.GONE);
			}
			// The favicon comes from an external service using the entry's "domain" value.
			Glide.with(getApplicationContext()).load(Uri.parse("https://www.google.com/s2/favicons?sz=64&domain_url=".concat(_data.get(_position).get("domain").toString()))).into(imageview1);
			if (_data.get(_position).containsKey("timeline")) {
				textview3.setVisibility(View.VISIBLE);
				calendar = Calendar.getInstance();
				// "time" is compared with today formatted as "E, dd MMM yyyy"; when equal the row
				// shows "Today - " plus the "timer" value, otherwise the stored date text.
				if (_data.get(_position).get("time").toString().equals(new SimpleDateFormat("E, dd MMM yyyy").format(calendar.getTime()))) {
					textview3.setText("Today - ".concat(_data.get(_position).get("timer").toString()));
				}
				else {
					textview3.setText(_data.get(_position).get("time").toString());
				}
			}
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Opening a row passes its address through "kolkata" to the browser screen.
					_openBrowser(_data.get(_position).get("url").toString());
				}
			});
			imageview2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					PopupMenu popup = new PopupMenu(AeaActivity.this, imageview2);
					Menu menu = popup.getMenu();
					menu.add("Delete");
					menu.add("Share");
					menu.add("Copy Url");
					menu.add("Copy Title");
					popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							String title = item.getTitle().toString();
							switch (title) {
								case "Delete":
									confirmDialogBuilder.setIcon(R.drawable.ic_delete_black);
									confirmDialogBuilder.setTitle("Delete");
									confirmDialogBuilder.setMessage("Are you sure you want to delete Notepad?");
									confirmDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface _dialog, int _which) {
											// Reloading first makes history the freshly stored
											// list, so _position indexes the stored order that the
											// rows were drawn from.
											_history();
											_deleteHistory(_position);
											_toast("Delete Successfully ", "#4CAF50", "#000000");
										}
									});
									confirmDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface _dialog, int _which) {
										
										}
									});
									confirmDialogBuilder.create().show();
									return true;
								case "Share":
									// Builds the share text as "Title - " plus the title, a line
									// break, " and Url - " plus the address.
									shares = "Title - ".concat(_data.get(_position).get("title").toString().concat("\n and Url - ".concat(_data.get(_position).get("url").toString())));
									Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
									shareIntent.setType("text/plain");
									shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shares);
									startActivity(Intent.createChooser(shareIntent ,"shares using"));
									return true;
								case "Copy Url":
									copiedUrl = _data.get(_position).get("url").toString();
									ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
									// The clipboard gets a plain-text clip labelled "clipboard";
									// the toast repeats the copied text.
									clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", copiedUrl));
									_toast("Copy To Clipboard ".concat(copiedUrl), "#4CAF50", "#000000");
									return true;
								case "Copy Title":
									copiedText = _data.get(_position).get("title").toString();
									ClipboardManager titleClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
									titleClipboard.setPrimaryClip(ClipData.newPlainText("clipboard", copiedText));
									_toast("Copy To Clipboard ".concat(copiedText), "#4CAF50", "#000000");
									return true;
								default:
									return false;
							}
						}
					});
					popup.show();
				}
			});
			return _v;
		}
	}
	
	/**
	 * Bookmark tiles. _data is the bookmarks instance passed in by _loadBookmarks, so indexes
	 * computed here can be used with _deleteBookmark and _edit.
	 */
	public class Gridview2Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Gridview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		/**
		 * Every action on a tile maps its position the same way as the label, so tap, delete,
		 * edit, share and copy all act on the bookmark the tile shows.
		 */
		@Override
		public View getView(final int _position, View _inflater, ViewGroup _viewGroup) {
			LayoutInflater _currentInflater = getLayoutInflater();
			View _v = _inflater;
			if (_v == null) {
				_v = _currentInflater.inflate(R.layout.aaaa, null);
			}
			
			final LinearLayout linear5 = _v.findViewById(R.id.linear5);
			final ImageView imageview2 = _v.findViewById(R.id.imageview2);
			final TextView textview1 = _v.findViewById(R.id.textview1);
			
			_roundBackground(linear5, 25, 1, "#FFFFFF", true);
			_font(textview1);
			// A non-empty "Bookmark" value means newest-first order, so items are read back to
			// front
			if (prefs.getString("Bookmark", "").length() > 0) {
				// Example: with five bookmarks, tile 0 shows index 4 and tile 4 shows index 0, so
				// the latest appended bookmark comes first.
				if (_data.get((_data.size() - 1) - _position).containsKey("note")) {
					textview1.setText(_data.get((_data.size() - 1) - _position).get("note").toString());
					url = _data.get((_data.size() - 1) - _position).get("title").toString();
					domain = "";
					try {
						URL urlhost = new URL(url);
						// Only the host goes to the favicon service. A text that is not a full URL
						// throws and leaves domain empty.
						domain = urlhost.getHost();
					} catch (MalformedURLException e) {
					}
					if (domain.length() > 0) {
						Glide.with(getApplicationContext()).load(Uri.parse("https://www.google.com/s2/favicons?sz=64&domain_url=".concat(domain))).into(imageview2);
						
					}
					else {
						imageview2.setImageResource(R.drawable.ic_grade_black);
					}
					textview1.setVisibility(View.VISIBLE);
				}
				else {
					textview1.setVisibility(View.GONE);
				}
			}
			else {
				if (_data.get(_position).containsKey("note")) {
					textview1.setText(_data.get(_position).get("note").toString());
					textview1.setVisibility(View.VISIBLE);
					icon = _data.get(_position).get("image").toString();
					url = _data.get(_position).get("title").toString();
					domain = "";
					try {
						URL urlhost = new URL(url);
						domain = urlhost.getHost();
					} catch (MalformedURLException e) {
					}
					if (domain.length() > 0) {
						Glide.with(getApplicationContext()).load(Uri.parse("https://www.google.com/s2/favicons?sz=64&domain_url=".concat(domain))).into(imageview2);
						
					}
					else {
						imageview2.setImageResource(R.drawable.ic_grade_black);
					}
				}
				else {
					textview1.setVisibility(View.GONE);
				}
			}
			// Tap opens the mapped bookmark's address through _openBrowser.
			linear5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					if (prefs.getString("Bookmark", "").length() > 0) {
						_openBrowser(_data.get((_data.size() - 1) - _position).get("title").toString());
					}
					else {
						_openBrowser(_data.get(_position).get("title").toString());
					}
				}
			});
			// Returning true consumes the long press, so the tap listener does not also fire.
			linear5.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View _view) {
					// The menu is anchored to the label, and its items are matched by title text
					// as in the other menus.
					PopupMenu popup = new PopupMenu(AeaActivity.this, textview1);
					Menu menu = popup.getMenu();
					menu.add("Delete");
					menu.add("Edit");
					menu.add("Share");
					menu.add("Copy Url");
					menu.add("Copy Title");
					popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							String title = item.getTitle().toString();
							switch (title) {
								case "Delete":
									confirmDialogBuilder.setIcon(R.drawable.ic_delete_black);
									confirmDialogBuilder.setTitle("Delete");
									confirmDialogBuilder.setMessage("Are you sure you want to delete Notepad?");
									confirmDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface _dialog, int _which) {
											// Deletes by the mapped index, then refreshes the
											// empty state, since _deleteBookmark only notifies the
											// adapter.
											if (prefs.getString("Bookmark", "").length() > 0) {
												_deleteBookmark((_data.size() - 1) - _position);
												_showBookmarksOrEmpty();
												_toast("Delete Successfully ", "#4CAF50", "#000000");
											}
											else {
												_deleteBookmark(_position);
												_showBookmarksOrEmpty();
												_toast("Delete Successfully ", "#4CAF50", "#000000");
											}
										}
									});
									confirmDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface _dialog, int _which) {
										
										}
									});
									confirmDialogBuilder.create().show();
									return true;
								case "Edit":
									if (prefs.getString("Bookmark", "").length() > 0) {
										// The index handed to _edit is already mapped, so _edit
										// can use it on bookmarks directly.
										_edit(_data.get((_data.size() - 1) - _position).get("note").toString(), _data.get((_data.size() - 1) - _position).get("title").toString(), _data.get((_data.size() - 1) - _position).get("image").toString(), (_data.size() - 1) - _position);
									}
									else {
										_edit(_data.get(_position).get("note").toString(), _data.get(_position).get("title").toString(), _data.get(_position).get("image").toString(), _position);
									}
									return true;
								case "Share":
									if (prefs.getString("Bookmark", "").length() > 0) {
										// Bookmarks share "note" as the title and "title" as the
										// address, so the text reads name first, then address.
										shares = "Title - ".concat(_data.get((_data.size() - 1) - _position).get("note").toString().concat("\n and Url - ".concat(_data.get((_data.size() - 1) - _position).get("title").toString())));
										Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
										shareIntent.setType("text/plain");
										shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shares);
										startActivity(Intent.createChooser(shareIntent ,"shares using"));
									}
									else {
										shares = "Title - ".concat(_data.get(_position).get("note").toString().concat("\n and Url - ".concat(_data.get(_position).get("title").toString())));
										Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
										shareIntent.setType("text/plain");
										shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shares);
										startActivity(Intent.createChooser(shareIntent ,"shares using"));
									}
									return true;
								case "Copy Url":
									if (prefs.getString("Bookmark", "").length() > 0) {
										copiedText = _data.get((_data.size() - 1) - _position).get("title").toString();
										ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
										clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", copiedText));
										_toast("Copy To Clipboard ".concat(copiedText), "#4CAF50", "#000000");
									}
									else {
										copiedText = _data.get(_position).get("title").toString();
										ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
										clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", copiedText));
										_toast("Copy To Clipboard ".concat(copiedText), "#4CAF50", "#000000");
									}
									return true;
								case "Copy Title":
									if (prefs.getString("Bookmark", "").length() > 0) {
										copiedText = _data.get((_data.size() - 1) - _position).get("note").toString();
										ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
										clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", copiedText));
										_toast("Copy To Clipboard ".concat(copiedText), "#4CAF50", "#000000");
									}
									else {
										copiedText = _data.get(_position).get("note").toString();
										ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
										clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", copiedText));
										_toast("Copy To Clipboard ".concat(copiedText), "#4CAF50", "#000000");
									}
									return true;
								default:
									return false;
							}
						}
					});
					popup.show();
					return true;
				}
			});
			return _v;
		}
	}
	
	/**
	 * Category tiles; tapping one stores its "title", the asset file name, under "suman" and opens
	 * AaaActivity.
	 */
	public class Gridview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Gridview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _inflater, ViewGroup _viewGroup) {
			LayoutInflater _currentInflater = getLayoutInflater();
			View _v = _inflater;
			if (_v == null) {
				_v = _currentInflater.inflate(R.layout.aaaa, null);
			}
			
			final LinearLayout linear5 = _v.findViewById(R.id.linear5);
			final ImageView imageview2 = _v.findViewById(R.id.imageview2);
			final TextView textview1 = _v.findViewById(R.id.textview1);
			
			_roundBackground(linear5, 25, 1, "#FFFFFF", true);
			// Both tint states are the same blue, so the icon does not change when pressed.
			_tintIcon(imageview2, "#2196F3", "#2196F3");
			textview1.setTextColor(0xFF2196F3);
			_font(textview1);
			if (_data.get(_position).containsKey("name")) {
				textview1.setVisibility(View.VISIBLE);
				textview1.setText(_data.get(_position).get("name").toString());
			}
			else {
				textview1.setVisibility(View.GONE);
			}
			if (_data.get(_position).containsKey("url")) {
				imageview2.setVisibility(View.VISIBLE);
				// The icon is loaded from the address stored under "url"; a category without that
				// key hides its icon.
				Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("url").toString())).into(imageview2);
			}
			else {
				imageview2.setVisibility(View.GONE);
			}
			linear5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					classIntent.setClass(getApplicationContext(), AaaActivity.class);
					// Saved before startActivity so the value is committed when AaaActivity
					// starts.
					prefs.edit().putString("suman", _data.get(_position).get("title").toString()).commit();
					startActivity(classIntent);
					_fadeTransition();
				}
			});
			return _v;
		}
	}
	
	
	/**
	 * Shows a plain short system toast, unlike the styled _toast.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Returns the view's x position in window coordinates; getLocationY returns the y from the
		// same two-element array.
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
	 * Returns a value from _min to _max inclusive: for 1 and 6, nextInt(6) gives 0 to 5, then 1 is
	 * added.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Collects the positions marked checked, as doubles, from the list's sparse checked array;
	 * unchecked entries in the array are skipped.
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
	 * Converts dp to pixels with the display density; on a density of 2.0, an input of 8 returns
	 * 16.0.
	 */
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Width and height come from the current display metrics in pixels.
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
