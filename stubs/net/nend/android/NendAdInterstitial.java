/*
 * Stand-in for the nend ad SDK's interstitial, which no registry here serves. It shows no ad and
 * reaches no network: it only counts the loads and the interstitials the game asks for.
 */
package net.nend.android;

import android.app.Activity;
import android.content.Context;

public class NendAdInterstitial {
	/** How many times loadAd was called. */
	public static int loadCount;
	/** How many interstitials were asked for with showAd. */
	public static int showCount;

	public static void loadAd(Context context, String apiKey, int spotId) {
		loadCount++;
	}

	public static void showAd(Activity activity) {
		showCount++;
	}
}
