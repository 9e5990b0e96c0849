/*
 * Fills the two favourite preference files directly and opens screen 6. It checks that each saved
 * stand becomes a row showing number and name with its comment beneath, and that tapping a row
 * opens that stand.
 */
package com.brisarix.expopublicitas.favoritos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.directorio.StandActivity;
import com.brisarix.expopublicitas.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritosFragmentTest extends AppTestSupport {

    @Test
    public void listsTheSavedStandsWithTheirCommentsAndOpensThem() {
        // commit writes synchronously, so both entries exist before the screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.PREFS_FAVORITOS, 0).edit()
                .putString("201", "Pantallas del Norte").putString("101", "Agencia Creativa Sol").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.PREFS_FAVORITOS_COMENTARIOS, 0).edit()
                .putString("201", "Volver el jueves").commit();
        MainActivity activity = openScreen(6);
        ListView list = ((FavoritosFragment) screen(activity)).getListView();
        // Two saved stands give two rows, and the assertions below expect stand 201 at row 1.
        assertEquals(2, list.getAdapter().getCount());
        // text1 joins the number and name with " - ", and text2 holds the comment, which only
        // stand 201 has here.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("201 - Pantallas del Norte", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Volver el jueves", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // The tapped row must start StandActivity with its own stand number as the extra.
        list.performItemClick(row, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StandActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", intent.getStringExtra(StandActivity.EXTRA_ID_STAND));
    }
}
