/*
 * Builds the rows of a side menu from a string array: position 0 is a header image and each later
 * position is a text item with an icon. getView picks a fixed icon for each position and uses its
 * pressed variant only for the position held in mCurrentItemSelected. Callers change that index
 * through setCurrentItemSelected, and the new highlight shows once getView runs again for the
 * affected rows. Every row is inflated fresh, and each text row gets the Helvetica Neue Light font
 * from assets.
 */
package com.brisarix.expopublicitas;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	/**
	 * Index of the highlighted row; getView compares it against positions 1 to 11, so 0 or any
	 * value outside that range highlights no row.
	 */
	private int mCurrentItemSelected=0;

	public MenuAdapter(Context context, String[] values) {
		super(context, com.brisarix.expopublicitas.R.layout.item_menu, values);
		this.context = context;
		this.values = values;

		// Position 0 is the header image; the menu items start at 1
		mCurrentItemSelected = 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView=null;
		
		// The header branch never reads values[0], so the array's first entry is not shown as
		// text.
		if(position==0){
			LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.imagen_menu, parent, false);
			
			RelativeLayout prueba = (RelativeLayout) rowView.findViewById(R.id.prueba);
			
			prueba.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Consumes the click so the header does nothing
				}
			});
			
		}else{
		
			
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(R.layout.item_menu, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.tvText);
		
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLight.ttf");
		textView.setTypeface(tf);
		
		ImageView imageView = (ImageView) rowView.findViewById(R.id.ivIcon);
		// values[position] is read directly, so the array must have an entry for every row the
		// list shows, including the unused slot at index 0.
		textView.setText(values[position]);

		// Each case from 1 to 11 pairs a fixed icon with a row position; e.g. with
		// mCurrentItemSelected at 3, row 3 gets button_registro_press and every other row gets its
		// plain icon, while positions from 12 up keep whatever the layout sets.
		switch (position) {
		case 1:
			if(mCurrentItemSelected==1){
				imageView.setImageResource(R.drawable.button_info_press);
			}else{
				imageView.setImageResource(R.drawable.button_info);
			}
			break;

		case 2:
			if(mCurrentItemSelected==2){
				imageView.setImageResource(R.drawable.button_ubicacion_press);
			}else{
				imageView.setImageResource(R.drawable.button_ubicacion);
			}
			break;
		case 3:
			if(mCurrentItemSelected==3){
				imageView.setImageResource(R.drawable.button_registro_press);
			}else{
				imageView.setImageResource(R.drawable.button_registro);
			}
			break;
		case 4:
			if(mCurrentItemSelected==4){
				imageView.setImageResource(R.drawable.button_directorio_press);
			}else{
				imageView.setImageResource(R.drawable.button_directorio);
			}
			break;

		case 5:
			if(mCurrentItemSelected==5){
				imageView.setImageResource(R.drawable.button_plano_press);
			}else{
				imageView.setImageResource(R.drawable.button_plano);
			}
			break;
		case 6:
			if(mCurrentItemSelected==6){
				imageView.setImageResource(R.drawable.button_favoritos_press);
			}else{
				imageView.setImageResource(R.drawable.button_favoritos);
			}
			break;
		case 7:
			if(mCurrentItemSelected==7){
				imageView.setImageResource(R.drawable.button_conferencias_press);
			}else{
				imageView.setImageResource(R.drawable.button_conferencias);
			}
			break;
		case 8:
			if(mCurrentItemSelected==8){
				imageView.setImageResource(R.drawable.button_scan_press);
			}else{
				imageView.setImageResource(R.drawable.button_scan);
			}
			break;
		case 9:
			if(mCurrentItemSelected==9){
				imageView.setImageResource(R.drawable.button_facebook_press);
			}else{
				imageView.setImageResource(R.drawable.button_facebook);
			}
			break;
		case 10:
			if(mCurrentItemSelected==10){
				imageView.setImageResource(R.drawable.button_twitter_press);
			}else{
				imageView.setImageResource(R.drawable.button_twitter);
			}
			break;
		case 11:
			if(mCurrentItemSelected==11){
				imageView.setImageResource(R.drawable.button_patrocinadores_press);
			}else{
				imageView.setImageResource(R.drawable.button_patrocinadores);
			}
			break;
		default:
			break;
		}
		}
		return rowView;
	}
	
	
	
	/**
	 * Only stores the index; rows already on screen keep their icons until getView builds them
	 * again.
	 */
	public void setCurrentItemSelected(int position){
		this.mCurrentItemSelected=position;
	}
}
