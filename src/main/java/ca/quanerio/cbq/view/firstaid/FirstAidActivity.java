/*
 * Shows the first-aid list of diseases and reacts when one is picked. When the layout also holds
 * the info fragment (two panes), the pick is shown in that fragment and the right-hand top bar
 * title changes. Otherwise the disease goes as the "DISEASE" extra to InfoDiseasesActivity, which
 * shows it alone. The options menu comes from menufirstaid, and MenuManager handles each pick.
 */
package ca.quanerio.cbq.view.firstaid;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.data.DiseaseEnum;
import ca.quanerio.cbq.util.MenuManager;
import ca.quanerio.cbq.util.Util;

public class FirstAidActivity extends FragmentActivity implements
        FirstAidFragment.OnDiseaseSelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setOrientation(this);
        setContentView(R.layout.first_aid);

        // ------- changer les titres pour tablette
        if (getSupportFragmentManager().findFragmentById(
                R.id.infoDisease_fragment) != null) {

            ((TextView) findViewById(R.id.top_bar_menu_title))
                    .setText(R.string.first_aid);
            ((TextView) findViewById(R.id.top_bar_content_title))
                    .setText(R.string.back_pain);
        }
    }

    @Override
    public void OnDiseaseSelected(DiseaseEnum de) {
        InfoDiseasesFragment fragmentInfo = (InfoDiseasesFragment) getSupportFragmentManager()
                .findFragmentById(R.id.infoDisease_fragment);
        // Updating in place needs a fragment that was inflated from this layout. In every other
        // case a separate activity opens.
        if (fragmentInfo != null && fragmentInfo.isInLayout()) {
            fragmentInfo.updateDisease(de);
            ((TextView) findViewById(R.id.top_bar_content_title)).setText(de
                    .getTitleId());

        } else {
            Intent intent = new Intent(getApplicationContext(),
                    InfoDiseasesActivity.class);
            // The key must match the one InfoDiseasesActivity reads in onCreate.
            intent.putExtra("DISEASE",de);
            // With NO_HISTORY, the info screen leaves no entry behind once the user navigates away
            // from it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menufirstaid, menu);
        // The menu resource needs at least four items, and the fourth must hold a submenu, or this
        // chain fails.
        menu.getItem(3)
                .getSubMenu()
                .setHeaderIcon(R.drawable.ic_menu_opt_link);
        // Contact and profile are offered only on handsets.
        if (!Util.isHandSet(this)) {
            menu.removeItem(R.id.mnuContact);
            menu.removeItem(R.id.mnuProfil);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuManager.showMenu(this, item);
    }

}
