/*
 * Shows the expo floor plan as a local HTML page in a zoomable WebView, and lets that page open a
 * stand's details. The page's JavaScript calls JSInterface.reportEvent with a stand id, which
 * starts StandActivity for that stand.
 */
package com.brisarix.expopublicitas.plano;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brisarix.expopublicitas.ExpoPublicitas;
import com.brisarix.expopublicitas.R;
import com.brisarix.expopublicitas.directorio.StandActivity;

public class PlanoFragment extends Fragment {
		
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_plano, container,false);

		Tracker t = ((ExpoPublicitas) getActivity().getApplication()).getTracker(
			    ExpoPublicitas.TrackerName.APP_TRACKER);
			// Set screen name.
			t.setScreenName(getResources().getString(R.string.google_analytics_plano));
			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());

		
		WebView webView = (WebView) view.findViewById(R.id.webViewPlano);
    	// Registered under the name the page script uses, JSInterface; with JavaScript enabled
    	// below, the page can call reportEvent.
    	webView.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setSupportZoom(true);
    	webView.getSettings().setBuiltInZoomControls(true);
    	webView.loadUrl("file:///android_asset/plano/plano.html");
    	
    	Toast.makeText(getActivity(), R.string.plano_info, Toast.LENGTH_LONG).show();

		return view;
	}
	
	public class JavaScriptInterface {
        /**
         * The annotation exposes this method to page JavaScript on newer Android versions, and the
         * call arrives on a WebView thread, not the main thread.
         */
        @JavascriptInterface
        public void reportEvent(int identificador){
            Intent intent=new Intent(getActivity(),StandActivity.class);
			// The int id is passed as a string extra; for example, 12 becomes "12", the same form
			// QRCodeFragment passes as the stand number.
			intent.putExtra(StandActivity.EXTRA_ID_STAND,""+identificador);
			startActivity(intent);
        }
    }
	
}
