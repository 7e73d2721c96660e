/*
 * Starts MovieBrowser and ComicView directly with a link extra, the way the other screens start
 * them. It checks that the web view loads that URL, and that the comic view fetches its picture
 * off the main thread and then shows it.
 */
package com.obvarix.lite;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends FeedTest {

	/**
	 * An explicit intent for the given activity, carrying the URL under the same key that
	 * MovieBrowser reads.
	 */
	private static Intent link(Class<?> activity, String link) {
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("link", link);
	}

	@Test
	public void movieBrowserLoadsTheLink() {
		MovieBrowser browser = Robolectric.buildActivity(MovieBrowser.class, link(MovieBrowser.class, FEED + "coffee.png")).setup().get();
		WebView page = (WebView) browser.findViewById(R.id.WebView);
		assertEquals(FEED + "coffee.png", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void comicViewShowsThePicture() throws Exception {
		serve(true);
		AtomicReference<Thread> loader = new AtomicReference<>();
		// Android's URL.getContent() gives an image's stream, where the JVM's gives an ImageProducer
		URLConnection.setContentHandlerFactory(mime -> new ContentHandler() {
			@Override
			public Object getContent(URLConnection connection) throws java.io.IOException {
				// Records which thread fetched the picture, so the test can compare it with the
				// main looper's thread.
				loader.set(Thread.currentThread());
				return connection.getInputStream();
			}
		});
		ComicView view = Robolectric.buildActivity(ComicView.class, link(ComicView.class, FEED + "coffee.png")).setup().get();
		ImageView image = (ImageView) view.findViewById(R.id.ImageView);
		waitFor(() -> image.getDrawable() != null);
		// A drawable of the expected width shows that the coffee.png copied by serve was fetched
		// and decoded, not some placeholder.
		assertEquals(240, image.getDrawable().getIntrinsicWidth());
		// The picture must be fetched on a background thread, never on the main looper.
		assertNotSame(Looper.getMainLooper().getThread(), loader.get());
	}
}
