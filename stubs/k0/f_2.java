package k0;

/**
 * Stand-in for the ad service's ad request; nothing is requested from any server.
 */
public class f_2 {

	/** Stand-in for the request's builder. */
	public static class a_2 {

		public f_2 c() {
			return new f_2();
		}
	}
}
