/*
 * Shows a grid of site shortcuts read from a JSON asset whose path is stored in shared preferences
 * under "suman", and opens KkkActivity for a tapped site after saving its URL under "kolkata".
 * onCreate binds the views, styles the card, loads the grid and sets light system bars, and
 * onStart loads the grid again whenever the screen is started. Gridview2Adapter fills each cell
 * with the entry's "name" and a favicon fetched for the host of its "url". The back key and the
 * linear319 row both close the screen with a fade.
 */
package com.my.miniBlog007;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AaaActivity extends AppCompatActivity {


	private double positions = 0;
	private String shares = "";
	/**
	 * url and domain are scratch values overwritten by every getView call, so they only hold the
	 * last bound row's values; the click handler reads the URL from _data instead.
	 */
	private String url = "";
	private String domain = "";
	private String barColor = "";
	
	/**
	 * Replaced as a whole on each successful load; if a load fails, the previous list and adapter
	 * stay.
	 */
	private ArrayList<HashMap<String, Object>> sites = new ArrayList<>();
	
	private Intent browserIntent = new Intent();
	
	private LinearLayout linear321;
	private LinearLayout linear320;
	private LinearLayout linear53;
	private GridView gridview2;
	private LinearLayout linear137;
	private LinearLayout linear318;
	private LinearLayout linear55;
	private LinearLayout linear319;
	private ImageView imageview26;
	private TextView t;
	private LinearLayout copy;
	
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.aaa);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear321 = findViewById(R.id.linear321);
		linear320 = findViewById(R.id.linear320);
		linear53 = findViewById(R.id.linear53);
		gridview2 = findViewById(R.id.gridview2);
		linear137 = findViewById(R.id.linear137);
		linear318 = findViewById(R.id.linear318);
		linear55 = findViewById(R.id.linear55);
		linear319 = findViewById(R.id.linear319);
		imageview26 = findViewById(R.id.imageview26);
		t = findViewById(R.id.t);
		copy = findViewById(R.id.copy);
		// This preference file is read for the "suman" asset path and written with the "kolkata"
		// URL on each tap.
		prefs = getSharedPreferences("xx", Activity.MODE_PRIVATE);
		
		linear319.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_finishWithFade();
			}
		});
	}
	
	private void initializeLogic() {
		
		// A stroke size of 0 takes the borderless branch, giving a white card with square corners
		// and elevation 8.
		_Card_View(linear53, 0, "#FFFFFF", 8, 0, "");
		_loadSites(prefs.getString("suman", ""));
		_lightSystemBars();
	}
	
	@Override
	public void onBackPressed() {
		_finishWithFade();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreate on the first launch as well, so the asset is parsed twice then;
		// later starts pick up the current "suman" value.
		_loadSites(prefs.getString("suman", ""));
	}
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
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
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: with min 3 and max 5, nextInt(3) yields 0 to 2, giving 3 to
		// 5. If max is below min, the bound is not positive and nextInt throws
		// IllegalArgumentException.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// Only positions whose checked flag is true are kept, converted to doubles.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the screen density; for example, 8 dp at density 2.0 gives
		// 16.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	
	/**
	 * Colours may be given with or without a leading '#'; both "FFFFFF" and "#FFFFFF" parse. A
	 * stroke width of 0 means no border, and _stroke_color is then not read.
	 */
	public void _Card_View (final View _view, final double _radius, final String _color, final double _elevation, final double _stroke_size, final String _stroke_color) {
		if (_stroke_size == 0) {
			android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
			gd.setCornerRadius((float)_radius);
			gd.setColor(Color.parseColor("#" + _color.replace("#", "")));
			_view.setBackground(gd);
			_view.setElevation((float)_elevation);
		}
		else {
			android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
			// The stroke width is truncated to an int, so 1.5 becomes 1.
			gd.setStroke((int)_stroke_size, Color.parseColor("#" + _stroke_color.replace("#", "")));
			gd.setCornerRadius((float)_radius);
			gd.setColor(Color.parseColor("#" + _color.replace("#", "")));
			_view.setBackground(gd);
			_view.setElevation((float)_elevation);
		}
	}	
	
	
	public void _roundBackground (final View _view, final double _radius, final double _elevation, final String _color, final boolean _ripple) {
		// Unlike _Card_View, _color goes straight to parseColor here, so it must include the
		// leading '#'. The radius and elevation are truncated to ints.
		if(_ripple) {
			android.graphics.drawable.GradientDrawable _gd=new android.graphics.drawable.GradientDrawable(); //Solid Color Background
			_gd.setColor(Color.parseColor(_color));
			_gd.setCornerRadius((int)_radius);
			_view.setElevation((int)_elevation);
			// A state list with one empty state set applies the #212121 ripple colour in every
			// state; setClickable lets the ripple show on touch.
			android.content.res.ColorStateList _clrs= new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor("#212121") });
			android.graphics.drawable.RippleDrawable _rd= new android.graphics.drawable.RippleDrawable( _clrs, _gd, null);
			_view.setClickable(true);
			_view.setBackground(_rd);
		}
		else {
			android.graphics.drawable.GradientDrawable _gd=new android.graphics.drawable.GradientDrawable(); //Solid Color Background
			_gd.setColor(Color.parseColor(_color));
			_gd.setCornerRadius((int)_radius);
			_view.setBackground(_gd);
			_view.setElevation((int)_elevation);
		}
	}
	
	
	public void _font (final TextView _view) {
		// The typeface is loaded from assets on each call, so every bound grid cell creates one.
		_view.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/productsans.ttf"), Typeface.NORMAL);
	}
	
	
	public void _RoundImage (final ImageView _image, final double _radius) {
		android.graphics.drawable.GradientDrawable sd = new android.graphics.drawable.GradientDrawable();
		sd.setColor(Color.TRANSPARENT);
		sd.setCornerRadius((float)_radius);
		// Clipping to the outline makes the image follow the rounded background, so its content
		// gets the rounded corners.
		_image.setClipToOutline(true);
		_image.setBackground(sd);
	}
	
	
	public void _loadSites (final String _asset) {
		try {
			// Reads the whole asset, parses it as a JSON array of objects into a list of maps,
			// then installs a new adapter. Any exception, such as a missing asset or malformed
			// JSON, is swallowed and the grid keeps its previous content.
			InputStream inputStream = getAssets().open(_asset);sites = new Gson().fromJson(SketchwareUtil.copyFromInputStream(inputStream), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());gridview2.setAdapter(new Gridview2Adapter(sites));
		}catch (Exception e){}
		// Spacing is set in pixels, and it is set whether or not the load succeeded.
		gridview2.setVerticalSpacing(2);
		gridview2.setHorizontalSpacing(2);
	}
	
	
	public void _lightSystemBars () {
		barColor = "#F5F5F5";
		Window w = getWindow(); 
		w.setStatusBarColor(Color.parseColor(barColor));
		w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// This call replaces the flags set on the line above, leaving both light-bar flags. These
		// flags ask for dark icons, which suit the #F5F5F5 bars.
		w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		w.setNavigationBarColor(Color.parseColor(barColor));
	}
	
	
	public void _finishWithFade () {
		finish();
		// Calling this right after finish applies the fade to this screen's exit.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	
	/**
	 * Wraps the list instance it is given, and item ids are just positions.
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
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Recycled cells keep their earlier visibility and images, so each branch below sets
			// visibility explicitly.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.aaaa, null);
			}
			
			final LinearLayout linear5 = _view.findViewById(R.id.linear5);
			final ImageView imageview2 = _view.findViewById(R.id.imageview2);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			// Styling is applied again on every bind, including recycled cells.
			_roundBackground(linear5, 25, 1, "#FFFFFF", true);
			_RoundImage(imageview2, 50);
			_font(textview1);
			if (_data.get(_position).containsKey("name")) {
				textview1.setVisibility(View.VISIBLE);
				// toString lets non-string JSON values display too.
				textview1.setText(_data.get(_position).get("name").toString());
			}
			else {
				textview1.setVisibility(View.GONE);
			}
			if (_data.get(_position).containsKey("url")) {
				imageview2.setVisibility(View.VISIBLE);
				url = _data.get(_position).get("url").toString();
				URL _url_ = null;
				// Clear the previous item's host so a malformed URL falls back to the default image
				domain = "";
				try {
					_url_ = new URL(url);
					domain = _url_.getHost(); 
				} catch (MalformedURLException e) {
				}
				if (domain.length() > 0) {
					Glide.with(getApplicationContext()).load(Uri.parse("https://www.google.com/s2/favicons?".concat("sz=64&domain_url=".concat(domain)))).into(imageview2);
				}
				else {
					imageview2.setImageResource(R.drawable.default_image);
				}
			}
			else {
				imageview2.setVisibility(View.GONE);
			}
			
			// A new listener is set on each bind and captures the final _position, so a tap acts
			// on the entry now shown in this cell.
			linear5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// An entry without a URL has no site to open.
					if (!_data.get(_position).containsKey("url")) {
						return;
					}
					// browserIntent is one Intent shared by all rows, so each click only needs to
					// reset its target class.
					browserIntent.setClass(getApplicationContext(), KkkActivity.class);
					// commit writes synchronously, so the URL is stored before KkkActivity is
					// started.
					prefs.edit().putString("kolkata", _data.get(_position).get("url").toString()).commit();
					startActivity(browserIntent);
				}
			});
			
			return _view;
		}
	}
}
