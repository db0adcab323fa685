package u0;

import k0.m_2;

/**
 * Stand-in for the ad service's interstitial load callback.
 */
public abstract class b_2 {

	/** The load failed. */
	public void a(m_2 loadAdError) {
	}

	/** An ad was loaded. */
	public void b(a_2 interstitialAd) {
	}
}
