/*
 * Registration screen that loads a list of regions from a remote service into a spinner and
 * submits a filled-in form as a RegisterRequest. onCreateView creates the service before the
 * layout is inflated, and findAndInitViews then wires the listeners, sets typefaces, sends an
 * analytics screen view and enqueues the regions request. A click on the register button runs
 * doRegister, which checks the required fields in a fixed order, builds the request and enqueues
 * it, or shows an offline message. The isLogginNow flag, the loading overlay and the error
 * TextView are shared state that each callback path resets or updates.
 */
package digital.iph.colmena.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.PairIdName;
import digital.iph.colmena.service.RegisterService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.RegisterRequest;
import digital.iph.colmena.service.response.LinkTrackProfile;
import digital.iph.colmena.service.response.TransactionResultCountries;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegisterFragment : Fragment() {

    /**
     * Filled by the regions response; spinner positions index into this list, so it must keep the
     * same order as the spinner items.
     */
    private var regions: List<PairIdName>? = null
    private var registerBtn: Button? = null
    private var loading_view: RelativeLayout? = null
    private var bad_credentials: TextView? = null

    /**
     * True while a register call is in flight; the button listener ignores clicks while it is set.
     */
    private var isLogginNow: Boolean = false

    private var birthdate: TextView? = null
    /**
     * Last date picked in the dialog, or null if none; it seeds the picker and is sent formatted
     * as yyyy-MM-dd.
     */
    private var dateOfBirth: Date? = null

    private var service: RegisterService? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created here so that it is non-null by the time findAndInitViews enqueues the regions
        // call from onViewCreated.
        service = ServiceFactory.REGISTER_SERVICE.create() as RegisterService
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findAndInitViews(view)
    }

    private fun findAndInitViews(view: View) {
        registerBtn = view.findViewById(R.id.btn_register)
        loading_view = view.findViewById(R.id.loading_view)
        bad_credentials = view.findViewById(R.id.bad_credentials)

        // The flag check blocks a second submission while an earlier register call has not yet
        // reached a callback.
        registerBtn!!.setOnClickListener { if (!isLogginNow) doRegister() }
        view.findViewById<View>(R.id.back_button).setOnClickListener { fragmentManager!!.popBackStack() }

        // getView() returns the view passed to onViewCreated, because the fragment stores the
        // inflated view before calling it.
        val name = getView()!!.findViewById<EditText>(R.id.name_imput)
        val lastname = getView()!!.findViewById<EditText>(R.id.lastname_imput)
        val dni = getView()!!.findViewById<EditText>(R.id.document_imput)
        val email = getView()!!.findViewById<EditText>(R.id.email_imput)

        val job = getView()!!.findViewById<EditText>(R.id.job_imput)
        val farm = getView()!!.findViewById<EditText>(R.id.farm_imput)
        val nationality = getView()!!.findViewById<EditText>(R.id.nationality_imput)

        birthdate = view.findViewById(R.id.birthdate_date)

        val title = view.findViewById<TextView>(R.id.register_title)
        val nameTitle = view.findViewById<TextView>(R.id.name_title)
        val lastnameTitle = view.findViewById<TextView>(R.id.lastname_title)
        val dniTitle = view.findViewById<TextView>(R.id.document_title)
        val emailTitle = view.findViewById<TextView>(R.id.email_title)
        val passTitle = view.findViewById<TextView>(R.id.password_title)
        val confirmPassTitle = view.findViewById<TextView>(R.id.confirm_pass_title)
        val farmTitle = view.findViewById<TextView>(R.id.region_title)
        val companyTitle = view.findViewById<TextView>(R.id.farm_title)
        val positionTitle = view.findViewById<TextView>(R.id.job_title)
        val dobTitle = view.findViewById<TextView>(R.id.birthdate_title)
        val nationalityTitle = view.findViewById<TextView>(R.id.nationality_title)

        // The typefaces come through a safe call, so a null application leaves them null, and
        // setTypeface then uses the default font.
        val light = ColmenaApplication.appContextAsApp?.dinLight
        name.setTypeface(light)
        lastname.setTypeface(light)
        dni.setTypeface(light)
        email.setTypeface(light)
        job.setTypeface(light)
        farm.setTypeface(light)
        nationality.setTypeface(light)
        birthdate!!.typeface = light

        val medium = ColmenaApplication.appContextAsApp?.dinMedium
        title.typeface = medium
        nameTitle.typeface = medium
        lastnameTitle.typeface = medium
        dniTitle.typeface = medium
        emailTitle.typeface = medium
        passTitle.typeface = medium
        confirmPassTitle.typeface = medium
        farmTitle.typeface = medium
        positionTitle.typeface = medium
        companyTitle.typeface = medium
        nationalityTitle.typeface = medium
        dobTitle.typeface = medium
        registerBtn!!.typeface = medium

        // Reports this screen as page REGISTER to the default analytics tracker each time the view
        // is set up.
        val mTracker = ColmenaApplication.appContextAsApp?.defaultTracker
        mTracker!!.setScreenName("APP")
        mTracker.setPage("REGISTER")
        mTracker.setTitle("COLMENA APP")
        mTracker.send(HitBuilders.ScreenViewBuilder().build())

        birthdate!!.setOnClickListener {
            // The picker opens on the previously chosen date if there is one, otherwise on today.
            val birthDateCalendar = Calendar.getInstance()
            if (this.dateOfBirth != null) {
                birthDateCalendar.time = this.dateOfBirth!!
            }

            val datePickerDialog = DatePickerDialog(
                this@RegisterFragment.activity!!,
                DatePickerDialog.OnDateSetListener { picker, year, month, dayOfMonth ->
                    val date = Calendar.getInstance()
                    // DatePicker months are zero-based like Calendar's, so they pass straight
                    // through; hour and minute keep the current time.
                    date.set(year, month, dayOfMonth)
                    this@RegisterFragment.dateOfBirth = date.time

                    // Shown as day-month-year, for example 5 March 1990 becomes 05-03-1990, while
                    // doRegister sends 1990-03-05.
                    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    birthdate!!.text = sdf.format(this@RegisterFragment.dateOfBirth!!)
                },
                birthDateCalendar.get(Calendar.YEAR),
                birthDateCalendar.get(Calendar.MONTH),
                birthDateCalendar.get(Calendar.DAY_OF_MONTH)
            )
            // Caps the picker at the current moment so a future birthdate can't be chosen.
            datePickerDialog.datePicker.maxDate = Date().time
            datePickerDialog.show()
        }

        // The overlay stays up until the regions request answers; both callbacks hide it before
        // anything else.
        loading_view!!.visibility = View.VISIBLE

        service!!.getRegions().enqueue(object : Callback<TransactionResultCountries> {
            override fun onResponse(call: Call<TransactionResultCountries>, response: Response<TransactionResultCountries>) {
                loading_view!!.visibility = View.GONE
                // The response can arrive after the fragment has lost its view or activity, and
                // the code below needs both.
                if (getView() == null || this@RegisterFragment.activity == null) return

                // Only a non-null body with success true fills the spinner; any other response
                // hides the region title and spinner container.
                if (response != null && response.body() != null && response.body()!!.success!!) {
                    val spinnerItems = ArrayList<String>()
                    regions = response.body()!!.data

                    // Items are added in list order, so spinner position n shows
                    // regions[n].nombre.
                    for (namePair in regions!!) {
                        spinnerItems.add(namePair.nombre)
                    }

                    val spinnerBaseAdapter = ArrayAdapter(
                        this@RegisterFragment.activity!!,
                        android.R.layout.simple_spinner_item,
                        spinnerItems
                    )
                    spinnerBaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                    val mySpinnerBase = getView()!!.findViewById<Spinner>(R.id.farm_spinner)
                    mySpinnerBase.adapter = spinnerBaseAdapter
                } else {
                    // Hiding spinner_base_farm matters beyond looks: doRegister checks its
                    // visibility to decide whether to read a region id.
                    getView()!!.findViewById<View>(R.id.region_title).visibility = View.GONE
                    getView()!!.findViewById<View>(R.id.spinner_base_farm).visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<TransactionResultCountries>, t: Throwable) {
                loading_view!!.visibility = View.GONE
                // On a network failure the region section is hidden the same way, so registration
                // goes ahead without a region.
                if (getView() == null) return
                getView()!!.findViewById<View>(R.id.region_title).visibility = View.GONE
                getView()!!.findViewById<View>(R.id.spinner_base_farm).visibility = View.GONE
            }
        })
    }

    private fun doRegister() {
        // Guards against a click arriving after the view is destroyed.
        if (view == null) return

        val v = view
        val name = v!!.findViewById<EditText>(R.id.name_imput)
        val lastname = v.findViewById<EditText>(R.id.lastname_imput)
        val dni = v.findViewById<EditText>(R.id.document_imput)
        val email = v.findViewById<EditText>(R.id.email_imput)
        val pass = v.findViewById<EditText>(R.id.password_input)
        val confirmPass = v.findViewById<EditText>(R.id.confirm_pass_imput)

        val posicion = v.findViewById<EditText>(R.id.job_imput)
        val farm = v.findViewById<EditText>(R.id.farm_imput)
        val nationality = v.findViewById<EditText>(R.id.nationality_imput)


        // Required fields are checked in order: name, last name, document, email, password,
        // confirmation. The first empty one shows its toast and stops. Only emptiness is checked,
        // so text of only spaces passes.
        if (name!!.text == null || name.text.length <= 0) {
            Toast.makeText(activity, R.string.error_missing_name, Toast.LENGTH_SHORT).show()
            return
        }
        var nameTxt: String? = name.text.toString()
        if (lastname!!.text == null || lastname.text.length <= 0) {
            Toast.makeText(activity, R.string.error_missing_lastname, Toast.LENGTH_SHORT).show()
            return
        }
        var lastnameTxt: String = lastname.text.toString()
        if (dni!!.text == null || dni.text.length <= 0) {
            Toast.makeText(activity, R.string.error_missing_dni, Toast.LENGTH_SHORT).show()
            return
        }
        var dniTxt: String = dni.text.toString()
        if (email!!.text == null || email.text.length <= 0) {
            Toast.makeText(activity, R.string.error_missing_mail, Toast.LENGTH_SHORT).show()
            return
        }
        var emailTxt: String? = email.text.toString()
        if (pass!!.text == null || pass.text.length <= 0) {
            Toast.makeText(activity, R.string.error_missing_password, Toast.LENGTH_SHORT).show()
            return
        }
        var passTxt: String? = pass.text.toString()
        if (confirmPass!!.text == null || confirmPass.text.length <= 0) {
            Toast.makeText(activity, R.string.error_missing_password_confirm, Toast.LENGTH_SHORT).show()
            return
        }
        // Exact, case-sensitive comparison; for example "Abc1" and "abc1" count as a mismatch.
        if (!confirmPass.text.toString().equals(passTxt!!)) {
            Toast.makeText(activity, R.string.error_missing_password_mismatch, Toast.LENGTH_SHORT).show()
            return
        }

        // Job and farm text are optional, so an empty field is sent as an empty string rather than
        // null.
        var positionTxt = posicion!!.text.toString()
        var farmTxt: String = farm!!.text.toString()
        // The region is only taken from the spinner when the region list could be loaded
        var farmID: Long? = 0L
        if (getView()!!.findViewById<View>(R.id.spinner_base_farm).visibility == View.VISIBLE) {
            val mySpinnerBase = getView()!!.findViewById<Spinner>(R.id.farm_spinner)
            val mSelectedItem = mySpinnerBase.selectedItemPosition
            // getOrNull covers a spinner with no selection (position -1) or a null list; in either
            // case farmID keeps its default of 0.
            val selectedRegion = regions?.getOrNull(mSelectedItem)
            if (selectedRegion != null) farmID = selectedRegion.id
        }

        // Optional fields become null when empty, unlike job and farm above.
        var nationalityTxt: String? = null
        if (nationality!!.text != null && nationality.text.length > 0) nationalityTxt =
            nationality.text.toString()
        var dobTxt: String? = null
        if (dateOfBirth != null) dobTxt =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateOfBirth!!)


        // Arguments are positional, and email comes before the document number here.
        val request = RegisterRequest(
            nameTxt,
            lastnameTxt,
            emailTxt,
            dniTxt,
            passTxt,
            positionTxt,
            farmTxt,
            farmID,
            nationalityTxt,
            dobTxt
        )

        // Set before enqueuing so that clicks during the request are ignored; each completion,
        // error and offline path below sets it back to false.
        isLogginNow = true
        loading_view!!.visibility = View.VISIBLE

        try {
            if (ColmenaApplication.appContextAsApp.isConnectedOrConnecting) {
                service!!.register(request).enqueue(object : Callback<LinkTrackProfile> {
                    override fun onResponse(call: Call<LinkTrackProfile>, response: Response<LinkTrackProfile>) {
                        try {
                            if (response != null && response.body() != null) {
                                // On success a welcome dialog appears, and its OK button pops the
                                // back stack to leave the screen.
                                if (response.body()!!.success!!) {
                                    loading_view!!.visibility = View.GONE
                                    val alertDialog = AlertDialog.Builder(this@RegisterFragment.activity)
                                    alertDialog.setMessage(R.string.register_ok)
                                    alertDialog.setTitle("Bienvenido")
                                    alertDialog.setPositiveButton(
                                        "OK",
                                        DialogInterface.OnClickListener { dialog, which -> fragmentManager!!.popBackStack() })
                                    alertDialog.create().show()
                                } else {
                                    // A body with success false shows the server's own error
                                    // message inline and re-enables the button.
                                    bad_credentials!!.text = response.body()!!.errorMessage
                                    bad_credentials!!.visibility = View.VISIBLE
                                    loading_view!!.visibility = View.GONE
                                    registerBtn!!.isClickable = true
                                }
                            } else {
                                // A response without a body is reported with a fixed communication
                                // error text.
                                bad_credentials!!.text = "Error en la comunicación con el servidor (Error 1106)."
                                bad_credentials!!.visibility = View.VISIBLE
                                loading_view!!.visibility = View.GONE
                                registerBtn!!.isClickable = true
                            }
                            isLogginNow = false
                        } catch (e: Exception) {
                            bad_credentials!!.text = context?.getString(R.string.unexpected_error)
                            bad_credentials!!.visibility = View.VISIBLE
                            loading_view!!.visibility = View.GONE
                            registerBtn!!.isClickable = true
                            isLogginNow = false
                        }
                    }

                    // Transport failures show the throwable's message in the error view.
                    override fun onFailure(call: Call<LinkTrackProfile>, t: Throwable) {
                        bad_credentials!!.text = t.message
                        bad_credentials!!.visibility = View.VISIBLE
                        loading_view!!.visibility = View.GONE
                        registerBtn!!.isClickable = true
                        isLogginNow = false
                    }
                })
            } else {
                // Offline with a nonzero stored SESSIONTIME shows the session-expired text; with
                // no stored time it shows the no_internet string.
                if (ColmenaApplication.appContextAsApp.mySharedPreferences!!
                        .getLong("SESSIONTIME", 0) != 0L) {
                    bad_credentials!!.text = "Su sesion a expirado y no tiene acceso a Internet."
                } else {
                    bad_credentials!!.text = resources.getString(R.string.no_internet)
                }
                bad_credentials!!.visibility = View.VISIBLE
                loading_view!!.visibility = View.GONE
                isLogginNow = false
            }
        } catch (e: Exception) {
            bad_credentials!!.text = e.message
            bad_credentials!!.visibility = View.VISIBLE
            loading_view!!.visibility = View.GONE
            registerBtn!!.isClickable = true
            isLogginNow = false
        }

    }

    companion object {

        /**
         * Creates a new fragment with no arguments, so the screen starts with an empty form and no
         * saved state.
         */
        @JvmStatic
        fun newInstance() = RegisterFragment()
    }

}
