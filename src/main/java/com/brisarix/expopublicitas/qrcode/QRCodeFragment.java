/*
 * Scans QR codes with the device camera and saves the scanned stand as a favorite. onCreateView
 * opens camera 0, builds a CameraPreview with a logo and frame drawn over it, and sets up a ZBar
 * scanner. previewCb feeds each frame to the scanner. On a single code it stops the preview and
 * queries the Parse class "Stand" for a matching number. A found stand is added to the favorites
 * preferences unless it is already there, and a dialog offers to scan again or open StandActivity.
 * autoFocusCB and doAutoFocus refocus in a loop while previewing is true, and onPause and onResume
 * release and reopen the camera.
 */
package com.brisarix.expopublicitas.qrcode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brisarix.expopublicitas.ExpoPublicitas;
import com.brisarix.expopublicitas.R;
import com.brisarix.expopublicitas.directorio.Stand;
import com.brisarix.expopublicitas.directorio.StandActivity;
import com.brisarix.expopublicitas.util.Utils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class QRCodeFragment	 extends Fragment {
	
	private final String TAG= "QRCode";
	private final String KEY_ID_NOMBRE="nombre";
	private final String KEY_ID_NUMERO="numero";

	
	private Camera mCamera;
	private CameraPreview mPreview;
	ImageScanner scanner;
	private boolean barcodeScanned = false;
	/**
	 * Gates the autofocus loop: doAutoFocus refocuses only while this is true, so it is cleared
	 * before the camera stops or is released.
	 */
	private boolean previewing = true;

	//-------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_qr_code, container,false);
		
		Tracker t = ((ExpoPublicitas) getActivity().getApplication()).getTracker(
			    ExpoPublicitas.TrackerName.APP_TRACKER);
			// Set screen name.
			t.setScreenName(getResources().getString(R.string.google_analytics_scan));
			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());


		// Without any camera the fragment shows only a message and mPreview stays null, which
		// onResume checks.
		if (!checkCameraHardware(getActivity())){
			Toast.makeText(getActivity(), "Usa otro telofono", Toast.LENGTH_SHORT).show();	
		}else{
			autoFocusHandler = new Handler();
			mCamera = getCameraInstance();

			/* Instance barcode scanner */
			scanner = new ImageScanner();
			// ZBar scans every third column and row of each frame instead of every one.
			scanner.setConfig(0, Config.X_DENSITY, 3);
			scanner.setConfig(0, Config.Y_DENSITY, 3);
			
			mPreview = new CameraPreview(getActivity(), mCamera, previewCb, autoFocusCB);
			FrameLayout preview = (FrameLayout)view.findViewById(R.id.cameraPreview);
			/*inicio de marco*/
			ImageView ivLogo=new ImageView(getActivity());
			ivLogo.setImageResource(R.drawable.imagenscan);
			// A fixed id lets the frame's BELOW rule refer to the logo.
			ivLogo.setId(33333333);

			// 100 dp in pixels; for example, on a screen with density 2.0 this is 200 px. The
			// margins below are 10 dp at the sides and 20 dp at the top.
			int sizeLogo = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
			RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(sizeLogo, sizeLogo);
			rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			int marginSides=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			int marginTop=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			rp.setMargins(marginSides,marginTop, marginSides, 0);
			ivLogo.setLayoutParams(rp);

			ImageView ivFrame=new ImageView(getActivity());
			ivFrame.setImageResource(R.drawable.qr_marco);
			ivFrame.setPadding(20,0,20,40);
			RelativeLayout.LayoutParams rpFrame=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			rpFrame.addRule(RelativeLayout.BELOW,ivLogo.getId());
			ivFrame.setLayoutParams(rpFrame);

			RelativeLayout rlRoot=new RelativeLayout(getActivity());
			rlRoot.addView(ivLogo);
			rlRoot.addView(ivFrame);
			// The preview is added first so the overlay, added after it, is drawn above it in the
			// FrameLayout.
			preview.addView(mPreview);
			preview.addView(rlRoot);
			/*fin de marco*/
		}
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The camera is released on pause and reopened on resume, on a new preview surface.
		releaseCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after a pause released the camera of a built preview; when the open in onCreateView
		// succeeded, the first resume finds mCamera set and does nothing.
		if (mPreview != null && mCamera == null) {
			mCamera = getCameraInstance();
			previewing = true;
			FrameLayout preview = (FrameLayout) mPreview.getParent();
			preview.removeView(mPreview);
			// Inserted at index 0 so the overlay added in onCreateView stays on top.
			mPreview = new CameraPreview(getActivity(), mCamera, previewCb, autoFocusCB);
			preview.addView(mPreview, 0);
		}
	}

	private boolean checkCameraHardware(Context context) {
		// Any camera, front or back, counts here, though getCameraInstance opens camera id 0.
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)){
			/* this device has a camera */
			return true;
		} else {
			/* no camera on this device */
			return false;
		}
	}

	private Camera getCameraInstance(){
		Camera c = null;
		try {
			// Returns null when the camera is busy or fails, with a message; the preview is still
			// built with that null and stays blank.
			c = Camera.open(0); // attempt to get a Camera instance
		}
		catch (Exception e){
			Toast.makeText(getActivity(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
		}
		return c;
	}

	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			// The callback is cleared before release so no further frame reaches previewCb for a
			// released camera.
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	private Handler autoFocusHandler;


	/* Scans each preview frame for a QR code and looks up the stand it names.*/
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// ZBar reads the frame as Y800, which is 8-bit grayscale, taking the leading width ×
			// height luminance bytes of data.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			// scanImage returns the number of symbols found; 0 leaves the preview running for the
			// next frame.
			int result = scanner.scanImage(barcode);

			if (result != 0) {
				// Once anything is found, the preview stops and the callback is detached, so no
				// more frames are scanned while the lookup and dialog run; scanning resumes
				// through _ReScan.
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				SymbolSet syms = scanner.getResults();
				if(syms!=null){
					// Only frames with exactly one symbol are looked up; other counts scan again.
					if(syms.size()==1){
						int counter=0;
						for (Symbol sym : syms) {
							if(counter==0){
								barcodeScanned = true;
								ParseQuery<ParseObject> query=new ParseQuery<ParseObject>("Stand");
								query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
								// The QR text must equal the stand's numero field exactly; the
								// query runs in the background and its callback runs later.
								query.whereEqualTo(KEY_ID_NUMERO,sym.getData());
								query.findInBackground(new FindCallback<ParseObject>() {
									
									@Override
									public void done(List<ParseObject> resulstList, ParseException e) {
										// A query error shows a generic error and a query with no
										// matching stand shows no_content; both restart scanning.
										if(e==null){
											if(resulstList!=null && resulstList.size()>0){	
													// Only the first matching stand is used if several
													// share the number.
													ParseObject s =resulstList.get(0);
													final Stand stand=new Stand();
													stand.setNombre(s.getString(KEY_ID_NOMBRE));
													stand.setNumero(s.getString(KEY_ID_NUMERO));
													// Both outcomes show a dialog titled with the
													// stand's name, where OK rescans and the other
													// button opens StandActivity for the stand number.
													// Only the message differs, and a new stand is saved
													// first.
													if(_isFavorite(stand)){
										    			AlertDialog.Builder dialog=new AlertDialog
										    					.Builder(getActivity());
										    			dialog.setTitle(stand.getNombre());
										    			dialog.setMessage(R.string.stand_favorite_added_previouslly);
										    			dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
															
															@Override
															public void onClick(DialogInterface arg0, int arg1) {
																_ReScan();
															}
														}).setNegativeButton(R.string.stand_go_favorites,new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																	Intent intent=new Intent(getActivity(),StandActivity.class);
																	intent.putExtra(StandActivity.EXTRA_ID_STAND,stand.getNumero());
																	startActivity(intent);
														
															}
														}).show();
									    			}else{
									    				_addFavorite(stand);
									    				AlertDialog.Builder dialog=new AlertDialog
									    					.Builder(getActivity());
												    		dialog.setTitle(stand.getNombre());
												    		dialog.setMessage(R.string.stand_favorite_added_succesful);
												    			dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																	
																	@Override
																	public void onClick(DialogInterface arg0, int arg1) {
																		_ReScan();
																	}
																}).setNegativeButton(R.string.stand_go_favorites,new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog, int which) {
																		Intent intent=new Intent(getActivity(),StandActivity.class);
																		intent.putExtra(StandActivity.EXTRA_ID_STAND,stand.getNumero());
																		startActivity(intent);
															
																	}
																}).show();
												    			}
															
													
												}else{
													Toast.makeText(getActivity(), R.string.no_content, Toast.LENGTH_SHORT).show();
													_ReScan();
												}
										}else{
											Toast.makeText(getActivity(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
											_ReScan();
										}
									}
								});
								counter++;

							}
						}
					}else{
						_ReScan();
					}
				}
			}
		}
	};

	/* Mimic continuous auto-focusing */
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// After each focus attempt, whether or not it succeeds, this waits 1000 ms and focuses
			// again, which gives continuous focusing.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};
	
	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			// previewing is checked when the delayed run fires, so a run after a pause or a
			// stopped preview does nothing.
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};
	
	private void _ReScan(){
		// A camera released on pause is reopened, and scanning restarted, on resume.
		if (mCamera == null) {
			return;
		}
		// The callback is set again before startPreview because it was cleared when the code was
		// found; autoFocus then restarts the focus loop, which stopped once previewing was false.
		barcodeScanned = false;
		mCamera.setPreviewCallback(previewCb);
		mCamera.startPreview();
		previewing = true;
		mCamera.autoFocus(autoFocusCB);
	}
	
	private boolean _isFavorite(Stand s){
		// Maps stand number to stand name, the same file that StandActivity's favorites use.
		SharedPreferences settings=getActivity().getSharedPreferences(Utils.PREFS_FAVORITOS,Context.MODE_PRIVATE);
		// A stand is a favorite when its number is a key in the file, whatever name is stored for
		// it.
		return settings.contains(s.getNumero());
	}
	
	private boolean _addFavorite(Stand s){
		SharedPreferences settings=getActivity().getSharedPreferences(Utils.PREFS_FAVORITOS,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(s.getNumero(),s.getNombre());
		// commit writes synchronously and returns whether it succeeded.
		return editor.commit();
	}	
}
