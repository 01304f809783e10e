/*
 * Shows and edits a user profile (last name, first name, contract number and contract expiry date)
 * in a fragment that switches between a read-only card and an edit form. onCreateView finds every
 * view and then calls setMode, which picks the form when Util.isProfilEmpty reports no profile and
 * the card otherwise. One button drives the switch. In card mode it opens the form; in edit mode
 * it copies the form into a Profil, writes that to internal storage and returns to the card, which
 * reads the file back to fill both card and form. The expiry date lives in one shared Calendar
 * that the date picker callback sets and the save step reads.
 */
package ca.quanerio.cbq.view.tablet;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ca.quanerio.cbq.R;
import ca.quanerio.cbq.data.Profil;
import ca.quanerio.cbq.util.InternalStorage;
import ca.quanerio.cbq.util.StatisticSender;
import ca.quanerio.cbq.util.Util;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Manages the profile of the user. This fragment lets the user enter information into a form
 * and saves it in the internal storage file called "Profil".
 */
public class TabletProfileFragment extends Fragment
        implements View.OnClickListener, DatePickerDialog.OnDateSetListener, View.OnFocusChangeListener {

    //<editor-fold desc="Constants">
    private static final String FILE_NAME = "Profil";
    /**
     * Marker written into each date part of a Profil when no expiry date was chosen; lire only
     * parses the date back when none of the three parts equals it.
     */
    private static final String NOT_SET = "???";
    /**
     * Static, so it is read once when the class loads and shared by every instance; after onCreate
     * clears it, later instances in the same process skip the alert.
     */
    private static Boolean respond = StatisticSender.isProfilMessage;
    //</editor-fold>

    //<editor-fold desc="Member Variables">
    private EditText editNom, editPrenom, editNoContrat;
    /**
     * A TextView rather than an EditText: only the date picker callback, lire and its delete
     * button change its text.
     */
    private TextView editExpContrat;
    /**
     * Each delete button is visible only while its field holds text; showHideDeleteButton and the
     * delete cases in onClick keep that in step.
     */
    private ImageView btnDeleteNom, btnDeletePrenom, btnDeleteNoContrat, btnDeleteExpContrat;
    private TextView carteNom, cartePrenom, carteNoContrat, carteExpContrat;

    /**
     * Built from the device's locale date format in onCreateView, so lire and onDateSet must not
     * run before the view exists.
     */
    private DateFormat dateFormat = null;

    private View view;
    /**
     * Holds the chosen expiry date and starts at the current time; onDateSet and lire set it, and
     * sauvegarder reads it.
     */
    private Calendar dateExpContrat = Calendar.getInstance();
    private DatePickerDialog dtDialog;

    /**
     * Set only at the end of setMode; handleBtnSaveClick decides what the button does from it.
     */
    private ShowModeEnum mode;

    //</editor-fold>

    //<editor-fold desc="Mode and Storage">
    /**
     * Enum mode, indicating the mode of the showing fragement of profil menu. CARD_MODE means user
     * is reading and EDIT_MODE means user is updating profile information.
     */
    private enum ShowModeEnum {
        CARD_MODE,
        EDIT_MODE
    }

    private InternalStorage is;
    private Profil profil;
    //</editor-fold>

    //<editor-fold desc="Methods">
    /**
     * Prepares the internal storage for the "Profil" file and an empty profile. The profile alert
     * is shown once if requested by the statistic sender.
     *
     * @param savedInstanceState This Bundle object contains the fragment's previously saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        is = new InternalStorage(getActivity().getApplicationContext(), FILE_NAME);
        // Placeholder until lire loads a stored profile; sauvegarder overwrites every field before
        // writing, so the placeholder values never reach storage on their own.
        profil = new Profil(NOT_SET, NOT_SET, NOT_SET);
        // Cleared right after the alert so it is shown at most once while the static flag stays
        // false.
        if (respond) {
            Util.Alert(getActivity());
            respond = false;
        }
    }
    /**
     * Shows loaded parameters and restored information for user.
     *
     * @param  inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param  container This ViewGroup is a view that is the parent of the fragment's UI layout.
     * @param  savedInstanceState This Bundle object contains the fragment's previously saved state.
     * @return This returns the View for the fragment's UI or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets view and attach ".xml" files to current fragment container.
        view = inflater.inflate(R.layout.profile_fragment, container, false);
        // Sets title
        TextView title = getActivity().findViewById(R.id.top_bar_content_title);
        if (title != null) { title.setText(R.string.title_profil); }
        // The dialog is seeded with whatever dateExpContrat holds at this moment; lire only runs
        // later in this method, through setMode.
        dtDialog = new DatePickerDialog(view.getContext(), this,
                dateExpContrat.get(Calendar.YEAR),
                dateExpContrat.get(Calendar.MONTH),
                dateExpContrat.get(Calendar.DAY_OF_MONTH));

        dateFormat = android.text.format.DateFormat.getDateFormat(view.getContext().getApplicationContext());

        // The whole expiry row opens the date picker, because the date text itself cannot be typed
        // into.
        view.findViewById(R.id.prof_dt_expiration).setOnClickListener(this);
        this.view.findViewById(R.id.btn_save).setOnClickListener(this);

        carteNom = view.findViewById(R.id.tv_nom);
        cartePrenom = view.findViewById(R.id.tv_prenom);
        carteNoContrat = view.findViewById(R.id.tv_no_contrat);
        carteExpContrat = view.findViewById(R.id.tv_dt_exp_contrat);

        editNom = view.findViewById(R.id.et_nom);
        editPrenom = view.findViewById(R.id.et_prenom);
        editNoContrat = view.findViewById(R.id.et_no_police);
        editExpContrat = view.findViewById(R.id.tv_dt_expiration_police);

        btnDeleteNom = view.findViewById(R.id.btn_delete_nom);
        btnDeletePrenom = view.findViewById(R.id.btn_delete_prenom);
        btnDeleteNoContrat = view.findViewById(R.id.btn_delete_no_police);
        btnDeleteExpContrat = view.findViewById(R.id.btn_delete_exp_date);

        btnDeleteNom.setOnClickListener(this);
        btnDeletePrenom.setOnClickListener(this);
        btnDeleteNoContrat.setOnClickListener(this);
        btnDeleteExpContrat.setOnClickListener(this);

        // Only the typed fields get focus listeners; their delete buttons are refreshed when focus
        // moves, not on each keystroke.
        editNom.setOnFocusChangeListener(this);
        editPrenom.setOnFocusChangeListener(this);
        editNoContrat.setOnFocusChangeListener(this);

        // Must come last: setMode uses every view found above, and it sets mode before any click
        // can reach handleBtnSaveClick.
        setMode(Util.isProfilEmpty(getActivity()) ? ShowModeEnum.EDIT_MODE : ShowModeEnum.CARD_MODE);

        return view;
    }

    /**
     * Routes clicks by view id. Each delete case clears its own field and hides its own button
     * directly, without a full showHideDeleteButton pass.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prof_dt_expiration:
                dtDialog.show();
                break;
            case R.id.btn_save:
                handleBtnSaveClick();
                break;
            case R.id.btn_delete_nom:
                editNom.setText("");
                btnDeleteNom.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_delete_prenom:
                editPrenom.setText("");
                btnDeletePrenom.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_delete_no_police:
                editNoContrat.setText("");
                btnDeleteNoContrat.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_delete_exp_date:
                editExpContrat.setText("");
                btnDeleteExpContrat.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The same button toggles between the two modes, and its label is swapped in setMode to match.
     */
    private void handleBtnSaveClick() {

        switch (mode) {
            case CARD_MODE: {
                setMode(ShowModeEnum.EDIT_MODE);
                break;
            }
            case EDIT_MODE: {
                // Saving first means the lire call inside setMode(CARD_MODE) reads back exactly
                // what was just written.
                sauvegarder();
                setMode(ShowModeEnum.CARD_MODE);
                break;
            }
        }
    }

    /**
     * Entering card mode always reloads from storage. Entering edit mode does not reload; it keeps
     * the form as it stands and only refreshes the delete buttons.
     */
    private void setMode(ShowModeEnum mode) {
        switch (mode) {
            case CARD_MODE:
                lire();
                view.findViewById(R.id.profile_edit).setVisibility(View.GONE);
                view.findViewById(R.id.profile_carte).setVisibility(View.VISIBLE);
                ((Button) view.findViewById(R.id.btn_save)).setText(R.string.btn_modification);
                break;
            case EDIT_MODE:
                showHideDeleteButton();
                view.findViewById(R.id.profile_edit).setVisibility(View.VISIBLE);
                view.findViewById(R.id.profile_carte).setVisibility(View.GONE);
                ((Button) view.findViewById(R.id.btn_save)).setText(R.string.btn_enregistrement);
                break;
        }

        // Stored after the views switch; handleBtnSaveClick() relies on it being set before the
        // first click.
        this.mode = mode;
    }

    /**
     * A field counts as empty only when its text is exactly the empty string, so a field holding
     * only spaces keeps its delete button.
     */
    private void showHideDeleteButton() {
        btnDeleteNom.setVisibility("".equals(editNom.getText().toString()) ?
                View.INVISIBLE :
                View.VISIBLE);
        btnDeletePrenom.setVisibility("".equals(editPrenom.getText().toString()) ?
                View.INVISIBLE :
                View.VISIBLE);
        btnDeleteNoContrat.setVisibility("".equals(editNoContrat.getText().toString()) ?
                View.INVISIBLE :
                View.VISIBLE);
        btnDeleteExpContrat.setVisibility("".equals(editExpContrat.getText()) ?
                View.INVISIBLE :
                View.VISIBLE);
    }

    /**
     * Calendar.MONTH is zero-based, so a March expiry is stored as "2". lire passes the same value
     * straight back to Calendar.set, so the month is never shifted by one between the two.
     */
    private void sauvegarder() {
        String year = NOT_SET;
        String month = NOT_SET;
        String day = NOT_SET;

        // The date is stored only while the expiry field shows text. After its delete button
        // clears the field, NOT_SET is saved even though dateExpContrat still holds the old date.
        if (!"".equals(editExpContrat.getText().toString())) {
            year = Integer.toString(dateExpContrat.get(Calendar.YEAR));
            month = Integer.toString(dateExpContrat.get(Calendar.MONTH));
            day = Integer.toString(dateExpContrat.get(Calendar.DAY_OF_MONTH));
        }

        profil.setNom(editNom.getText().toString());
        profil.setPrenom(editPrenom.getText().toString());
        profil.setNoContrat(editNoContrat.getText().toString());
        profil.setYear(year);
        profil.setMonth(month);
        profil.setDay(day);

        // Save profil
        is.writeInternalStorageObjectPrivate(profil);
    }

    /**
     * Does nothing when the file is missing or the read returns null, so the card and form keep
     * their current contents.
     */
    private void lire(){
        if (is.isFileExists()) {
            Profil saved = (Profil) is.readInternalStorageObjectPrivate();

            if (saved != null) {
                profil = saved;
                // Set carte
                if ("".equals(profil.getNom())) {
                    carteNom.setText(R.string.profil_lastname);
                    carteNom.setTextColor(Color.LTGRAY);
                    carteNom.setTypeface(null, Typeface.NORMAL);
                } else {
                    carteNom.setText(profil.getNom());
                    carteNom.setTextColor(Color.BLACK);
                    carteNom.setTypeface(null, Typeface.BOLD);
                }

                if ("".equals(profil.getPrenom())) {
                    cartePrenom.setText(R.string.profil_firstname);
                    cartePrenom.setTextColor(Color.LTGRAY);
                    cartePrenom.setTypeface(null, Typeface.NORMAL);
                } else {
                    cartePrenom.setText(profil.getPrenom());
                    cartePrenom.setTextColor(Color.BLACK);
                    cartePrenom.setTypeface(null, Typeface.BOLD);
                }

                carteNoContrat.setText(!"".equals(profil.getNoContrat()) ? profil.getNoContrat() : "");
                // Both date texts are cleared first, so they stay empty unless a complete stored
                // date is found below.
                carteExpContrat.setText("");

                // Set form
                editNom.setText(profil.getNom());
                editPrenom.setText(profil.getPrenom());
                editNoContrat.setText(profil.getNoContrat());
                editExpContrat.setText("");

                // All three parts must be set before parsing, because Integer.parseInt would throw
                // on the NOT_SET marker.
                if (!NOT_SET.equals(profil.getDay())
                        && !NOT_SET.equals(profil.getMonth())
                        && !NOT_SET.equals(profil.getYear())) {

                    dateExpContrat.set(Integer.parseInt(profil.getYear()),
                            Integer.parseInt(profil.getMonth()),
                            Integer.parseInt(profil.getDay()));

                    editExpContrat.setText(dateFormat.format(dateExpContrat.getTime()));
                    carteExpContrat.setText(dateFormat.format(dateExpContrat.getTime()));
                }
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker passes a zero-based month, the same convention Calendar.set uses, so the
        // value goes in unchanged.
        dateExpContrat.set(year,month,dayOfMonth);

        ((TextView)this.view.findViewById(R.id.tv_dt_expiration_police))
                .setText(dateFormat.format(dateExpContrat.getTime()));
        // The expiry field now has text, so this pass makes its delete button visible.
        showHideDeleteButton();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Fires whether focus is gained or lost, so the delete buttons catch up with any typing
        // once focus moves.
        showHideDeleteButton();
    }
    //</editor-fold>
}
