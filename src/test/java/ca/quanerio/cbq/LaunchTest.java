/*
 * Robolectric tests of the launch path. The splash waits on the main looper, then either asks for
 * the province on a first launch or goes straight on to home. The province and a flag are stored
 * together in the private file named by StatisticSender.FILE_NAME, as a code followed by "_0_" or
 * "_1_". The second test seeds that file and fakes the Wi-Fi and mobile states to check when the
 * flag turns to 1. Every launch shown ends with the splash finishing and MainActivity started.
 */
package ca.quanerio.cbq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts the app as its manifest declares it and drives launches past the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchAsksForTheProvinceThenOpensHome() throws Exception {
        // The launcher class is taken from the manifest's launch intent instead of being named in
        // the test, so the test also checks which class the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ca.quanerio.cbq");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(
                launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(SplashActivity.class, launcher);

        // Three seconds of looper time let the splash's delayed step run before the dialog is
        // looked up.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog province = ShadowDialog.getLatestDialog();
        assertTrue(province.isShowing());
        RadioGroup provinces = province.findViewById(R.id.rdgProvince);

        // Checking a radio button is enough to raise a confirmation AlertDialog. Its negative
        // button closes only that confirmation; the province dialog stays up and the splash keeps
        // running.
        provinces.check(R.id.prov_on);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertTrue(province.isShowing());
        assertFalse(splash.isFinishing());

        // Confirming Quebec closes the dialog, writes "QC_1_" to the file and moves on to home.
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

    /**
     * Builds a shadow NetworkInfo for the given type, with the detailed state and the simple state
     * agreeing. The other arguments are subtype 0 and available set to true.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void laterLaunchesSendTheInstallationOnceOnline() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf(
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A fixed prefix is written before each flag; only the part after it is expected to
        // change.
        InternalStorage file = new InternalStorage(app, StatisticSender.FILE_NAME);
        // saved flag, Wi-Fi, mobile, flag after the splash
        Object[][] launches = {
            {"_0_", false, false, "_0_"},
            {"_0_", true, false, "_1_"},
            {"_0_", false, true, "_1_"},
            {"_1_", true, true, "_1_"},
        };
        // For each row, an unsent flag stays 0 when no network is connected, and becomes 1 when
        // Wi-Fi alone or mobile alone is up. A flag already at 1 stays 1. Before each launch the
        // file is rewritten and both networks are set again, so no row depends on the one before
        // it.
        for (Object[] launch : launches) {
            file.writeInternalStoragePrivate(("YT" + launch[0]).getBytes());
            connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                    network(ConnectivityManager.TYPE_WIFI, (Boolean) launch[1]));
            connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                    network(ConnectivityManager.TYPE_MOBILE, (Boolean) launch[2]));

            // The file already holds a saved value, so no province dialog is expected. After the
            // same wait the splash goes on to home.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals("YT" + launch[3], new String(file.readInternalStoragePrivate()));
            assertTrue(splash.isFinishing());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
