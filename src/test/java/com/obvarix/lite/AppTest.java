/*
 * Drives the app activity under Robolectric, checking each click by the intent the shadow activity
 * records. The feed buttons are checked by the toast, dialog and intent left once background
 * loading ends. The feed comes from the local site that FeedTest.serve starts, so each feed test
 * calls serve before clicking. The start method builds a fresh, fully set-up activity before every
 * test.
 */
package com.obvarix.lite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends FeedTest {
	private app activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(app.class).setup().get();
	}

	/**
	 * Clicks the view and returns the intent it started, or null when it started none; each read
	 * takes the intent off the queue, so a later call sees only newer ones.
	 */
	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The latest dialog at call time is the loading dialog; once it hides, the latest dialog is
	 * read again, so a dialog shown after loading, such as the info alert, is what gets returned.
	 */
	private Dialog awaitLoaded() throws InterruptedException {
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void startShowsTheMainScreen() {
		for (int id : new int[] {R.id.TodaysComic, R.id.TodaysMovie, R.id.Archives, R.id.digg,
				R.id.SocialTwitter, R.id.SocialYoutube, R.id.SocialFour}) {
			ImageView button = (ImageView) activity.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertNotNull(button.getDrawable());
		}
		assertTrue(((TextView) activity.findViewById(R.id.comictrolltv)).getText().toString().contains("strips-site"));
		assertNotNull(activity.findViewById(R.id.ad));
	}

	@Test
	public void todaysComicOpensTheFirstPicture() throws Exception {
		serve(true);
		for (int tap = 0; tap < 2; tap++) { // a second tap looks through the feed again
			click(R.id.TodaysComic);
			awaitLoaded();
			assertEquals("Coffee", ShadowToast.getTextOfLatestToast());
			// The toast names Coffee, the third feed entry and its first with a picture, and the
			// picture's URL goes to MovieBrowser as the link extra.
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(MovieBrowser.class.getName(), next.getComponent().getClassName());
			assertEquals(FEED + "coffee.png", next.getStringExtra("link"));
		}
	}

	@Test
	public void todaysComicShowsWhyTheFeedCantBeRead() throws Exception {
		serve(false);
		click(R.id.TodaysComic);
		// With no strips.xml the site answers 404, so loading ends in an Info alert naming that
		// file, with no toast and no activity started.
		AlertDialog info = (AlertDialog) awaitLoaded();
		assertTrue(info.isShowing());
		assertEquals("Info", shadowOf(info).getTitle().toString());
		assertTrue(shadowOf(info).getMessage().toString().contains("strips.xml"));
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void todaysMovieViewsTheFirstMovie() throws Exception {
		serve(true);
		click(R.id.TodaysMovie);
		awaitLoaded();
		// Cat Movie is the feed's first movie; it goes to the system viewer with ACTION_VIEW and
		// the file's URL as data, not to MovieBrowser.
		assertEquals("Cat Movie", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(FEED + "cat.mp4", next.getDataString());
	}

	@Test
	public void archivesStartsComicList() {
		assertEquals(ComicList.class.getName(), click(R.id.Archives).getComponent().getClassName());
	}

	@Test
	public void linksOpenTheirPages() {
		int[] ids = {R.id.digg, R.id.SocialTwitter, R.id.SocialYoutube, R.id.SocialFour};
		// The page at each index is the one expected from the button at the same index in ids.
		String[] pages = {"http://www.youtube.com/ExampleStrips", "http://www.facebook.com/ExampleStrips",
				"http://digg.com/submit?url=http%3A//www.youtube.com/ExampleStrips", "http://www.twitter.com/ExampleStrips"};
		for (int i = 0; i < ids.length; i++) {
			Intent next = click(ids[i]);
			assertEquals(MovieBrowser.class.getName(), next.getComponent().getClassName());
			assertEquals(pages[i], next.getStringExtra("link"));
		}
		// The site text is not opened in MovieBrowser but handed to the system with ACTION_VIEW.
		Intent site = click(R.id.comictrolltv);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.strips-site.example", site.getDataString());
	}

	@Test
	public void backAsksBeforeLeaving() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to leave ObvaRix?", shadowOf(leave).getMessage().toString());
		// The positive button reads No, so pressing it keeps the activity; idling the main looper
		// lets the click's handler run before isFinishing is checked.
		assertEquals("No", leave.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		leave = ShadowAlertDialog.getLatestAlertDialog();
		// Yes sits on the negative button, and pressing it finishes the activity.
		assertEquals("Yes", leave.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenOrientationIsTheDisplays() {
		// getScreenOrientation is expected to match the display the test runs on, which is
		// portrait here.
		assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.getScreenOrientation());
	}
}
