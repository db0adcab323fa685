package nornedor.IndianBabyNames;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the about text. MainActivity opens it through the action nornedor.IndianBabyNames.ABOUT.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
