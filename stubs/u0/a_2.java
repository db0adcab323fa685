package u0;

import android.app.Activity;
import android.content.Context;

import k0.f_2;
import k0.m_2;

/**
 * Stand-in for the ad service's interstitial ad. It has no ad to give: every load fails.
 */
public class a_2 {

	/** Load: answers the callback's failure at once. */
	public static void b(Context context, String adUnitId, f_2 request, b_2 callback) {
		callback.a(new m_2());
	}

	/** Show. */
	public void e(Activity activity) {
	}
}
