package com.obvarix.lite;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a message to the user in a dialog with an OK button.
 */
public class AlertMessage {

	public static void showMessage(Activity activity, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}
}
