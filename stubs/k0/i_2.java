package k0;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view: an empty frame, as a banner is before an ad loads. It
 * loads and shows no ad.
 */
public class i_2 extends FrameLayout {

	public i_2(Context context) {
		super(context);
	}

	public void setAdSize(g_2 size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Load. */
	public void b(f_2 request) {
	}

	/** Destroy. */
	public void a() {
	}

	/** Pause. */
	public void c() {
	}

	/** Resume. */
	public void d() {
	}
}
