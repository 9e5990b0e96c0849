/*
 * Static Android helpers: one reports whether the active network is connected or connecting, the
 * other builds a SimpleAdapter for the platform's two-line list row from string pairs.
 */
package com.brisarix.expopublicitas.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

	public static final String PREFS_FAVORITOS = "FAVORITOS";
	public static final String PREFS_FAVORITOS_COMENTARIOS = "FAVORITOS_COMENTARIOS";
	
	public static boolean isThisDeviceOnline(Context context) {
		ConnectivityManager conexionManager;
		conexionManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = conexionManager
				.getActiveNetworkInfo();
		// A null active network and one that is neither connected nor connecting both give false,
		// and only that case is logged.
		if (activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			Log.e("Network", "No network :'(");
			return false;
		}
		
	}

	/**
	 * Adapter of android's two-line rows; each element of rows holds the first and the second line.
	 */
	public static SimpleAdapter twoLineAdapter(Context context, List<String[]> rows) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (String[] row : rows) {
			Map<String, String> item = new HashMap<String, String>();
			// Each row needs at least two elements or indexing throws; any extra elements are
			// ignored.
			item.put("1", row[0]);
			item.put("2", row[1]);
			data.add(item);
		}
		// Keys "1" and "2" must match the keys written above; an empty rows list yields an empty
		// adapter.
		return new SimpleAdapter(context, data, android.R.layout.simple_list_item_2,
				new String[] { "1", "2" }, new int[] { android.R.id.text1, android.R.id.text2 });
	}
}
