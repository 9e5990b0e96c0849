/*
 * Lists stands from the Stand Parse class through ParseListActivity, filtered by the pabellon
 * given in EXTRA_FILTER and sorted by numero. A tap passes the stand's numero to StandActivity as
 * EXTRA_ID_STAND.
 */
package com.brisarix.expopublicitas.directorio;

import android.content.Intent;

import com.brisarix.expopublicitas.R;
import com.brisarix.expopublicitas.util.ParseListActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * Lista los stands de un pabellon (todos si el filtro es ""); al tocar uno se abre su detalle.
 */
public class ListStandsActivity extends ParseListActivity {

    public static final String EXTRA_FILTER = "EXTRA_FILTER";
    private final String KEY_ID_NOMBRE = "nombre";
    private final String KEY_ID_NUMERO = "numero";
    private final String KEY_ID_PABELLON = "pabellon";

    @Override
    protected ParseQuery<ParseObject> createQuery() {
        String strFilter = getIntent().getStringExtra(EXTRA_FILTER);
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Stand");
        // Only the exact empty string drops the filter. Any other value, including a missing
        // extra, becomes an equality condition on pabellon.
        if (!"".equals(strFilter)) {
            query.whereEqualTo(KEY_ID_PABELLON, strFilter);
        }
        query.addAscendingOrder(KEY_ID_NUMERO);
        return query;
    }

    @Override
    protected String[] getRowTexts(ParseObject item) {
        // The second line is the stand_numero_pabellon string, with numero as its first argument
        // and pabellon as its second.
        return new String[] { item.getString(KEY_ID_NOMBRE), getString(R.string.stand_numero_pabellon,
                item.getString(KEY_ID_NUMERO), item.getString(KEY_ID_PABELLON)) };
    }

    @Override
    protected void onRowClick(ParseObject item) {
        Intent intent = new Intent(this, StandActivity.class);
        intent.putExtra(StandActivity.EXTRA_ID_STAND, item.getString(KEY_ID_NUMERO));
        startActivity(intent);
    }
}
