/*
 * Fills an information screen from the first row of the Parse "Inicio" class: two descriptions,
 * two images, and the email, phone and event dates that the mail, call and calendar buttons use.
 * onCreateView records an analytics screen view, gives both description views a typeface from the
 * assets, and runs the query with CACHE_THEN_NETWORK, so its callback can run once for cached data
 * and again for network data, each run overwriting every field. Until a successful callback,
 * email, phone, day1 and day3 are null, so sendMail and callPhone show a toast and addEvent does
 * nothing.
 */
package com.brisarix.expopublicitas.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brisarix.expopublicitas.ExpoPublicitas;
import com.brisarix.expopublicitas.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuienesSomosFragment extends Fragment {
	private TextView tvDescripcion01, tvDescripcion02;
	private String TAG = "QuienesSomos";
	private ImageView ivPic01, ivPic02;
	private String email, phone;
	/**
	 * Event start and end, already shifted forward by 5 hours when set; addEvent needs both to be
	 * non-null.
	 */
	private Date day1, day3;

	/**
	 * Column names read from the Inicio row.
	 */
	private final String KEY_DESCRIPTION_01 = "descripcion1";
	private final String KEY_DESCRIPTION_02 = "descripcion2";
	private final String KEY_IMAGE_01 = "image1";
	private final String KEY_IMAGE_02 = "image2";
	private final String KEY_PHONE = "telefono";
	private final String KEY_E_MAIL = "email";
	private final String KEY_DATE_01 = "fecha1";
	private final String KEY_DATE_02 = "fecha2";
	private final String KEY_DATE_03 = "fecha3";

	public QuienesSomosFragment() {

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_quienes_somos,
				container, false);

		// Send screen view hit to GA
		final Tracker t = ((ExpoPublicitas) getActivity().getApplication())
				.getTracker(ExpoPublicitas.TrackerName.APP_TRACKER);
		t.setScreenName(this.getResources().getString(
				R.string.google_analytics_Informacion_general));
		t.send(new HitBuilders.AppViewBuilder().build());

		this.tvDescripcion01 = (TextView) view.findViewById(R.id.txtDescripcion01);
		// A single Typeface loaded from the assets is shared by both description views.
		final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/HelveticaNeueLight.ttf");
		tvDescripcion01.setTypeface(typeface);
		this.tvDescripcion02 = (TextView) view.findViewById(R.id.txtDescripcion02);
		tvDescripcion02.setTypeface(typeface);

		this.ivPic01 = (ImageView) view.findViewById(R.id.imgPic01);
		this.ivPic02 = (ImageView) view.findViewById(R.id.imgPic02);

		final ImageView ivMail = (ImageView) view.findViewById(R.id.ivMail);
		ivMail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				sendMail();
			}
		});

		final ImageView ivPhone = (ImageView) view.findViewById(R.id.ivLlamar);
		ivPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				callPhone();
			}
		});

		final ImageView ivAddEvent = (ImageView) view.findViewById(R.id.ivAgendar);
		ivAddEvent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				addEvent();
			}
		});

		final ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
				"Inicio");
		// The spinner is made visible only when no cached result exists; after a successful
		// callback with rows it is hidden again.
		if (!query.hasCachedResult()) {
			final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBar1);
			pb.setVisibility(View.VISIBLE);
		}
		// With this policy done can be called twice, first with the cache and then with the
		// network result.
		query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
		query.findInBackground(new FindCallback<ParseObject>() {

			@Override
			public void done(final List<ParseObject> results, final ParseException e) {
				if (e == null && results.size() > 0) {
					// Takes the first row of the result list; an empty list leaves the screen as it is.
					final ParseObject info = results.get(0);

					tvDescripcion01.setText(info.getString(KEY_DESCRIPTION_01));
					tvDescripcion02.setText(info.getString(KEY_DESCRIPTION_02));

					final ParseFile file = (ParseFile) info.get(KEY_IMAGE_01);
					// Each image is cached for TimeUnit.DAYS.toMillis(7) = 604800000 ms, and null
					// means no placeholder drawable is shown while it loads.
					UrlImageViewHelper.setUrlDrawable(ivPic01, file.getUrl(),
							null, TimeUnit.DAYS.toMillis(7));

					final ParseFile file1 = (ParseFile) info.get(KEY_IMAGE_02);
					UrlImageViewHelper.setUrlDrawable(ivPic02, file1.getUrl(),
							null, TimeUnit.DAYS.toMillis(7));

					email = info.getString(KEY_E_MAIL);
					phone = info.getString(KEY_PHONE);
					// The dates are read again from the row on each callback, so the 5-hour shift
					// below is applied once per value and does not add up across the cache and
					// network callbacks.
					day1 = info.getDate(KEY_DATE_01);
					day3 = info.getDate(KEY_DATE_03);
					// Both stored dates are moved forward 5 hours, e.g. 10:00 becomes 15:00,
					// before being used as the calendar event's start and end; a row without
					// one of them leaves addEvent doing nothing.
					final Calendar calendar = Calendar.getInstance();
					if (day1 != null && day3 != null) {
						calendar.setTime(day1);
						calendar.add(Calendar.HOUR, 5);
						day1 = calendar.getTime();
						calendar.setTime(day3);
						calendar.add(Calendar.HOUR, 5);
						day3 = calendar.getTime();
					}

					final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBar1);
					pb.setVisibility(View.INVISIBLE);
				} else if (e != null) {
					// Only the error is logged, so the spinner keeps its current visibility and
					// the fields keep any values from an earlier callback.
					Log.d(TAG, "Error: " + e.getMessage());
				}
			}
		});

		return view;
	}

	/**
	 * Opens a chooser for apps that handle the message/rfc822 type, with the loaded address as
	 * recipient and a subject from the resources; a null email means the data has not arrived yet,
	 * and a missing mail app is reported with a toast.
	 */
	public void sendMail() {
		if (email != null) {

			final Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			i.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.expopublicitas_2015));

			try {
				startActivity(Intent.createChooser(i,
						getString(R.string.email_send)));
			} catch (final ActivityNotFoundException ex) {
				Toast.makeText(getActivity(),
						getString(R.string.email_no_clients_installed),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(getActivity(), getString(R.string.email_no_ready),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks for confirmation before calling; the stored phone string is turned into the intent's
	 * Uri unchanged.
	 */
	public void callPhone() {
		if (phone != null) {
			final Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(phone));

			final AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle(getString(R.string.call_team));
			builder.setMessage(getString(R.string.call_right_now));
			builder.setNegativeButton(getString(R.string.no),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							dialog.dismiss();
						}
					});
			builder.setPositiveButton(getString(R.string.yes),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							dialog.dismiss();
							try {
								// Started through the activity with request code 100, so any
								// result goes to the activity's onActivityResult and not to this
								// fragment; any exception becomes a generic error toast.
								getActivity().startActivityForResult(callIntent, 100);
							} catch (final Exception e) {
								Toast.makeText(getActivity(), QuienesSomosFragment.this
										.getString(R.string.error_something_went_wrong),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			builder.show();
		} else {
			Toast.makeText(getActivity(), getString(R.string.call_no_phone),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the calendar's event editor filled with title, description, location, an alarm and
	 * both times as milliseconds since the epoch; when either date is missing it returns silently.
	 */
	public void addEvent() {
		if (day1 != null && day3 != null) {
			final Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra("beginTime", day1.getTime());
			intent.putExtra("description",
					getString(R.string.expopublicitas_description));
			intent.putExtra("hasAlarm", 1);
			intent.putExtra("endTime", day3.getTime());
			intent.putExtra("title", getString(R.string.app_name));
			intent.putExtra("eventLocation",
					getString(R.string.expopublicitas_location));

			try {
				// A device with no app for this intent gets the generic error toast instead of a
				// crash.
				startActivity(intent);
			} catch (final Exception e) {
				Toast.makeText(getActivity(),
						getString(R.string.error_something_went_wrong),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
