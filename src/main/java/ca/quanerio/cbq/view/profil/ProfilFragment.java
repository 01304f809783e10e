/*
 * Lets the user edit and keep a profile made of name, first name, contract number and expiry date.
 * onCreate opens InternalStorage on the "Profil" file and creates a placeholder Profil whose
 * fields all hold "???". onCreateView then binds the widgets, fills them from the stored Profil
 * through lire, and wires up the clear icons, focus listeners and date picker. The shared Calendar
 * date holds the chosen expiry date: setDateFormat writes it, and sauvegarder reads it when the
 * date text is not empty. Saving writes the whole Profil to storage, then brings MainActivity back
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package ca.quanerio.cbq.view.profil;

import android.app.DatePickerDialog;
import android.content.Intent;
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

import ca.quanerio.cbq.MainActivity;
import ca.quanerio.cbq.R;
import ca.quanerio.cbq.data.Profil;
import ca.quanerio.cbq.util.InternalStorage;
import ca.quanerio.cbq.util.StatisticSender;
import ca.quanerio.cbq.util.Util;

import java.text.DateFormat;
import java.util.Calendar;

/************************************************************************************
 * Description : Manage fields in fragment
 * 
 *************************************************************************************/
public class ProfilFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener
{
    //Widget
    private ImageView btnDeleteNom;
    private ImageView btnDeletePrenom;
    private ImageView btnDeleteNoContrat;
    private ImageView btnDeleteExpContrat;
    private EditText editNom;
    private EditText editPrenom;
    private EditText editPolice;
    private TextView txtDate;

    /**
     * Starts at the current time, so the picker opens on today until a stored or picked date
     * replaces it.
     */
    private Calendar date = Calendar.getInstance();

    private Button bouton;
    private View view;

    private InternalStorage is;
    private Profil profil;
    private Intent myIntent;

    //Tag-constante
    private static final String FILE_NAME = "Profil";
    /**
     * Marks a field as unset in the stored Profil. lire shows such fields as empty, and
     * sauvegarder writes it into all three date parts when no date is shown.
     */
    private static final String NOT_SET = "???";
    /**
     * Read once, when the class is loaded. onCreate sets it to false after the first alert, so
     * later instances in the same process never show the alert.
     */
    private static Boolean respond = StatisticSender.isProfilMessage;

    /**
     *  Reading state of send statistik to Croix Bleue 
     *  @param  savedInstanceState Saved state of send statistik
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        is = new InternalStorage(getActivity().getApplicationContext(), FILE_NAME);
        // This placeholder is kept when there is no stored file, or when reading gives null.
        profil = new Profil(NOT_SET, NOT_SET, NOT_SET);
        MainActivity.showProfil=false;

        if(respond)
        {
            Util.Alert(getActivity());
            respond = false;
        }
    }

    /**
     *  Getting fragment view and initialising all variable field
     *  @param  inflater Inflater of fragment
     *  @param  container Container of fragment
     *  @param  savedInstanceState Saved state of send statistik
     *  @return A view with all Graphic object initialised
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.profil_fragment, container, false);
        if (view != null)
        {
        	txtDate = (TextView) view.findViewById(R.id.et_dt_exipration_police);
        	
            editNom = (EditText) view.findViewById(R.id.et_nom);
            editPrenom = (EditText) view.findViewById(R.id.et_prenom);
            editPolice = (EditText) view.findViewById(R.id.et_no_police);
            
            bouton = (Button) view.findViewById(R.id.btn_enregistre);
            bouton.setOnClickListener(this);
            
            // Runs after the EditTexts and txtDate are bound, because it writes into them. It also
            // runs before showHideDeleteButton, so the clear icons match the loaded values.
            lire();
            
            // The same date TextView is both the click target and the output, so tapping the date
            // opens the picker and writes the result back into it.
            actionDate((TextView) view.findViewById(R.id.et_dt_exipration_police) , txtDate);
            
            //edit text icon
            btnDeleteNom = (ImageView) view.findViewById(R.id.btn_delete_nom);
            btnDeletePrenom = (ImageView) view.findViewById(R.id.btn_delete_prenom);
            btnDeleteNoContrat = (ImageView) view.findViewById(R.id.btn_delete_no_police);
            btnDeleteExpContrat = (ImageView) view.findViewById(R.id.btn_delete_exp_date);

            btnDeleteNom.setOnClickListener(this);
            btnDeletePrenom.setOnClickListener(this);
            btnDeleteNoContrat.setOnClickListener(this);
            btnDeleteExpContrat.setOnClickListener(this);

            editNom.setOnFocusChangeListener(this);
            editPrenom.setOnFocusChangeListener(this);
            editPolice.setOnFocusChangeListener(this);

            // Sets the starting state of the icons: each one shows only if its field already has
            // text.
            showHideDeleteButton();
        }
        return view;
    }

    @Override
    public void onClick(View v)
    {
        // Each clear icon empties its own field and hides itself. The save button saves first and
        // then starts MainActivity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity on the
        // stack and finishes the activities above it.
        switch(v.getId())
        {
            case R.id.btn_delete_nom:
                editNom.setText("");
                btnDeleteNom.setVisibility(View.INVISIBLE);
            break;
            case R.id.btn_delete_prenom:
                editPrenom.setText("");
                btnDeletePrenom.setVisibility(View.INVISIBLE);
            break;
            case R.id.btn_delete_no_police:
                editPolice.setText("");
                btnDeleteNoContrat.setVisibility(View.INVISIBLE);
            break;
            case R.id.btn_enregistre:
                sauvegarder();
                myIntent = new Intent(getActivity(), MainActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(myIntent);
            break;
            case R.id.btn_delete_exp_date:
                 // Only the text is cleared and the Calendar keeps its value. Because sauvegarder
                 // checks the text, it then stores "???" for year, month and day.
                 txtDate.setText("");
                 btnDeleteExpContrat.setVisibility(View.INVISIBLE);
            break;

            default:
            break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // The icons are refreshed only when focus moves, not on each keystroke, so an icon can lag
        // behind typed text until focus changes.
        showHideDeleteButton();
    }

    /**
     * Show or hide edit text delete button
     */
    private void showHideDeleteButton()
    {
        if ("".equals(editNom.getText().toString()))
        {
            btnDeleteNom.setVisibility(View.INVISIBLE);
        }
        else
        {
            btnDeleteNom.setVisibility(View.VISIBLE);
        }

        if ("".equals(editPrenom.getText().toString()))
        {
            btnDeletePrenom.setVisibility(View.INVISIBLE);
        }
        else
        {
            btnDeletePrenom.setVisibility(View.VISIBLE);
        }

        if ("".equals(editPolice.getText().toString()))
        {
            btnDeleteNoContrat.setVisibility(View.INVISIBLE);
        }
        else
        {
            btnDeleteNoContrat.setVisibility(View.VISIBLE);
        }
        if ("".equals(txtDate.getText()))
        {
            btnDeleteExpContrat.setVisibility(View.INVISIBLE);
        }
        else
        {
            btnDeleteExpContrat.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  Opening date dialog box and set date in txtDate.
     *  @param  view Widget view
     *  @param  pEditDate Edit text that should be fill with date
     */
    private void actionDate(TextView view, final TextView pEditDate)
    {
        // The dialog is created fresh on each tap and seeded from the shared Calendar, so it
        // reopens on the last picked or loaded date.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener()
                {
                    //Setting date in EditText.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        setDateFormat(year, monthOfYear, dayOfMonth, pEditDate);
                        // Runs after the text is set, so the date's clear icon reflects the new
                        // value.
                        showHideDeleteButton();
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setTitle(R.string.q_date);
                datePickerDialog.show();
            }      
        });
    }
    
    /**
     *  Formatting date following Android System user format locale and set in EditText.
     *  @param  year Year selected in datePickerDialog
     *  @param  month Month selected in datePickerDialog
     *  @param  dayOfMonth Day selected in datePickerDialog
     *  @param  pEditDateFormat EditText to display selected date
     */
    private void setDateFormat(int year ,int month ,int dayOfMonth,TextView pEditDateFormat )
    {
        // Uses the short date format from the device's locale and settings, so the same date can
        // look different on another device.
        DateFormat fmtDate = android.text.format.DateFormat.getDateFormat(getActivity().getApplicationContext());
        // Only year, month and day change; the time fields stay as they were. As with Calendar,
        // month is zero-based.
        date.set(year,month,dayOfMonth);
        pEditDateFormat.setText(fmtDate.format(date.getTime()));
    }

    /**
     *  Saving profil information.
     */
    private void sauvegarder()
    {
        // Each date part defaults to the unset marker and is replaced only when a date is
        // displayed.
        String dateYear = NOT_SET;
        String dateMonth = NOT_SET;
        String dateDay = NOT_SET;

        if(!"".equals(txtDate.getText().toString()))
        {
            dateYear = Integer.toString(date.get(Calendar.YEAR));
            // Calendar.MONTH is stored as is, zero-based: the fourth month is saved as "3". lire
            // passes it back unchanged into Calendar.set, so the two stay consistent.
            dateMonth = Integer.toString(date.get(Calendar.MONTH));
            dateDay = Integer.toString(date.get(Calendar.DAY_OF_MONTH));
        }

        profil.setNom(editNom.getText().toString());
        profil.setPrenom(editPrenom.getText().toString());
        profil.setNoContrat(editPolice.getText().toString());
        profil.setYear(dateYear);
        profil.setMonth(dateMonth);
        profil.setDay(dateDay);

        // Writes the whole Profil object, replacing what was stored. Empty text fields are saved
        // as empty strings, not "???".
        is.writeInternalStorageObjectPrivate(profil);
    }

    /**
     *  Reading profil information from File.
     */
    private void lire()
    {
    	// With no file, the fields keep their layout defaults and profil stays the placeholder.
    	if (is.isFileExists())
    	{
	        Profil saved = (Profil)is.readInternalStorageObjectPrivate();
	
	        if (saved != null)
	        {
	            profil = saved;
	            // Every field is cleared first, so a field stored as "???" ends up empty instead
	            // of keeping stale text.
	            editPrenom.setText("");
	            editNom.setText("");
	            editPolice.setText("");
	            txtDate.setText("");
	
	            if(!NOT_SET.equals(profil.getPrenom()))
	                editPrenom.setText(profil.getPrenom());
	
	            if(!NOT_SET.equals(profil.getNom()))
	                editNom.setText(profil.getNom());
	
	            if(!NOT_SET.equals(profil.getNoContrat()))
	                editPolice.setText(profil.getNoContrat());
	
	            // The date is restored only when all three parts are set. This also updates the
	            // shared Calendar, so a later save without any change keeps the same date.
	            if(!NOT_SET.equals(profil.getYear()) && !NOT_SET.equals(profil.getMonth()) && !NOT_SET.equals(profil.getDay()))
	                setDateFormat( Integer.parseInt(profil.getYear()),Integer.parseInt(profil.getMonth()), Integer.parseInt(profil.getDay()) , txtDate);
	        }
    	}
    }
}
