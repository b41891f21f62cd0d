package com.my.miniBlog007;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AeaActivityTest {

	@Test
	public void startSeedsAndShowsTheThirteenCategories() {
		AeaActivity activity = Robolectric.buildActivity(AeaActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.gridview1);
		assertEquals(13, grid.getAdapter().getCount());
		assertEquals("13", ((android.widget.TextView) activity.findViewById(R.id.textview234)).getText().toString());
		assertEquals("hk v", activity.getSharedPreferences("mk", 0).getString("iconic", ""));
	}
}
