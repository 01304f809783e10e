/*
 * Shows three expandable blocks about one disease: doctor, home treatment and what to expect. An
 * adult/child radio group chooses which set of pages loads into them. updateDisease builds a base
 * page name from the language prefix (plus "tablet_" on non-handsets) and the enum's name. It then
 * resets the group to adult, closes every block, reloads the pages, and updates the child button,
 * the background and the activity title. Clicks on a block come back through onInfoDiseaseClicked,
 * which keeps at most one block open and tracks it in openedItem.
 */
package ca.quanerio.cbq.view.firstaid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.data.DiseaseEnum;
import ca.quanerio.cbq.util.Util;

import java.util.ArrayList;

/**
 * 
 * Contient la liste des InfoDiseaseItemView qui vont afficher les informations
 * sur une catégory de mal (back pain, fever...)
 */
public class InfoDiseasesFragment extends Fragment implements
        RadioGroup.OnCheckedChangeListener, InfoDiseaseItemView.OnInfoDiseaseClickedListener {

    private View view;
    private String diseaseName;
    /**
     * The order is significant: 0 is doctor, 1 is home and 2 is expectations. loadAdult, loadChild
     * and the order test in onInfoDiseaseClicked all rely on these indexes.
     */
    private ArrayList<InfoDiseaseItemView> infoDiseaseViewList = new ArrayList<InfoDiseaseItemView>();
    /**
     * Null when no block is open.
     */
    private InfoDiseaseItemView openedItem = null;
    /**
     * Built in onCreateView before the first updateDisease, so every page name starts with it.
     */
    private String diseaseNamePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.info_disease_fragment, container,
                false);

        ((RadioGroup) view.findViewById(R.id.Adult_Enfant))
                .setOnCheckedChangeListener(this);

        infoDiseaseViewList
                .add(new InfoDiseaseItemView((TextView) view
                        .findViewById(R.id.tvDoctor), (WebView) view
                        .findViewById(R.id.wb_Doctor)));
        infoDiseaseViewList
                .add(new InfoDiseaseItemView((TextView) view
                        .findViewById(R.id.tvHomeTraitement), (WebView) view
                        .findViewById(R.id.wb_HomeTraitement)));
        infoDiseaseViewList.add(new InfoDiseaseItemView((TextView) view
                .findViewById(R.id.tvWhat), (WebView) view
                .findViewById(R.id.wb_What)));

        for (InfoDiseaseItemView idiv : infoDiseaseViewList) {
            idiv.setOnInfoDiseaseClickedListener(this);
        }

        diseaseNamePref = Util.isHandSet(getActivity()) ?
                 (getString(R.string.prefix_langue))
                : (getString(R.string.prefix_langue) + "tablet_");

        // FirstAidActivity sets its back-pain title on the basis of this default.
        updateDisease(DiseaseEnum.BACK_PAIN);// valeur par défaut

        return view;

    }

    public void updateDisease(DiseaseEnum de) {
        // Calls made before onCreateView, or with no disease, are ignored.
        if (view == null || de == null)
            return;
        // For example, a disease named n gives diseaseNamePref + "n", and loadAdult then requests
        // "…n_doctor", "…n_home" and "…n_expectations".
        diseaseName = diseaseNamePref + de.getName();
        ((RadioGroup) view.findViewById(R.id.Adult_Enfant))
                .check(R.id.adult);

        // RadioGroup.check fires the listener only when the checked id changes. These explicit
        // calls cover a group that was already on adult.
        closeAll();
        loadAdult();

        // INVISIBLE hides the child option but keeps its space in the layout.
        view.findViewById(R.id.enfant).setVisibility(de
                .isForChild() ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) view.findViewById(R.id.disease_backgroung))
                .setImageResource(de.getBackGroundId());

        // Needs the fragment to be attached to an activity.
        getActivity().setTitle(de.getTitleId());

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current id. Any id other than adult counts as child.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.adult:
                closeAll();
                loadAdult();
                break;
            default:
                closeAll();
                loadChild();
                break;
        }
    }

    /**
     * @brief Referme tous les blocs
     */
    private void closeAll() {
        for (InfoDiseaseItemView idiv : infoDiseaseViewList) {
            idiv.close();
        }
        // Reset because every block is now closed.
        openedItem = null;
    }

    private void loadChild() {

        // Child pages add "_child" before each suffix. For example, "…n_child_home".
        infoDiseaseViewList.get(0).loadPage(diseaseName + "_child_doctor");
        infoDiseaseViewList.get(1).loadPage(diseaseName + "_child_home");
        infoDiseaseViewList.get(2).loadPage(
                diseaseName + "_child_expectations");

    }

    private void loadAdult() {

        infoDiseaseViewList.get(0).loadPage(diseaseName + "_doctor");
        infoDiseaseViewList.get(1).loadPage(diseaseName + "_home");
        infoDiseaseViewList.get(2).loadPage(diseaseName + "_expectations");

    }

    /*
     * Ouvre ou ferme le bloc cliqué avec animation, en refermant le bloc
     * déjà ouvert (changement de bloc)
     */
    @Override
    public void onInfoDiseaseClicked(InfoDiseaseItemView idiv) {
        // Clicking the open block closes it with an animation.
        if (idiv == openedItem) {
            idiv.openCloseWithAnimation();
            openedItem = null;
        } else {

            // With no block open, the clicked one just animates open.
            if (openedItem == null)
                idiv.openCloseWithAnimation();
            else if (infoDiseaseViewList.indexOf(idiv) < infoDiseaseViewList
                    .indexOf(openedItem)) {
                idiv.openCloseWithAnimation();
                openedItem.openCloseWithAnimation();
            } else {
                // Here the clicked block comes after the open one. The open block animates closed,
                // and the clicked block jumps to full height with no animation.
                openedItem.openCloseWithAnimation();
                idiv.open();
            }

            // A block whose page has not loaded yet stays closed and is not tracked.
            openedItem = idiv.isExpanded() ? idiv : null;
        }

        ((ScrollView) view.findViewById(R.id.scroll_info_disease)).scrollTo(0,
                0);
    }
}
