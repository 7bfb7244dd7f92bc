/*
 * Shows a user's profile and, only when the shown user is the signed-in user, lets them change
 * their photo, birthday and password. onViewCreated binds the views and fonts, hides the edit
 * controls for other users, then calls getData. getData either fetches the profile over the
 * network or, when offline, builds one from shared preferences; both paths end in setData, which
 * fills the labels and hides the loading overlay. A picked file goes through onActivityResult, is
 * copied under external storage by saveFile and is uploaded by changeProfileImage, while a picked
 * date goes to onDateSet. After either change succeeds and is accepted, the fragment replaces
 * itself with a fresh instance, which reloads the profile.
 */
package digital.iph.colmena.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.ChangePasswordDialog;
import digital.iph.colmena.dialog.TimePickerDialog;
import digital.iph.colmena.fragment.indicadores.MetricsFragment;
import digital.iph.colmena.model.Profile;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.ProfileService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.ProfileRequest;
import digital.iph.colmena.service.response.TransactionResultProfile;
import digital.iph.colmena.util.ImageFilePath;
import digital.iph.colmena.util.RoundedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This fragment is handed to TimePickerDialog.newInstance in showDateDialog, and onDateSet is its
 * handler for the chosen date.
 */
public class PerfilFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Both image views get the same picture and placeholder in setData.
     */
    private RoundedImageView profileImageView;
    private RoundedImageView imageProfileDetail;
    private Button btnChangePassword;
    private Button btnIndicators;
    /**
     * These two icons get click listeners only when the shown profile belongs to the signed-in
     * user; otherwise they are hidden.
     */
    private ImageView changeProfileImage;
    private ImageView changeProfileBirthday;
    /**
     * Set by newInstance and restored from the arguments when the fragment is recreated.
     */
    private Long idUser;
    /**
     * setData fills these labels. The text of lblNumDni is also compared with the stored user DNI
     * to decide whether the DNI and greeting sections are shown.
     */
    private TextView myName, lblJob, lblHello, labelPoints, lblDni, lblNumDni, lblSanction, lblNumSaction, lblReceipt, lblCourses, labelCursosDescript, lblTests, lblNumTests, lblCumpleaños, lblMail, lblNombrePais, lblGranja;
    private LinearLayout linearDni, layoutMail, layoutGranja;
    /**
     * Holds the copy made by saveFile in onActivityResult, which changeProfileImage then uploads;
     * it stays null until a file has been picked.
     */
    private File archivoAdjunto;
    private RelativeLayout loading, relativeHello;
    /**
     * The fonts are read from the application object when the instance is constructed, so the
     * application must already be available at that point.
     */
    private Typeface dinLight = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();
    private Typeface dinBold = ColmenaApplication.Companion.getAppContextAsApp().getDinBold();
    private Typeface dinRegular = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param idUser Id user.
     * @return A new instance of fragment PerfilFragment.
     */
    public static PerfilFragment newInstance(Long idUser) {
        // The id is kept both in the field, for this instance, and in the arguments bundle, which
        // is what survives when the framework recreates the fragment through the no-argument
        // constructor.
        PerfilFragment fragment = new PerfilFragment();
        fragment.idUser = idUser;
        Bundle args = new Bundle();
        args.putSerializable("idUser", idUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework uses this constructor to recreate the fragment, so any state must come back
     * from the arguments and not from constructor parameters.
     */
    public PerfilFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_perfil, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is null only after a recreation, so the arguments are read only in that case.
        if (idUser == null && getArguments() != null) {
            idUser = (Long) getArguments().getSerializable("idUser");
        }
        getActivity().setTitle(R.string.title_activity_main_profile);

        // Any exception thrown while binding views is only printed, and the steps after it,
        // including getData, are skipped.
        try {
            loading = view.findViewById(R.id.loading);

            profileImageView = view.findViewById(R.id.imageViewProfile);
            imageProfileDetail = view.findViewById(R.id.imageProfileDetail);
            myName = view.findViewById(R.id.lblNameProfile);
            myName.setTypeface(dinBold);
            lblJob = view.findViewById(R.id.lblJob);
            lblJob.setTypeface(dinRegular);
            lblHello = view.findViewById(R.id.lblHello);
            lblHello.setTypeface(dinBold);
            labelPoints = view.findViewById(R.id.labelPoints);
            labelPoints.setTypeface(dinLight);
            lblDni = view.findViewById(R.id.lblDni);
            lblDni.setTypeface(dinBold);
            lblNumDni = view.findViewById(R.id.lblNumDni);
            lblNumDni.setTypeface(dinLight);
            lblSanction = view.findViewById(R.id.lblSanction);
            lblSanction.setTypeface(dinBold);
            lblNumSaction = view.findViewById(R.id.lblNumSaction);
            lblNumSaction.setTypeface(dinLight);
            lblReceipt = view.findViewById(R.id.lblReceipt);
            lblReceipt.setTypeface(dinBold);
            lblCourses = view.findViewById(R.id.lblCourses);
            lblCourses.setTypeface(dinBold);
            labelCursosDescript = view.findViewById(R.id.labelCursosDescript);
            labelCursosDescript.setTypeface(dinLight);
            lblTests = view.findViewById(R.id.lblTests);
            lblTests.setTypeface(dinBold);
            lblNumTests = view.findViewById(R.id.lblNumTests);
            lblNumTests.setTypeface(dinLight);
            btnIndicators = view.findViewById(R.id.btnIndicators);
            btnIndicators.setTypeface(dinLight);
            lblCumpleaños = view.findViewById(R.id.lblNacimiento);
            lblCumpleaños.setTypeface(dinLight);
            lblMail = view.findViewById(R.id.lblMail);
            lblMail.setTypeface(dinLight);
            lblNombrePais = view.findViewById(R.id.lblNombrePais);
            lblNombrePais.setTypeface(dinLight);

            TextView titleCumple = view.findViewById(R.id.titleCumple);
            titleCumple.setTypeface(dinBold);
            TextView titleMail = view.findViewById(R.id.titleMail);
            titleMail.setTypeface(dinBold);
            TextView lblPais = view.findViewById(R.id.lblPais);
            lblPais.setTypeface(dinBold);
            linearDni = view.findViewById(R.id.linearDni);
            layoutMail = view.findViewById(R.id.layoutMail);
            relativeHello = view.findViewById(R.id.relativeHello);

            // Long.equals compares values, so the edit controls are enabled whenever the ids match
            // numerically, even when the two are different Long objects.
            if (idUser.equals(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2())) {
                btnChangePassword = view.findViewById(R.id.btnChangePassword);
                btnChangePassword.setTypeface(dinLight);
                changeProfileImage = view.findViewById(R.id.changeProfileImage);
                changeProfileImage.setOnClickListener(view1 -> {
                    Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    getContentIntent.setType("*/*");
                    startActivityForResult(getContentIntent, 5);
                });

                changeProfileBirthday = view.findViewById(R.id.changeProfileBirthday);
                changeProfileBirthday.setOnClickListener(view1 -> showDateDialog());
            } else {
                // For another user's profile the controls are looked up only so they can be
                // hidden, and no click listeners are attached to the two icons.
                btnChangePassword = view.findViewById(R.id.btnChangePassword);
                changeProfileImage = view.findViewById(R.id.changeProfileImage);
                changeProfileBirthday = view.findViewById(R.id.changeProfileBirthday);
                btnChangePassword.setVisibility(View.GONE);
                changeProfileImage.setVisibility(View.GONE);
                changeProfileBirthday.setVisibility(View.GONE);
            }
            // getData runs last because setData writes to the fields bound above.
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        // Analytics failures are swallowed, so a tracker problem never stops the screen from
        // resuming.
        try {
            Tracker tracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            tracker.setScreenName("APP");
            String title = getString(R.string.title_activity_main_profile);
            tracker.setPage(title);
            tracker.setTitle("COLMENA APP");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }
        super.onResume();
    }

    private void getData() {
        // The connectivity check picks the source: the profile service when a network is
        // available, shared preferences otherwise.
        if (ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting()) {
            ProfileService profileService = ServiceFactory.PROFILE_SERVICE.create();
            Call<TransactionResultProfile> call = profileService.getProfile(new ProfileRequest(idUser));
            call.enqueue(new Callback<TransactionResultProfile>() {
                @Override
                public void onResponse(@NonNull Call<TransactionResultProfile> call, @NonNull Response<TransactionResultProfile> response) {
                    try {
                        // setData is called only for a successful response that has a body and
                        // data. In any other case nothing is done here, so the overlay is left as
                        // it is, since only setData and onFailure hide it.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            setData(response.body().getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On failure the spinner is hidden and a message is shown.
                @Override
                public void onFailure(@NonNull Call<TransactionResultProfile> call, @NonNull Throwable t) {
                    // The overlay is hidden before the activity check, so it is cleared even when
                    // no dialog can be shown.
                    loading.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity()).setMessage("No se pudo cargar el perfil.").create().show();
                    }
                }
            });
        } else {
            // Offline mode rebuilds a partial profile from the preference keys DNI, ROL, NAME,
            // PHOTO and AREA. Every other field is left as a new Profile leaves it, so surname,
            // mail, birthday, country and points come only from the server.
            Profile profile = new Profile();
            profile.setDni(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("DNI", null));
            profile.setRol(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("ROL", null));
            profile.setNombre(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("NAME", null));
            profile.setPerfilImage(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("PHOTO", null));
            profile.setArea(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("AREA", null));
            setData(profile);
        }
    }

    /**
     * Fills every label from the profile and wires the two buttons. The overlay is hidden after
     * the try block, so it disappears even when filling fails partway.
     */
    private void setData(Profile data) {
        try {
            // The image is loaded only when a URL is present, and the default avatar is used both
            // while loading and when the load fails.
            if (data.getPerfilImage() != null) {

                RequestOptions options = new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar);

                Glide.with(getActivity()).asBitmap().load(data.getPerfilImage()).apply(options).into(profileImageView);
                Glide.with(getActivity()).asBitmap().load(data.getPerfilImage()).apply(options).into(imageProfileDetail);
            }

            // With a surname the name reads "surname, first name", for example "Pérez" and "Ana"
            // give "Pérez, Ana"; without one, only the first name is shown.
            if (data.getApellido() == null) {
                myName.setText(data.getNombre());
            } else {
                myName.setText(data.getApellido() + ", " + data.getNombre());
            }
            lblJob.setText(data.getRol());
            lblHello.setText("Hola " + data.getNombre());
            lblNumDni.setText(data.getDni());
            lblCumpleaños.setText(data.getCumpleanios());
            lblMail.setText(data.getMail());
            lblNombrePais.setText(data.getPais());

            // For example, 120 points become "120 Pts."; when points are null the label keeps its
            // layout text.
            if (data.getPuntos() != null) {
                labelPoints.setText(data.getPuntos() + " Pts.");
            }

            // The DNI row and the greeting are shown only when the displayed DNI equals the
            // signed-in user's DNI. In that case the mail row's bottom margin is also set to 3
            // pixels, and the cast requires the mail row's parent to be a LinearLayout.
            if (lblNumDni.getText().toString().equals(ColmenaApplication.Companion.getAppContextAsApp().getUserDni())) {
                linearDni.setVisibility(View.VISIBLE);
                relativeHello.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutMail.getLayoutParams();
                params.setMargins(0, 0, 0, 3);
                layoutMail.setLayoutParams(params);
            }

            btnIndicators.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is shown before the transaction, and the entry is added to the
                    // back stack, so Back returns to this profile.
                    loading.setVisibility(View.VISIBLE);

                    getFragmentManager().beginTransaction().replace(R.id.content_main_include, MetricsFragment.newInstance(false), "IndicadoresPerfilFragment").addToBackStack("IndicadoresPerfilFragment").commit();
                }
            });

            // The listener is attached for every profile, but for other users the button has
            // already been set to GONE.
            btnChangePassword.setOnClickListener(v -> openChangePasswordDialog());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loading.setVisibility(View.GONE);
    }

    public void openChangePasswordDialog() {
        ChangePasswordDialog changePasswordDialog = ChangePasswordDialog.newInstance();
        changePasswordDialog.show(getFragmentManager(), "ChangePasswordDialog");
    }

    /**
     * Builds a multipart form and adds the file part only when the copied file exists, then sends
     * it through the multipart profile service.
     */
    public void changeProfileImage() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (archivoAdjunto.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), archivoAdjunto);
            // The part is named "file", and its filename joins the user id, a fixed separator and
            // the file name; for example, id 42 and "a.jpg" give "42_dEliMiTeR_a.jpg".
            builder.addFormDataPart("file", this.idUser + "_dEliMiTeR_" + archivoAdjunto.getName(), requestBody);
        }

        MultipartBody requestBody = builder.build();

        // The service comes from MultiFileFactory, which this file uses only for the multipart
        // upload; the JSON calls use ServiceFactory.
        MultiFileFactory multiFileServiceFactory = MultiFileFactory.PROFILE_SERVICE;
        ProfileService profileService = multiFileServiceFactory.create();
        Call<TransactionResultProfile> call = profileService.changeProfileImage(requestBody);
        call.enqueue(new Callback<TransactionResultProfile>() {
            @Override
            public void onResponse(@NonNull Call<TransactionResultProfile> call, @NonNull Response<TransactionResultProfile> response) {
                // A response without a body, such as a non-2xx status, is reported with a
                // generic error message.
                if (response.body() == null) {
                    showImageUploadError();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // A null error message counts as success. The dialog cannot be cancelled, so the
                // user must press accept, which swaps in a new instance for the same id without
                // adding a back-stack entry.
                if (response.body().getErrorMessage() == null) {
                    builder.setMessage("La imagen de perfil se cambió con éxito.");
                    builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.accept), (dialog, id) -> {
                        getFragmentManager().beginTransaction().replace(R.id.content_main_include, PerfilFragment.newInstance(idUser), "PerfilFragment").commit();
                    });

                    AlertDialog dialog = builder.create();

                    dialog.show();
                } else {
                    // The server's own error text is shown, and the current fragment stays in
                    // place.
                    builder.setMessage(response.body().getErrorMessage());

                    AlertDialog dialog = builder.create();

                    dialog.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<TransactionResultProfile> call, @NonNull Throwable t) {
                showImageUploadError();
            }
        });
    }

    private void showImageUploadError() {
        // Once the fragment is detached there is no activity to build a dialog on, so nothing is
        // shown.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage("No se pudo cambiar la imagen de perfil.").create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result of the picker started from the image icon is handled, and only when it
        // carries an intent.
        if (requestCode == 5 && data != null) {
            try {
                String realPath;
                // The MediaStore DATA column is tried first; when it yields null,
                // ImageFilePath.getPath is used to resolve the URI instead.
                realPath = getRealPathFromUri(getActivity(), data.getData());
                if (realPath == null) {
                    realPath = ImageFilePath.getPath(getActivity(), data.getData());
                }

                // The picked file is copied into the app's folder first, and that copy is what
                // gets uploaded.
                archivoAdjunto = new File(saveFile("profile_images", realPath));

                changeProfileImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the URI for the MediaStore DATA column and returns the value from the first row. Any
     * exception, such as a null cursor or a missing column, is printed and turned into null, which
     * makes the caller fall back. The cursor is closed in every case.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies the file at fileName into COLMENA/folderName under external storage, keeping its base
     * name. Returns the path of the copy, or null on any exception.
     */
    private String saveFile(String folderName, String fileName) {
        try {
            String path = Environment.getExternalStorageDirectory().toString() + "/COLMENA/" + folderName;
            // The substring starts at the last "/" and keeps it, so "/sdcard/DCIM/a.jpg" becomes
            // "/a.jpg" and can be appended directly to path. A name with no "/" makes
            // substring(-1) throw, and the method then returns null.
            String fileName2 = fileName.substring(fileName.lastIndexOf("/"), fileName.length()); // name of the copy, with its leading "/"

            File dir = new File(path);
            // The result of mkdirs is ignored. If the folder cannot be made, opening the output
            // stream throws and null is returned.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // try-with-resources closes both streams even when the copy fails. The loop copies at
            // most 1024 bytes per read until read returns -1.
            try (OutputStream output = new FileOutputStream(path + fileName2);
                 InputStream input = new FileInputStream(fileName)) {

                byte[] buffer = new byte[1024];
                int size;
                while ((size = input.read(buffer)) != -1) {
                    output.write(buffer, 0, size);
                }
                output.flush();
            }

            return path + fileName2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showDateDialog() {
        FragmentManager fm = getFragmentManager();
        // The custom TimePickerDialog is given this fragment and is shown through the fragment
        // manager.
        TimePickerDialog.newInstance(this).show(fm, "TimePickerDialog");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The birthday is sent for the signed-in user's id; the birthday icon is only clickable
        // when idUser equals that id.
        Long IdUser = ColmenaApplication.Companion.getAppContextAsApp().getUserId_2();
        // DatePicker months start at zero, so one is added, and no zero padding is applied: a year
        // Y, month index 2 and day 5 give "Y-3-5".
        String birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
        ProfileService userService = ServiceFactory.PROFILE_SERVICE.create();
        Call<TransactionResultProfile> call = userService.changeProfileBirthday(new ProfileRequest(IdUser, birthday));
        call.enqueue(new Callback<TransactionResultProfile>() {
            @Override
            public void onResponse(@NonNull Call<TransactionResultProfile> call, @NonNull Response<TransactionResultProfile> response) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    // A missing body shows the generic unexpected-error string.
                    if (response.body() == null) {
                        builder.setMessage(R.string.unexpected_error);
                        builder.create().show();
                        return;
                    }

                    // On success the dialog cannot be cancelled, and pressing accept reloads the
                    // profile through a fresh instance, as after an image change.
                    if (response.body().getErrorMessage() == null) {
                        builder.setMessage("La fecha de cumpleaños se cambió con éxito.");
                        builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.accept), (dialog, id) -> {
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, PerfilFragment.newInstance(idUser), "PerfilFragment").commit();
                        });

                        AlertDialog dialog = builder.create();

                        dialog.show();
                    } else {
                        builder.setMessage(response.body().getErrorMessage());

                        AlertDialog dialog = builder.create();

                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<TransactionResultProfile> call, @NonNull Throwable t) {
                // A network failure shows the generic error only while the fragment is still
                // attached.
                if (getActivity() != null) {
                    new AlertDialog.Builder(getActivity()).setMessage(R.string.unexpected_error).create().show();
                }
            }
        });
    }
}
