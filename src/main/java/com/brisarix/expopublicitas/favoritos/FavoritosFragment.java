/*
 * Builds the favourites list from two private preference files keyed by stand number.
 * PREFS_FAVORITOS maps numero to the stand name, and PREFS_FAVORITOS_COMENTARIOS maps numero to
 * the user's comment. Rows are rebuilt on each onResume, and numeros keeps the stand numbers in
 * row order so a tap can send the right one to StandActivity.
 */
package com.brisarix.expopublicitas.favoritos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.brisarix.expopublicitas.R;
import com.brisarix.expopublicitas.directorio.StandActivity;
import com.brisarix.expopublicitas.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Lista de los stands favoritos (numero -> nombre) con su comentario; al tocar uno se abre su
 * detalle.
 */
public class FavoritosFragment extends ListFragment {

    /**
     * Must stay parallel to the adapter rows: index i holds the stand number shown in row i.
     */
    private final List<String> numeros = new ArrayList<String>();

    /**
     * Reloaded on every resume, so a stand removed or commented in StandActivity shows as it is now.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences favoritos = getActivity().getSharedPreferences(Utils.PREFS_FAVORITOS, Context.MODE_PRIVATE);
        SharedPreferences comentarios = getActivity().getSharedPreferences(Utils.PREFS_FAVORITOS_COMENTARIOS, Context.MODE_PRIVATE);
        List<String[]> rows = new ArrayList<String[]>();
        // Clearing first stops numbers from a previous resume from piling up and shifting
        // positions.
        numeros.clear();
        // The TreeMap sorts keys as text, so stand "10" comes before "9".
        for (String numero : new TreeMap<String, Object>(favoritos.getAll()).keySet()) {
            numeros.add(numero);
            // A stand with no comment gets an empty second line.
            rows.add(new String[] { numero + " - " + favoritos.getString(numero, ""),
                    comentarios.getString(numero, "") });
        }
        setListAdapter(Utils.twoLineAdapter(getActivity(), rows));
        setEmptyText(getString(R.string.favoritos_vacio));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), StandActivity.class);
        intent.putExtra(StandActivity.EXTRA_ID_STAND, numeros.get(position));
        startActivity(intent);
    }
}
