package com.brisarix.expopublicitas.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Utils {

	public static final String PREFS_FAVORITOS = "FAVORITOS";
	public static final String PREFS_FAVORITOS_COMENTARIOS = "FAVORITOS_COMENTARIOS";
	
	/**
	 * Needs a Context only to reach the connectivity system service; logs and returns false when
	 * offline.
	 */
	public static boolean isThisDeviceOnline(Context context) {
		ConnectivityManager conexionManager;
		conexionManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = conexionManager
				.getActiveNetworkInfo();
		// A null active network means no default network at all; "connecting" counts as online, so
		// callers may still see a request fail right after true.
		if (activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			Log.e("Network", "No network :'(");
			return false;
		}
		
	}
}
