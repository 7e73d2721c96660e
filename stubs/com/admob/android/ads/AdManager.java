/*
 * Stand-in for the ad service's AdManager. No ad network is reached, so the test devices
 * that the app names are not sent anywhere.
 */
package com.admob.android.ads;

public class AdManager {

	public static void setTestDevices(String[] devices) {
	}
}
