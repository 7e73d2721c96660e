/*
 * Starts the app the way the launcher would, taking the activity from the package manager's launch
 * intent instead of naming a class, then draws its decor view into a bitmap. The native graphics
 * mode lets that draw produce real pixels.
 */
package com.obvarix.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import example.stripsfeed.FeedSite;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the manifest's launcher activity with the feed's stand-in serving stubs/,
 * and saves the screen to target/app.png. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// Pointing the JVM's http proxy at the site's loopback port sends the app's plain http
		// requests there, where each request path is looked up in the stubs folder.
		FeedSite site = new FeedSite(new File("stubs"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.port()));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws at once if the launcher component is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size after setup has laid it out; a zero width or
		// height would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// FileOutputStream creates no folders, so target/ must already exist.
		try (FileOutputStream out = new FileOutputStream("target/app.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("started " + main.getName() + "; screen saved to target/app.png");
		site.stop();
	}
}
