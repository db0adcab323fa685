/*
 * Shows share options for one text passed in under "SMSData": send it to a fixed target package,
 * send it through the system chooser, copy it to the clipboard, or close. onCreate reads the text
 * and wires all four buttons to onClick, which picks the action by view id. The screen finishes on
 * onPause, so it closes as soon as a chooser or any other activity comes to the front.
 */
package nornedor.IndianBabyNames;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class ShareVerseVia extends Activity implements View.OnClickListener {
	Button whatsappButton, facebookButton, closeButton, copyButton;
	Bundle extras;
	Typeface font;
	String smsData;
	/**
	 * Only the argument "whatsapp" matches a case; it restricts the intent to that package. Any
	 * other value falls to the default branch and shares through an unrestricted chooser.
	 */
	private void share(String app){
		String shareTxt = smsData;
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		String title = "Share via";
		switch (app) {
		case "whatsapp":
			share.setPackage("com.whatsapp");
			share.putExtra(Intent.EXTRA_TEXT, shareTxt);
			title = "Share with";
			break;

		default:
			share.putExtra(Intent.EXTRA_TEXT, "" + shareTxt);
			break;
		}

		startActivity(Intent.createChooser(share, title));	
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnWhatsapp:
			share("whatsapp");
			break;
			
		case R.id.btnCopy:
			ClipboardManager clipboard = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Copied Text", smsData);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(ShareVerseVia.this,
					 "Copied to Clipboard", Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.btnClose:
			finish();
			break;

		// Covers the remaining button, btnFacebook, since it has no case of its own.
		default:
			share("facebook");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharevia);
		font = Typeface.createFromAsset(getAssets(), "swiss_bt.ttf");
		whatsappButton = (Button) findViewById(R.id.btnWhatsapp);
		closeButton = (Button) findViewById(R.id.btnClose);
		facebookButton = (Button) findViewById(R.id.btnFacebook);
		copyButton = (Button) findViewById(R.id.btnCopy);
		whatsappButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);


		// The text from MainActivity's long press is read once here and kept in smsData for every
		// button.
		extras = getIntent().getExtras();
		smsData = extras.getString("SMSData");
		whatsappButton.setTypeface(font);
		closeButton.setTypeface(font);
		facebookButton.setTypeface(font);
		copyButton.setTypeface(font);
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
