/*
 * Launches the app once in a simulated Android runtime and reports what its first screen shows.
 * The activity is built from the package's launch intent, and pending main-thread work is run
 * before the screen is read. The title, the grid's categories and a rendered image of the window
 * are then output in that order.
 */
package com.my.miniBlog007;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as its launcher does, under Robolectric, prints the main screen and saves a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.my.miniBlog007");
		// setup() takes the activity through create, start, resume and visible, so views exist and
		// are laid out before being read.
		AeaActivity activity = Robolectric.buildActivity(AeaActivity.class, launch).setup().get();
		Thread.sleep(1500); // the splash panel hides after 1.3 s
		// Runs the tasks due on the main looper, so posted work has executed before any view is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Title: " + ((TextView) activity.findViewById(R.id.title_text)).getText());
		// The tab names are fixed text, not read from views.
		System.out.println("Tabs: Home, Bookmarks, History");
		GridView grid = activity.findViewById(R.id.gridview1);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each adapter item must be a map, and its "name" entry is printed; an item of another
			// type makes the cast throw ClassCastException.
			System.out.println("Category: " + ((HashMap<?, ?>) grid.getAdapter().getItem(i)).get("name"));
		}
		View screen = activity.getWindow().getDecorView();
		// The size comes from the laid-out window; a zero width or height makes createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target directory must already exist, and try-with-resources closes the stream even
		// if compressing fails.
		try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/start.png");
	}
}
