/*
 * Shows one sponsor's web page in an embedded WebView with back, forward and reload buttons, and a
 * progress dialog while pages load. The caller sets the URL with setURL before the fragment is
 * shown, and onCreateView loads it. When that URL is empty, the entry at
 * PatrocinadoresFragment.posi in the url_patrocinadores string array is loaded instead.
 */
package com.brisarix.expopublicitas.patrocinadores;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brisarix.expopublicitas.R;

public class WebFragment extends Fragment{
	
	private final String TAG= "Patrocinadores";
	/**
	 * Starts as an empty string, which onCreateView treats as no URL given.
	 */
	private String UrlPatrocinador="";
	private String[] mUrlPatrocinadores;
	private Activity activity;
	private ProgressDialog pd;
	private WebView wvPatrocinadores;
	
	public WebFragment(){
		super();
	}

	
	public void setURL(String link){
		this.UrlPatrocinador=link;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity=getActivity();
		View view=inflater.inflate(R.layout.web_fragment, container,false);
		
		wvPatrocinadores = (WebView)view.findViewById(R.id.wvPatrocinadores);
		WebSettings webSettings = wvPatrocinadores.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// One dialog per view: onPageStarted shows it and onPageFinished dismisses it for each
		// page the WebView loads.
		pd = new ProgressDialog(activity);
		pd.setTitle(getResources().getString(R.string.loading));
		
		wvPatrocinadores.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pd.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pd.dismiss();
			}
		});
		
		
		ImageView ivGoBack=(ImageView)view.findViewById(R.id.ivGoBack);
		ivGoBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
		
		ImageView ivGoForward=(ImageView)view.findViewById(R.id.ivGoForward);
		ivGoForward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {	
				goForward();
			}
		});
		
		ImageView ivReload=(ImageView)view.findViewById(R.id.ivReload);
		ivReload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reload();
			}
		});
		
		if(UrlPatrocinador!=null){
			startWebView();
			
			// An empty URL falls back to the string array; for example, with posi 2 the third
			// entry of url_patrocinadores is logged and loaded.
			if(UrlPatrocinador.equalsIgnoreCase("")){
				mUrlPatrocinadores=getResources().
						getStringArray(R.array.url_patrocinadores);
				
				UrlPatrocinador=mUrlPatrocinadores[PatrocinadoresFragment.posi];
				Log.i(TAG,UrlPatrocinador);
				startWebView();
			}
			
		}
		
		
		return view;
	}
	
	/**
	 * A null URL loads nothing.
	 */
	private void startWebView() {
		if (UrlPatrocinador != null) {
			wvPatrocinadores.loadUrl(UrlPatrocinador);
		}
	}
	
	private void goBack() {
		// Back and forward move only when the WebView history has a page in that direction, so
		// taps at either end do nothing.
		if (wvPatrocinadores.canGoBack()) {
			wvPatrocinadores.goBack();
		}
	}
	
	private void goForward() {
		if (wvPatrocinadores.canGoForward()) {
			wvPatrocinadores.goForward();
		}
	}
	
	private void reload() {
		wvPatrocinadores.reload();
	}
	
}
