package com.obvarix.lite;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;

import java.net.ContentHandler;
import java.net.URLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends FeedTest {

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
		// Android's URL.getContent() gives an image's stream, where the JVM's gives an ImageProducer
		URLConnection.setContentHandlerFactory(mime -> new ContentHandler() {
			@Override
			public Object getContent(URLConnection connection) throws java.io.IOException {
				return connection.getInputStream();
			}
		});
		ComicView view = Robolectric.buildActivity(ComicView.class, link(ComicView.class, FEED + "coffee.png")).setup().get();
		Drawable picture = ((ImageView) view.findViewById(R.id.ImageView)).getDrawable();
		assertNotNull(picture);
		assertEquals(240, picture.getIntrinsicWidth());
	}
}
