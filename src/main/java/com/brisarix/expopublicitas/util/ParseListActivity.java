/*
 * Template for list screens backed by one Parse query. onCreate sets up the shared layout and
 * action bar, then gets the query from the subclass through createQuery and runs it in the
 * background. On completion, getRowTexts turns each result into a row. Taps on a row go to
 * onRowClick with the matching ParseObject.
 */
package com.brisarix.expopublicitas.util;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.expopublicitas.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that lists the rows of one Parse query in two-line rows, as ConferenciasByDayActivity
 * does: a progress bar while it loads, and the no-content or error message when there is nothing
 * to show.
 */
public abstract class ParseListActivity extends ActionBarActivity {

    private TextView tvNoContent;

    protected abstract ParseQuery<ParseObject> createQuery();

    /**
     * @return the first and the second line of the row of item
     */
    protected abstract String[] getRowTexts(ParseObject item);

    /**
     * Default is a no-op, so subclasses that do not override it give their rows no tap action.
     */
    protected void onRowClick(ParseObject item) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conferencias_by_day);
        getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.header_main));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_action_bar)));
        tvNoContent = (TextView) findViewById(R.id.tvNoContent);

        // createQuery runs once, inside onCreate after setContentView, so subclasses can read
        // getIntent there.
        ParseQuery<ParseObject> query = createQuery();
        // NETWORK_ELSE_CACHE asks the server first and falls back to Parse's local cache only if
        // the network request fails.
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(final List<ParseObject> resultList, ParseException e) {
                // The progress bar is hidden whatever the outcome; tests wait on that change to
                // know the query has finished.
                findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
                // An error takes precedence over an empty result, so a failed query never shows
                // the no-content text.
                if (e != null) {
                    tvNoContent.setText(R.string.error_something_went_wrong);
                    tvNoContent.setVisibility(View.VISIBLE);
                } else if (resultList == null || resultList.isEmpty()) {
                    tvNoContent.setText(R.string.no_content);
                    tvNoContent.setVisibility(View.VISIBLE);
                } else {
                    // Rows are built in result order, so row position i is resultList item i,
                    // which the click listener relies on.
                    List<String[]> rows = new ArrayList<String[]>();
                    for (ParseObject item : resultList) {
                        rows.add(getRowTexts(item));
                    }
                    ListView list = (ListView) findViewById(R.id.list);
                    list.setAdapter(Utils.twoLineAdapter(ParseListActivity.this, rows));
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            onRowClick(resultList.get(position));
                        }
                    });
                    tvNoContent.setVisibility(View.GONE);
                }
            }
        });
    }
}
