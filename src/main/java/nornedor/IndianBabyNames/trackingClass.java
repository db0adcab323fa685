/*
 * Application subclass with an empty body, adding no behaviour.
 */
package nornedor.IndianBabyNames;

import android.app.Application;

public class trackingClass extends Application {
	
}
