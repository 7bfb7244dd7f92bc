/*
 * Main screen that shows a navigation drawer and swaps feature fragments into the single
 * content_main_include container. onCreate first builds the drawer's community entries and hides
 * the entries the user may not see, then init wires the toolbar, the drawer header, logout, the
 * first fragment and any deep link carried by the launching intent. Back presses pass through, in
 * order, an optional listener installed by a fragment, an open drawer, a prompt to keep an unsaved
 * questionnaire, and finally popping the back stack or finishing. takeQuestionPhoto stores
 * question ids in fields that onActivityResult later hands to saveImage through the fields. Most
 * user and session state is read from and written to the ColmenaApplication singleton.
 */
package digital.iph.colmena;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;

import digital.iph.colmena.dialog.DialogPlaneText;
import digital.iph.colmena.fragment.AgendaFragment;
import digital.iph.colmena.fragment.CapacitacionesFragment;
import digital.iph.colmena.fragment.NewsFragment;
import digital.iph.colmena.fragment.NotificacionesFragment;
import digital.iph.colmena.fragment.PerfilFragment;
import digital.iph.colmena.fragment.RepositorioFragment;
import digital.iph.colmena.fragment.RewardsFragment;
import digital.iph.colmena.fragment.VideoOnlineFragment;
import digital.iph.colmena.fragment.carrito.CarritoFragment;
import digital.iph.colmena.fragment.encuestas.EncuestaFragment;
import digital.iph.colmena.fragment.encuestas.EncuestaReportesFragment;
import digital.iph.colmena.fragment.eventos.EventosListFragment;
import digital.iph.colmena.fragment.indicadores.MetricsFragment;
import digital.iph.colmena.fragment.ticketera.CrearSolicitudFragment;
import digital.iph.colmena.fragment.ticketera.SolicitudesFragment;
import digital.iph.colmena.model.Institucional;
import digital.iph.colmena.service.LoginService;
import digital.iph.colmena.service.NewsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetNewRequest;
import digital.iph.colmena.service.request.InstitucionalesRequest;
import digital.iph.colmena.service.response.TransactionResultInstitucionales;
import digital.iph.colmena.service.response.TransactionResultNew;
import digital.iph.colmena.util.DatabaseHandler;
import digital.iph.colmena.util.OnBackPressedListener;
import digital.iph.colmena.util.RoundedImageView;
import digital.iph.colmena.views.BlurActionBarDrawerToggle;
import digital.iph.colmena.views.BlurAndDimView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MainMenuActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result; both
     * feed saveImage.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 100;
    public static final int REQUEST_IMAGE_GALLERY = 200;

    /**
     * formularioId, preguntaId and fecha are set by takeQuestionPhoto and read only by saveImage
     * when the picker returns, so they must outlive the trip to the external activity.
     */
    private Long formularioId;
    private Long preguntaId;
    private String fecha;
    /**
     * When non-null, onBackPressed hands every back press to this listener and skips the drawer,
     * questionnaire and back stack handling until it is set back to null.
     */
    private OnBackPressedListener onBackPressedListener;
    /**
     * Expand state of the two collapsible drawer groups; onNavigationItemSelected flips each flag
     * when its group header is tapped and shows or hides the children to match.
     */
    private boolean subMenuSolicitudesOpen = false;
    private boolean subMenuEncuestasOpen = false;
    /**
     * Set by fragments through setHaveToAskSaveQuestionary; while true, a back press asks whether
     * to keep the in-progress questionnaire instead of navigating.
     */
    private boolean haveToAskSaveQuestionary;
    /**
     * Looked up again in getInstitucionales, hideMenuItem and the group toggles, so those methods
     * work even though they run before init assigns it.
     */
    private NavigationView navigationView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getInstitucionales and hideMenuItem run before init and touch only the menu, so the
        // drawer entries are already in shape when init attaches the selection listener and shows
        // the first fragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getInstitucionales();
        hideMenuItem();
        init();
    }

    public void init() {
        try {
            Toolbar toolbar = findViewById(gta.colmena.digital.R.id.toolbar);
            setSupportActionBar(toolbar);
            BlurAndDimView blurAndDimView = findViewById(R.id.blurrer);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The blur view is passed to the toggle together with the drawer and toolbar;
            // syncState afterwards makes the toolbar icon match the drawer's current open or
            // closed state.
            ActionBarDrawerToggle toggle = new BlurActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close, blurAndDimView);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            View navHeader = navigationView.getHeaderView(0);
            RoundedImageView imageView = navHeader.findViewById(R.id.newsUserImage);
            imageView.setImageResource(R.drawable.default_avatar);
            // A null or empty PHOTO preference keeps the default avatar set just above; otherwise
            // Glide loads the stored value and falls back to the same avatar while loading or on
            // error.
            if (ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("PHOTO", null) != null &&
                    !ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("PHOTO", null).equals("")) {
                Glide.with(this)
                        .asBitmap()
                        .load(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("PHOTO", null))
                        .apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                        .into(imageView);                    }

            TextView versionTextView = findViewById(R.id.textViewVersion);
            versionTextView.setText("V. 2.0.3");

            TextView userName = navHeader.findViewById(R.id.labelUserName);
            final LinearLayout menuHeader = navHeader.findViewById(R.id.menuHeader);

            userName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            // An empty string is shown when no NAME preference is stored.
            userName.setText(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("NAME", ""));


            final TextView closeSession = findViewById(R.id.closeSesionButton);

            // Logout asks for confirmation; Cancel does nothing, while Accept wipes every stored
            // preference, opens LoginActivity with CLEAR_TOP and finishAffinity closes every
            // activity of this task so Back cannot return to the menu.
            closeSession.setOnClickListener(v -> {
                android.app.AlertDialog.Builder dialogo1 = new android.app.AlertDialog.Builder(MainMenuActivity.this);
                dialogo1.setMessage(R.string.close_sesion);
                dialogo1.setCancelable(false)
                        .setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> {
                        });
                dialogo1.setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.accept), (dialog, id) -> {
                            SharedPreferences.Editor editor = ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().edit();
                            editor.clear();
                            // commit writes synchronously, so the preferences are already empty
                            // when LoginActivity starts and reads them.
                            editor.commit();
                            Intent intent = new Intent(MainMenuActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finishAffinity();
                        });
                AlertDialog alert = dialogo1.create();
                alert.show();

            });


            // Tapping the drawer header opens the profile of the logged-in user and closes the
            // drawer, pushing the profile onto the back stack like any other screen.
            menuHeader.setOnClickListener(v -> {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, PerfilFragment.newInstance(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()), "PerfilFragment").addToBackStack("PerfilFragment").commit();
                DrawerLayout drawer1 = findViewById(R.id.drawer_layout);
                drawer1.closeDrawer(GravityCompat.START);
            });


            // NewsFragment is always the first screen and the first back stack entry; the
            // CHATNOTIFICATION extra defaults to false. Because onBackPressed pops only when more
            // than one entry exists, this entry is never popped by Back.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, NewsFragment.newInstance(getIntent().getBooleanExtra("CHATNOTIFICATION", false), null), "NewsFragment").addToBackStack("NewsFragment").commit();


            // A non-zero idNoticia extra, 0 meaning absent, fetches that news item asynchronously
            // and opens NewsDialog with it and its sender's photo; failures and empty responses
            // are ignored and the user stays on the news list.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getLongExtra("idNoticia", 0) != 0) {
                NewsService observable = ServiceFactory.NEWS_SERVICE.create();
                GetNewRequest request = new GetNewRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), getIntent().getLongExtra("idNoticia", 0));
                Call<TransactionResultNew> call = observable.getNewsById(request);
                call.enqueue(new retrofit2.Callback<TransactionResultNew>() {
                    @Override
                    public void onResponse(Call<TransactionResultNew> call, Response<TransactionResultNew> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            Intent intent = new Intent(MainMenuActivity.this, NewsDialog.class);
                            intent.putExtra("noticia", response.body().getData());
                            intent.putExtra("senderFoto", response.body().getData().getSenderProfile());
                            MainMenuActivity.this.startActivity(intent);
                        }
                    }
                    @Override
                    public void onFailure(Call<TransactionResultNew> call, Throwable t) {

                    }
                });
            }


            // A seccion extra replaces the news screen with the named section, so Back returns to
            // news. A value not listed below leaves the news screen in place.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("seccion") != null) {
                switch (getIntent().getStringExtra("seccion")) {
                    case "agenda":
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, AgendaFragment.newInstance(), "AgendaFragment").addToBackStack("AgendaFragment").commit();
                        break;
                    case "archivos":
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, RepositorioFragment.newInstance(), "RepositorioFragment").addToBackStack("RepositorioFragment").commit();
                        break;
                    case "encuestas":
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, EncuestaFragment.newInstance(), "EncuestaFragment").addToBackStack("EncuestaFragment").commit();
                        break;
                    case "eventos":
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, EventosListFragment.newInstance(), "EventosListFragment").addToBackStack("PerfilFragment").commit();
                        break;
                    case "perfil":
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, PerfilFragment.newInstance(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()), "PerfilFragment").addToBackStack("PerfilFragment").commit();
                        break;
                    case "carrito":
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, CarritoFragment.newInstance(), "CarritoFragment").addToBackStack("PerfilFragment").commit();
                        break;
                }
            }

            // The plain-text message dialog is shown only for intents that carry both user and
            // plainTextMessage and neither a section nor a news id, so it never stacks on top of
            // another deep link.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("user") != null && getIntent().getStringExtra("plainTextMessage") != null && getIntent().getStringExtra("seccion") == null && getIntent().getLongExtra("idNoticia", 0) == 0) {
                FragmentManager fm = getSupportFragmentManager();
                DialogPlaneText dialogEdit = DialogPlaneText.newInstance(getIntent().getStringExtra("plainTextMessage"), null, null, getIntent().getStringExtra("user"));
                dialogEdit.show(fm, "DialogPlaneText");
            }
        } catch (Exception exception) {
            // Any exception during setup is logged and the remaining setup steps are skipped.
            Timber.e(exception);
        }
    }

    /**
     * Fills the community group of the drawer. If the application already holds the institutions
     * list, one checkable item per institution is added; otherwise the list is fetched, stored in
     * the application, and this method calls itself again to take the cached branch.
     */
    private void getInstitucionales() {
        try {
            navigationView = findViewById(R.id.nav_view);
            Menu nav_Menu = navigationView.getMenu();

            if (ColmenaApplication.Companion.getAppContextAsApp().getInstitucionales() != null) {

                MenuItem groupTitle = nav_Menu.findItem(R.id.comunidadTitle);
                SpannableString titleBtnPrincipal = new SpannableString(groupTitle.getTitle());
                titleBtnPrincipal.setSpan(new TextAppearanceSpan(this, R.style.TextAppearanceComunidadesGroupTitle), 0, titleBtnPrincipal.length(), 0);
                groupTitle.setTitle(titleBtnPrincipal);

                // cont serves as both item id and order, so the institutions get ids 1, 2, 3 and
                // so on in list order; these ids match none of the fixed ids handled in
                // onNavigationItemSelected.
                int cont = 1;
                for (final Institucional inst : ColmenaApplication.Companion.getAppContextAsApp().getInstitucionales()) {
                    final MenuItem item = nav_Menu.add(R.id.comunidades_group, cont, cont, inst.getNombre()).setCheckable(true);
                    // Unread badge equals total news minus the count recorded as read; for example
                    // 12 news with 9 read shows 3, while 0 or a negative result shows no badge.
                    Integer cantidadNVL = inst.getCantidadNoticias().intValue() - ColmenaApplication.Companion.getAppContextAsApp().getInstitucionalReaded(inst.getId());
                    if (cantidadNVL > 0) {
                        TextView tv = new TextView(this);
                        tv.setGravity(Gravity.CENTER_VERTICAL);
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv.setText(cantidadNVL.toString());
                        MenuItemCompat.setActionView(item, tv);
                    }
                    // Clicking an institution records its current total as read, clears the badge
                    // and opens the news list filtered to it. Returning false lets the menu
                    // continue its normal handling, so onNavigationItemSelected also runs, checks
                    // the item and closes the drawer.
                    item.setOnMenuItemClickListener(menuItem -> {
                        ColmenaApplication.Companion.getAppContextAsApp().setInstitucionalReaded(inst.getId(), inst.getCantidadNoticias());
                        MenuItemCompat.setActionView(item, null);
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, NewsFragment.newInstance(getIntent().getBooleanExtra("CHATNOTIFICATION", false), inst), "NewsFragment").addToBackStack("NewsFragment").commit();
                        return false;
                    });

                    cont++;
                }
                // The group title is hidden when the cached list is empty and shown otherwise.
                if (ColmenaApplication.Companion.getAppContextAsApp().getInstitucionales().size() == 0)
                    groupTitle.setVisible(false);
                else
                    groupTitle.setVisible(true);
            } else {
                // Cache miss: the institutions are requested for the current user id. A missing
                // body or data, or a network failure, hides the whole community group rather than
                // showing an empty one.
                LoginService observable = ServiceFactory.LOGIN_SERVICE.create();
                InstitucionalesRequest request = new InstitucionalesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
                Call<TransactionResultInstitucionales> call = observable.getInstitucionales(request);
                call.enqueue(new retrofit2.Callback<TransactionResultInstitucionales>() {
                    @Override
                    public void onResponse(Call<TransactionResultInstitucionales> call, Response<TransactionResultInstitucionales> response) {


                        if (response == null || response.body() == null || response.body().getData() == null) {
                            nav_Menu.setGroupVisible(R.id.comunidades_group, false);
                        } else {
                            // The list is cached before the recursive call, which therefore takes
                            // the branch that builds the menu.
                            ColmenaApplication.Companion.getAppContextAsApp().setInstitucionales(response.body().getData().getAnd_listInstitucional());
                            getInstitucionales();
                        }


                    }

                    @Override
                    public void onFailure(Call<TransactionResultInstitucionales> call, Throwable t) {
                        nav_Menu.setGroupVisible(R.id.comunidades_group, false);
                    }
                });
            }
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    /**
     * Back order: a fragment listener wins, then an open drawer is closed, then a pending
     * questionnaire prompt, and only then the back stack is popped or the activity finished.
     */
    @Override
    public void onBackPressed() {
        if (onBackPressedListener != null)
            onBackPressedListener.doBack();
        else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // Check Temporary Questionary
                if (haveToAskSaveQuestionary) {
                    // Both buttons clear the flag and the application's formularioCompleto. Accept
                    // first saves it to the database marked with the temporary state. Mortandad
                    // and pesada questionnaires pop two back stack entries, every other type pops
                    // one.
                    android.app.AlertDialog.Builder dialogo1 = new android.app.AlertDialog.Builder(MainMenuActivity.this);
                    dialogo1.setMessage(R.string.save_temp_questionary);
                    dialogo1.setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> {
                                haveToAskSaveQuestionary = false;
                                // The type must be read before formularioCompleto is set to null,
                                // since the pop count below depends on it.
                                String formType = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getTipo();
                                ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(null);
                                if (formType.equalsIgnoreCase(getString(R.string.questionary_mortandad_type)) ||
                                        formType.equalsIgnoreCase(getString(R.string.questionary_pesada_type))) {
                                    getSupportFragmentManager().popBackStack();
                                    getSupportFragmentManager().popBackStack();
                                } else {
                                    getSupportFragmentManager().popBackStack();
                                }
                            });
                    dialogo1.setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.accept), (dialog, id) -> {
                                haveToAskSaveQuestionary = false;
                                String formType = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getTipo();
                                // The state is changed before insertion so the stored row is
                                // marked as a temporary questionnaire.
                                ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setEstado(getString(R.string.state_temp));
                                DatabaseHandler db = new DatabaseHandler(MainMenuActivity.this);
                                db.insertFormularioCompleto(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto());
                                ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(null);
                                if (formType.equalsIgnoreCase(getString(R.string.questionary_mortandad_type)) ||
                                        formType.equalsIgnoreCase(getString(R.string.questionary_pesada_type))) {
                                    getSupportFragmentManager().popBackStack();
                                    getSupportFragmentManager().popBackStack();
                                } else {
                                    getSupportFragmentManager().popBackStack();
                                }
                            });
                    AlertDialog alert = dialogo1.create();
                    alert.show();
                } else {
                    // News, notifications and metrics (found under the tag
                    // IndicadoresTecnicoFragment) act as root screens: when one of them is
                    // visible, Back finishes the activity instead of popping. A failed lookup
                    // leaves the flags false.
                    boolean newsFragmentBoolean = false;
                    boolean notificacionesBoolean = false;
                    boolean fragmentIndicadoresBoolean = false;
                    try {
                        NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager().findFragmentByTag("NewsFragment");
                        NotificacionesFragment notificacionesFragment = (NotificacionesFragment) getSupportFragmentManager().findFragmentByTag("NotificacionesFragment");
                        MetricsFragment fragmentIndicadores = (MetricsFragment) getSupportFragmentManager().findFragmentByTag("IndicadoresTecnicoFragment");

                        newsFragmentBoolean = (newsFragment != null && newsFragment.isVisible()) ? true : false;

                        notificacionesBoolean = (notificacionesFragment != null && notificacionesFragment.isVisible()) ? true : false;

                        fragmentIndicadoresBoolean = (fragmentIndicadores != null && fragmentIndicadores.isVisible()) ? true : false;
                    } catch (Exception ex) {
                        Timber.e(ex);
                        newsFragmentBoolean = false;
                        notificacionesBoolean = false;
                    }

                    try {
                        // Example: with stack [News, Agenda] and Agenda visible, count 2 pops back
                        // to News; pressing Back again with News visible finishes. A stack with a
                        // single entry always finishes.
                        if (getSupportFragmentManager().getBackStackEntryCount() > 1 && !fragmentIndicadoresBoolean && !newsFragmentBoolean && !notificacionesBoolean)
                            getSupportFragmentManager().popBackStack();
                        else
                            finish();
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                }


            }
        }

    }

    /**
     * Checks the item at this position in the menu, not the item with this id; a bad position
     * throws, and the exception is logged.
     */
    public void setMenuItemSelected(final Integer menuItem) {
        try {
            navigationView.getMenu().getItem(menuItem).setChecked(true);
        } catch (Exception exception) {
            Timber.e(exception);
        }
    }

    /**
     * Hides drawer entries the current user lacks permission for, using checks on the application.
     * It only hides entries and never shows them, so the defaults from the menu resource apply
     * otherwise.
     */
    private void hideMenuItem() {
        navigationView = findViewById(R.id.nav_view);
        Menu menuNav = navigationView.getMenu();

        if (!ColmenaApplication.Companion.getAppContextAsApp().canSeeSurvey())
            menuNav.findItem(R.id.nav_encuestas_group).setVisible(false);
        if (!ColmenaApplication.Companion.getAppContextAsApp().canSeeEvents())
            menuNav.findItem(R.id.nav_eventos).setVisible(false);
        if (!ColmenaApplication.Companion.getAppContextAsApp().canSeePedidos())
            menuNav.findItem(R.id.nav_carrito).setVisible(false);
        if (!ColmenaApplication.Companion.getAppContextAsApp().canSeeRepository())
            menuNav.findItem(R.id.nav_repository).setVisible(false);
        if (!ColmenaApplication.Companion.getAppContextAsApp().canSeeSolicitudes())
            menuNav.findItem(R.id.nav_solicitudes_group).setVisible(false);
        if (!ColmenaApplication.Companion.getAppContextAsApp().canSeeRewards())
            menuNav.findItem(R.id.nav_rewards).setVisible(false);
        // Reports stay hidden even after the survey group is expanded, because the toggle in
        // onNavigationItemSelected checks canSeeReports again before showing it.
        if (!ColmenaApplication.Companion.getAppContextAsApp().canSeeReports())
            menuNav.findItem(R.id.nav_encuestas_reportes).setVisible(false);

    }

    /**
     * Group headers only expand or collapse their children and keep the drawer open. Every other
     * item replaces the content with its fragment, adds it to the back stack under its own tag and
     * closes the drawer. The item is checked explicitly before dispatch.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        item.setChecked(true);

        int id = item.getItemId();
        // Expanding shows both ticket children and collapsing hides both; the header itself opens
        // no screen.
        if (id == R.id.nav_solicitudes_group) {
            navigationView = findViewById(R.id.nav_view);
            Menu menuNav = navigationView.getMenu();
            if (subMenuSolicitudesOpen) {
                subMenuSolicitudesOpen = false;
                menuNav.findItem(R.id.nav_solicitudes_crear).setVisible(false);
                menuNav.findItem(R.id.nav_solicitudes_lista).setVisible(false);
            } else {
                subMenuSolicitudesOpen = true;
                menuNav.findItem(R.id.nav_solicitudes_crear).setVisible(true);
                menuNav.findItem(R.id.nav_solicitudes_lista).setVisible(true);
            }
        } else if (id == R.id.nav_encuestas_group) {
            navigationView = findViewById(R.id.nav_view);
            Menu menuNav = navigationView.getMenu();
            if (subMenuEncuestasOpen) {
                subMenuEncuestasOpen = false;
                menuNav.findItem(R.id.nav_encuestas_mis_encuestas).setVisible(false);
                menuNav.findItem(R.id.nav_encuestas_reportes).setVisible(false);
            } else {
                subMenuEncuestasOpen = true;
                menuNav.findItem(R.id.nav_encuestas_mis_encuestas).setVisible(true);
                if (ColmenaApplication.Companion.getAppContextAsApp().canSeeReports())
                    menuNav.findItem(R.id.nav_encuestas_reportes).setVisible(true);
            }
        } else {
            if (id == R.id.nav_home) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, NewsFragment.newInstance(false, null), "NewsFragment").addToBackStack("NewsFragment").commit();
            } else if (id == R.id.nav_agenda) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, AgendaFragment.newInstance(), "AgendaFragment").addToBackStack("AgendaFragment").commit();
            } else if (id == R.id.nav_repository) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, RepositorioFragment.newInstance(), "RepositorioFragment").addToBackStack("RepositorioFragment").commit();
            } else if (id == R.id.nav_solicitudes_lista) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
            } else if (id == R.id.nav_solicitudes_crear) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, CrearSolicitudFragment.newInstance(), "CrearSolicitudFragment").addToBackStack("CrearSolicitudFragment").commit();
            } else if (id == R.id.nav_videos) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, VideoOnlineFragment.newInstance(), "VideoOnlineFragment").addToBackStack("VideoOnlineFragment").commit();
            } else if (id == R.id.nav_capacitaciones) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, CapacitacionesFragment.newInstance(), "CapacitacionesFragment").addToBackStack("CapacitacionesFragment").commit();
            } else if (id == R.id.nav_eventos) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, EventosListFragment.newInstance(), "EventosListFragment").addToBackStack("EventosListFragment").commit();
            } else if (id == R.id.nav_rewards) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, RewardsFragment.newInstance(), "RewardsFragment").addToBackStack("RewardsFragment").commit();
            } else if (id == R.id.nav_encuestas_mis_encuestas) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, EncuestaFragment.newInstance(), "EncuestaFragment").addToBackStack("EncuestaFragment").commit();
            } else if (id == R.id.nav_encuestas_reportes) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, EncuestaReportesFragment.newInstance(), "EncuestaReportesFragment").addToBackStack("EncuestaReportesFragment").commit();
            } else if (id == R.id.nav_carrito) {
                // desactivarEdicionPedido is called on the application before the cart fragment is
                // created, so the cart opens after that call every time it is reached from this
                // entry.
                ColmenaApplication.Companion.getAppContextAsApp().desactivarEdicionPedido();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, CarritoFragment.newInstance(), "CarritoFragment").addToBackStack("CarritoFragment").commit();
            }
            // Reached only for leaf items, including institution items whose ids match no branch
            // above, so those close the drawer too.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }

        return false;
    }

    /**
     * Fragments install a listener here to take over Back and pass null to hand Back to the
     * default handling again.
     */
    public OnBackPressedListener getOnBackPressedListener() {
        return onBackPressedListener;
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * The ids are stored in fields because the chosen picker reports back later through
     * onActivityResult. Option 0 opens the gallery and option 1 the camera; dismissing the dialog
     * leaves the fields set but starts nothing.
     */
    public void takeQuestionPhoto(Long formularioId, Long preguntaId, String fecha) {
        this.formularioId = formularioId;
        this.preguntaId = preguntaId;
        this.fecha = fecha;

        final CharSequence[] items = {"Select photo from gallery", "Capture photo from camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Action");
        builder.setItems(items, (dialog1, item) -> {
            switch (item) {
                case 0:
                    // ACTION_PICK on the external images collection returns the chosen image as a
                    // content URI in the result's data.
                    Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhotoIntent, REQUEST_IMAGE_GALLERY);
                    break;
                case 1:
                    // Without an output URI, the camera app returns only a small bitmap in the
                    // data extra, which is what onActivityResult reads.
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    break;
            }
        });
        builder.show();
    }

    /**
     * A cancelled result returns at once. A camera result needs a bitmap under the data extra; a
     * gallery result is decoded from its content URI, and a decode IOException is logged with
     * nothing saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                saveImage(photo);
            }
        } else if (requestCode == REQUEST_IMAGE_GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    Bitmap photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    saveImage(photo);
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Writes the bitmap under COLMENA/questionaryPhotos on external storage, creating the folders
     * first. The name joins formularioId, user id, preguntaId and fecha; for example formularioId
     * 5, user 42 and preguntaId 7 give 5_42_7_ followed by fecha and .png. A second photo for the
     * same question and fecha overwrites the first.
     */
    private void saveImage(Bitmap bitmap) {
        final File wallpaperDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/COLMENA/questionaryPhotos");
        final String fileName = "/" + formularioId + "_" + ColmenaApplication.Companion.getAppContextAsApp().getUserId_2() + "_" + preguntaId + "_" + fecha + ".png";

        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File file = new File(wallpaperDirectory + fileName);
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // Compressed at quality 90; try-with-resources closes the stream even if writing
                // fails, and any exception is only logged.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                fOut.flush();
            }
        } catch (Exception mE) {
            Timber.e(mE);
        }
    }


    public boolean isHaveToAskSaveQuestionary() {
        return haveToAskSaveQuestionary;
    }

    /**
     * Called by fragments to arm or disarm the save prompt that onBackPressed shows.
     */
    public void setHaveToAskSaveQuestionary(boolean haveToAskSaveQuestionary) {
        this.haveToAskSaveQuestionary = haveToAskSaveQuestionary;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
