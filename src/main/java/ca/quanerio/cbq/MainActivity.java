/*
 * Hosts the home screen and routes home choices: handsets start a separate activity for each,
 * while tablets add the contact and profile screens as fragments in the RightFragment container.
 * onCreate stores the screen density that DropDownAnim reads. It also opens the profile once when
 * a province file exists but the profile is empty. Back presses go first to a right-side fragment
 * that implements OnBackPressed, and options-menu items are passed to MenuManager.
 */
package ca.quanerio.cbq;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import ca.quanerio.cbq.data.DiseaseEnum;
import ca.quanerio.cbq.util.MenuManager;
import ca.quanerio.cbq.util.OnBackPressed;
import ca.quanerio.cbq.util.StatisticSender;
import ca.quanerio.cbq.util.Util;
import ca.quanerio.cbq.view.HomeFragment;
import ca.quanerio.cbq.view.contactus.ContactUsActivity;
import ca.quanerio.cbq.view.firstaid.FirstAidActivity;
import ca.quanerio.cbq.view.profil.ProfilActivity;
import ca.quanerio.cbq.view.tablet.TabletContactUsFragment;
import ca.quanerio.cbq.view.tablet.TabletProfileFragment;

public class MainActivity extends FragmentActivity implements
        HomeFragment.OnHomeOptionSelectedListener {
	
	//Show or no the profil if the app is just installed;
	public static boolean showProfil = true;
	
	/**
	 * Screen scale factor, written by initDensity on every onCreate and multiplied into WebView
	 * content heights by DropDownAnim; it stays 0 until this activity has been created, which
	 * turns those heights into 0.
	 */
	public static float density = 0;
	//Used for first Aid disease
	public static DiseaseEnum disease;
	
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setOrientation(this);
        setContentView(R.layout.main);
        initDensity();
        if(!Util.isHandSet(this)){
        	((TextView)findViewById(R.id.top_bar_menu_title)).setText(R.string.accueil);
        }
        
        //check if province is initialized
        if(Util.isProfilEmpty(this) && showProfil && Util.isFileExists(this,StatisticSender.FILE_NAME))
        {
        	// Runs only when StatisticSender's province file exists, the profile is empty and
        	// showProfil is set. Clearing the flag keeps a later onCreate, such as after a
        	// rotation, from opening the profile again until StatisticSender sets it back to true.
        	OnHomeOptionSelected(HomeFragment.HomeOptionEnum.PROFIL);
        	showProfil = false;
        }
	}
    
    @Override
    public void OnHomeOptionSelected(HomeFragment.HomeOptionEnum option) {
        switch (option) {
        case FIRST_AID:
        	startActivity(new Intent(this, FirstAidActivity.class));
            break;
        case CONTACT_US:
            // Tablet fragments go in without a back-stack entry, so a later back press with no
            // entries falls through to the default and leaves the activity.
            if(Util.isHandSet(this))
            	startActivity(new Intent(this, ContactUsActivity.class));
            else
            	show(new TabletContactUsFragment(),false);
            break;
        case PROFIL:
            if(Util.isHandSet(this))
            	startActivity(new Intent(this, ProfilActivity.class));
            else
            	show(new TabletProfileFragment(),false);
            break;
        }
    }
    
    public void show(Fragment f) {
        // The one-argument form always records a back-stack entry named after the fragment's
        // class.
        show(f, true);
    }

    public void show(Fragment f, boolean addToBackStack) {
    	FragmentTransaction fragmentTransaction = getSupportFragmentManager()
    		.beginTransaction();
        // Uses add, not replace, so earlier fragments stay in the container beneath the new one.
        fragmentTransaction.add(R.id.RightFragment, f);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(f.getClass().getName());
        }
        fragmentTransaction.commit();
    }
    
    @Override
    public void onBackPressed() {
         Fragment rightFragment = getSupportFragmentManager().findFragmentById(R.id.RightFragment);
    	 // Delegates only when the right-side fragment handles back itself, is visible and the
    	 // back stack is not empty; otherwise the default pops the stack or finishes.
    	 if(rightFragment instanceof OnBackPressed && rightFragment.isVisible()
    			 && getSupportFragmentManager().getBackStackEntryCount() > 0){
	    	 ((OnBackPressed) rightFragment).onBackPressed();
    	 } else {
    		 super.onBackPressed();
    	 }
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Assumes the first item in R.menu.menu holds a submenu; for a plain item getSubMenu
        // returns null.
        menu.getItem(0).getSubMenu().setHeaderIcon(R.drawable.ic_menu_opt_link);
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
    	return MenuManager.showMenu(this, item);
    }
    
    @Override
    protected void onStart() {
        super.onStart();        
    }
    
    private void initDensity() {
        Display display = getWindowManager().getDefaultDisplay();
    	DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        density  = metrics.density;
    }
}
