/*
 * Hosts InfoDiseasesFragment on a screen of its own, used on handsets. It reads the DiseaseEnum
 * that FirstAidActivity put in the "DISEASE" extra and hands it to the fragment. The menu matches
 * the first-aid one but keeps every item.
 */
package ca.quanerio.cbq.view.firstaid;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.data.DiseaseEnum;
import ca.quanerio.cbq.util.MenuManager;
import ca.quanerio.cbq.util.Util;

/**
 * 
 * Activity contenant le fragment (InfoDiseasesFragment)
 */
public class InfoDiseasesActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setOrientation(this);
        setContentView(R.layout.info_disease);
        // The fragment is declared in the info_disease layout, so it exists once setContentView
        // returns.
        InfoDiseasesFragment infoDiseaseFragment = (InfoDiseasesFragment) getSupportFragmentManager()
                .findFragmentById(R.id.infoDisease_fragment);

        DiseaseEnum de = (DiseaseEnum) getIntent().getExtras().get("DISEASE");
        // Replaces the fragment's BACK_PAIN default. updateDisease does nothing while the
        // fragment's view is null.
        infoDiseaseFragment.updateDisease(de);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menufirstaid, menu);
        // Needs the same menu shape as in FirstAidActivity, with a submenu in the fourth item.
        menu.getItem(3)
                .getSubMenu()
                .setHeaderIcon(R.drawable.ic_menu_opt_link);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuManager.showMenu(this, item);
    }

}
