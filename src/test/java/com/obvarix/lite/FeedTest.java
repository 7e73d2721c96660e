package com.obvarix.lite;

import android.os.Looper;

import example.stripsfeed.FeedSite;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the feed site's stand-in on a test's own small feed, with the JVM's proxy pointed at it.
 */
public abstract class FeedTest {
	static final String FEED = "http://www.strips-feed.example/feed/";
	static final String COMICS = "<Root>"
			+ "<Comic><title/></Comic>"
			+ "<Comic><title>Cat Movie</title><movie>" + FEED + "cat.mp4</movie></Comic>"
			+ "<Comic><title>Coffee</title><picture>" + FEED + "coffee.png</picture></Comic>"
			+ "<Comic><title>Monday</title><picture>" + FEED + "monday.png</picture><movie>" + FEED + "monday.mp4</movie></Comic>"
			+ "</Root>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private FeedSite site;

	/** Serves the folder; with feed set it holds feed/strips.xml (COMICS) and feed/coffee.png. */
	void serve(boolean feed) throws Exception {
		File dir = folder.newFolder("feed");
		if (feed) {
			Files.writeString(new File(dir, "strips.xml").toPath(), COMICS);
			Files.copy(new File("stubs/feed/coffee.png").toPath(), new File(dir, "coffee.png").toPath());
		}
		site = new FeedSite(folder.getRoot());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.port()));
	}

	@After
	public void stopSite() {
		if (site != null) site.stop();
	}

	/** Idles the main looper, where runOnUiThread work runs, until the background work is done. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(10);
		}
		fail("the background work did not finish");
	}
}
