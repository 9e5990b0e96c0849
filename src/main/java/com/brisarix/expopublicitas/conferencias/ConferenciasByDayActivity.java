/*
 * Shows the conferences of one day. onCreate reads the day value from the Intent and queries the
 * Parse class Conferencias for rows whose dia field equals it, sorted by orden. The background
 * callback turns each returned object into a Conferencias entry in the conferencias list. When at
 * least one row arrives, the inner ConferencistasAdapter is attached to the ListView and
 * tvNoContent is hidden; an empty result or a query error shows tvNoContent with a matching
 * message instead. In each row, the speaker photo opens ConferenciaActivity with that speaker's
 * details and the agenda icon opens the system calendar editor through _addEvent.
 */
package com.brisarix.expopublicitas.conferencias;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.expopublicitas.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lists the conferences of one day, loaded from Parse.
 */
public class ConferenciasByDayActivity extends ActionBarActivity {

    /**
     * The filter which is going to be used.
     */
    public static final String EXTRA_DAY_FILTER = "EXTRA_FILTER";
    /**
     * The TAG.
     */
    private final String TAG = "Conferencias";
    /**
     * Column names of the Parse Conferencias class; each getString, get or getDate call in the
     * query callback reads one of them.
     */
    private final String KEY_ID_PERSONNAME = "person_name";
    private final String KEY_ID_TITLE = "title";
    private final String KEY_ID_DESCRIPTION = "description";
    private final String KEY_ID_IMAGE = "image1";
    private final String KEY_ID_PERSONDESC = "person_desc";
    private final String KEY_ID_PERSONDESC2 = "person_desc2";
    private final String KEY_ID_ORGANIZATION = "organizacion";
    private final String KEY_ID_TIMEACTIVITY = "horaActividad";
    private final String KEY_ID_TIMECONFERENCE = "horaConferencia";
    private final String KEY_ID_DAY = "dia";
    private final String KEY_ID_STATUS = "status";
    private final String KEY_ID_STATUSIMAGE = "statusImage";
    private final String KEY_ID_FECHA_INICIO = "fechaInicio";
    private final String KEY_ID_FECHA_FIN = "fechaFin";
    private final String KEY_ID_ORDEN = "orden";
    /**
     * Filled by the query callback and then handed by reference to the adapter, so both work on
     * the same list object.
     */
    private ArrayList<Conferencias> conferencias = new ArrayList<Conferencias>();
    private String strFilter = "";
    private Typeface typeface;
    /**
     * Shared by the callback and both _show helpers; it carries either the empty-day message or
     * the error message.
     */
    private TextView tvNoContent;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_conferencias_by_day);

        this.setupActionBar();
        // If the caller omits the extra, getStringExtra returns null and that null is passed to
        // whereEqualTo unchanged.
        this.strFilter = this.getIntent().getStringExtra(
                ConferenciasByDayActivity.EXTRA_DAY_FILTER);

        // Instanciar el TextView
        this.tvNoContent = (TextView) this.findViewById(R.id.tvNoContent);

        // seteo fonts
        this.typeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/HelveticaNeueLight.ttf");
        this.tvNoContent.setTypeface(this.typeface);

        final ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Conferencias");
        // NETWORK_ELSE_CACHE asks the server first and falls back to the locally cached result of
        // this same query only if the network call fails.
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.whereEqualTo(this.KEY_ID_DAY, this.strFilter);
        // Rows come back sorted by orden ascending, and the loop below keeps that order, so the
        // list shows them the same way.
        query.addAscendingOrder(this.KEY_ID_ORDEN);
        // Parse delivers the findInBackground callback on the main thread, which lets it change
        // views directly.
        query.findInBackground(new FindCallback<ParseObject>() {

            public void done(final List<ParseObject> resulstList, final ParseException e) {
                final ProgressBar progressBar = (ProgressBar) ConferenciasByDayActivity.this.findViewById(R.id.progressBar1);
                // The spinner is hidden before the branch, so it disappears for a success, an
                // empty result and an error alike.
                progressBar.setVisibility(View.INVISIBLE);
                if (e == null) {

                    // A null or empty list counts as no content rather than as an error.
                    if ((resulstList != null) && (resulstList.size() > 0)) {

                        final int n = resulstList.size();

                        for (int i = 0; i < n; i++) {

                            final ParseObject info = resulstList.get(i);

                            final Conferencias conferencia = new Conferencias();

                            conferencia.setPersonName(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_PERSONNAME));
                            conferencia.setTitle(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_TITLE));
                            conferencia.setDescription(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_DESCRIPTION));
                            // A missing image1 makes get return null and getUrl throw, and a value
                            // of another type throws on the cast; either way the exception is
                            // logged and setImage is skipped for this entry.
                            try {
                                conferencia.setImage(((ParseFile) info
                                        .get(ConferenciasByDayActivity.this.KEY_ID_IMAGE)).getUrl());
                            } catch (final Exception ex) {
                                Log.e(ConferenciasByDayActivity.this.TAG, "image error"); //$NON-NLS-1$

                            }
                            conferencia.setPersonDesc(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_PERSONDESC));
                            conferencia.setPersonDesc2(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_PERSONDESC2));
                            conferencia.setOrganization(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_ORGANIZATION));
                            conferencia.setTimeActivity(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_TIMEACTIVITY));
                            conferencia.setTimeConference(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_TIMECONFERENCE));
                            conferencia.setDay(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_DAY));
                            conferencia.setStatus(info
                                    .getString(ConferenciasByDayActivity.this.KEY_ID_STATUS));
                            // A row without statusImage keeps a null status image.
                            final ParseFile statusImage = (ParseFile) info
                                    .get(ConferenciasByDayActivity.this.KEY_ID_STATUSIMAGE);
                            conferencia.setStatusImage(statusImage == null ? null : statusImage.getUrl());
                            // getDate yields null when the field is missing or not a date, and
                            // _addEvent then does nothing for this entry.
                            conferencia.setFechaInicio(info.getDate(ConferenciasByDayActivity.this.KEY_ID_FECHA_INICIO));
                            conferencia.setFechaFin(info.getDate(ConferenciasByDayActivity.this.KEY_ID_FECHA_FIN));


                            // Entries are appended one per returned object, so the list keeps the
                            // query's order.
                            ConferenciasByDayActivity.this.conferencias.add(conferencia);
                            Log.i(ConferenciasByDayActivity.this.TAG, String.valueOf(conferencia.getTitle()));

                        }

                        // The adapter is built only after the loop, once every entry is in the
                        // list, and it holds that same ArrayList object.
                        final ListView talkersList = (ListView) ConferenciasByDayActivity.this.findViewById(R.id.list);
                        final ConferencistasAdapter adapter = new ConferencistasAdapter(
                                ConferenciasByDayActivity.this, ConferenciasByDayActivity.this.conferencias);
                        talkersList.setAdapter(adapter);

                        ConferenciasByDayActivity.this._showContent();

                    } else {

                        // The text is set before the view is made visible, with one string for an
                        // empty day and another for a query error.
                        ConferenciasByDayActivity.this.tvNoContent.setText(R.string.no_content);
                        ConferenciasByDayActivity.this._showNoContent();
                    }
                } else {
                    ConferenciasByDayActivity.this.tvNoContent.setText(R.string.error_something_went_wrong);
                    ConferenciasByDayActivity.this._showNoContent();
                }
            }
        });

    }


    /**
     * Setup the action bar.
     */
    private void setupActionBar() {

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setIcon(
                this.getResources().getDrawable(R.drawable.header_main));

        this.getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(this.getResources().getColor(R.color.bg_action_bar)));
    }

    /**
     * Show no content.
     */
    private void _showNoContent() {
        this.tvNoContent.setVisibility(View.VISIBLE);

    }

    /**
     * Show content.
     */
    private void _showContent() {
        // Runs only after the adapter is set, so the placeholder text gives way to the filled
        // list.
        this.tvNoContent.setVisibility(View.GONE);

    }


    /**
     * Opens the calendar editor for the event, shifting both dates by five hours.
     */
    private void _addEvent(final Date begin, final Date end) {

        // Both dates are needed; if either is null the method returns without opening anything.
        if ((begin != null) && (end != null)) {

            // For example, a begin of 10:00 and an end of 11:30 reach the editor as 15:00 and
            // 16:30.
            final Calendar cal = Calendar.getInstance();
            cal.setTime(begin);
            cal.add(Calendar.HOUR, 5);

            // cal is reused for the end date, so the begin Date has to be taken here before
            // setTime replaces it.
            Date dateInicial = cal.getTime();

            cal.setTime(end);
            cal.add(Calendar.HOUR, 5);

            Date dateFin = cal.getTime();

            // ACTION_EDIT with the event item type asks a calendar app to open its event editor,
            // prefilled from these extras; beginTime and endTime are epoch milliseconds.
            final Intent calIntent = new Intent(Intent.ACTION_EDIT);
            calIntent.setType("vnd.android.cursor.item/event");
            calIntent.putExtra("beginTime", dateInicial.getTime());
            calIntent.putExtra("description", this.getString(R.string.expopublicitas_description));
            calIntent.putExtra("hasAlarm", 1);
            calIntent.putExtra("endTime", dateFin.getTime());
            calIntent.putExtra("title", this.getString(R.string.app_name)); //$NON-NLS-1$
            calIntent
                    .putExtra("eventLocation", this.getString(R.string.expopublicitas_location)); //$NON-NLS-1$

            // If no app handles the Intent, startActivity throws ActivityNotFoundException; any
            // exception here ends in a short error toast instead of a crash.
            try {
                this.startActivity(calIntent);
            } catch (final Exception ex) {
                Toast.makeText(this, this.getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Builds one row per Conferencias entry, with no header row; getItemId returns the position
     * itself.
     */
    private class ConferencistasAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<Conferencias> conferencias;
        private Context context;

        public ConferencistasAdapter(final Context context, final ArrayList<Conferencias> conferencias) {

            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.conferencias = conferencias;

        }

        @Override
        public int getCount() {

            // Reads the live list size, so the count matches whatever the callback added before
            // setAdapter.
            return this.conferencias.size();
        }

        @Override
        public Object getItem(final int position) {
            return this.conferencias.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Each call inflates a new row and looks up the entry by position; the listeners below
         * capture that final position, so each row's taps act on its own entry.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {

            final LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View rowView = inflater.inflate(R.layout.item_conferencista, parent,
                    false);

            final RelativeLayout rlImageSpeaker = (RelativeLayout) rowView.findViewById(R.id.rlImageSpeaker);

            final TextView tvStatus = (TextView) rowView.findViewById(R.id.tvStatus);
            final TextView tvTimeActivity = (TextView) rowView.findViewById(R.id.tvTimeActivity);
            final TextView tvTitle = (TextView) rowView.findViewById(R.id.tvTitle);
            final TextView tvSpeaker = (TextView) rowView.findViewById(R.id.tvPersonName);
            final TextView tvTimeConference = (TextView) rowView.findViewById(R.id.tvTimeConference);
            final TextView tvDescription = (TextView) rowView.findViewById(R.id.tvDescription);

            final Typeface tf = Typeface.createFromAsset(this.context.getAssets(),
                    "fonts/HelveticaNeueLight.ttf"); //$NON-NLS-1$
            tvStatus.setText(this.conferencias.get(position).getStatus());
            tvTimeActivity.setText(this.conferencias.get(position).getTimeActivity());
            tvTitle.setText(this.conferencias.get(position).getTitle());
            tvSpeaker.setText(this.conferencias.get(position).getPersonName());
            tvTimeConference.setText(this.conferencias.get(position).getTimeConference());
            tvDescription.setText(this.conferencias.get(position).getDescription());

            final ImageView ivFace = (ImageView) rowView.findViewById(R.id.ivSpeaker);
            final ImageView ivAgendar = (ImageView) rowView.findViewById(R.id.ivAgendar);
            final ImageView ivStatusImage = (ImageView) rowView.findViewById(R.id.ivStatusImage);

            // Both images use the same 30-day cache age (2,592,000,000 ms) and no placeholder; a
            // null URL, as for a missing statusImage, is passed to the helper unchanged.
            UrlImageViewHelper.setUrlDrawable(ivStatusImage, this.conferencias.get(position).getStatusImage(), null, TimeUnit.DAYS.toMillis(30));
            UrlImageViewHelper.setUrlDrawable(ivFace, this.conferencias.get(position).getImage(), null, TimeUnit.DAYS.toMillis(30));

            // The photo acts as a button: DOWN darkens it, UP clears the tint and opens the detail
            // screen, and CANCEL only clears the tint; returning true keeps the later events of
            // the gesture coming to this listener.
            ivFace.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(final View v, final MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            // MULTIPLY with 0xFFBBBBBB scales each color channel by 0xBB/0xFF,
                            // which is 187/255 or about 73 percent, so the photo looks pressed.
                            ivFace.setColorFilter(0xFFBBBBBB, PorterDuff.Mode.MULTIPLY);
                            break;
                        case MotionEvent.ACTION_UP:

                            ivFace.setColorFilter(null);


                            Log.i(ConferenciasByDayActivity.this.TAG, "Image " + position);
                            // The five extras are the keys ConferenciaActivity reads in onCreate;
                            // the person descriptions, not the talk description, fill its two text
                            // fields.
                            final Intent intent = new Intent(ConferenciasByDayActivity.this, ConferenciaActivity.class);
                            intent.putExtra(ConferenciaActivity.EXTRA_PERSON_NAME_FILTER, ConferencistasAdapter.this.conferencias.get(position).getPersonName());
                            intent.putExtra(ConferenciaActivity.EXTRA_TITLE_FILTER, ConferencistasAdapter.this.conferencias.get(position).getTitle());
                            intent.putExtra(ConferenciaActivity.EXTRA_SPEAKER_DESCRIPTION_1_FILTER, ConferencistasAdapter.this.conferencias.get(position).getPersonDesc());
                            intent.putExtra(ConferenciaActivity.EXTRA_SPEAKER_DESCRIPTION_2_FILTER, ConferencistasAdapter.this.conferencias.get(position).getPersonDesc2());
                            intent.putExtra(ConferenciaActivity.EXTRA_IMAGE, ConferencistasAdapter.this.conferencias.get(position).getImage());
                            ConferenciasByDayActivity.this.startActivity(intent);

                            break;
                        case MotionEvent.ACTION_CANCEL:
                            ivFace.setColorFilter(null);
                            break;

                    }
                    return true;
                }
            });


            ivAgendar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The editor opens on finger-up; a scroll that starts here cancels the gesture
                    // instead.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        _addEvent(ConferencistasAdapter.this.conferencias.get(position).getFechaInicio(), ConferencistasAdapter.this.conferencias.get(position).getFechaFin());
                    }

                    // Returning true consumes the gesture, so the UP event also comes here.
                    return true;
                }
            });


            // seteo font
            tvStatus.setTypeface(tf);
            tvTimeActivity.setTypeface(tf);
            tvTitle.setTypeface(tf);
            tvSpeaker.setTypeface(tf);
            tvTimeConference.setTypeface(tf);
            tvDescription.setTypeface(tf);

            // Only on the last row, and only when that entry's dia is 23, are the vertical line,
            // the speaker image block and the speaker name hidden; e.g. with 6 entries this is
            // position 5.
            if (position == (this.conferencias.size() - 1) && this.conferencias.get(position).getDay().equalsIgnoreCase("23"))
            {
                final ImageView ivVerticalLine = (ImageView) rowView.findViewById(R.id.ivVerticalLine);
                ivVerticalLine.setVisibility(View.GONE);
                rlImageSpeaker.setVisibility(View.GONE);
                tvSpeaker.setVisibility(View.GONE);
            }

            // The last row always hides ivVerticalLine2, whatever its day; every other row keeps
            // it.
            if (position == (this.conferencias.size() - 1)) {
                final ImageView ivVerticalLine2 = (ImageView) rowView.findViewById(R.id.ivVerticalLine2);
                ivVerticalLine2.setVisibility(View.GONE);
            }

            return rowView;
        }
    }

}
