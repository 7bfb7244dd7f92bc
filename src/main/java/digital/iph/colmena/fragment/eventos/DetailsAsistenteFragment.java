/*
 * Shows one attendee's name and picture. newInstance places the attendee and a Context directly in
 * fields, and onCreateView fills the name in the bold typeface and loads the picture with Glide
 * into the layout's image view. onResume sends an analytics screen view.
 */
package digital.iph.colmena.fragment.eventos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Asistente;

public class DetailsAsistenteFragment extends Fragment
{
	private Asistente asistente;
	private Context mContext;
	public DetailsAsistenteFragment()
	{

	}
	/**
	 * The attendee and context are kept in fields rather than arguments. After recreation through
	 * the empty constructor they are null, and onCreateView then leaves the view empty.
	 */
	public static DetailsAsistenteFragment newInstance(Asistente asistente, Context mContext)
	{
		DetailsAsistenteFragment fragment = new DetailsAsistenteFragment();
		fragment.asistente =asistente;
		fragment.mContext = mContext;
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.activity_asistente_details, container, false);
		// Without an attendee the bare layout is returned, with no name or picture set.
		if (asistente == null) return view;
		TextView title = (TextView) view.findViewById(R.id.benefit_name);
		title.setText(asistente.getName());
		title.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
		ImageView imageView = (ImageView) view.findViewById(R.id.benefit_image);
		// Glide is bound to the Context passed to newInstance; the same drawable serves as the
		// placeholder while loading and as the image on error.
		Glide.with(mContext).asBitmap().load(asistente.getImage())
				.apply(new RequestOptions().placeholder(R.drawable.dtv_imagen_agenda_grande).error(R.drawable.dtv_imagen_agenda_grande))
				.into(imageView);
		return view;
	}

 	@Override
	public void onResume()
	{
		try
		{
			// Failures from the tracker are caught, so super.onResume still runs.
			Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
			t.setScreenName("APP");
			t.setPage("EVENTOS");
			t.setTitle("COLMENA APP");
			t.send(new HitBuilders.ScreenViewBuilder().build());
		}
		catch (Exception e){}
		super.onResume();
	}
}
