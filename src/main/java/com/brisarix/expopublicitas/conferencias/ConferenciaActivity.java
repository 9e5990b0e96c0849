/*
 * Displays one speaker's name, talk title, two description paragraphs and photo, all read from the
 * launching Intent's extras in onCreate. The caller must set the five EXTRA_ keys, as
 * ConferenciasByDayActivity does when a speaker photo is touched. The image extra is a URL that
 * the image helper loads into ivSpeaker, and all four text views get the Helvetica Neue Light font
 * from assets.
 */
package com.brisarix.expopublicitas.conferencias;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisarix.expopublicitas.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.concurrent.TimeUnit;

/**
 * Shows the details of a single conference and its speaker.
 */
public class ConferenciaActivity extends ActionBarActivity {

    /** The filter which is going to be used. */
    public static final String EXTRA_PERSON_NAME_FILTER = "EXTRA_PERSON_NAME";
    public static final String EXTRA_TITLE_FILTER = "EXTRA_TITLE";
    public static final String EXTRA_SPEAKER_DESCRIPTION_1_FILTER = "EXTRA_SPEAKER_DESCRIPTION_1";
    public static final String EXTRA_SPEAKER_DESCRIPTION_2_FILTER = "EXTRA_SPEAKER_DESCRIPTION_2";
    public static final String EXTRA_IMAGE = "EXTRA_IMAGE";

    /** The TAG. */
    private final String TAG = "Conferencias";
    /**
     * These empty defaults are replaced in onCreate by getStringExtra, which yields null for any
     * extra the Intent lacks.
     */
    private String strPersonName = "";
    private String strTitle = "";
    private String strSpeakerDescription1 = "";
    private String strSpeakerDescription2 = "";
    private String strImage = "";
    private Typeface typeface;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout has to be in place before setupActionBar and the findViewById calls below,
        // which look up its views.
        this.setContentView(R.layout.activity_conferencias);

        this.setupActionBar();

        final Intent prev = this.getIntent();

        this.strPersonName = prev.getStringExtra(ConferenciaActivity.EXTRA_PERSON_NAME_FILTER);
        this.strTitle = prev.getStringExtra(ConferenciaActivity.EXTRA_TITLE_FILTER);
        this.strSpeakerDescription1 = prev.getStringExtra(ConferenciaActivity.EXTRA_SPEAKER_DESCRIPTION_1_FILTER);
        this.strSpeakerDescription2 = prev.getStringExtra(ConferenciaActivity.EXTRA_SPEAKER_DESCRIPTION_2_FILTER);
        this.strImage = prev.getStringExtra(ConferenciaActivity.EXTRA_IMAGE);

        typeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/HelveticaNeueLight.ttf");

        final TextView tvPersonName = (TextView) this
                .findViewById(R.id.tvPersonName);
        final TextView tvTitle = (TextView) this
                .findViewById(R.id.tvTitle);
        final TextView tvDescription = (TextView) this
                .findViewById(R.id.tvDescription);
        final TextView tvDescription2 = (TextView) this
                .findViewById(R.id.tvDescription2);

        final ImageView picture = (ImageView) this
                .findViewById(R.id.ivSpeaker);

        // The last argument is 30 days in milliseconds, 30 × 86,400,000 = 2,592,000,000, given to
        // the helper as the cache age; the null means no placeholder drawable is shown while the
        // image loads.
        UrlImageViewHelper.setUrlDrawable(picture, strImage, null, TimeUnit.DAYS.toMillis(30));
        tvPersonName.setText(strPersonName);
        tvTitle.setText(strTitle);
        tvDescription.setText(strSpeakerDescription1);
        tvDescription2.setText(strSpeakerDescription2);

        // seteo font
        tvPersonName.setTypeface(typeface);
        tvTitle.setTypeface(typeface);
        tvDescription.setTypeface(typeface);
        tvDescription2.setTypeface(typeface);


    }


    /**
     * Setup the action bar.
     */
    private void setupActionBar() {


        // Uses the header_main drawable as the bar icon and the bg_action_bar color as its
        // background; unlike the day list, this screen does not enable the Up arrow.
        this.getSupportActionBar().setIcon(
                this.getResources().getDrawable(
                        R.drawable.header_main));

        this.getSupportActionBar()
                .setBackgroundDrawable(
                        new ColorDrawable(this.getResources().getColor(R.color.bg_action_bar)));

    }


}
