/*
 * Robolectric tests for AaaActivity, reached from a tile on AeaActivity's category grid. In the
 * first test, a tile click stores the category's file name under "suman" and starts AaaActivity,
 * which lists five sites from that file. A site click then stores its URL under "kolkata" and
 * opens KkkActivity. The second test covers a file that cannot be read and a site without a URL.
 */
package com.my.miniBlog007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AaaActivityTest {

	@Test
	public void categoryTileOpensItsSitesAndASiteOpensTheBrowser() {
		AeaActivity main = Robolectric.buildActivity(AeaActivity.class).setup().get();
		GridView categories = main.findViewById(R.id.gridview1);
		// getView builds a fresh tile for position 2 without laying out the grid; the test expects
		// that third category to carry "aapka.json".
		categories.getAdapter().getView(2, null, categories).findViewById(R.id.linear5).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AaaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("aapka.json", AeaActivityTest.prefs("xx").getString("suman", ""));

		// The intent the main screen started is reused, so AaaActivity is built exactly as the app
		// would launch it.
		AaaActivity category = Robolectric.buildActivity(AaaActivity.class, intent).setup().get();
		GridView sites = category.findViewById(R.id.gridview2);
		assertEquals(5, sites.getAdapter().getCount());
		android.view.View tile = sites.getAdapter().getView(0, null, sites);
		assertEquals("YouTube", ((TextView) tile.findViewById(R.id.textview1)).getText().toString());
		tile.findViewById(R.id.linear5).performClick();
		assertEquals("https://www.youtube.com", AeaActivityTest.prefs("xx").getString("kolkata", ""));
		assertEquals(KkkActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
		category.findViewById(R.id.linear319).performClick();
		assertTrue(category.isFinishing());
	}

	@Test
	public void unreadableAssetOrSiteWithoutUrlOpensNothingAndBackCloses() {
		AeaActivityTest.prefs("xx").edit().putString("suman", "missing.json").commit();
		AaaActivity category = Robolectric.buildActivity(AaaActivity.class).setup().get();
		// When the stored file name cannot be read, no adapter is set at all, rather than an empty
		// one.
		assertNull(((GridView) category.findViewById(R.id.gridview2)).getAdapter());
		HashMap<String, Object> site = new HashMap<>();
		site.put("name", "No address");
		// The site map holds only a name. Gridview2Adapter is an inner class, so it is built
		// through the activity instance, and clicking its tile must start no activity.
		category.new Gridview2Adapter(new ArrayList<>(List.of(site))).getView(0, null, null).findViewById(R.id.linear5).performClick();
		assertNull(shadowOf(category).getNextStartedActivity());
		category.onBackPressed();
		assertTrue(category.isFinishing());
	}
}
