/*
 * On first launch it shows a province dialog. Confirming a choice writes "<tag>_0_" to the
 * province file, and dismissing the dialog starts MainActivity if that file exists, then finishes
 * the caller. Later launches skip the dialog and start MainActivity directly. In both paths
 * sendToGoogle, when online and while the stored flag is still 0, creates a tracker and rewrites
 * the flag as 1. send must run first because it creates the storage used by the other methods.
 */
package ca.quanerio.cbq.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ca.quanerio.cbq.MainActivity;
import ca.quanerio.cbq.R;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Locale;

public class StatisticSender {
    
    /**
     * MainActivity also checks for this file to decide whether to open the profile.
     */
    public static final String FILE_NAME = "ChoixProvince";
    /**
     * Set true after a first-run province choice; nothing in this class reads it.
     */
    public static Boolean isProfilMessage = false;
    
    private final String ANALYTICS_TRACK_ID="UA-XXXXXXXX-X";
    
    private Activity context=null;
    private Dialog dialogProv;
    private InternalStorage is;
    
    
    public StatisticSender(Activity context){
    	this.context = context;
    }
    
    public void send(){		
		is = new InternalStorage(context.getApplicationContext(), FILE_NAME);
		
		if(!is.isFileExists()){
			dialogProv=new Dialog(context);
			dialogProv.setContentView(R.layout.province);
	        dialogProv.setTitle(R.string.province);
	        RadioGroup rdgProv=(RadioGroup) dialogProv.findViewById(R.id.rdgProvince);
	        rdgProv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
	            @Override
	            public void onCheckedChanged(RadioGroup group, int checkId) {
	                // Each newly checked button asks for confirmation; answering no closes only
	                // the alert, so the dialog stays open for another choice.
	                final RadioButton rb = (RadioButton)dialogProv.findViewById(checkId);
	                confirmation(rb,dialogProv);

	            }});
	        dialogProv.setOnDismissListener(new DialogInterface.OnDismissListener() {
    			public void onDismiss(DialogInterface dialog) {
					// Only a confirmed choice writes the file. Leaving with back writes nothing,
					// so the caller just finishes and the dialog returns on the next launch.
					if(is.isFileExists()){
						final Intent i = new Intent(context, MainActivity.class );
						MainActivity.showProfil = true;
						context.startActivity(i);
						isProfilMessage=true;
					}
					context.finish(); 
	            }
	        });
	        dialogProv.show();
		}else{
			this.sendToGoogle(AnalyticsEventType.INSTALLATION);
			final Intent i = new Intent(context, MainActivity.class );
			MainActivity.showProfil = true;
			context.startActivity(i);
			context.finish();
		}
		

    }
    
    
    
    private void confirmation(final RadioButton rb,final Dialog dlg){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.menuprovques)
                .setCancelable(false)
                .setPositiveButton(R.string.menuyes, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Each province button's tag must be a String; a tag of "QC" stores
                        // "QC_0_". The write comes before dismiss because onDismiss checks that
                        // the file exists.
                        String provinceTag = (String) rb.getTag();
                        is.writeInternalStoragePrivate((provinceTag+ "_0_").getBytes());
            			sendToGoogle(AnalyticsEventType.INSTALLATION);
            			dlg.dismiss();
                    }
                })
                .setNegativeButton(R.string.menuno, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    private void sendToGoogle(final AnalyticsEventType type) {
		if (isOnline()) {
			String str = new String(is.readInternalStoragePrivate());
			// split drops trailing empty strings: "QC_0_" gives ["QC", "0"], so s[1] is the flag.
			String s[] = str.split("_");
			if (s.length > 1) {
				if ("0".equals(s[1])) {
					final GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
					
					analytics.newTracker(ANALYTICS_TRACK_ID);
					
					is.writeInternalStoragePrivate((s[0] + "_1_").getBytes());
					
				}
			}
		}
	}
    
    private boolean isOnline() {
		boolean wifi = false, mobile = false;

		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getType() == ConnectivityManager.TYPE_WIFI)
				if (ni.isConnected())
					wifi = true;
			if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
				if (ni.isConnected())
					mobile = true;
		}
		// Only connected Wi-Fi or mobile networks count; other network types leave the result
		// false.
		return wifi || mobile;
	}
    
    private enum AnalyticsEventType {
		
    	/**
    	 * The action is the device's language code, for example "fr", read once when the enum
    	 * initializes.
    	 */
    	INSTALLATION("Assistance Voyage Android",Locale.getDefault().getLanguage());
    	    	
		private final String CATEGORIE;
		private final String ACTION;

		AnalyticsEventType(final String CATEGORIE,final String ACTION){
			this.CATEGORIE = CATEGORIE;
			this.ACTION = ACTION;
		}
		
	}
}
