/*
 * Shows fourteen disease buttons and reports each click to the host activity as a DiseaseEnum. The
 * host is the OnDiseaseSelectedListener, and onAttach requires it. On devices that are not
 * handsets, the clicked button also stays selected and all the others are cleared, so the list
 * marks the disease now shown in the second pane. The root view is stored in onCreateView, and
 * boutonPressed uses it later.
 */
package ca.quanerio.cbq.view.firstaid;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.data.DiseaseEnum;
import ca.quanerio.cbq.util.Util;

public class FirstAidFragment extends Fragment implements View.OnClickListener {

    /**
     * The host receives one call for each click, with the enum mapped from the button.
     */
    public interface OnDiseaseSelectedListener {
        public void OnDiseaseSelected(DiseaseEnum de);
    }

    /**
     * Stays null until onAttach. Clicks that arrive while it is null are ignored completely.
     */
    private OnDiseaseSelectedListener mCallBack = null;

    /**
     * Set in onCreateView, so boutonPressed only works after the view has been created.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, with a message that names
            // the activity. FirstAidActivity meets this requirement.
            mCallBack = (OnDiseaseSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnDiseaseSelectedListner");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.first_aid_fragment, container, false);

        // All buttons share this fragment as their listener. A new button needs a line here, a
        // line in boutonPressed and a case in onClick.
        view.findViewById(R.id.btnBackPain).setOnClickListener(this);
        view.findViewById(R.id.btnBurn).setOnClickListener(this);
        view.findViewById(R.id.btnConstipation).setOnClickListener(this);
        view.findViewById(R.id.btnCough).setOnClickListener(this);
        view.findViewById(R.id.btnDiarrhea).setOnClickListener(this);
        view.findViewById(R.id.btnFever).setOnClickListener(this);
        view.findViewById(R.id.btnHeadache).setOnClickListener(this);
        view.findViewById(R.id.btnHeartburn).setOnClickListener(this);
        view.findViewById(R.id.btnInsectBite).setOnClickListener(this);
        view.findViewById(R.id.btnNausea).setOnClickListener(this);
        view.findViewById(R.id.btnRash).setOnClickListener(this);

        view.findViewById(R.id.btnSprains).setOnClickListener(this);
        view.findViewById(R.id.btnMinorCut).setOnClickListener(this);
        view.findViewById(R.id.btnNasalCongestion).setOnClickListener(this);

        return view;
    }

    /**
     * Gives single selection by clearing all fourteen buttons and then selecting the one given.
     * bouttonId must be the id of a view inside this fragment's layout.
     */
    public void boutonPressed(int bouttonId) {
        view.findViewById(R.id.btnBackPain).setSelected(false);
        view.findViewById(R.id.btnBurn).setSelected(false);
        view.findViewById(R.id.btnConstipation).setSelected(false);
        view.findViewById(R.id.btnCough).setSelected(false);
        view.findViewById(R.id.btnDiarrhea).setSelected(false);
        view.findViewById(R.id.btnFever).setSelected(false);
        view.findViewById(R.id.btnHeadache).setSelected(false);
        view.findViewById(R.id.btnHeartburn).setSelected(false);
        view.findViewById(R.id.btnInsectBite).setSelected(false);
        view.findViewById(R.id.btnNausea).setSelected(false);
        view.findViewById(R.id.btnRash).setSelected(false);
        view.findViewById(R.id.btnSprains).setSelected(false);
        view.findViewById(R.id.btnMinorCut).setSelected(false);
        view.findViewById(R.id.btnNasalCongestion).setSelected(false);

        view.findViewById(bouttonId).setSelected(true);
    }

    @Override
    public void onClick(View v) {

        if (mCallBack != null) {
            // The selection is drawn only on non-handsets. On a handset, tapping opens a separate
            // activity, so the list is not shown beside the details.
            if(!Util.isHandSet(getActivity())){
                boutonPressed(v.getId());
             }

            // Button names do not always match enum names. For example, btnMinorCut maps to WOUND,
            // btnInsectBite to INSECT and btnNasalCongestion to CONGESTION. An id with no case
            // sends nothing, although on non-handsets the button was already selected.
            switch (v.getId()) {
                case R.id.btnBackPain:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.BACK_PAIN);
                    break;
                case R.id.btnBurn:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.BURN);
                    break;
                case R.id.btnConstipation:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.CONSTIPATION);
                    break;
                case R.id.btnCough:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.COUGH);
                    break;
                case R.id.btnDiarrhea:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.DIARRHEA);
                    break;
                case R.id.btnFever:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.FEVER);
                    break;
                case R.id.btnHeadache:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.HEADACHE);
                    break;
                case R.id.btnHeartburn:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.HEARTHBURN);
                    break;
                case R.id.btnInsectBite:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.INSECT);
                    break;
                case R.id.btnMinorCut:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.WOUND);
                    break;

                case R.id.btnNasalCongestion:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.CONGESTION);
                    break;
                case R.id.btnNausea:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.NAUSEA);
                    break;
                case R.id.btnRash:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.RASH);
                    break;
                case R.id.btnSprains:
                    mCallBack.OnDiseaseSelected(DiseaseEnum.SPRAIN);
                    break;
            }

        }
    }
}
