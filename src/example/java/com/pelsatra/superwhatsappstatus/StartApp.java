/*
 * Launches the app's main activity under Robolectric and prints what the screen shows. It first
 * resolves whichever activity the package registers for the launcher and builds it through its
 * full start-up. It then reads the tab labels from the support action bar and the tile names from
 * the grid on the visible fragment's page. Last, it draws the window into a bitmap and saves it as
 * a PNG.
 */
package com.pelsatra.superwhatsappstatus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does, under Robolectric: run with
 * mvn -B test -Dtest=StartApp. It prints what the main screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Limiting the launcher intent to the app's own package means the query can only match
		// this app's entry activities.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match and throws if the manifest declares no launcher activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() drives the activity through create, start, post-create, resume and visible, so
		// its views exist and are attached.
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		// Runs one second of simulated main-thread time so that posted or delayed start-up work
		// has run before anything is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// The cast assumes the launcher activity is an AppCompatActivity with a support action
		// bar; otherwise this throws.
		ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
		System.out.println("Started " + info.activityInfo.name);
		System.out.println("Title: " + activity.getTitle());
		StringBuilder tabs = new StringBuilder();
		for (int i = 0; i < bar.getTabCount(); i++) {
			// Puts a separator before every label but the first, so three tabs print as "A, B, C".
			tabs.append(i == 0 ? "" : ", ").append(bar.getTabAt(i).getText());
		}
		System.out.println("Tabs: " + tabs);
		View page = null;
		// If more than one fragment reports a user-visible hint, the last one in the manager's
		// list wins; if none does, page stays null and the grid lookup below throws.
		for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			if (fragment.getUserVisibleHint()) {
				page = fragment.getView();
			}
		}
		GridView grid = (GridView) page.findViewById(R.id.gridView1);
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Passing null as convertView makes the adapter inflate a fresh tile for each
			// position, so tiles the grid has not laid out can still be read.
			View tile = grid.getAdapter().getView(i, null, grid);
			items.append(i == 0 ? "" : ", ").append(((TextView) tile.findViewById(R.id.tilename)).getText());
		}
		System.out.println("First page: " + items);

		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a width or height of zero would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, which under Maven is the
		// project directory.
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + png.getAbsolutePath());
	}
}
