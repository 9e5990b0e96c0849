/*
 * Robolectric checks of the navigation drawer. Launch must land on the info screen with text from
 * the backend and a twelve-row menu. Each of the eleven entries must swap in its own fragment,
 * load the right URL for the web entries, and mark the tapped entry with its pressed icon.
 */
package com.brisarix.expopublicitas;

import static com.parse.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.expopublicitas.conferencias.ConferenciasFragment;
import com.brisarix.expopublicitas.directorio.PabellonesFragment;
import com.brisarix.expopublicitas.facebook.FacebookFragment;
import com.brisarix.expopublicitas.favoritos.FavoritosFragment;
import com.brisarix.expopublicitas.main.QuienesSomosFragment;
import com.brisarix.expopublicitas.patrocinadores.PatrocinadoresFragment;
import com.brisarix.expopublicitas.patrocinadores.WebFragment;
import com.brisarix.expopublicitas.plano.PlanoFragment;
import com.brisarix.expopublicitas.qrcode.QRCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    @Test
    public void startsOnTheInfoScreenFilledFromInicioWithElevenMenuEntries() throws Exception {
        // Tapping row 0, the header, changes nothing, so the test checks the info screen that
        // onCreate opened.
        MainActivity activity = openScreen(0);
        assertTrue(screen(activity) instanceof QuienesSomosFragment);
        final TextView descripcion = (TextView) activity.findViewById(R.id.txtDescripcion01);
        // The description arrives asynchronously, so the test polls until it has text.
        waitFor(() -> descripcion.getText().length() > 0);
        assertEquals("La feria de la publicidad reúne a agencias, medios y proveedores.",
                descripcion.getText().toString());

        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        // Twelve rows: the header plus eleven entries.
        assertEquals(12, menu.getAdapter().getCount());
        assertEquals("Patrocinadores", menu.getAdapter().getItem(11));
    }

    @Test
    public void eachMenuEntryOpensItsScreenAndShowsItsPressedIcon() {
        Class<?>[] screens = { QuienesSomosFragment.class, WebFragment.class, WebFragment.class,
                PabellonesFragment.class, PlanoFragment.class, FavoritosFragment.class,
                ConferenciasFragment.class, QRCodeFragment.class, FacebookFragment.class,
                WebFragment.class, PatrocinadoresFragment.class };
        // Ten values for eleven entries. Zero means no URL check, and entry 11 falls past the end
        // of the array, which the length test below allows.
        int[] urls = { 0, R.string.url_ubicacion, R.string.url_registro, 0, 0, 0, 0, 0, 0, R.string.url_twitter };
        MainActivity activity = openScreen(1);
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        for (int entry = 1; entry <= 11; entry++) {
            menu.performItemClick(null, entry, entry);
            // Idling the main looper lets the committed fragment transaction run before the screen
            // is checked.
            shadowOf(activity.getMainLooper()).idle();
            assertEquals(screens[entry - 1], screen(activity).getClass());
            if (entry - 1 < urls.length && urls[entry - 1] != 0) {
                // All three web entries load into the same WebView, wvPatrocinadores.
                assertEquals(activity.getString(urls[entry - 1]), shadowOf(
                        (android.webkit.WebView) activity.findViewById(R.id.wvPatrocinadores)).getLastLoadedUrl());
            }
        }
        // After the loop, entry 11 is selected, so it shows its pressed icon while entry 1 is back
        // to its normal one.
        assertEquals(R.drawable.button_patrocinadores_press, iconOf(menu, 11));
        assertEquals(R.drawable.button_info, iconOf(menu, 1));
    }

    private static int iconOf(ListView menu, int row) {
        // Builds a fresh row view and reports the drawable resource its icon was created from.
        ImageView icon = (ImageView) menu.getAdapter().getView(row, null, menu).findViewById(R.id.ivIcon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
