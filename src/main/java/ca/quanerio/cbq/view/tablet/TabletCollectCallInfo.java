/*
 * Shows collect-call instructions for the phone number given in the "PhoneNumber" argument. The
 * number is added to the instruction text as a bold tel: link and shown in its own field, and
 * tapping either view opens the dialer with it. The return and back buttons replace the right pane
 * with a new TabletContactUsFragment, and the activity's back handling pops the back stack.
 */
package ca.quanerio.cbq.view.tablet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.util.OnBackPressed;

public class TabletCollectCallInfo extends Fragment implements View.OnClickListener, OnBackPressed
{
	private Intent callIntent = new Intent(Intent.ACTION_DIAL);

	private Bundle savedState = null;
	private String _FRAGMENT_TAG = "FRAGMENT_STATE";
	
	public TabletCollectCallInfo()
    {
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		callIntent = new Intent(Intent.ACTION_DIAL);
        View view = inflater.inflate(R.layout.collect_call_info, container, false);
		
        view.findViewById(R.id.phoneNumber1).setOnClickListener(this);
        view.findViewById(R.id.phoneNumberTxt2).setOnClickListener(this);
        view.findViewById(R.id.tbReturn).setOnClickListener(this);
        view.findViewById(R.id.backbtn).setOnClickListener(this);
        
        // The fragment must be created with arguments holding a non-null "PhoneNumber", as
        // TabletContactUsFragment does. An empty string leaves the layout text unchanged.
        String phoneNumber = getArguments().getString("PhoneNumber");
        
        if (!phoneNumber.isEmpty())
        {
        	String strInfo = (String) ((TextView)view.findViewById(R.id.phoneNumberTxt2)).getText();
        	// Newlines become <br/> because Html.fromHtml would otherwise fold them into spaces.
        	strInfo = strInfo.replaceAll("\n", "<br/>");

        	// Spaces are removed for the link: "1 234" becomes "1234". The separate number field
        	// still shows the spaced form.
        	String dialNumber = phoneNumber.replaceAll(" ", "");
        	
        	strInfo +=  ":  <b><a href='tel:"+dialNumber+"'>"+dialNumber+"</a></b>";
        	
        	TextView textView = (TextView) view.findViewById(R.id.phoneNumberTxt2);
        	textView.setText(Html.fromHtml(strInfo));
        	
        	textView = (TextView) view.findViewById(R.id.phoneNumber1);
        	textView.setText(Html.fromHtml(phoneNumber));
        	
        }
        
        return view;
    }
	
	@Override
	public void onBackPressed()
	{
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
	
	@Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
 
	@Override
	public void onClick(View v)
	{

		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		// The number is looked up in the activity's view tree, not in this fragment's view, and it
		// is used with the spaces it is displayed with.
		TextView phoneNumber =  (TextView)getActivity().findViewById(R.id.phoneNumber1);
        try
        {
            switch (v.getId())
            {
                case R.id.phoneNumber1:                	
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    callIntent.setData(Uri.parse("tel:" + phoneNumber.getText()));
                    startActivity(callIntent);
                    break;
                case R.id.phoneNumberTxt2:                	
                    callIntent.setData(Uri.parse("tel:" + phoneNumber.getText()));
                    startActivity(callIntent);
                    break;
                case R.id.tbReturn:
                case R.id.backbtn:
                	// Both return buttons put a new contact fragment in RightFragment and record
                	// the step on the back stack, so pressing back returns to this screen.
                	getFragmentManager().beginTransaction().addToBackStack("TabletCollectCallInfo")
        			.replace(R.id.RightFragment, new TabletContactUsFragment()).commit();
                    break;
                default:
                	break;
            }
        }catch (SecurityException security) { }
        catch (ActivityNotFoundException noDialer) { }
	}

}
