/*
 * Home screen fragment with three buttons that reports which one was tapped to its host activity.
 * onAttach keeps the host as the OnHomeOptionSelectedListener. onCreateView wires all three
 * buttons to this fragment. onClick maps the tapped view's id to a HomeOptionEnum value and passes
 * it to that callback.
 */
package ca.quanerio.cbq.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ca.quanerio.cbq.R;

/**
 * Class responsible for displaying the fragment containing three buttons
 *
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach; while it is null, clicks are ignored.
     */
    private OnHomeOptionSelectedListener mCallBack = null;

    public static enum HomeOptionEnum {
        FIRST_AID,
        CONTACT_US,
        PROFIL
    }; // Enumeration for the different items

    public interface OnHomeOptionSelectedListener {
        public void OnHomeOptionSelected(HomeOptionEnum option);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement OnHomeOptionSelectedListener; otherwise attaching fails
        // with a ClassCastException naming the activity.
        try {
            mCallBack = (OnHomeOptionSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnDiseaseSelectedListner");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        View btnFirstaid = view.findViewById(R.id.btnFirstaid);
        btnFirstaid.setOnClickListener(this);

        View btnContact = view.findViewById(R.id.btnContactUs);
        btnContact.setOnClickListener(this);

        View mProfil = view.findViewById(R.id.btnProfil);
        mProfil.setOnClickListener(this);

        return view;

    }

    @Override
    public void onClick(View v) {
        if (null != mCallBack) {
            // A view with any other id falls through the switch and sends nothing.
            switch (v.getId()) {
                case R.id.btnFirstaid:
                    mCallBack.OnHomeOptionSelected(HomeOptionEnum.FIRST_AID);
                    break;
                case R.id.btnContactUs:
                    mCallBack.OnHomeOptionSelected(HomeOptionEnum.CONTACT_US);
                    break;

                case R.id.btnProfil:
                    mCallBack.OnHomeOptionSelected(HomeOptionEnum.PROFIL);
                    break;


            }
        }

    }

}
