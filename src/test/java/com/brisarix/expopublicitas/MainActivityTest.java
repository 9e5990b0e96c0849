package com.brisarix.expopublicitas;

import static com.parse.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.expopublicitas.main.QuienesSomosFragment;
import com.parse.ParseTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        ParseTestSupport.reset();
    }

    @Test
    public void startsOnTheInfoScreenFilledFromInicioWithElevenMenuEntries() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof QuienesSomosFragment);
        final TextView descripcion = (TextView) activity.findViewById(R.id.txtDescripcion01);
        waitFor(() -> descripcion.getText().length() > 0);
        assertEquals("La feria de la publicidad reúne a agencias, medios y proveedores.",
                descripcion.getText().toString());

        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        assertEquals(12, menu.getAdapter().getCount());
        assertEquals("Patrocinadores", menu.getAdapter().getItem(11));
    }
}
