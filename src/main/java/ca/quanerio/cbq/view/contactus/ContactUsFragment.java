/*
 * Builds the contact screen: two collapsible sections of phone numbers, toggled by tapping their
 * header TextViews, and two rows that open CollectCallInfo. onCreateView stores the views in
 * fields and wires the toggles. It then fills WebViews with small HTML labels through
 * insererUnNoTel and insereLienWeb. The WebViews use CBQWebViewClient so their content stays put.
 * Touch and click listeners on each row's children either open the dialer or start CollectCallInfo
 * with a PhoneNumber extra. The two expanded flags are the only state and must stay in step with
 * the dropdown animations.
 */
package ca.quanerio.cbq.view.contactus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.util.DropDownAnim;

/**
 * Fragment that inserts the links and phone numbers on the lists of links
 * 
 *
 */
public class ContactUsFragment extends Fragment {

	/**
	 * Tracks whether each dropdown is open; both start false and flip only inside
	 * animateAssistance and animateProlongation.
	 */
	private boolean expandedAssistance = false;
	private boolean expandedProlongation = false;
	private View webWorldA;
	private View webWorldB;
	private View assistanceTextView;
	private View prolongationTextView;
	private LinearLayout assistanceLayout;
	private LinearLayout prolongationLayout;
	private View view;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public Context getAppContext(){
    	return getContext();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.contact_us_fragment, container, false);
		// Both world strings hold the same label; only the phone number passed with them to
		// insereLienWeb differs.
		String strtxtWorldA = "<large><b>" + getString(R.string.lbl_call_ailleurs)
				+ "</b></large><br/>" + getString(R.string.lbl_call_frais_vires);
		String strtxtWorldB = "<large><b>" + getString(R.string.lbl_call_ailleurs)
				+ "</b></large><br/>" + getString(R.string.lbl_call_frais_vires);

		webWorldA = view.findViewById(R.id.txtWorldA);

		webWorldB = view.findViewById(R.id.txtWorldB);

		assistanceTextView = view.findViewById(R.id.txtAssistanceVoyage);
		prolongationTextView = view.findViewById(R.id.txtProlongationPolice);
		assistanceLayout = (LinearLayout) view.findViewById(R.id.layNumeroAssistance);
		prolongationLayout = (LinearLayout) view.findViewById(R.id.layNumeroProlongation);
		
		
		view.findViewById(R.id.imgLienBlueCross).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Opens the URL from website_quanerio in whatever app handles ACTION_VIEW.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(getString(R.string.website_quanerio))));// s'ouvre
																									// le
																									// navigateur
																									// web

					}
				});

		// Opens or closes assistance, then closes prolongation if it was open, so at most one
		// section is expanded at a time.
		view.findViewById(R.id.txtAssistanceVoyage).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						animateAssistance(v);
					
						if(expandedProlongation) 
						animateProlongation(prolongationTextView);
					}
				});
		
		// Mirror of the assistance handler: toggles prolongation, then collapses assistance if it
		// was open.
		view.findViewById(R.id.txtProlongationPolice).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						animateProlongation(v);
						
						if(expandedAssistance)
						animateAssistance(assistanceTextView);
					}
				});

		insererNumeroTel(view);

		LinearLayout layworldA = (LinearLayout) view
				.findViewById(R.id.layworldA);
		insereLienWeb(layworldA, (WebView) webWorldA, strtxtWorldA,
				getString(R.string.collect_phone_1));
		LinearLayout layworldB = (LinearLayout) view
				.findViewById(R.id.layworldB);
		insereLienWeb(layworldB, (WebView) webWorldB, strtxtWorldB,
				getString(R.string.collect_phone_2));

		return view;
	}


	private void insererNumeroTel(View view) {
		insererUnNoTel((WebView) view.findViewById(R.id.txtAssistanceCanada),
				getString(R.string.lbl_call_canada),
				getString(R.string.assistance_canada),
				(LinearLayout) view.findViewById(R.id.layTravAssistCan));
		insererUnNoTel((WebView) view.findViewById(R.id.txtProlongationCanada),
				getString(R.string.lbl_call_canada),
				getString(R.string.prolongation_canada),
				(LinearLayout) view.findViewById(R.id.layProlCan));
	}

	/**
	 * Renders the label above the number as HTML in the WebView and makes every child of parent
	 * open the dialer with that number. The charset goes in the MIME type because the encoding
	 * argument is null.
	 */
	private void insererUnNoTel(WebView wv, String callCana, String no,
			LinearLayout parent) {
		wv.getSettings().setDefaultTextEncodingName("utf-8");

		String strTxt = "<large><b>" + callCana + "</b></large><br/>" + no;
		wv.loadData(strTxt, "text/html; charset=UTF-8", null);
		wv.setWebViewClient(new CBQWebViewClient());

		addOnClick(parent, no);
	}

	/**
	 * The target state !expandedAssistance goes to DropDownAnim before the flag flips; e.g. from
	 * closed it animates open, the flag becomes true and the right-hand icon switches to ic_less.
	 */
	private void animateAssistance(View v) {
		DropDownAnim.animateLayout(assistanceLayout, !expandedAssistance);
		expandedAssistance = !expandedAssistance;
		((TextView)v).setCompoundDrawablesWithIntrinsicBounds(
				0, 
				0, 
				expandedAssistance ? R.drawable.ic_less : R.drawable.ic_add,
			    0);
	}
	
	private void animateProlongation(View v) {
		DropDownAnim.animateLayout(prolongationLayout, !expandedProlongation);
		expandedProlongation = !expandedProlongation;
		((TextView)v).setCompoundDrawablesWithIntrinsicBounds(
				0, 
				0, 
				expandedProlongation ? R.drawable.ic_less : R.drawable.ic_add,
			    0);
	}



	/**
	 * WebView children get a touch listener and other children a click listener, both opening the
	 * dialer prefilled with strNumber; if no dialer app exists, nothing happens.
	 */
	private void addOnClick(final LinearLayout laylinkA, final String strNumber) {
		for (int i = 0; i < laylinkA.getChildCount(); i++) {
			if (laylinkA.getChildAt(i) instanceof WebView) {
				laylinkA.getChildAt(i).setOnTouchListener(
						new View.OnTouchListener() {

							@Override
							
							public boolean onTouch(View v, MotionEvent event) {
								
								// Acts on finger lift inside the view, with x allowed down to 40
								// px left of it; e.g. a lift at x=-10, y=5 on a 300x60 view dials.
								if (event.getAction() == MotionEvent.ACTION_UP
										&& event.getX() > -40 
										&& event.getY() > 0
										&& event.getX() < v.getWidth()
										&& event.getY() < v.getHeight()) {
									try {
									startActivity(new Intent(
											Intent.ACTION_DIAL, Uri
													.parse("tel:" + strNumber)));// s'ouvre
																					// l'appli
																					// téléphone
									} catch (ActivityNotFoundException noDialer) { }
									// Returning false leaves the event to the WebView as well.
									return false;
								
								}
									
								return false;
							}
						});
			} else {
				laylinkA.getChildAt(i).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								try {
								startActivity(new Intent(Intent.ACTION_DIAL,
										Uri.parse("tel:" + strNumber)));// s'ouvre
																		// l'appli
																		// téléphone
								} catch (ActivityNotFoundException noDialer) { }

							}
						});
			}
		}
	}

	/**
	 * Same wiring as addOnClick, except that each tap opens CollectCallInfo with phone in the
	 * PhoneNumber extra instead of dialing; the WebView first gets the HTML label.
	 */
	@SuppressWarnings({ "deprecation" })
	private void insereLienWeb(final LinearLayout laylinkA,
			final WebView wtvLinkA, final String strwebAdreeA,
			final String phone) {

		wtvLinkA.getSettings().setDefaultTextEncodingName("utf-8");
		wtvLinkA.loadData(strwebAdreeA, "text/html; charset=UTF-8", null);
		wtvLinkA.setWebViewClient(new CBQWebViewClient());

		for (int i = 0; i < laylinkA.getChildCount(); i++) {
			if (laylinkA.getChildAt(i) instanceof WebView) {
				laylinkA.getChildAt(i).setOnTouchListener(
						new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {

								// Same bounds test as in addOnClick: finger lift inside the view,
								// with x allowed down to 40 px left of it.
								if (event.getAction() == MotionEvent.ACTION_UP
										&& event.getX() > -40
										&& event.getY() > 0
										&& event.getX() < v.getWidth()
										&& event.getY() < v.getHeight()) {

									Intent intent = new Intent(getAppContext(),
											CollectCallInfo.class);
									startActivity(intent.putExtra("PhoneNumber",
											phone));
									return false;
								}
								return false;
							}
						});
			} else {

				laylinkA.getChildAt(i).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(getAppContext(),
										CollectCallInfo.class);
								startActivity(intent.putExtra("PhoneNumber",
										phone));

							}
						});
			}
		}
	}

}
