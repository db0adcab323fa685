package k0;

/**
 * Stand-in for the ad service's banner size.
 */
public class g_2 {

	public static final g_2 o = new g_2();
}
