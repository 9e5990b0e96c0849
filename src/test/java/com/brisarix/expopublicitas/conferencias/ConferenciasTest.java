/*
 * Robolectric tests of the conference screens against the local Parse backend. They cover the main
 * screen's per-day and payment sections, the payments list, and one day's list with its speaker
 * and calendar buttons. They also cover the error and no-content messages and a conference row
 * missing statusImage. Data a test changes on the backend is put back in a finally block.
 */
package com.brisarix.expopublicitas.conferencias;

import static com.parse.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.R;
import com.parse.ParseTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConferenciasTest extends AppTestSupport {

    /**
     * Counts the child views a LinearLayout section holds once it has been filled.
     */
    private static int rows(MainActivity activity, int id) {
        return ((LinearLayout) activity.findViewById(id)).getChildCount();
    }

    /**
     * ParseListActivity hides progressBar1 when its query completes, whether it failed, was empty
     * or had rows, so waiting for that covers all three outcomes.
     */
    private static ConferenciasByDayActivity openDay(String day) throws Exception {
        final ConferenciasByDayActivity activity = Robolectric.buildActivity(ConferenciasByDayActivity.class,
                new Intent().putExtra(ConferenciasByDayActivity.EXTRA_DAY_FILTER, day)).setup().get();
        waitFor(() -> activity.findViewById(R.id.progressBar1).getVisibility() != View.VISIBLE);
        return activity;
    }

    private static void touch(View view, int action) {
        // Down time 0, event time now, touch point (1, 1) inside the view, and no meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void titlesByDayInvestmentPaymentsAndTheButtonsOfDaysAndPayments() throws Exception {
        final MainActivity activity = openScreen(7);
        // Waits for the payment section and the Wednesday section, which fill asynchronously; the
        // other sections are checked right after without waiting.
        waitFor(() -> rows(activity, R.id.llPagos) > 0 && rows(activity, R.id.llConferenciasMiercoles) > 0);
        assertEquals(2, rows(activity, R.id.llConferenciasMiercoles));
        assertEquals(1, rows(activity, R.id.llConferenciasJueves));
        assertEquals(1, rows(activity, R.id.llConferenciasViernes));
        assertEquals(1, rows(activity, R.id.llPagos));
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoContent).getVisibility());

        activity.findViewById(R.id.ivJueves).performClick();
        // Robolectric only records the started intent; the test reads the day extra from it, "21"
        // for Thursday.
        assertEquals("21", shadowOf(activity).getNextStartedActivity().getStringExtra(ConferenciasByDayActivity.EXTRA_DAY_FILTER));
        activity.findViewById(R.id.ivPago).performClick();
        final PagosActivity pagos = Robolectric.buildActivity(PagosActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) pagos.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // The payments list shows two rows where the main screen's llPagos section had one.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aQueryErrorShowsTheErrorMessage() throws Exception {
        // Called before openScreen so the screen's query runs while the server is marked down.
        ParseTestSupport.serverDown(1);
        MainActivity activity = openScreen(7);
        final TextView message = (TextView) activity.findViewById(R.id.tvNoContent);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_something_went_wrong), message.getText().toString());
    }

    @Test
    public void aDayListsItsConferencesInOrderAndOpensTheSpeakerAndTheCalendar() throws Exception {
        // Day "20" holds two conferences, the same count as the Wednesday section in the first
        // test.
        ConferenciasByDayActivity day = openDay("20");
        ListView list = (ListView) day.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Publicidad digital hoy", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        touch(row.findViewById(R.id.ivSpeaker), MotionEvent.ACTION_DOWN);
        touch(row.findViewById(R.id.ivSpeaker), MotionEvent.ACTION_UP);
        // The recorded intent is replayed to open the speaker detail for the first row.
        ConferenciaActivity speaker = Robolectric.buildActivity(ConferenciaActivity.class,
                shadowOf(day).getNextStartedActivity()).setup().get();
        assertEquals("Carlos Ruiz", ((TextView) speaker.findViewById(R.id.tvPersonName)).getText().toString());
        assertEquals("Carlos Ruiz, director creativo.", ((TextView) speaker.findViewById(R.id.tvDescription)).getText().toString());

        touch(row.findViewById(R.id.ivAgendar), MotionEvent.ACTION_DOWN);
        // A down event alone starts nothing; the calendar intent appears only after the matching
        // up event.
        assertNull(shadowOf(day).getNextStartedActivity());
        touch(row.findViewById(R.id.ivAgendar), MotionEvent.ACTION_UP);
        Intent event = shadowOf(day).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        // 10:00 and 11:00 UTC moved forward five hours
        assertEquals(1432134000000L, event.getLongExtra("beginTime", 0));
        assertEquals(1432137600000L, event.getLongExtra("endTime", 0));
    }

    @Test
    public void aDayWithoutConferencesShowsNoContent() throws Exception {
        // Day "23" has no conferences on the backend, so no adapter is set and tvNoContent shows
        // the no_content text.
        ConferenciasByDayActivity day = openDay("23");
        TextView message = (TextView) day.findViewById(R.id.tvNoContent);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(day.getString(R.string.no_content), message.getText().toString());
    }

    @Test
    public void aConferenceWithoutStatusImageIsListed() throws Exception {
        JSONObject first = new JSONObject().put("title", "Publicidad digital hoy");
        // The __op Delete value is the Parse REST operation that removes the field from the row
        // matching the title. The old value is kept so it can be restored.
        Object image = setBackendField("Conferencias", first, "statusImage", new JSONObject().put("__op", "Delete"));
        try {
            ConferenciasByDayActivity day = openDay("20");
            assertEquals(2, ((ListView) day.findViewById(R.id.list)).getAdapter().getCount());
        } finally {
            // Runs even if the check fails, so later tests see the statusImage the row had before.
            setBackendField("Conferencias", first, "statusImage", image);
        }
    }
}
