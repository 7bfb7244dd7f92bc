package digital.iph.colmena.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.fragment.indicadores.MetricsFragment;

/**
 * Base fragment for the floating menu. The instanceof checks mean that a subclass does not offer a
 * button to its own screen.
 */
public class FloatingMenuFragment extends Fragment implements View.OnClickListener {

    private FloatingActionButton baseFloatingActionButton;
    private FloatingActionButton newsFab;
    private FloatingActionButton alertsFab;
    private FloatingActionButton chatFab;
    private FloatingActionButton metricsFab;

    private Animation fabOpenAnimation;
    private Animation fabCloseAnimation;

    private boolean isFabMenuOpen = false;

    private RelativeLayout loading_cometchat;

    private TextView messagesNotSaw;
    private TextView notificationsNotSaw;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every id looked up here must exist in the layout of each subclass, or a null is
        // dereferenced.
        loading_cometchat = (RelativeLayout) view.findViewById(R.id.loading_cometchat);

        fabOpenAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);

        messagesNotSaw = (TextView) view.findViewById(R.id.messagesNotSaw);
        messagesNotSaw.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        notificationsNotSaw = (TextView) view.findViewById(R.id.notificationsNotSaw);
        notificationsNotSaw.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        baseFloatingActionButton = (FloatingActionButton) getView().findViewById(R.id.baseFloatingActionButton);
        newsFab = (FloatingActionButton) getView().findViewById(R.id.newsFab);
        alertsFab = (FloatingActionButton) getView().findViewById(R.id.alertsFab);
        chatFab = (FloatingActionButton) getView().findViewById(R.id.chatFab);
        metricsFab = (FloatingActionButton) getView().findViewById(R.id.metricsFab);

        // With no menu permission at all, the main button is hidden and no listener is set, so
        // onClick never runs.
        if(!ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuNews() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuAlerts() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuChat() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuMetrics()) {
            baseFloatingActionButton.hide();
        } else {
            baseFloatingActionButton.setOnClickListener(this);

            // The news button is shown only when permitted and not already on the news screen. The
            // main button hides only if no other permission exists.
            if(ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuNews() && !(this instanceof NewsFragment)) {
                newsFab.setOnClickListener(this);
            } else {
                newsFab.setVisibility(View.GONE);
                if(!ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuAlerts() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuChat() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuMetrics()) {
                    baseFloatingActionButton.hide();
                }
            }

            if(ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuAlerts() && !(this instanceof NotificacionesFragment)) {
                alertsFab.setOnClickListener(this);
            } else {
                // Alerts and chat are hidden through their whole container, while news and metrics
                // hide just the button.
                RelativeLayout alertsContainer = (RelativeLayout) getView().findViewById(R.id.alertsContainer);
                alertsContainer.setVisibility(View.GONE);
                if(!ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuNews() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuChat() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuMetrics()) {
                    baseFloatingActionButton.hide();
                }
            }

            if(ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuChat()) {
                chatFab.setOnClickListener(this);
            } else {
                RelativeLayout chatContainer = (RelativeLayout) getView().findViewById(R.id.chatContainer);
                chatContainer.setVisibility(View.GONE);
                if(!ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuNews() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuAlerts() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuMetrics()) {
                    baseFloatingActionButton.hide();
                }
            }

            if(ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuMetrics() && !(this instanceof MetricsFragment)) {
                metricsFab.setOnClickListener(this);
            } else {
                metricsFab.setVisibility(View.GONE);
                if(!ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuNews() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuAlerts() && !ColmenaApplication.Companion.getAppContextAsApp().canSeeMenuChat()) {
                    baseFloatingActionButton.hide();
                }
            }

            // This only has an effect while the menu is open. isFabMenuOpen starts false, so it
            // does nothing on first creation.
            showCantidadesEnBarraDeOpciones();
        }
    }

    @Override
    public void onClick(final View v) {
        // The clicked view is matched against the stored button fields.
        if(v.equals(baseFloatingActionButton)) {
            if(isFabMenuOpen) {
                collapseFabMenu();
            } else {
                expandFabMenu();
            }
        } else if(v.equals(newsFab)) {
            openNews();
        } else if(v.equals(alertsFab)) {
            openAlerts();
        } else if(v.equals(chatFab)) {
            openChat();
        } else if(v.equals(metricsFab)) {
            openMetrics();
        }
    }

    private void openNews() {
        getFragmentManager().beginTransaction().replace(R.id.content_main_include, NewsFragment.newInstance(false, null), "NewsFragment").addToBackStack("NewsFragment").addToBackStack(null).commit();
    }

    private void openAlerts() {
        getFragmentManager().beginTransaction().replace(R.id.content_main_include, NotificacionesFragment.newInstance(), "NotificacionesFragment").addToBackStack("NotificacionesFragment").addToBackStack(null).commit();
    }

    private void openChat() {
        // The unread count is reset before leaving, so the badge is hidden the next time the menu
        // opens.
        ColmenaApplication.Companion.getAppContextAsApp().setMensajesNoLeidos(0);
        final Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        // With CLEAR_TOP, an AuthenticationActivity already in the task is brought forward and the
        // activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    private void openMetrics() {
        getFragmentManager().beginTransaction().replace(R.id.content_main_include, MetricsFragment.newInstance(false), "IndicadoresTecnicoFragment").addToBackStack(null).addToBackStack("IndicadoresTecnicoFragment").commit();
    }

    private void expandFabMenu() {
        // Rotates the main button 45 degrees on open and back to 0 on close, over 300 ms with
        // overshoot tension 10.
        ViewCompat.animate(baseFloatingActionButton).rotation(45.0f).withLayer().setDuration(300).setInterpolator(new OvershootInterpolator(10.0f)).start();
        newsFab.startAnimation(fabOpenAnimation);
        alertsFab.startAnimation(fabOpenAnimation);
        chatFab.startAnimation(fabOpenAnimation);
        metricsFab.startAnimation(fabOpenAnimation);
        // View animations move only the drawing, not the touch area, so clickability is switched
        // explicitly on open and close.
        newsFab.setClickable(true);
        alertsFab.setClickable(true);
        chatFab.setClickable(true);
        metricsFab.setClickable(true);
        isFabMenuOpen = true;
        // This must come after isFabMenuOpen is set to true, because
        // showCantidadesEnBarraDeOpciones does nothing while it is false.
        showCantidadesEnBarraDeOpciones();
    }

    private void collapseFabMenu() {
        ViewCompat.animate(baseFloatingActionButton).rotation(0.0f).withLayer().setDuration(300).setInterpolator(new OvershootInterpolator(10.0f)).start();
        newsFab.startAnimation(fabCloseAnimation);
        alertsFab.startAnimation(fabCloseAnimation);
        chatFab.startAnimation(fabCloseAnimation);
        metricsFab.startAnimation(fabCloseAnimation);
        // A badge whose text is "0" is not animated out.
        if(!messagesNotSaw.getText().equals("0")) {
            messagesNotSaw.startAnimation(fabCloseAnimation);
        }
        if(!notificationsNotSaw.getText().equals("0")) {
            notificationsNotSaw.startAnimation(fabCloseAnimation);
        }
        newsFab.setClickable(false);
        alertsFab.setClickable(false);
        chatFab.setClickable(false);
        metricsFab.setClickable(false);
        isFabMenuOpen = false;
    }

    protected void showCantidadesEnBarraDeOpciones() {
        if(isFabMenuOpen) {
            try {
                Integer cantidadNoLeidos = ColmenaApplication.Companion.getAppContextAsApp().getMensajesNoLeidos();
                // A count of zero or less makes the badge INVISIBLE, which keeps its space. A null
                // count throws on unboxing and the catch swallows it.
                if(cantidadNoLeidos > 0) {
                    messagesNotSaw.setText(cantidadNoLeidos.toString());
                    messagesNotSaw.startAnimation(fabOpenAnimation);
                } else {
                    messagesNotSaw.setVisibility(View.INVISIBLE);
                }
                cantidadNoLeidos = ColmenaApplication.Companion.getAppContextAsApp().getNotificacionesNoLeidos();
                if(cantidadNoLeidos > 0) {
                    notificationsNotSaw.setText(cantidadNoLeidos.toString());
                    notificationsNotSaw.startAnimation(fabOpenAnimation);
                } else {
                    notificationsNotSaw.setVisibility(View.INVISIBLE);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the chat loading overlay on pause, so it is not still showing when the screen
        // resumes.
        loading_cometchat.setVisibility(View.GONE);
    }
}
