package digital.iph.colmena.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.service.response.TransactionResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a list screen's call (training material, online videos), once the screen still
 * shows: hides the loading, hands on the items (none unless the answer succeeded with data) and
 * shows the no-data label when there are none. A failure shows that label too, saying so when
 * there is no connection.
 */
abstract class ListAnswer<T, A extends TransactionResult<List<T>>> implements Callback<A> {

    private final Fragment screen;
    private final View loading;
    private final TextView labelNoData;

    ListAnswer(Fragment screen, View loading, TextView labelNoData) {
        this.screen = screen;
        this.loading = loading;
        this.labelNoData = labelNoData;
    }

    /** Shows these items in the screen's list. */
    abstract void show(List<T> items);

    @Override
    public void onResponse(@NonNull Call<A> call, @NonNull Response<A> response) {
        if (screen.getView() == null) {
            return;
        }
        loading.setVisibility(View.GONE);
        List<T> items = new ArrayList<>();
        if (response.body() != null && Boolean.TRUE.equals(response.body().getSuccess())
                && response.body().getData() != null) {
            items.addAll(response.body().getData());
        }
        show(items);
        labelNoData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(@NonNull Call<A> call, @NonNull Throwable t) {
        if (screen.getView() == null) {
            return;
        }
        loading.setVisibility(View.GONE);
        if (!ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting()) {
            labelNoData.setText(R.string.no_connection);
        }
        labelNoData.setVisibility(View.VISIBLE);
    }
}
