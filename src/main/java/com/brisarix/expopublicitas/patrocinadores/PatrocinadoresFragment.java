/*
 * Shows the sponsors as a grid of logos loaded from the Parse class "Patrocinadores", and opens a
 * sponsor's link in a WebFragment when its tile is tapped. Each view creation sends an analytics
 * screen view and starts a background query. The query's callback fills the sponsor list, binds
 * the grid adapter and sets the click listener. The tapped position is kept in the static posi,
 * which WebFragment reads when it was given no URL.
 */
package com.brisarix.expopublicitas.patrocinadores;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brisarix.expopublicitas.ExpoPublicitas;
import com.brisarix.expopublicitas.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class PatrocinadoresFragment extends Fragment {
	
	private final String TAG= "Patrocinadores";
	private GridView gvPatrocinadores;
	/**
	 * Kept across view recreations of the same fragment instance; the query callback fills it only
	 * while it is empty, so a later query does not append the sponsors a second time.
	 */
	private ArrayList<Patrocinador> alPatrocinadores=new ArrayList<Patrocinador>();
	//keys to parse db
	private final String KEY_ID_NUMERO="idPatrocinador";
	private final String KEY_ID_LOGO="imagen";
	private final String KEY_ID_URL="link";
	public static int posi;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_patrocinadores, container,false);
		
		Tracker t = ((ExpoPublicitas) getActivity().getApplication()).getTracker(
			    ExpoPublicitas.TrackerName.APP_TRACKER);
			// Set screen name.
			t.setScreenName(getResources().getString(R.string.google_analytics_patrocinadores));
			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());

		gvPatrocinadores=(GridView)view.findViewById(R.id.gvPatrocinadores);
		//Consulta a base de datos de patrocinadores
		ParseQuery<ParseObject> query=new ParseQuery<ParseObject>("Patrocinadores");
		// Tries the network first and falls back to Parse's local cache when the request fails.
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        // Ascending idPatrocinador sets the order of the tiles in the grid.
        query.addAscendingOrder(KEY_ID_NUMERO);
		query.findInBackground(new FindCallback<ParseObject>() {
			
			@Override
			public void done(List<ParseObject> resulstList, ParseException e) {
				if(e==null  && resulstList!=null){

					if(resulstList.size()>0){
						Log.i(TAG,"list.size = "+resulstList.size());
						if (alPatrocinadores.size()==0){	
							int count = resulstList.size();
							for (int i = 0; i < count; i++) {
								ParseObject s = resulstList.get(i);
								Patrocinador p = new Patrocinador();
								p.setUrl(s.getString(KEY_ID_URL));
								try {
									ParseFile pf= (ParseFile)s.get(KEY_ID_LOGO);
									p.setLogo(pf.getUrl());
									// Only sponsors whose logo file URL could be read are added; a
									// missing or non-file image field throws and skips that
									// sponsor, so the grid can have fewer tiles than query
									// results.
									alPatrocinadores.add(p);
								} catch (Exception e2) {
									p.setLogo("");
									Log.e(TAG,"image error");
								}
							}
						} 
						
						gvPatrocinadores.setAdapter(new PatrocinadoresAdapter(getActivity(),alPatrocinadores));
						gvPatrocinadores.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int pos, long arg3) {
								posi=pos;
								WebFragment fragment=new WebFragment();
								// The grid position indexes alPatrocinadores directly, since the
								// adapter was built over that same list.
								fragment.setURL(alPatrocinadores.get(pos).getUrl());
								getFragmentManager()
								.beginTransaction()
								.replace(R.id.rel_pat,fragment)
								.commit();
																
							}
						});
						
					}//FIN SIZE
				}//FIN NO EXI	
			}
		});
		//FIN QUERY
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
