/*
 * Builds the conference screen: it inflates the layout, wires four buttons that open other
 * activities, and starts two Parse queries at once, one for "Conferencias" records and one for
 * "Pagos" records. The conference callback sorts records by their day string into three lists. It
 * then turns each list into bullet rows in its own container, or shows the no-content text. The
 * payments callback fills a list and renders only the entries whose title matches a filter. The
 * lists, the containers, the no-content text and the shared typeface are fields, because the
 * asynchronous callbacks fill and read them after onCreateView has returned.
 */
package com.brisarix.expopublicitas.conferencias;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brisarix.expopublicitas.ExpoPublicitas;
import com.brisarix.expopublicitas.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All loading happens in onCreateView, so every time the fragment's view is recreated, both
 * queries run again and analytics logs another screen view.
 */
public class ConferenciasFragment extends Fragment {
	
	/**
	 * Keys 36 and 37 are the only fields requested from "Conferencias"; keys 38 and 39 are the
	 * only ones requested from "Pagos".
	 */
	private final String KEY_ID_TITLE = "title";
	private final String KEY_ID_DAY = "dia";
	private final String KEY_ID_TITULO = "titulo";
	private final String KEY_ID_DESCRIPCION = "descripcion";
	private final String KEY_ID_EMAIL = "email";
	private final String TAG = "Conferencias";

	/**
	 * Shared by both outcome paths of the conference query: it is hidden on success, or shown with
	 * an empty or error message.
	 */
	private TextView tvNoContent;
	/**
	 * Each day container receives one generated row per conference in the matching list.
	 */
	private LinearLayout llConferenciasMiercoles;
	private LinearLayout llConferenciasJueves;
	private LinearLayout llConferenciasViernes;
	
	/**
	 * Receives only the payment rows that pass the title filter in _setPagos.
	 */
	private LinearLayout llPagos;
	
	/**
	 * Loaded once in onCreateView and applied to the no-content text and to every generated row.
	 */
	private Typeface typeface;
	
	/**
	 * Stay null until the conference query returns a non-empty result; the _setConferences methods
	 * check for null before using them.
	 */
	private ArrayList<Conferencias> conferenciasMiercoles;
	private ArrayList<Conferencias> conferenciasJueves;
	private ArrayList<Conferencias> conferenciasViernes;

	/**
	 * Null until the payments query returns at least one record.
	 */
	private ArrayList<Pagos> pagos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	       final View view = inflater.inflate(R.layout.fragment_conferencias, container, false);

	       // Analytics
	       Tracker t = ((ExpoPublicitas)getActivity().getApplication()).getTracker(
				    ExpoPublicitas.TrackerName.APP_TRACKER);
				// Each inflation of the view sends one screen-view hit under this screen name.
				t.setScreenName(getResources().getString(R.string.google_analytics_conferencias));
				t.send(new HitBuilders.AppViewBuilder().build());
				// END Analytics
				
	       // Cargamos el no content
	       tvNoContent = (TextView) view.findViewById(R.id.tvNoContent);
	       // Must be assigned before either query callback can run, because the row builders read
	       // this field.
	       typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeueLight.ttf");
	       tvNoContent.setTypeface(typeface);
	       
	       llConferenciasMiercoles = (LinearLayout) view.findViewById(R.id.llConferenciasMiercoles);
	       llConferenciasJueves = (LinearLayout) view.findViewById(R.id.llConferenciasJueves);
	       llConferenciasViernes = (LinearLayout) view.findViewById(R.id.llConferenciasViernes);
	       llPagos = (LinearLayout) view.findViewById(R.id.llPagos);
	       
	       // MIERCOLES
	       TextView ivMiercoles = (TextView) view.findViewById(R.id.ivMiercoles);
	       // The three day buttons differ only in the filter string they pass. These are the same
	       // strings ("20", "21", "22") used below to bucket query results, so each button opens
	       // the same subset that its container shows.
	       ivMiercoles.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					
					// iniciamos una nueva actividad
					Intent intent = new Intent(ConferenciasFragment.this.getActivity(), ConferenciasByDayActivity.class);

					// Le enviamos el filtro de parse.
					intent.putExtra(ConferenciasByDayActivity.EXTRA_DAY_FILTER, "20");
					
					ConferenciasFragment.this.getActivity().startActivity(intent);
					
				}
			});
	       
	       // JUEVES
	       TextView ivJueves = (TextView) view.findViewById(R.id.ivJueves);
	       ivJueves.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					
					// iniciamos una nueva actividad
					Intent intent = new Intent(ConferenciasFragment.this.getActivity(), ConferenciasByDayActivity.class);

					// Le enviamos el filtro de parse.
					intent.putExtra(ConferenciasByDayActivity.EXTRA_DAY_FILTER, "21");
					
					ConferenciasFragment.this.getActivity().startActivity(intent);
					
				}
			});
	       
	       // Viernes
	       TextView ivViernes = (TextView) view.findViewById(R.id.ivViernes);
	       ivViernes.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					
					// iniciamos una nueva actividad
					Intent intent = new Intent(ConferenciasFragment.this.getActivity(), ConferenciasByDayActivity.class);

					// Le enviamos el filtro de parse.
					intent.putExtra(ConferenciasByDayActivity.EXTRA_DAY_FILTER, "22");
					
					ConferenciasFragment.this.getActivity().startActivity(intent);
					
				}
			});
	       
	       // Pagos
	       TextView ivPagos = (TextView) view.findViewById(R.id.ivPago);
	       // Opens the payments screen with no extras.
	       ivPagos.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					
					// iniciamos una nueva actividad
					Intent intent = new Intent(ConferenciasFragment.this.getActivity(), PagosActivity.class);
					
					ConferenciasFragment.this.getActivity().startActivity(intent);
					
				}
			});
	       
		// Create a query for conferencia
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Conferencias");

		// Set the cache policy
		query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

		// Restricting the keys means only the title and day fields come back; other fields on
		// these records are not fetched.
		query.selectKeys(Arrays.asList(
				 KEY_ID_TITLE,
				 KEY_ID_DAY
				)
			);
		// Parse delivers this callback on the main thread, which is why it can touch views
		// directly.
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> resulstList, ParseException e) {
				// Hide the progressbar busy
				ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBar1);
				// Hidden before any branch, so the progress bar disappears on success, on an empty
				// result and on error alike.
				pb.setVisibility(View.INVISIBLE);

				if (e == null) {
					if (resulstList != null && resulstList.size() > 0) {

						// Fresh lists are created on each successful result, so records from an
						// earlier callback are not mixed in.
						conferenciasMiercoles = new ArrayList<Conferencias>();
						conferenciasJueves = new ArrayList<Conferencias>();
						conferenciasViernes = new ArrayList<Conferencias>();
						
						// Obtenemos la data
						int n = resulstList.size();
						for (int i=0; i<n; i++) {
							ParseObject info = resulstList.get(i);
							
							Conferencias conferencia = new Conferencias();
							
		        	        // Obtenemos el día
		        	        String day = info.getString(KEY_ID_DAY);
		        	        conferencia.setDay(day);
		        	        
		        	        // Bucketing compares the day string case-insensitively against three
		        	        // fixed values. For example, a record with day "21" goes into the
		        	        // Jueves list. A record whose day matches none of the three is built
		        	        // but added to no list, so it is dropped.
		        	        conferencia.setTitle(info.getString(KEY_ID_TITLE));
		        	        
		        	        // Preguntamos por el dia
			        	    if (day.equalsIgnoreCase("20")) {
			        	    	conferenciasMiercoles.add(conferencia);
			        	    }
			        	    else if (day.equalsIgnoreCase("21")) {
			        	    	conferenciasJueves.add(conferencia);
			        	    }
			        	    else if (day.equalsIgnoreCase("22")) {
			        	    	conferenciasViernes.add(conferencia);
			        	    }
							
						}
						
						// Seteamos
						_setConferencesWednesday();
						// Each setter fills only its own container, so their order does not affect
						// the result; the no-content text is hidden afterwards even if some or all
						// lists ended up empty.
						_setConferencesThursday();
						_setConferencesFriday();
						
						// Mostramos el contenido
						_showContent();

					} else {
						// Mostramos que no hay contenido
						tvNoContent.setText(R.string.no_content);
						// A successful query with zero records shows the no-content string.
						_showNoContent();
					}
				} else {
					// A query error shows the error string instead, and the day containers are
					// left as they were.
					tvNoContent.setText(R.string.error_something_went_wrong);
					// Mostramos que no hay contenido
					_showNoContent();
				}
			}
		});
		
		// Cargamos los pagos
		ParseQuery<ParseObject> queryPago = new ParseQuery<ParseObject>("Pagos");
		// The payments query uses the same network-first, cache-fallback policy. It has no
		// progress bar or no-content handling of its own.
		queryPago.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

		queryPago.selectKeys(Arrays.asList(
				KEY_ID_TITULO,
				KEY_ID_DESCRIPCION
				)
			);
		// Only a successful, non-empty result does anything here. On error or an empty list, pagos
		// stays as it was and llPagos gets no rows.
		queryPago.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> resulstList, ParseException e) {
				
				if (e == null) {
					if (resulstList != null && resulstList.size() > 0) {

						// Every fetched record is kept; the title filter is applied later, in
						// _setPagos.
						pagos = new ArrayList<Pagos>();

						// Obtenemos la data
						int n = resulstList.size();
						for (int i=0; i<n; i++) {
							ParseObject info = resulstList.get(i);
							
							Pagos pago = new Pagos();
							
		        	        // Only the title and description were selected, so these are the two
		        	        // fields read into each Pagos object.
		        	        pago.setDescripcion(info.getString(KEY_ID_DESCRIPCION));
		        	        pago.setTitulo(info.getString(KEY_ID_TITULO));
			        	        
		        	        pagos.add(pago);
							
						}
						
						// Seteamos
						_setPagos();

					}
				}
			}
		});
	       
	       return view;

	}

	/**
	 * VISIBLE shows the message text, which was set just before this call by the caller.
	 */
	private void _showNoContent() {
		tvNoContent.setVisibility(View.VISIBLE);
	}
	
	private void _showContent() {
		// GONE rather than INVISIBLE, so the empty message takes no layout space above the day
		// lists.
		tvNoContent.setVisibility(View.GONE);
	}
	
	/**
	 * Appends one row per Wednesday conference to llConferenciasMiercoles, after any rows already
	 * there. Nothing is added if the list is null or the fragment has no activity, for example
	 * once the callback arrives after the fragment was detached. getActivity then returns null,
	 * and there is no Context to build views with.
	 */
	private void _setConferencesWednesday() {
		
		if (conferenciasMiercoles != null) {
			int n = conferenciasMiercoles.size();
			
			Context context = getActivity();
            
            if (context != null) {
                    
	            // Parsed once per call and reused for every row's text color.
	            int fontColor = Color.parseColor("#ff575757");
	
	            // Recorremos las conferencias.
	            for (int i=0; i<n; i++) {
	           	 
	           	 	// Creamos el contenedor.
                    LinearLayout llRoot = new LinearLayout(context);
                    
                    RelativeLayout rlLeft = new RelativeLayout(context);
                    LinearLayout llRight = new LinearLayout(context);
                    
                    // Both columns use width 0 with weights 2 and 7, so the width is split 2:9 and
                    // 7:9. For example, a 360px row gives about 80px to the bullet column and
                    // 280px to the text column, before margins.
                    LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 7.0f);
                   

                    // Icono de la vineta
                    ImageView ivVineta = new ImageView(context);
                    ivVineta.setImageResource(R.drawable.icono_conferencias_vineta);

                    // Converts 8dp to pixels for the square bullet size; the int cast truncates.
                    // At density 2.0 this gives 16px; at density 1.5 it gives 12px.
                    final int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                    
                    android.widget.RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(dimension, dimension);
                    // The bullet is pinned to the right edge of the left column, with 9dp from the
                    // top and 16dp from the right edge. At density 2.0 that is 18px and 32px.
                    ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ivParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), 0);
                    rlLeft.addView(ivVineta, ivParams);
                   
                    // The negative right margin lets the text column start 10dp closer to the
                    // bullet, which is -20px at density 2.0.
                    rlParams.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -10, getResources().getDisplayMetrics()), 0);
                    
                   
                   // Creamos el titulo de la conferencia.
                   TextView tv2 = new TextView(context);
                   tv2.setText(conferenciasMiercoles.get(i).getTitle());
                   // setTextAppearance sets its own size and color, so the typeface and color
                   // calls have to come after it; in the other order, they would be overridden.
                   tv2.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                   tv2.setTypeface(typeface);
                   tv2.setTextColor(fontColor);
                   
                   llRight.addView(tv2);
                   
                 
                   // Adding the left column first puts the bullet before the title in each row.
                   llRoot.addView(rlLeft, rlParams);
                   llRoot.addView(llRight, llparams);
                            
                   // Agregamos
                   llConferenciasMiercoles.addView(llRoot);
	            }
            }
		}
	}
	
	/**
	 * Same row construction as _setConferencesWednesday, reading conferenciasJueves and appending
	 * to llConferenciasJueves.
	 */
	private void _setConferencesThursday() {
		
		if (conferenciasJueves != null) {
			int n = conferenciasJueves.size();
			
			Context context = getActivity();
            
            if (context != null) {
                    
            	int fontColor = Color.parseColor("#ff575757");

	            // Recorremos las conferencias.
	            for (int i=0; i<n; i++) {
	           	 
	           	 	// Creamos el contenedor.
                    LinearLayout llRoot = new LinearLayout(context);
                    
                    RelativeLayout rlLeft = new RelativeLayout(context);
                    LinearLayout llRight = new LinearLayout(context);
                    
                    LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 7.0f);
                   

                    // Icono de la vineta
                    ImageView ivVineta = new ImageView(context);
                    ivVineta.setImageResource(R.drawable.icono_conferencias_vineta);

                    final int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                    
                    android.widget.RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(dimension, dimension);
                    ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ivParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), 0);
                    rlLeft.addView(ivVineta, ivParams);
                   
                    rlParams.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -10, getResources().getDisplayMetrics()), 0);
                    
                   
                   // Creamos el titulo de la conferencia.
                   TextView tv2 = new TextView(context);
                   tv2.setText(conferenciasJueves.get(i).getTitle());
                   tv2.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                   tv2.setTypeface(typeface);
                   tv2.setTextColor(fontColor);
                   
                   llRight.addView(tv2);
                   
                 
                   llRoot.addView(rlLeft, rlParams);
                   llRoot.addView(llRight, llparams);
                            
                   // Agregamos la conferencia al layout.
                   llConferenciasJueves.addView(llRoot);
	            }
            }
		}
	}
	
	/**
	 * Same row construction as the Wednesday builder, for conferenciasViernes into
	 * llConferenciasViernes; it also logs whether the list was set and its size.
	 */
	private void _setConferencesFriday() {
		
		if (conferenciasViernes == null) {
			// Reached when this is called before the conference query has produced a non-empty
			// result.
			Log.i("conferencias", "Confenrencias Viernes null :'(");
		}
		else {
			int n = conferenciasViernes.size();
			
			Log.i("conferencias", "Confenrencias Viernes=no nulo" + n);
			
			Context context = getActivity();
            
            if (context != null) {
                    
	            int fontColor = Color.parseColor("#ff575757");
	
	            // Recorremos las conferencias.
	            for (int i=0; i<n; i++) {
		           	 
		           	 	// Creamos el contenedor.
	                    LinearLayout llRoot = new LinearLayout(context);
	                    
	                    RelativeLayout rlLeft = new RelativeLayout(context);
	                    LinearLayout llRight = new LinearLayout(context);
	                    
	                    LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
	                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 7.0f);
	                   
	
	                    // Icono de la vineta
	                    ImageView ivVineta = new ImageView(context);
	                    ivVineta.setImageResource(R.drawable.icono_conferencias_vineta);
	
	                    final int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	                    
	                    android.widget.RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(dimension, dimension);
	                    ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                    ivParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), 0);
	                    rlLeft.addView(ivVineta, ivParams);
	                   
	                    rlParams.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -10, getResources().getDisplayMetrics()), 0);
	                    
	                   
	                   // Creamos el titulo de la conferencia.
	                   TextView tv2 = new TextView(context);
	                   tv2.setText(conferenciasViernes.get(i).getTitle());
	                   tv2.setTextAppearance(context, android.R.style.TextAppearance_Medium);
	                   tv2.setTypeface(typeface);
	                   tv2.setTextColor(fontColor);
	                   
	                   llRight.addView(tv2);
	                   
	                 
	                   llRoot.addView(rlLeft, rlParams);
	                   llRoot.addView(llRight, llparams);
	                            
	                   // Agregamos la conferencia al layout.
	                   llConferenciasViernes.addView(llRoot);
		            }
            }
		}
	}

	/**
	 * Builds the same bullet-row layout as the conference builders, but only for payments whose
	 * title passes the filter, and it shows the description rather than the title.
	 */
	private void _setPagos() {
		if (pagos != null) {
			int n = pagos.size();
			
			Context context = getActivity();
            
            if (context != null) {
                    
            	int fontColor = Color.parseColor("#ff575757");

	            // Recorremos los pagos.
	            for (int i=0; i<n; i++) {
	            	
	            	// The title is lower-cased before the substring check, so the match ignores
	            	// case; for example, a title containing "INVERSI" also passes. Entries that
	            	// fail the check produce no row.
	            	Pagos pago = pagos.get(i);
	            	
	            	// Solo mostramos los pagos cuyo titulo contiene "inversi"
	            	if (pago.getTitulo().toLowerCase().contains("inversi")) {
		           	 
		           	 	// Creamos el contenedor.
	                    LinearLayout llRoot = new LinearLayout(context);
	                    
	                    RelativeLayout rlLeft = new RelativeLayout(context);
	                    LinearLayout llRight = new LinearLayout(context);
	                    
	                    LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
	                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 7.0f);
	                   
	
	                    // Icono de la vineta
	                    ImageView ivVineta = new ImageView(context);
	                    ivVineta.setImageResource(R.drawable.icono_conferencias_vineta);
	
	                    final int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	                    
	                    android.widget.RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(dimension, dimension);
	                    ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                    ivParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), 0);
	                    rlLeft.addView(ivVineta, ivParams);
	                   
	                    rlParams.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -10, getResources().getDisplayMetrics()), 0);
	                    
	                   
	                   // Creamos la descripcion del pago.
	                   TextView tv2 = new TextView(context);
	                   // The row text comes from the payment's description; its title is used only
	                   // for the filter.
	                   tv2.setText(pago.getDescripcion());
	                   tv2.setTextAppearance(context, android.R.style.TextAppearance_Medium);
	                   tv2.setTypeface(typeface);
	                   tv2.setTextColor(fontColor);
	                   
	                   llRight.addView(tv2);
	                   
	                 
	                   llRoot.addView(rlLeft, rlParams);
	                   llRoot.addView(llRight, llparams);
	                            
	                   // Agregamos el pago al layout.
	                   llPagos.addView(llRoot);
	            	}
		        }
            }
		}
	}
}
