/*
 * Contact screen for the tablet right pane. It sets the activity's top-bar title when that view
 * exists. The two direct entries dial the number shown on the tapped view, and the two "others"
 * entries open TabletCollectCallInfo with the matching number from the string resources. An image
 * opens a web address taken from a string resource, and the back action pops the fragment back
 * stack.
 */
package ca.quanerio.cbq.view.tablet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.util.OnBackPressed;

public class TabletContactUsFragment extends Fragment implements View.OnClickListener, OnBackPressed
{
    public TabletContactUsFragment()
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
		
		View view = inflater.inflate(R.layout.contact_us_fragment, container, false);
		
		// The title view belongs to the activity's layout and may not exist there, which is why it
		// is checked for null.
		TextView title = (TextView) getActivity().findViewById(R.id.top_bar_content_title);
	    
	    if(title != null)
	    	title.setText(R.string.contact_us);
	    
        view.findViewById(R.id.tv_call_assistance_ca).setOnClickListener(this);
        view.findViewById(R.id.tv_call_assistance_others).setOnClickListener(this);
        view.findViewById(R.id.tv_call_prolongation_ca).setOnClickListener(this);
        view.findViewById(R.id.tv_call_prolongation_others).setOnClickListener(this);
        view.findViewById(R.id.imgLienBlueCross).setOnClickListener(this);
        
        return view;
    }
	
	/**
	 * Both intents are created once and reused on every click; setData replaces the previous URI
	 * each time.
	 */
	private Intent callIntent = new Intent(Intent.ACTION_DIAL);
	private Intent linkIntent = new Intent(Intent.ACTION_VIEW);
 
	@Override
	public void onBackPressed()
	{
		// Pops the most recent back stack entry, which undoes the last recorded transaction in the
		// pane.
		getActivity().getSupportFragmentManager().popBackStack();
	}

	public Context getAppContext()
	{
		// Returns the fragment's context, which is null while the fragment is not attached.
		return getContext();
	}
		 
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{	
			case R.id.imgLienBlueCross:
	        	linkIntent.setData(Uri.parse(getString(R.string.website_quanerio)));
	            startActivity(linkIntent);
	            break;
			case R.id.tv_call_assistance_ca:
                // The number dialed is the visible text of the tapped TextView, so the layout text
                // must be a dialable number.
                callIntent.setData(Uri.parse( "tel:"+((TextView) v).getText()));
                try {
                startActivity(callIntent);
                } catch (ActivityNotFoundException noDialer) { }
                break;
			case R.id.tv_call_assistance_others:
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				Fragment frgtFragment = new TabletCollectCallInfo();
				Bundle args = new Bundle();
				// The matching number comes from resources and is passed as the required
				// "PhoneNumber" argument.
				args.putString("PhoneNumber", getString(R.string.assistance_canada_direct));
				frgtFragment.setArguments(args);
					
				// The transaction is added to the back stack under "TabletCollectCallInfo", so
				// pressing back reverses it and shows this contact screen again.
				transaction.hide(this).add(R.id.RightFragment, frgtFragment).addToBackStack("TabletCollectCallInfo")
								.replace(R.id.RightFragment, frgtFragment).commit();
				break;
			case R.id.tv_call_prolongation_ca:
				callIntent.setData(Uri.parse( "tel:"+((TextView) v).getText()));
				try {
				startActivity(callIntent);
				} catch (ActivityNotFoundException noDialer) { }
				break;
			case R.id.tv_call_prolongation_others:
				transaction = getFragmentManager().beginTransaction();
				frgtFragment = new TabletCollectCallInfo();
				args = new Bundle();
				// This follows the same steps as the assistance entry, but uses the prolongation
				// number.
				args.putString("PhoneNumber", getString(R.string.prolongation_canada_direct));
				frgtFragment.setArguments(args);
					
				transaction.hide(this).add(R.id.RightFragment, frgtFragment).addToBackStack("TabletCollectCallInfo")
				.replace(R.id.RightFragment, frgtFragment).commit();
				break;
		}
	}

}
