/*
 * Shows the phone number passed in the PhoneNumber extra, as a tel: link inside a label and as
 * plain text, and offers dialing and going back. The dial methods read the number back from the
 * phoneNumber1 TextView, so onCreate must fill it first.
 */
package ca.quanerio.cbq.view.contactus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ca.quanerio.cbq.R;

public class CollectCallInfo extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_call_info);
		Bundle extras = getIntent().getExtras();
		// Without extras the layout keeps its default texts.
		if (extras != null) {
			String telphoneUni = (String) extras.get("PhoneNumber");
			// Newlines in the layout label become <br/> because Html.fromHtml collapses plain line
			// breaks.
			String label = ((String) ((TextView) findViewById(R.id.phoneNumberTxt2)).getText()).replaceAll("\n","<br/>");
			// Spaces become hyphens for the link text and its href; e.g. 1 800 555 0100 becomes
			// 1-800-555-0100.
			String telphoneLien = telphoneUni.replaceAll(" ", "-");
			label += ":  <b><a href='tel:"+telphoneLien+"'>"+telphoneLien+"</a></b>";
			
			((TextView) findViewById(R.id.phoneNumberTxt2)).setText(Html
					.fromHtml(label));
			
			((TextView) findViewById(R.id.phoneNumber1)).setText(Html
					.fromHtml(telphoneUni));
			
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Marks the return row as pressed, with the active border and blue text, then closes this
	 * screen so the caller shows again.
	 */
	public void fnBack(View view) {
		TableLayout tb = (TableLayout) findViewById(R.id.tbReturn);

		tb.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_phone_active));
		((TextView) findViewById(R.id.retourLbl)).setTextColor(Color.rgb(0, 153,
				221));
		finish();

	}

	/**
	 * Highlights the number, then dials. ACTION_DIAL only opens the dialer prefilled and places no
	 * call; a SecurityException or a missing dialer app is ignored.
	 */
	public void fnDialNumEffects(View view) {

		((TextView) findViewById(R.id.phoneNumber1))
				.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_phone_active));
		((TextView) findViewById(R.id.phoneNumber1)).setTextColor(Color.rgb(0,
				153, 221));
		Intent intent = null;
		try {
			TextView txtPhoneNumber = (TextView) findViewById(R.id.phoneNumber1);
			
			intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + txtPhoneNumber.getText()));
			startActivity(intent);
		} catch (SecurityException | ActivityNotFoundException e) {
			
		}
	}

	/**
	 * Same dial as fnDialNumEffects without the highlight; the number is whatever phoneNumber1
	 * currently shows.
	 */
	public void fnDialNum(View view) {
		Intent intent = null;
		try {
			TextView txtPhoneNumber = (TextView) findViewById(R.id.phoneNumber1);
			intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + txtPhoneNumber.getText()));
			startActivity(intent);
		} catch (SecurityException | ActivityNotFoundException e) {
			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu has no entries.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Consumes every selection without acting on it.
		return true;
	}
}
