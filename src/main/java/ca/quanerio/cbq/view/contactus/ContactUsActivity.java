/*
 * Activity hosting the contact layout. It fixes its orientation through Util.setOrientation and
 * hands every options-menu selection to MenuManager.showMenu.
 */
package ca.quanerio.cbq.view.contactus;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.fragment.app.FragmentActivity;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.util.MenuManager;
import ca.quanerio.cbq.util.Util;

public class ContactUsActivity extends FragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact_us);
		Util.setOrientation(this);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menucontactus, menu);

		// Index 3 of menucontactus must be an item with a submenu; otherwise this line throws.
		SubMenu subMenu = menu.getItem(3).getSubMenu();
		subMenu.setHeaderIcon(R.drawable.ic_menu_opt_link);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		return MenuManager.showMenu(this, menuItem);

	}

}
