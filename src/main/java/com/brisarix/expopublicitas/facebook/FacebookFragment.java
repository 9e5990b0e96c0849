/*
 * Shows a web page in a WebView whose address comes from the first row of a Parse "Inicio" query,
 * or from a string resource when that row's facebook field is null or empty. onCreateView records
 * an analytics screen view, wires three image buttons to back, forward and reload, and adds a
 * WebViewClient that shows a progress dialog when a page starts and dismisses it when it finishes.
 * The query runs in the background; its callback sets url and then calls startWebView, so nothing
 * loads until the query succeeds with at least one row.
 */
package com.brisarix.expopublicitas.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brisarix.expopublicitas.ExpoPublicitas;
import com.brisarix.expopublicitas.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class FacebookFragment extends Fragment {
	private WebView wvFacebook;
	private String TAG = "INICIO";
	/**
	 * Written only by the query callback; startWebView loads nothing while it is still null.
	 */
	private String url;
	private Activity activity;
	/**
	 * Created anew in each onCreateView; shown on every onPageStarted and dismissed by
	 * onPageFinished and onDestroyView.
	 */
	private ProgressDialog pd;

	/**
	 * Column of the Inicio row that holds the page address.
	 */
	private final String KEY_FACEBOOK = "facebook";

	public FacebookFragment() {

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		this.activity = this.getActivity();

		final View view = inflater.inflate(R.layout.fragment_facebook,
				container, false);
		// Send screen view hit to GA
		final Tracker t = ((ExpoPublicitas) getActivity().getApplication())
				.getTracker(ExpoPublicitas.TrackerName.APP_TRACKER);
		t.setScreenName(this.getResources().getString(
				R.string.google_analytics_facebook));
		t.send(new HitBuilders.AppViewBuilder().build());

		this.wvFacebook = (WebView) view.findViewById(R.id.wvPatrocinadores);
		final WebSettings webSettings = wvFacebook.getSettings();
		webSettings.setJavaScriptEnabled(true);

		pd = new ProgressDialog(this.activity);
		pd.setTitle(this.getResources().getString(R.string.loading));

		this.wvFacebook.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(final WebView view, final String url,
					final Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pd.show();

			}

			@Override
			public void onPageFinished(final WebView view, final String url) {
				pd.dismiss();
			}
		});

		final ImageView ivGoBack = (ImageView) view
				.findViewById(R.id.ivGoBackF);
		ivGoBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				goBack();
			}
		});

		final ImageView ivGoForward = (ImageView) view
				.findViewById(R.id.ivGoForwardF);
		ivGoForward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				goForward();
			}
		});

		final ImageView ivReload = (ImageView) view.findViewById(R.id.ivReloadF);
		ivReload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				reload();
			}
		});

		final ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
				"Inicio");
		query.findInBackground(new FindCallback<ParseObject>() {

			@Override
			public void done(final List<ParseObject> results, final ParseException e) {
				// A fragment that the user already left has no page to load.
				if (!isAdded()) {
					return;
				}
				if (e == null) {
					// A null or empty result list only logs; the fallback resource URL is not used
					// here, so the WebView stays blank.
					if (results == null || results.size() == 0) {
						Log.d("Redes", "No Facebook");
					} else {
						final ParseObject info = results.get(0);
						// Both null and "" fall back to R.string.url_facebook; any other value,
						// such as a string of spaces, is loaded as it is.
						if (info.getString(KEY_FACEBOOK) == null
								|| info.getString(KEY_FACEBOOK).equalsIgnoreCase(
										"")) {
							url = getResources().getString(
									R.string.url_facebook);
							Log.d("Redes", "No Facebook 2");
						} else {
							try {
								url = info.getString(KEY_FACEBOOK);
							} catch (final Exception e1) {
								Log.e(TAG, "url parse error");
								url = getResources().getString(
										R.string.url_facebook);
							}
						}

						startWebView();
					}
				} else {
					// A failed query is only logged and the WebView keeps no page.
					Log.d(TAG, "Error: " + e.getMessage());
				}
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissing here ensures that a dialog shown by a load still in progress does not outlive
		// the fragment's view.
		pd.dismiss();
	}

	private void startWebView() {
		if (url != null) {
			wvFacebook.loadUrl(url);
		}
	}

	private void goBack() {
		// History is checked first, so a tap with nothing to go back to does nothing.
		if (wvFacebook.canGoBack()) {
			wvFacebook.goBack();
		}
	}

	private void goForward() {
		// Same guard as goBack: a tap without forward history is ignored.
		if (wvFacebook.canGoForward()) {
			wvFacebook.goForward();
		}
	}

	private void reload() {
		wvFacebook.reload();
	}

}
