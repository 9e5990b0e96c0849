/*
 * Checks the stand directory screens against the data the backend returns: the pavilion lists, a
 * stand's details, logo and mail button, the favourite kept in shared preferences with its
 * comment, and the unknown-stand and no-network cases. The two helpers build activities under
 * Robolectric and then turn the main looper until the asynchronous load has finished. Each
 * assertion therefore reads views that are already filled. Favourites and comments are checked
 * straight in the two preference files the stand screen writes to.
 */
package com.brisarix.expopublicitas.directorio;

import static com.parse.ParseTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.R;
import com.parse.ParseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DirectorioTest extends AppTestSupport {

    /**
     * Builds StandActivity with the stand number as a string extra, then waits until progressBar1
     * is no longer visible. That marks the end of the lookup whether a stand was found or not,
     * which the unknown-stand test relies on.
     */
    private static StandActivity openStand(String numero) throws Exception {
        final StandActivity stand = Robolectric.buildActivity(StandActivity.class,
                new Intent().putExtra(StandActivity.EXTRA_ID_STAND, numero)).setup().get();
        waitFor(() -> stand.findViewById(R.id.progressBar1).getVisibility() != View.VISIBLE);
        return stand;
    }

    /**
     * Taps a pavilion row and builds ListStandsActivity by hand from the intent the tap started,
     * because Robolectric only records started activities and does not launch them. It then waits
     * for the list to get an adapter, since the list starts without one until the stands arrive.
     */
    private static ListView openPavilion(MainActivity activity, int position) throws Exception {
        ((ListView) activity.findViewById(R.id.lvPabellones)).performItemClick(null, position, position);
        final ListStandsActivity stands = Robolectric.buildActivity(ListStandsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) stands.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aPavilionListsItsStandsEntryZeroAllAndAStandOpensItsDetails() throws Exception {
        // Screen 4 of the main menu holds the lvPabellones list that openPavilion taps.
        MainActivity activity = openScreen(4);
        // Row 0 yields three stands and row 1 only two, so the first entry lists every stand
        // rather than a single pavilion.
        assertEquals(3, openPavilion(activity, 0).getAdapter().getCount());
        ListView list = openPavilion(activity, 1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Agencia Creativa Sol", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(android.R.id.text1)).getText().toString());
        // Tapping the first row must start StandActivity with that stand's number as a string
        // extra, here 101.
        list.performItemClick(null, 0, 0);
        // The list's context is the ListStandsActivity built in openPavilion, so its shadow is the
        // one that holds the started intent.
        Intent intent = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(StandActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra(StandActivity.EXTRA_ID_STAND));
    }

    @Test
    public void aStandShowsItsDetailsAndLogoAndMailsItsContact() throws Exception {
        final StandActivity stand = openStand("201");
        assertEquals("Pantallas del Norte", ((TextView) stand.findViewById(R.id.tvNombre)).getText().toString());
        assertEquals("Verde", ((TextView) stand.findViewById(R.id.tvPabellon)).getText().toString());
        assertEquals("Medios exteriores", ((TextView) stand.findViewById(R.id.tvGiro)).getText().toString());
        // The logo loads separately from the text fields, so the test waits again until the image
        // view holds a bitmap.
        waitFor(() -> ((ImageView) stand.findViewById(R.id.ivLogo)).getDrawable() instanceof BitmapDrawable);

        ((ViewGroup) stand.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        Intent mail = shadowOf(stand).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { "info@pantallas.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aFavouriteKeepsItsCommentWhenLeavingAndIsRemovedAfterConfirmation() throws Exception {
        // The stand screen writes to two preference files: one maps the stand number to its name,
        // the other maps it to the user's comment.
        SharedPreferences favoritos = RuntimeEnvironment.getApplication().getSharedPreferences("FAVORITOS", 0);
        SharedPreferences comentarios = RuntimeEnvironment.getApplication().getSharedPreferences("FAVORITOS_COMENTARIOS", 0);
        StandActivity stand = openStand("102");
        ((EditText) stand.findViewById(R.id.etComments)).setText("Pedir cotización");
        // Marking the favourite saves the name and the comment typed so far in a single step.
        stand.findViewById(R.id.ivFav).performClick();
        assertEquals("Impresos Rápidos", favoritos.getString("102", null));
        assertEquals("Pedir cotización", comentarios.getString("102", null));
        ((EditText) stand.findViewById(R.id.etComments)).setText("Pedir muestras");
        // Leaving with back saves the edited comment again, without another tap on the favourite
        // icon.
        stand.onBackPressed();
        assertEquals("Pedir muestras", comentarios.getString("102", null));

        // Opening the stand a second time must fill the comment box from preferences; after that,
        // the up button in the action bar saves the comment just as back does.
        stand = openStand("102");
        EditText comment = (EditText) stand.findViewById(R.id.etComments);
        assertEquals("Pedir muestras", comment.getText().toString());
        comment.setText("Pedir muestras y precios");
        stand.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("Pedir muestras y precios", comentarios.getString("102", null));

        // A tap on an existing favourite only asks for confirmation. Nothing is removed until the
        // positive button is clicked and the looper has run the click's work.
        stand.findViewById(R.id.ivFav).performClick();
        assertTrue(favoritos.contains("102"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(stand.getMainLooper()).idle();
        assertFalse(favoritos.contains("102"));
        assertFalse(comentarios.contains("102"));
        // After removal, both preference entries are gone and the comment box is cleared.
        assertEquals("", comment.getText().toString());
    }

    @Test
    public void anUnknownStandShowsNoContent() throws Exception {
        // A number with no stand shows the no_content text and hides the svContent scroll view
        // that holds the details.
        StandActivity stand = openStand("999");
        assertEquals(stand.getString(R.string.no_content), ((TextView) stand.findViewById(R.id.tvNoContent)).getText().toString());
        assertEquals(View.GONE, stand.findViewById(R.id.svContent).getVisibility());
    }

    @Test
    public void withoutNetworkTheStandShowsTheNetworkMessage() {
        // Requests now fail after retries that start at 1000 ms, and the connectivity shadow
        // reports no active network.
        ParseTestSupport.serverDown(1000);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The assertions read the views right after setup without turning the looper, so the
        // network message must already be in place by then.
        StandActivity stand = Robolectric.buildActivity(StandActivity.class,
                new Intent().putExtra(StandActivity.EXTRA_ID_STAND, "101")).setup().get();
        TextView message = (TextView) stand.findViewById(R.id.tvNoContent);
        assertEquals(stand.getString(R.string.error_network), message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, stand.findViewById(R.id.svContent).getVisibility());
    }
}
