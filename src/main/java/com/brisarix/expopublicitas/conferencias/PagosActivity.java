/*
 * Lists rows of the Pagos Parse class, unfiltered, through ParseListActivity, with titulo on the
 * first line and descripcion on the second. onRowClick is not overridden, so tapping a row does
 * nothing.
 */
package com.brisarix.expopublicitas.conferencias;

import com.brisarix.expopublicitas.util.ParseListActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * Lista los pagos: titulo y descripcion de cada renglon de "Pagos".
 */
public class PagosActivity extends ParseListActivity {

    private final String KEY_ID_TITULO = "titulo";
    private final String KEY_ID_DESCRIPCION = "descripcion";

    @Override
    protected ParseQuery<ParseObject> createQuery() {
        return new ParseQuery<ParseObject>("Pagos");
    }

    @Override
    protected String[] getRowTexts(ParseObject item) {
        return new String[] { item.getString(KEY_ID_TITULO), item.getString(KEY_ID_DESCRIPCION) };
    }
}
