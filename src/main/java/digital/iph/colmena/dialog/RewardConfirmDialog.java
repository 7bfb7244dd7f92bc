/*
 * Asks the user to confirm redeeming a reward with points, showing the reward's name and details,
 * the user's available points and the reward's cost. On confirmation it sends a redeem request to
 * the rewards service. newInstance stores the reward and point balance in fields only, so
 * onCreateView dismisses at once when the reward is missing. The exchange button checks the
 * balance locally, then proceedWithExchange shows a loading overlay and enqueues the request. The
 * callback hides the overlay; on success it shows a toast, dismisses the dialog and pops the
 * fragment back stack, and otherwise shows an error toast.
 */
package digital.iph.colmena.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Reward;
import digital.iph.colmena.service.RewardsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.RedeemRewardRequest;
import digital.iph.colmena.service.response.TransactionResultAdelanto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardConfirmDialog extends DialogFragment {

    /**
     * User's balance as passed to newInstance; it is compared against the reward's cost before
     * anything is sent.
     */
    private int points;

    private Reward wantedReward;

    /**
     * Kept as a field because proceedWithExchange reads its text into the request.
     */
    private TextView commentText;

    /**
     * Overlay shown while the redeem request is in flight, and hidden on every callback path that
     * runs while attached.
     */
    private RelativeLayout loading;

    public static RewardConfirmDialog newInstance(Reward reward, int points) {
        RewardConfirmDialog dialog = new RewardConfirmDialog();
        dialog.points = points;
        dialog.wantedReward = reward;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DirecTvDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_reward, container);
        // After the system recreates this dialog, the factory arguments are no longer set.
        if (wantedReward == null) {
            dismiss();
            return view;
        }

        TextView tv_title_text = (TextView) view.findViewById(R.id.title_text);
        TextView tv_title_name = (TextView) view.findViewById(R.id.title_name);

        TextView tv_description_title = (TextView) view.findViewById(R.id.description_title);
        TextView tv_description_text = (TextView) view.findViewById(R.id.description_text);

        TextView tv_comment_title = (TextView) view.findViewById(R.id.comment_title);
        commentText = (TextView) view.findViewById(R.id.comment_text);

        TextView tv_available_points = (TextView) view.findViewById(R.id.available_points);
        TextView tv_cost_points = (TextView) view.findViewById(R.id.cost_points);

        Button cancel = (Button) view.findViewById(R.id.cancel_btn);
        Button exchange = (Button) view.findViewById(R.id.exchange_btn);

        loading = (RelativeLayout) view.findViewById(R.id.loading);

        tv_title_text.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        tv_title_name.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        tv_description_title.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        tv_description_text.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        tv_comment_title.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        commentText.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        tv_available_points.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        tv_cost_points.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        cancel.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        exchange.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        tv_title_name.setText(wantedReward.getName());
        tv_description_text.setText(wantedReward.getDetails());

        // Both strings are format resources that take the point count as their argument.
        tv_available_points.setText(getResources().getString(R.string.available_points, points));
        tv_cost_points.setText(getResources().getString(R.string.points_value, wantedReward.getPoints()));

        cancel.setOnClickListener(view1 -> dismiss());
        exchange.setOnClickListener(view12 -> {
            // Blocks the request only when the balance is below the cost. Equal values proceed:
            // 100 points for a 100-point reward is sent.
            if (points < wantedReward.getPoints()){
                Toast.makeText(getActivity(), R.string.not_enough_points, Toast.LENGTH_SHORT).show();
            }else{
                proceedWithExchange();
            }
        });

        return view;
    }

    private void proceedWithExchange(){
        loading.setVisibility(View.VISIBLE);
        // The request carries the user id from the application object, the reward id and the
        // comment text exactly as typed, without trimming.
        RedeemRewardRequest request = new RedeemRewardRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                wantedReward.getId(),
                commentText.getText().toString()
        );
        Call<TransactionResultAdelanto> resultAdelantoCall = ((RewardsService) ServiceFactory.REWARDS_SERVICE.create()).redeemReward(request);
        // The call runs asynchronously, so the fragment may be detached by the time either
        // callback runs.
        resultAdelantoCall.enqueue(new Callback<TransactionResultAdelanto>() {
            @Override
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                // Returns early when the fragment is no longer attached, since the toasts and
                // fragment manager below need an attached fragment.
                if (getActivity() == null) {
                    return;
                }
                try {
                    if (response != null && response.body() != null) {
                        loading.setVisibility(View.GONE);
                        TransactionResultAdelanto transactionResult = response.body();
                        if (transactionResult.getSuccess()){
                            Toast.makeText(getActivity(), R.string.success_reward, Toast.LENGTH_LONG).show();
                            // The manager is captured before dismiss removes this fragment, then
                            // used to pop its top back-stack entry.
                            FragmentManager fm = getFragmentManager();
                            dismiss();
                            fm.popBackStack();
                        }else{
                            Toast.makeText(getActivity(), R.string.general_error_rewards, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        loading.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.general_error_rewards, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // Any exception while handling the body ends with the same generic error toast
                    // and hides the overlay.
                    Toast.makeText(getActivity(), R.string.general_error_rewards, Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<TransactionResultAdelanto> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                loading.setVisibility(View.GONE);
                // Shows the throwable's own message rather than the generic error string.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
