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
import android.widget.ImageView;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.R;
import com.parse.ParseTestSupport;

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
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.ivMail).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { "informes@expopublicitas.example" },
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.findViewById(R.id.ivLlamar).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(shadowOf(activity).getNextStartedActivity());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234567", call.getDataString());

        activity.findViewById(R.id.ivAgendar).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        // fecha1 and fecha3 moved forward five hours
        assertEquals(1432134000000L, event.getLongExtra("beginTime", 0));
        assertEquals(1432339200000L, event.getLongExtra("endTime", 0));
    }

    @Test
    public void beforeTheRowLoadsMailAndCallOnlyToastAndCalendarDoesNothing() {
        ParseTestSupport.serverDown(1000);
        MainActivity activity = openScreen(1);
        activity.findViewById(R.id.ivMail).performClick();
        assertEquals(activity.getString(R.string.email_no_ready), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ivLlamar).performClick();
        assertEquals(activity.getString(R.string.call_no_phone), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ivAgendar).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
