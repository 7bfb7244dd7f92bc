/*
 * Shows one event as a three-page pager for agenda, speakers and attendees, with three tab labels
 * above it. Creating the view starts a chain of requests: agenda first, then speakers, then
 * attendees. Each request is started only from the previous one's onResponse. Each successful
 * response refills its list and installs a fresh adapter, so all pages are rebuilt with current
 * data. Attendees go into a list held by the application object instead of this fragment. The
 * static pageNumber keeps the chosen page and is reapplied after the last load. Tab taps and
 * swipes both move the dot marker through updateCategoriesScroll.
 */
package digital.iph.colmena.fragment.eventos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Actividad;
import digital.iph.colmena.model.Evento;
import digital.iph.colmena.model.Orador;
import digital.iph.colmena.service.AgendaEventoService;
import digital.iph.colmena.service.AsistentesEventoService;
import digital.iph.colmena.service.OradorEventoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetActividadRequest;
import digital.iph.colmena.service.request.GetAsistentesRequest;
import digital.iph.colmena.service.request.GetOradorRequest;
import digital.iph.colmena.service.response.TransactionResultAgenda;
import digital.iph.colmena.service.response.TransactionResultAsistentes;
import digital.iph.colmena.service.response.TransactionResultOrador;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventoFragment extends Fragment {

    /**
     * Assigned only by newInstance; the public constructor leaves it null, and getAgendaService
     * then hides the loading view and loads nothing.
     */
    private Evento evento;

    /**
     * Created in onCreateView and handed to the pager pages; responses clear and refill this same
     * object instead of replacing it.
     */
    private ArrayList<Actividad> agendaList;
    private ArrayList<Orador> oradoresList;

    /**
     * Tab label texts in the order agenda, oradores, asistentes, so a label's index here equals
     * its pager position (0, 1, 2) for scrollToCategory.
     */
    private ArrayList<String> optionsList;

    private RelativeLayout loading;

    /**
     * Label that currently carries the dot; null until the first call to updateCategoriesScroll.
     */
    private TextView selectedCategory;
    private TextView option_agenda;
    private TextView option_asistentes;
    private TextView option_oradores;

    /**
     * Static, so every instance in the process shares it and it outlives a recreated fragment; it
     * holds the last selected page, which getAsistentesService restores.
     */
    private static int pageNumber = 0;

    private ViewPager mPager;
    /**
     * Each successful response sets its own adapter on mPager, so whichever of the three is set
     * last is the one shown.
     */
    private ScreenSlidePagerAdapter agendaAdapter;
    private ScreenSlidePagerAdapter oradorAdapter;
    private ScreenSlidePagerAdapter asistentesAdapter;

    /**
     * The event is kept only in a field, not in the arguments bundle.
     */
    public static EventoFragment newInstance(Evento evento) {
        EventoFragment fragment = new EventoFragment();
        fragment.evento = evento;

        return fragment;
    }

    public EventoFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evento, container, false);

        mPager = view.findViewById(R.id.benefits_pager);

        optionsList = new ArrayList<>();
        agendaList = new ArrayList<>();
        oradoresList = new ArrayList<>();

        // All three labels share this listener; the tapped view is passed along as the target
        // label.
        View.OnClickListener categoriesClickListener = v -> scrollToCategory((TextView) v);

        loading = view.findViewById(R.id.loading_view);

        option_agenda = view.findViewById(R.id.option_agenda);
        option_agenda.setOnClickListener(categoriesClickListener);

        // Each label's text is captured right after lookup, which fixes its index in optionsList.
        optionsList.add(option_agenda.getText().toString());

        option_oradores = view.findViewById(R.id.option_oradores);
        option_oradores.setOnClickListener(categoriesClickListener);

        optionsList.add(option_oradores.getText().toString());

        option_asistentes = view.findViewById(R.id.option_asistentes);
        option_asistentes.setOnClickListener(categoriesClickListener);

        optionsList.add(option_asistentes.getText().toString());

        // Keeps the dot in step with swipes: position 0 marks agenda, 1 marks oradores, any other
        // value marks asistentes.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                pageNumber = position;
                if (pageNumber == 0)
                    updateCategoriesScroll(option_agenda);
                else if (pageNumber == 1)
                    updateCategoriesScroll(option_oradores);
                else
                    updateCategoriesScroll(option_asistentes);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Starts the agenda → speakers → attendees chain; the loading view stays up until that
        // chain ends or fails.
        getAgendaService();

        return view;
    }

    /**
     * A null event ends here with loading hidden; otherwise the loading view is shown before the
     * request is queued.
     */
    private void getAgendaService() {

        if (evento == null) {
            loading.setVisibility(View.GONE);
            return;
        } else {
            loading.setVisibility(View.VISIBLE);
        }

        ((AgendaEventoService) ServiceFactory.AGENDA_EVENTO_SERVICE
                .create())
                .getAgendaTask(new GetActividadRequest(evento.getId()))
                .enqueue(new Callback<TransactionResultAgenda>() {

                    @Override
                    public void onResponse(Call<TransactionResultAgenda> call, Response<TransactionResultAgenda> response) {
                        try {
                            // A missing body or data skips the refill but still continues to
                            // speakers below, so one empty step does not stop the chain.
                            if ((response.body() != null) && (response.body().getData() != null)) {
                                agendaList.clear();
                                agendaList.addAll(response.body().getData());

                                // A new adapter makes the pager build new page fragments from the
                                // refilled agendaList.
                                agendaAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
                                mPager.setAdapter(agendaAdapter);
                            }

                            // Speakers are requested only after the agenda response is handled, so
                            // the requests run one at a time and in order.
                            getOradorService();
                        } catch (Exception e) {
                            // After an exception the loading view is hidden and the chain stops,
                            // so speakers and attendees are not requested.
                            try {
                                loading.setVisibility(View.GONE);
                            } catch (Exception e1) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultAgenda> call, Throwable t) {
                        try {
                            loading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses evento without a null check, because it is called only from the agenda callback, which
     * runs only once evento was non-null.
     */
    private void getOradorService() {

        ((OradorEventoService) ServiceFactory.ORADOR_EVENTO_SERVICE
                .create())
                .getOradorTask(new GetOradorRequest(evento.getId()))
                .enqueue(new Callback<TransactionResultOrador>() {

                    @Override
                    public void onResponse(Call<TransactionResultOrador> call, Response<TransactionResultOrador> response) {
                        try {

                            if ((response.body() != null) && (response.body().getData() != null)) {
                                oradoresList.clear();
                                oradoresList.addAll(response.body().getData());

                                oradorAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
                                mPager.setAdapter(oradorAdapter);

                            }

                            getAsistentesService();
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                loading.setVisibility(View.GONE);
                            } catch (Exception e1) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultOrador> call, Throwable t) {
                        try {
                            loading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Last step of the chain; only this path and the failure paths hide the loading view.
     */
    private void getAsistentesService() {

        ((AsistentesEventoService) ServiceFactory.ASISTENTES_EVENTO_SERVICE
                .create())
                .getAsistentesTask(new GetAsistentesRequest(evento.getId()))
                .enqueue(new Callback<TransactionResultAsistentes>() {

                    @Override
                    public void onResponse(Call<TransactionResultAsistentes> call, Response<TransactionResultAsistentes> response) {
                        try {

                            // Attendees are stored in the application-wide list, which the adapter
                            // also reads for page 2, so the data lives beyond this fragment.
                            if ((response.body() != null) && (response.body().getData() != null)) {
                                //clean list
                                ColmenaApplication.Companion.getAppContextAsApp().getAsistentesList().clear();

                                //updating list
                                ColmenaApplication.Companion.getAppContextAsApp().getAsistentesList().addAll(response.body().getData());

                                //update adapter
                                asistentesAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
                                mPager.setAdapter(asistentesAdapter);
                            }

                            // Returns to the remembered page; for example, if pageNumber is 2, the
                            // pager opens on attendees after the final adapter is set.
                            mPager.setCurrentItem(pageNumber);

                            // Success path of the whole chain ends here with the spinner removed.
                            loading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultAsistentes> call, Throwable t) {
                        t.printStackTrace();
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Tapping the attendees label marks it, finds index 2 in optionsList and smooth-scrolls to
     * page 2. The onPageSelected that follows repeats the mark, which returns early.
     */
    private void scrollToCategory(TextView category) {
        updateCategoriesScroll(category);
        int pagerPosition = optionsList.indexOf(category.getText().toString());

        // indexOf gives -1 for a text that is not in optionsList, and then the pager is left where
        // it is.
        if (pagerPosition >= 0) {
            mPager.setCurrentItem(pagerPosition, true);
        }
    }

    /**
     * Moves the white dot from the previously marked label to the given one.
     */
    private void updateCategoriesScroll(TextView category) {
        // Same label again: nothing to redraw, which happens when a tap is followed by
        // onPageSelected.
        if (category.equals(selectedCategory)) {
            return;
        }

        // The dot is drawn below the label text, the fourth drawable slot.
        category.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.white_dot));
        if (selectedCategory != null) {
            // Clears every compound drawable on the previous label, removing its dot.
            selectedCategory.setCompoundDrawables(null, null, null, null);
        }

        selectedCategory = category;
    }

    @Override
    public void onResume() {

        // Sends an analytics screen view; any exception is swallowed so that tracking cannot block
        // the resume.
        try {
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setTitle("COLMENA APP");
            mTracker.setPage("EVENTOS");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }

        super.onResume();
    }


    /**
     * pager view ***************************************
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Uses the child fragment manager passed in by the response callbacks, so the pages are
         * nested under this fragment.
         */
        public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Position 0 builds the agenda page and 1 the speakers page, each from this fragment's
         * lists.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    return ActividadPagerFragment.newInstance(evento, agendaList);
                case 1:
                    return OradoresPagerFragment.newInstance(evento, oradoresList);
                // default falls into case 2, so any position other than 0 or 1 yields the
                // attendees page.
                default:
                case 2:
                    return AsistentesPagerFragment.newInstance(ColmenaApplication.Companion.getAppContextAsApp().getAsistentesList());
            }
        }

        /**
         * Marks every existing page as changed, so the pager recreates the pages instead of
         * reusing them when its data changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Always three pages, matching the three labels and optionsList.
            return 3;
        }
    }
}
