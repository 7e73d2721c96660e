/*
 * Opens ComicList over the served test feed and checks the rows it lists and what tapping each row
 * starts. The load method keeps the dialog shown at creation, then waits until the adapter has
 * rows. The pick and press helpers return the next started intent, or null when none was started.
 */
package com.obvarix.lite;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComicListTest extends FeedTest {
	private ComicList activity;
	private ListView list;
	private Dialog progress;

	@Before
	public void load() throws Exception {
		serve(true);
		activity = Robolectric.buildActivity(ComicList.class).setup().get();
		list = (ListView) activity.findViewById(R.id.ListView01);
		progress = ShadowDialog.getLatestDialog();
		// The list fills from a background load, so the main looper is idled until rows appear; by
		// then the loading dialog should have been hidden.
		waitFor(() -> list.getAdapter().getCount() > 0);
	}

	private Intent pick(int position) {
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling lets the dialog button's click handler run on the main looper before the intent
		// is read.
		shadowOf(activity.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listsEveryComicOfTheFeed() {
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
		ListAdapter rows = list.getAdapter();
		// Rows follow the order of COMICS, and the first comic's empty title element gives an
		// empty row.
		String[] titles = {"", "Cat Movie", "Coffee", "Monday"};
		assertEquals(titles.length, rows.getCount());
		for (int i = 0; i < titles.length; i++) {
			TextView row = (TextView) rows.getView(i, null, list).findViewById(R.id.toptext);
			assertEquals(titles[i], row.getText().toString());
		}
	}

	@Test
	public void pickingARowOpensItsLinks() {
		// The first comic has neither a picture nor a movie, so tapping it starts nothing.
		assertNull(pick(0));
		Intent movie = pick(1);
		assertEquals(Intent.ACTION_VIEW, movie.getAction());
		assertEquals(FEED + "cat.mp4", movie.getDataString());

		Intent picture = pick(2);
		assertEquals(MovieBrowser.class.getName(), picture.getComponent().getClassName());
		assertEquals(FEED + "coffee.png", picture.getStringExtra("link"));

		// A comic with both a picture and a movie asks first: the dialog carries its title, the
		// positive button opens the picture in MovieBrowser, and the negative one views the movie.
		assertNull(pick(3));
		assertEquals("Monday", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(FEED + "monday.png", press(DialogInterface.BUTTON_POSITIVE).getStringExtra("link"));
		pick(3);
		assertEquals(FEED + "monday.mp4", press(DialogInterface.BUTTON_NEGATIVE).getDataString());
	}
}
