/*
 * Shows one question from an activity with its author, plus a star button for voting on it. The
 * constructor checks the question's ratings for the current user's id. If a rating is found, the
 * star is drawn full and nothing else happens. If not, a click sends a vote through the agenda
 * service asynchronously and fills the star only when the server reports success.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.CalificacionConsulta;
import digital.iph.colmena.model.ConsultaActividad;
import digital.iph.colmena.service.AgendaEventoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.SendCuestionarioConsultaVotoAgendaRequest;
import digital.iph.colmena.service.response.TransactionResultCuestionarioActividad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsultasListItem extends LinearLayout {
    private ImageButton ratingButton;
    /**
     * Kept as a field so the click lambda can read the question's id after the constructor
     * returns.
     */
    private ConsultaActividad consultaActividad;

    public ConsultasListItem(Context context, ConsultaActividad actividad) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.consulta_list_item, this);

        consultaActividad = actividad;

        TextView labelConsulta = findViewById(R.id.labelConsulta);
        labelConsulta.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        labelConsulta.setText(actividad.getConsulta());

        TextView labelUser = findViewById(R.id.labelUser);
        labelUser.setText(actividad.getUserName());
        labelUser.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        ratingButton = findViewById(R.id.ratingButton);

        // Looks for the logged-in user among this question's ratings, stopping at the first match.
        // The ids are compared with equals on getIdUser, so each rating needs a non-null user id.
        boolean userRated = false;
        for (CalificacionConsulta calificacion : actividad.getCalificaciones()) {
            if(calificacion.getIdUser().equals(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2())){
                userRated = true;
                break;
            }
        }
        // An already-rated question gets the full star and no click listener, so no second vote
        // can be sent from this row.
        if(userRated){
            ratingButton.setImageResource(R.drawable.star_full_big);
        }else{
            ratingButton.setOnClickListener(view -> {
                AgendaEventoService eventoService = (AgendaEventoService) ServiceFactory.AGENDA_EVENTO_SERVICE.create();

                SendCuestionarioConsultaVotoAgendaRequest req = new SendCuestionarioConsultaVotoAgendaRequest(
                        ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                        consultaActividad.getId()
                );

                Call<TransactionResultCuestionarioActividad> callSend = eventoService.sendConsultaVote(req);

                // Retrofit runs the call in the background and delivers these callbacks on
                // Android's main thread, which lets them touch the button and show toasts.
                callSend.enqueue(new Callback<TransactionResultCuestionarioActividad>() {
                    @Override
                    public void onResponse(Call<TransactionResultCuestionarioActividad> call, Response<TransactionResultCuestionarioActividad> response) {
                        // Success needs both a body and a true success flag. An empty body or a
                        // false flag shows the same retry message as a network failure.
                        if (response.body() != null && response.body().getSuccess()) {
                            ratingButton.setImageResource(R.drawable.star_full_big);
                        } else {
                            Toast.makeText(getContext(), "Imposible dar like en este momento. Inténtelo más tarde.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultCuestionarioActividad> call, Throwable t) {
                        // Transport errors do not change the button, so the user can tap again to
                        // retry.
                        Toast.makeText(getContext(), "Imposible dar like en este momento. Inténtelo más tarde.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        }
    }
}
