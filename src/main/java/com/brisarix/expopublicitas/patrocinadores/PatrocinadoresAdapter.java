/*
 * Grid adapter for the sponsor screen. Each cell is an ImageView 100 dp high that fills the column
 * width. Its logo URL is handed to UrlImageViewHelper with a loading placeholder.
 */
package com.brisarix.expopublicitas.patrocinadores;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brisarix.expopublicitas.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Grid cells with the sponsors' logos, downloaded from their URLs.
 */
public class PatrocinadoresAdapter extends ArrayAdapter<Patrocinador> {

    public PatrocinadoresAdapter(Context context, ArrayList<Patrocinador> patrocinadores) {
        // Resource 0 is never inflated because getView builds its own views.
        super(context, 0, patrocinadores);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new ImageView is made for every cell shown.
        ImageView ivLogo = new ImageView(getContext());
        // 100 dp is converted to pixels by screen density, for example 200 px at density 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getContext().getResources().getDisplayMetrics());
        ivLogo.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ivLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // imagen_cargando shows until the download ends. Seven days, 604,800,000 ms, is passed as
        // the cache duration.
        UrlImageViewHelper.setUrlDrawable(ivLogo, getItem(position).getLogo(), R.drawable.imagen_cargando,
                TimeUnit.DAYS.toMillis(7));
        return ivLogo;
    }
}
