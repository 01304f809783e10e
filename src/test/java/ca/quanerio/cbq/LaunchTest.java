package ca.quanerio.cbq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioGroup;

import ca.quanerio.cbq.util.InternalStorage;
import ca.quanerio.cbq.util.StatisticSender;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as its manifest declares it and drives the first launch past the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchAsksForTheProvinceThenOpensHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ca.quanerio.cbq");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(
                launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(SplashActivity.class, launcher);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog province = ShadowDialog.getLatestDialog();
        assertTrue(province.isShowing());
        RadioGroup provinces = province.findViewById(R.id.rdgProvince);

        provinces.check(R.id.prov_on);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertTrue(province.isShowing());
        assertFalse(splash.isFinishing());

        provinces.check(R.id.prov_qc);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(province.isShowing());
        String saved = new String(new InternalStorage(splash, StatisticSender.FILE_NAME).readInternalStoragePrivate());
        assertEquals("QC_1_", saved);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
