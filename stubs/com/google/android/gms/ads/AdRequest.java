package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request; nothing is requested from any server.
 */
public class AdRequest {

	/** Stand-in for the request's builder. */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
