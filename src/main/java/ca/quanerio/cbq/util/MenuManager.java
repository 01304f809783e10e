/*
 * Turns options-menu item ids into navigation for any activity. Home and profile open with
 * FLAG_ACTIVITY_CLEAR_TOP, contact and first aid with single-top plus reorder-to-front, and the
 * four submenu entries open a web page from a string resource through ACTION_VIEW. Every id
 * returns true, unknown ones included, so the menu event is always reported as handled.
 */
package ca.quanerio.cbq.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import ca.quanerio.cbq.MainActivity;
import ca.quanerio.cbq.R;
import ca.quanerio.cbq.view.contactus.ContactUsActivity;
import ca.quanerio.cbq.view.firstaid.FirstAidActivity;
import ca.quanerio.cbq.view.profil.ProfilActivity;

public class MenuManager {
	
	public static boolean showMenu (Activity activity,MenuItem item){
		Intent i = new Intent();
        switch (item.getItemId()) {
        case R.id.mnuAccueil:
        	i = new Intent(activity, MainActivity.class);
        	// CLEAR_TOP finishes the activities above an existing instance in the task, so going
        	// home drops the screens opened from it.
        	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	activity.startActivity(i);
            return true;
        case R.id.mnuProfil:
        	i = new Intent(activity, ProfilActivity.class);
        	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	activity.startActivity(i);
            return true;
        case R.id.mnuContact:
        	i = new Intent(activity, ContactUsActivity.class);
        	// REORDER_TO_FRONT brings an existing instance forward without closing others, and
        	// SINGLE_TOP reuses it when it is already on top.
        	i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	activity.startActivity(i);
            return true;
        case R.id.mnuFirstAid:
        	i = new Intent(activity, FirstAidActivity.class);
        	i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	activity.startActivity(i);
            return true;
        case R.id.subMenuPrivacy:
        	// If no installed app can handle the URI, startActivity throws
        	// ActivityNotFoundException.
        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.website_privacy)))); 
        	return true;
        case R.id.subMenuLegal:
        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.website_legal)))); 
        	return true;
        case R.id.subMenuSecurity:
        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.website_Security)))); 
        	return true;
        case R.id.subMenuWeb:
        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.website_quanerio)))); 
        	return true;
        }
		return true;
        
	}

}
