/*
 * Checks the information screen whose pictures, mail address, phone and event dates come from the
 * Inicio row: the mail chooser, the confirmed call, and the calendar event built from two of the
 * row's dates. It also covers a row that has not arrived yet, a row the app may not read, and a
 * row without fecha3. In those cases the buttons show a toast or start nothing. Tests that edit
 * the row write the old value back in finally.
 */
package com.brisarix.expopublicitas.main;

import static com.parse.ParseTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuienesSomosFragmentTest extends AppTestSupport {

    @Test
    public void picturesMailCallAndCalendarComeFromTheInicioRow() throws Exception {
        MainActivity activity = openScreen(1);
        final ImageView picture = (ImageView) activity.findViewById(R.id.imgPic01);
        // The picture arriving shows the row has loaded, so the buttons tested below have their
        // data.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.ivMail).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { "informes@expopublicitas.example" },
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The call button first shows a confirmation dialog. No intent starts until the positive
        // button is clicked and the looper runs.
        activity.findViewById(R.id.ivLlamar).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(shadowOf(activity).getNextStartedActivity());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234567", call.getDataString());

        // The calendar button starts an edit intent whose beginTime and endTime extras are epoch
        // milliseconds taken from the row's dates.
        activity.findViewById(R.id.ivAgendar).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        // fecha1 and fecha3 moved forward five hours
        assertEquals(1432134000000L, event.getLongExtra("beginTime", 0));
        assertEquals(1432339200000L, event.getLongExtra("endTime", 0));
    }

    @Test
    public void beforeTheRowLoadsMailAndCallOnlyToastAndCalendarDoesNothing() {
        // Requests fail after retries starting at 1000 ms, so the row is still missing when each
        // button is clicked.
        ParseTestSupport.serverDown(1000);
        MainActivity activity = openScreen(1);
        activity.findViewById(R.id.ivMail).performClick();
        assertEquals(activity.getString(R.string.email_no_ready), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ivLlamar).performClick();
        assertEquals(activity.getString(R.string.call_no_phone), ShadowToast.getTextOfLatestToast());
        // Without the row's dates, the calendar button starts no activity at all.
        activity.findViewById(R.id.ivAgendar).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInicioRowHiddenFromTheAppOrWithoutItsEndDateCrashesNothing() throws Exception {
        // An empty ACL lets no client read the row, so the query returns nothing for the screen to
        // show.
        setBackendField("Inicio", "ACL", new JSONObject());
        try {
            MainActivity activity = openScreen(1);
            // Waits until the query result is cached, then sleeps and idles so the screen's
            // callback has run before the description is checked to be empty.
            waitFor(() -> new ParseQuery<ParseObject>("Inicio").hasCachedResult());
            Thread.sleep(500);
            shadowOf(activity.getMainLooper()).idle();
            assertEquals("", ((TextView) activity.findViewById(R.id.txtDescripcion01)).getText().toString());
        } finally {
            // Restores public read and write access on the row.
            setBackendField("Inicio", "ACL", new JSONObject("{\"*\":{\"read\":true,\"write\":true}}"));
        }

        // A Delete operation removes fecha3 from the row; the earlier value is kept for the
        // finally block.
        Object fecha3 = setBackendField("Inicio", "fecha3", new JSONObject().put("__op", "Delete"));
        try {
            final MainActivity activity = openScreen(1);
            // Once loading ends, the description shows the rest of the row still loads, while the
            // calendar button without an end date starts nothing.
            waitFor(() -> activity.findViewById(R.id.progressBar1).getVisibility() != View.VISIBLE);
            assertEquals("La feria de la publicidad reúne a agencias, medios y proveedores.",
                    ((TextView) activity.findViewById(R.id.txtDescripcion01)).getText().toString());
            activity.findViewById(R.id.ivAgendar).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            setBackendField("Inicio", "fecha3", fecha3);
        }
    }
}
