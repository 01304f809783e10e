/*
 * Hosts the profile screen. It locks the screen orientation and shows the profil layout, then
 * builds the options menu from mnuprofil, giving the fourth item's submenu a header icon, and
 * passes every menu selection to MenuManager.
 */
package ca.quanerio.cbq.view.profil;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.fragment.app.FragmentActivity;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.util.MenuManager;
import ca.quanerio.cbq.util.Util;

/************************************************************************************
 * Description : Display more information for contract
 *
 *************************************************************************************/
public class ProfilActivity extends FragmentActivity
{
    /**
     * Setting orientation and profil layout
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The orientation is set before the layout is inflated, so the layout is built for the
        // orientation that was chosen.
        Util.setOrientation(this);
        setContentView(R.layout.profil);
    }

    /**
     * Display Option menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.mnuprofil, menu);

        //Link header icon
        MenuItem item = menu.getItem(3);
        // Index 3 is the fourth item in mnuprofil. The menu must have at least four items and that
        // item must own a submenu, or getSubMenu returns null and the next line throws.
        SubMenu subMenu= item.getSubMenu();
        subMenu.setHeaderIcon(R.drawable.ic_menu_opt_link);
        return true;
    }

    /**
     * Sending clicked menu to MenuManager for next action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The value MenuManager returns is passed straight back to the framework, telling it
        // whether the selection was handled.
        return MenuManager.showMenu(this, item);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


}
