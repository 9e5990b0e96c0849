/*
 * Shows the pavilion names from a string array resource in a list and opens ListStandsActivity
 * with a filter when a row is tapped. On creation it first reports a screen view to Google
 * Analytics, then builds the list. The nested adapter and the click listener both index the same
 * aryPabellones array, so a clicked position maps straight to the name shown in that row.
 */
package com.brisarix.expopublicitas.directorio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brisarix.expopublicitas.ExpoPublicitas;
import com.brisarix.expopublicitas.R;

/**
 * Fragmento que muestra una lista con los pabellones de la expo
 */
public class PabellonesFragment extends Fragment {

	// Variables generales
	private String TAG = "Pabellones";
	// Variables para la lista de pabellones
	private String[] aryPabellones;
	private ListView lvPabellones;

	public PabellonesFragment() { }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflar layout
		View view = inflater.inflate(R.layout.fragment_pabellones,
				container, false);

        // Obtain the shared Tracker instance for GA
        Tracker t = ((ExpoPublicitas) getActivity().getApplication()).getTracker(
                ExpoPublicitas.TrackerName.APP_TRACKER);
        // The screen name must be set before send, since the AppView hit carries the tracker's
        // current screen name.
        t.setScreenName(getResources().getString(R.string.google_analytics_directorio));
        t.send(new HitBuilders.AppViewBuilder().build());

		// Obtener array de los nombres de los pabellones y asignarselo a la lista de pabellones
		aryPabellones = getResources().getStringArray(R.array.directorio_pabellones);
		lvPabellones = (ListView) view.findViewById(R.id.lvPabellones);
		lvPabellones.setAdapter(new PabellonesAdapter(this.getActivity(),
				aryPabellones));
		lvPabellones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
                                            int pos, long id) {
						Intent intent = new Intent(getActivity(), ListStandsActivity.class);
                        Log.i("list", "'" + aryPabellones[pos].substring(9) + "'");
                        // Position 0 gets an empty filter instead of a trimmed name.
                        if(pos != 0) {
                            // The filter is the entry without its first nine characters; a
                            // 12-character entry leaves its last 3.
                            intent.putExtra(ListStandsActivity.EXTRA_FILTER, aryPabellones[pos].substring(9));
                        } else {
                            intent.putExtra(ListStandsActivity.EXTRA_FILTER, "");
                        }
						startActivity(intent);
					}
		});
		
		return view;
	}

	private class PabellonesAdapter extends ArrayAdapter<String> {
		private final Context context;
		/**
		 * Holds the same array given to super, so values[position] matches the rows ArrayAdapter
		 * counts.
		 */
		private final String[] values;

		public PabellonesAdapter(Context context, String[] values) {
			super(context, R.layout.item_pabellon, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The inflater comes from the context passed in, which is the hosting activity.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated on every call; convertView is not reused.
			View rowView = inflater.inflate(R.layout.item_pabellon, parent,
					false);

			TextView textView = (TextView) rowView.findViewById(R.id.tvText);
			// The font is loaded from app assets again for each row built.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLight.ttf");
			textView.setTypeface(typeface);
			textView.setText(values[position]);

			return rowView;
		}
	}
}
