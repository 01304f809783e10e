/*
 * Screen and storage helpers shared by the activities. setOrientation locks each activity's
 * orientation from isHandSet, which combines screen-size class, TV mode and density. isProfilEmpty
 * reads the stored Profil object to decide whether anything was filled in. The Alert overloads
 * build AlertDialogs and show them at once. No method keeps state; every call queries the
 * Activity's resources, window or files again.
 */
package ca.quanerio.cbq.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.data.Profil;

import java.io.File;

public class Util {

    /**
     * Handsets go portrait, except medium-density (160 dpi) screens whose activity class name
     * contains MainActivity or FirstAid, which go landscape; every non-handset goes landscape.
     */
    public static void setOrientation(Activity act) {

        if (Util.isHandSet(act)) {

            @SuppressWarnings("deprecation")
            DisplayMetrics metrics = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            String localClassName = act.getLocalClassName();

            if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM && (localClassName.indexOf("MainActivity") >= 0 || localClassName.indexOf("FirstAid") >= 0)) {
                act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    /**
     * Returns false only when the layout is XLARGE or the UI mode is television and the density is
     * exactly medium, high, TV or xhigh; e.g. an xlarge tablet at 160 dpi gives false, while a
     * normal-size phone gives true.
     */
    public static boolean isHandSet(Activity act) {
        boolean xlarge = ((act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean istv = Util.isTVDevice(act);

        DisplayMetrics metrics = new DisplayMetrics();
        IsTablet(act);

        act.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        if (xlarge || istv) {
            if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH ||
                    metrics.densityDpi == DisplayMetrics.DENSITY_TV || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                return false;
            }
            return true;
        }

        return true;
    }


    /**
     * Estimates the diagonal in inches as pixels over densityDpi: 1280x800 at 160 dpi gives 8 and
     * 5, and sqrt(64+25) is about 9.4, so true; 720x1280 at 320 dpi gives about 4.6, so false. The
     * context is cast to Activity, so another Context type throws ClassCastException.
     */
    public static boolean IsTablet(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        double x = Math.pow((double) metrics.widthPixels / (double) metrics.densityDpi, 2);
        double y = Math.pow((double) metrics.heightPixels / (double) metrics.densityDpi, 2);
        double screenDiagonal = Math.sqrt(x + y);
        return screenDiagonal >= 7.0;
    }

    public static boolean isTVDevice(Activity act) {
        UiModeManager uiModeManager = (UiModeManager) act.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Returns false when the stored object exists and getNom, getPrenom or getNoContrat is not the
     * empty string, or getYear is not "???"; a null field also counts as filled because
     * "".equals(null) is false. A missing file or a null read returns true.
     */
    public static boolean isProfilEmpty(Activity act) {
        InternalStorage storage = new InternalStorage(act, "Profil");

        if (storage.isFileExists()) {
            Profil objProfil = (Profil) storage.readInternalStorageObjectPrivate();
            if (objProfil != null && (!"".equals(objProfil.getNom()) || !"".equals(objProfil.getPrenom())
                    || !"".equals(objProfil.getNoContrat()) || !"???".equals(objProfil.getYear()))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isFileExists(Activity act, String fileName) {
        File file = new File(act.getFilesDir(), fileName);
        return file.exists();
    }


    public static Dialog Alert(Activity act, String message, String title) {
        return Util.Alert(act, message, title,  false, null);
    }

    public static Dialog Alert(Activity act, int message, int title_id) {
        // A title id of 0 or less gives no title; the message id is always resolved.
        String title =title_id > 0 ?  act.getResources().getString(title_id) : null;
        return Util.Alert(act, act.getResources().getString(message), title);
    }

    /**
     * yesno adds Yes and No buttons sharing one listener, otherwise a single Close button; show()
     * creates and displays the dialog before returning it.
     */
    public static Dialog Alert(Activity act, String message, String title, boolean yesno, DialogInterface.OnClickListener dialogClickListener ) {

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title);
        builder.setMessage(message);
        if(yesno) {
            builder.setPositiveButton(R.string.r_yes, dialogClickListener);
            builder.setNegativeButton(R.string.r_no, dialogClickListener);
        }else
            builder.setPositiveButton(R.string.r_close, dialogClickListener);
        return builder.show();
    }

    /***
     * Affiche un aletr box
     */
    public static Dialog Alert(final Activity act) {

        // Not cancelable, so the back key and outside taps leave it open; only the OK button
        // dismisses it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage(R.string.lbl_profil_combler)
                .setCancelable(false)
                .setPositiveButton(R.string.menuOk,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        return builder.show();

    }
}
