/*
 * Robolectric tests of the insurance profile: the handset form in ProfilActivity, the tablet form
 * and card in a fragment of home, and the first-launch path that sends the user to the profile
 * once. A save writes a whole Profil object to the private file "Profil". The helpers read it back
 * through InternalStorage and compare fields; an empty expiry date is stored as "???" in year,
 * month and day. Static flags outlive a single test, so two helpers reset them, and
 * ProfilFragment's alert flag is set through reflection.
 */
package ca.quanerio.cbq.view.profil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import ca.quanerio.cbq.MainActivity;
import ca.quanerio.cbq.R;
import ca.quanerio.cbq.SplashActivity;
import ca.quanerio.cbq.data.Profil;
import ca.quanerio.cbq.util.InternalStorage;
import ca.quanerio.cbq.util.StatisticSender;
import ca.quanerio.cbq.util.Util;
import ca.quanerio.cbq.view.tablet.TabletProfileFragment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfilTest {

    /**
     * Reads back the saved object; the cast expects the file to hold a Profil.
     */
    private static Profil saved(Activity activity) {
        return (Profil) new InternalStorage(activity, "Profil").readInternalStorageObjectPrivate();
    }

    /**
     * Sets the last name, first name and policy number fields directly, with no key events.
     */
    private static void type(Activity activity, String nom, String prenom, String police) {
        ((TextView) activity.findViewById(R.id.et_nom)).setText(nom);
        ((TextView) activity.findViewById(R.id.et_prenom)).setText(prenom);
        ((TextView) activity.findViewById(R.id.et_no_police)).setText(police);
    }

    /**
     * Opens the picker from the given view, sets 15 March 2027 and confirms. Idling lets the date
     * callback run before the caller checks the field.
     */
    private static void pickDate(int dateViewId, Activity activity) {
        activity.findViewById(dateViewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Formats the expected text with the device's short date format, so the check matches whatever
     * format the screen uses.
     */
    private static String march15(Activity activity) {
        return android.text.format.DateFormat.getDateFormat(activity)
                .format(new GregorianCalendar(2027, Calendar.MARCH, 15).getTime());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * From home, checks that the profile button starts ProfilActivity, then builds that activity
     * from the same Intent.
     */
    private static Activity openProfil() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnProfil).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfilActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProfilActivity.class, next).setup().get();
    }

    @Test
    public void handsetSavesAndShowsTheProfile() {
        Activity form = openProfil();
        // A delete button stays invisible while its field is empty and becomes visible once the
        // field has a value.
        assertEquals(View.INVISIBLE, visibility(form, R.id.btn_delete_nom));
        assertEquals(View.INVISIBLE, visibility(form, R.id.btn_delete_exp_date));
        type(form, "Tremblay", "Marie", "AB-123");
        pickDate(R.id.et_dt_exipration_police, form);
        assertEquals(View.VISIBLE, visibility(form, R.id.btn_delete_exp_date));
        form.findViewById(R.id.btn_enregistre).performClick();

        Profil profil = saved(form);
        assertEquals("Tremblay", profil.getNom());
        assertEquals("Marie", profil.getPrenom());
        assertEquals("AB-123", profil.getNoContrat());
        assertEquals("2027", profil.getYear());
        // The month is stored zero-based, so March is "2".
        assertEquals("2", profil.getMonth());
        assertEquals("15", profil.getDay());
        Intent home = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // After a save, home is started with CLEAR_TOP as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        // A new activity loads the stored profile into the form and builds the date text from the
        // three stored strings.
        Activity again = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        assertEquals("Tremblay", text(again, R.id.et_nom));
        assertEquals("Marie", text(again, R.id.et_prenom));
        assertEquals("AB-123", text(again, R.id.et_no_police));
        assertEquals(march15(again), text(again, R.id.et_dt_exipration_police));
        assertEquals(View.VISIBLE, visibility(again, R.id.btn_delete_prenom));

        // A delete button empties its field and hides itself. A cleared date is saved as "???" in
        // all three parts, while a cleared name is saved as an empty string.
        again.findViewById(R.id.btn_delete_prenom).performClick();
        assertEquals("", text(again, R.id.et_prenom));
        assertEquals(View.INVISIBLE, visibility(again, R.id.btn_delete_prenom));
        again.findViewById(R.id.btn_delete_exp_date).performClick();
        assertEquals("", text(again, R.id.et_dt_exipration_police));
        assertEquals(View.INVISIBLE, visibility(again, R.id.btn_delete_exp_date));
        again.findViewById(R.id.btn_enregistre).performClick();
        profil = saved(again);
        assertEquals("", profil.getPrenom());
        assertEquals("???", profil.getYear());
        assertEquals("???", profil.getMonth());
        assertEquals("???", profil.getDay());
    }

    @Test
    public void savesOverAProfileFileThatHoldsNoProfile() {
        // The file holds a serialized null, not nothing. The form must still open, and a save must
        // replace the null.
        new InternalStorage(RuntimeEnvironment.getApplication(), "Profil").writeInternalStorageObjectPrivate(null);
        Activity form = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        type(form, "Tremblay", "Marie", "AB-123");
        form.findViewById(R.id.btn_enregistre).performClick();
        assertEquals("Tremblay", saved(form).getNom());
        assertEquals("???", saved(form).getYear());
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletSwitchesBetweenFormAndCard() {
        // On the tablet the profile opens in home's right pane, in edit mode with the card hidden.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnProfil).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.RightFragment)
                instanceof TabletProfileFragment);
        assertEquals("My profile", text(home, R.id.top_bar_content_title));
        assertEquals(View.VISIBLE, visibility(home, R.id.profile_edit));
        assertEquals(View.GONE, visibility(home, R.id.profile_carte));
        assertEquals("Save", text(home, R.id.btn_save));

        // Only the policy number and the date are filled in. The card then shows the "Last name"
        // label where the empty last name would be, and shows the empty first name in light grey.
        type(home, "", "", "AB-123");
        pickDate(R.id.prof_dt_expiration, home);
        // The chosen date appears in a text view that is separate from the view that opened the
        // picker.
        assertEquals(march15(home), text(home, R.id.tv_dt_expiration_police));
        home.findViewById(R.id.btn_save).performClick();
        assertEquals("AB-123", saved(home).getNoContrat());
        assertEquals("2", saved(home).getMonth());
        assertEquals(View.GONE, visibility(home, R.id.profile_edit));
        assertEquals(View.VISIBLE, visibility(home, R.id.profile_carte));
        assertEquals("Modify", text(home, R.id.btn_save));
        assertEquals("Last name", text(home, R.id.tv_nom));
        assertEquals(Color.LTGRAY, ((TextView) home.findViewById(R.id.tv_prenom)).getCurrentTextColor());
        assertEquals("AB-123", text(home, R.id.tv_no_contrat));
        assertEquals(march15(home), text(home, R.id.tv_dt_exp_contrat));

        // The same button switches back: on the card it reads Modify and returns to the form.
        home.findViewById(R.id.btn_save).performClick();
        assertEquals(View.VISIBLE, visibility(home, R.id.profile_edit));
        assertEquals("Save", text(home, R.id.btn_save));
    }

    /** Static state as a new process has it; the alert flag is read when ProfilFragment loads. */
    private static void newProcess() {
        // Both flags are put back to their new-process values so that an earlier test cannot
        // change how this launch behaves.
        StatisticSender.isProfilMessage = false;
        MainActivity.showProfil = true;
    }

    /**
     * Copies the current isProfilMessage into ProfilFragment's private static respond, the value a
     * fresh class load would read now. It must run after the splash has set the flag and before
     * ProfilActivity is built.
     */
    private static void loadProfilFragment() throws Exception {
        Field respond = ProfilFragment.class.getDeclaredField("respond");
        respond.setAccessible(true);
        respond.set(null, StatisticSender.isProfilMessage);
    }

    @Test
    public void firstLaunchOpensTheProfileOnceWithItsAlert() throws Exception {
        newProcess();
        // On a first launch there is no saved province, so the dialog appears; choosing a province
        // and confirming finishes the splash.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().<RadioGroup>findViewById(R.id.rdgProvince).check(R.id.prov_nb);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Home is built from the splash's Intent and, because the profile is empty, starts
        // ProfilActivity at once.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent profil = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfilActivity.class.getName(), profil.getComponent().getClassName());
        loadProfilFragment();
        Robolectric.buildActivity(ProfilActivity.class, profil).setup();
        // The profile screen raises an alert asking the user to fill in the profile; its positive
        // button closes it.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please fill in your profile.", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Once only: neither a new home screen nor the profile screen repeats it.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new home starts nothing, and the latest alert is the one already closed, so no
        // second alert was raised.
        assertNull(shadowOf(recreated).getNextStartedActivity());
        Robolectric.buildActivity(ProfilActivity.class).setup();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void laterLaunchWithAFilledProfileStaysHome() throws Exception {
        newProcess();
        // A bare Activity is enough as the Context for the storage helpers.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // The saved file holds a chosen province with the flag at 1.
        new InternalStorage(any, StatisticSender.FILE_NAME).writeInternalStoragePrivate("QC_1_".getBytes());
        // A profile holding only a last name counts as filled, so home starts nothing.
        Profil profil = new Profil("Tremblay", "", "");
        profil.setYear("???");
        new InternalStorage(any, "Profil").writeInternalStorageObjectPrivate(profil);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void profilIsEmptyOnlyWhileNoFieldIsFilled() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        InternalStorage storage = new InternalStorage(any, "Profil");
        // With no file yet, the profile counts as empty.
        assertTrue(Util.isProfilEmpty(any));

        // Empty strings and a "???" year still count as empty. Either a policy number or a real
        // year on its own makes the profile non-empty.
        Profil profil = new Profil("", "", "");
        profil.setYear("???");
        storage.writeInternalStorageObjectPrivate(profil);
        assertTrue(Util.isProfilEmpty(any));

        profil.setNoContrat("AB-123");
        storage.writeInternalStorageObjectPrivate(profil);
        assertFalse(Util.isProfilEmpty(any));

        profil.setNoContrat("");
        profil.setYear("2027");
        storage.writeInternalStorageObjectPrivate(profil);
        assertFalse(Util.isProfilEmpty(any));
        // After repeated writes, the file still reads back as an object.
        assertNotNull(storage.readInternalStorageObjectPrivate());
    }
}
