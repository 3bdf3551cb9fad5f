/*
 * Home screen where the user chooses one of three editing flows or opens saved creations, plus a
 * grid of other apps. Tapping a flow stores its number in action, shows the loader and checks
 * storage permission before opening the image picker. The picker's file path comes back through
 * onActivityResult, which decodes the image, saves it as a private PNG and in ImageHolder.bitmap.
 * It may show an interstitial ad first, then calls openNextActivity, which starts the activity
 * matching action. Separately, onCreate calls refreshSplashData, which uses a stored timestamp to
 * decide whether to reuse the cached app-list JSON or fetch it again on a background thread;
 * populateMoreApps then fills the grid from that cache.
 */
package dallatia.dripeffectphotoeditor.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import unnamed.AlertController;
import androidx.appcompat.app.AppCompatActivity;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.github.dhaval2404.imagepicker.util.DialogHelper$showChooseAppDialog$1;
import com.github.dhaval2404.imagepicker.util.DialogHelper$showChooseAppDialog$2;
import com.github.dhaval2404.imagepicker.util.DialogHelper$showChooseAppDialog$dialog$2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.dripeffectmodule.CropActivity;
import dallatia.dripeffectphotoeditor.motionmodule.Activity_MotionEffect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDismissCallback;
import unnamed.AdRequest;
import unnamed.DialogDismissTask;
import unnamed.HttpClient;
import unnamed.ImagePickerBuilder;
import unnamed.InterstitialAdManager;
import unnamed.AlertDialogCompat;
import unnamed.ChooseAppItemListener;
import unnamed.ImageHolder;
import unnamed.MoreAppsAdapter;
import unnamed.NullChecks;
import unnamed.PermissionRequester;
import unnamed.PermissionUtil;
import unnamed.PickerRequest;
import unnamed.PreferenceHelper;

@SuppressLint("WrongConstant")
public class Activity_Start extends AppCompatActivity implements View.OnClickListener   {
	public LinearLayout spiralLayout;
	public LinearLayout myFolderLayout;
	public LinearLayout dripLayout;
	public LinearLayout motionLayout;
	public RelativeLayout loader;

	/**
	 * Assigned at the end of every onCreate, so it refers to the most recently created instance of
	 * this screen.
	 */
	public static  AppCompatActivity instance;
	public PreferenceHelper prefs;
	public SharedPreferences ratePrefs;
	public GridView moreAppsGrid;

	/**
	 * Order matters: index 0 is the write permission, and it is the only result that
	 * onRequestPermissionsResult reads for request code 3.
	 */
	public static String[] storagePermissions = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * Output location for the camera flow; it is kept across recreation through
	 * onSaveInstanceState and onRestoreInstanceState.
	 */
	public Uri fileUri;
	public int captureRequestCode  = 100;
	public String folderName = "InstaCutPhotoEditor";
	/**
	 * Only read: the camera branch copies it into savedIndex and compares the two.
	 */
	public int fileIndex=1;
	public int cameraRequestCode = 44;
	public int storageRequestCode = 22;
	/**
	 * For request code 931 each of these is re-checked one by one, rather than reading
	 * grantResults.
	 */
	public final String[] cameraPermissions = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};
	public InterstitialAdManager interstitialAd;

	/**
	 * These three static lists are kept parallel: index i of each holds the image, name and URL of
	 * the same app entry. They are cleared and refilled together in populateMoreApps, and a grid
	 * click reads appUrls at the clicked position.
	 */
	public static ArrayList<String> appImages = new ArrayList<>();
	public static ArrayList<String> appNames = new ArrayList<>();
	public static ArrayList<String> appUrls = new ArrayList<>();
	/**
	 * Picks the destination in openNextActivity: 1 opens the image editor, 2 opens the crop
	 * screen, and any other value opens the motion effect screen.
	 */
	public int action = 1;
	/**
	 * Set after a successful fetch, so populateMoreApps does not fetch again when the cached array
	 * is empty.
	 */
	public boolean splashLoaded = false;
	/**
	 * Whole hours since the last fetch, truncated: a gap of 5 h 59 m gives 5.
	 */
	public int hoursSinceSplash;
	public long timeDifference = 0;

	/**
	 * Below API 23 there are no runtime permissions, so the picker opens at once whatever
	 * requestCode is. When both storage permissions are already granted, only request code 3 opens
	 * the picker; any other code does nothing. If either permission is missing, both are
	 * requested, and the answer arrives in onRequestPermissionsResult with the same code.
	 */
	public void requestStoragePermission(final Activity activity, final int requestCode) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			showImagePickerDialog();
			return;
		}
		boolean pWrite = PermissionUtil.check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
		boolean pRead = PermissionUtil.check(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
		if(pWrite && pRead){
			if(requestCode == 3){
				showImagePickerDialog();
			}
		} else {
			PermissionRequester.request(activity, storagePermissions, requestCode);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == Activity.RESULT_OK) {
			String imagePath;
			if (intent != null) {
				imagePath = intent.getStringExtra("extra.file_path");
			} else {
				imagePath = null;
			}

			Log.i("juju2", imagePath);
			try {
				intent.putExtra("pic_path", imagePath);


				// decodeFile returns null for a path it cannot decode; then no file is written and
				// ImageHolder.bitmap becomes null, but the next activity still opens.
				final Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
				if(myBitmap != null) {
					FileOutputStream fos = null;
					try {
						// MODE_PRIVATE overwrites any earlier copy, so the file always holds the
						// latest picked image; PNG is lossless, so the quality value 100 has no
						// effect.
						fos = openFileOutput("temp_original_bitmap.png", Context.MODE_PRIVATE);
						myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} catch (IOException ex) {
						ex.printStackTrace();
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}

				// The image reaches the next activity through this static holder, not through an
				// intent extra.
				ImageHolder.bitmap = myBitmap;

				// With an ad ready, a non-cancelable progress dialog is shown and handed to
				// DialogDismissTask after 800 ms. The next activity opens only once the ad is
				// dismissed; with no ad it opens straight away.
				if (interstitialAd.isLoaded()){
					final ProgressDialog dialog = new ProgressDialog(this);
					dialog.setMessage("Ad loading, please wait...");
					dialog.setCancelable(false);
					dialog.show();
					Handler handler = new Handler();
					handler.postDelayed(new DialogDismissTask(this, dialog), 800);
					interstitialAd.showAd(new AdDismissCallback() {
						@Override
						public void onAdDismissed() {

							// Starts loading a fresh ad before leaving, so that a later pick can
							// show one again.
							interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
							Log.i("1010", "ab");
							openNextActivity();


						}
					});
				}else {

					openNextActivity();

				}

			}catch (Exception e){
				e.printStackTrace();
			}
		} else if(resultCode == 64) {
			loader.setVisibility(View.GONE);
			String errorMessage;
			if (intent != null) {
				errorMessage = intent.getStringExtra("extra.error");
			} else {
				errorMessage = null;
			}
			if (errorMessage == null){
				errorMessage = "Unknown Error!";
			}
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
		} else {
			// Any other result, including a user cancel, hides the loader that the click showed.
			loader.setVisibility(View.GONE);
			Toast.makeText(this, "Photo Selection Cancelled", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour: this screen is finished and BackActivity opens
		// instead.
		startActivity(new Intent(this, BackActivity.class));
		finish();
	}

	@Override
	public void onClick(View view) {

		// These are separate ifs rather than else-ifs, but the four layouts are distinct views, so
		// at most one branch runs per click.
		if (spiralLayout==view){

			loader.setVisibility(View.VISIBLE);
			action = 1;
			// All three flows pass request code 3, the only code for which
			// requestStoragePermission opens the picker when the permissions are already granted.
			requestStoragePermission(this, 3);

		}


		if (dripLayout==view){

			loader.setVisibility(View.VISIBLE);
			action = 2;
			requestStoragePermission(this, 3);
		}
		if (motionLayout==view){

			loader.setVisibility(View.VISIBLE);
			action = 3;
			requestStoragePermission(this, 3);

		}
		if (myFolderLayout==view){

			startActivity(new Intent(this, Activity_MyCreation.class));
			finish();
		}



	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		action = 1;
		setContentView(R.layout.activity_start);
		// Applied after setContentView so that the screen runs fullscreen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The first ad load starts here, before any pick, so that it has time to finish before
		// onActivityResult checks isLoaded.
		interstitialAd = new InterstitialAdManager(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));




		dripLayout = findViewById(R.id.ll_drip);
		loader = findViewById(R.id.loader);
		motionLayout = findViewById(R.id.ll_motion);
		myFolderLayout = findViewById(R.id.ll_myfolder);
		spiralLayout = findViewById(R.id.ll_spiral);
		dripLayout.setOnClickListener(this);
		motionLayout.setOnClickListener(this);
		spiralLayout.setOnClickListener(this);
		myFolderLayout.setOnClickListener(this);

		moreAppsGrid = findViewById(R.id.more_app);
		prefs = PreferenceHelper.getInstance(this);
		// Must come after prefs and moreAppsGrid are assigned, because refreshSplashData reads
		// prefs and may reach populateMoreApps, which uses the grid.
		refreshSplashData();
		ratePrefs = getSharedPreferences("rate", Context.MODE_PRIVATE);
		ratePrefs.edit();


		instance = this;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the capture URI in case the activity was recreated while the camera app was
		// running.
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("file_uri", fileUri);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If any camera permission is still missing, a denial toast is shown and nothing else
		// runs. When all are granted, the later checks cannot match 931, so only the success toast
		// follows.
		if (requestCode == 931) {
			List<String> missing = new ArrayList<>();
			for (String permission : cameraPermissions) {
				if (PermissionUtil.check(this, permission) != PackageManager.PERMISSION_GRANTED) {
					missing.add(permission);
				}
			}

			if (!missing.isEmpty()) {
				Toast.makeText(this,getString(R.string.PP_permission_denied), Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
		}

		if(requestCode == 3){
			// Only the first result, WRITE_EXTERNAL_STORAGE in storagePermissions, decides whether
			// the picker opens; otherwise the loader the click showed is hidden again.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showImagePickerDialog();
			} else {
				loader.setVisibility(View.GONE);
			}
		}  else if (requestCode == storageRequestCode) {
			// Only the first requested permission decides which toast is shown.
			boolean write = PermissionUtil.check(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
			if (write) {
				Toast.makeText(this,getString(R.string.PP_permission_granted), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this,getString(R.string.PP_permission_denied), Toast.LENGTH_SHORT).show();
			}
		}  else if (requestCode == cameraRequestCode) {
			// When granted, a capture intent is sent with an output file at
			// Pictures/folderName/IMG_yyyyMMdd_HHmmss.jpg, timestamped with the current time. The
			// photo's result comes back under captureRequestCode 100.
			boolean ok = PermissionUtil.check(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
			if (ok) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				int savedIndex = fileIndex;
				File folder = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), folderName);

				File imgFile = null;
				if (folder.exists() || folder.mkdirs()) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
					String date = dateFormat.format(new Date());

					// savedIndex is copied from fileIndex just above, so this test always holds.
					if (savedIndex == fileIndex) {
						imgFile = new File(folder.getPath() + File.separator +
								"IMG_" + date + ".jpg");
					}
				}

				fileUri = Uri.fromFile(imgFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

				startActivityForResult(intent, captureRequestCode);

				Toast.makeText(this, getString(R.string.PP_permission_granted), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getString(R.string.PP_permission_denied), Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * The request runs on a new thread. On success it stores the raw response and a dd-MM-yyyy
	 * HH:mm:ss timestamp, then calls refreshSplashData again. Because that timestamp is now 0
	 * hours old, the second call goes on to populateMoreApps with the new cache. A failure changes
	 * nothing, so the grid keeps whatever it had.
	 */
	public final void fetchSplashData() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient.request("","app_id=YOUR_APP_ID&category=splash",false, new HttpClient.ResponseCallback() {
					@Override
					public void onSuccess(int code, String response) {
						splashLoaded = true;
						System.out.println("Response-"+response);
						System.out.println("Code-"+code);




						prefs.putString("splash1_json", response);
						Calendar calendar = Calendar.getInstance();
						String timestamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(calendar.getTime());
						prefs.putString("time_of_get_app_splash", timestamp);
						refreshSplashData();



					}

					@Override
					public void onFailure(int code, String content) {

					}
				});
			}
		});
		t.start();
	}


	/**
	 * Limits are 1024*1024 = 1,048,576 bytes and 1080 x 1080 pixels. When the provider is BOTH, a
	 * chooser dialog is built by hand, and its camera and gallery rows each get listeners holding
	 * the request and the dialog. Otherwise the picker starts directly. Both routes use request
	 * code 2404, whose result onActivityResult handles.
	 */
	public void showImagePickerDialog() {
		ImagePickerBuilder builder = new ImagePickerBuilder(this);
		builder.maxImageSize = 1024 * 1024L;
		builder.maxWidth = 1080;
		builder.maxHeight = 1080;
		if (builder.imageProvider == ImageProvider.BOTH) {
			Activity activity = builder.activity;
			PickerRequest request = new PickerRequest(builder, 2404);
			if (activity == null) {
				NullChecks.throwIfNull("context");
				throw null;
			}

			View chooseAppView     = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_app, null);
			AlertDialogCompat.AlertDialogWrapperBuilder    chooseAppDialogBuilder  = new AlertDialogCompat.AlertDialogWrapperBuilder(activity);
			AlertController.AlertParams  alertParams       = chooseAppDialogBuilder.params;
			alertParams.mTitle = alertParams.mContext.getText(R.string.title_choose_image_provider);
			alertParams.mView = chooseAppView;
			alertParams.mViewLayoutResId = 0;
			alertParams.mViewSpacingSpecified = false;
			ChooseAppItemListener dialogOnItemClickListener = new ChooseAppItemListener(request);
			chooseAppDialogBuilder.params.mOnCancelListener = dialogOnItemClickListener;
			DialogHelper$showChooseAppDialog$dialog$2 cancelListener = new DialogHelper$showChooseAppDialog$dialog$2(request);
			alertParams.mNegativeButtonText = alertParams.mContext.getText(R.string.action_cancel);
			chooseAppDialogBuilder.params.mNegativeButtonListener = cancelListener;
			AlertDialogCompat chooseAppDialog = chooseAppDialogBuilder.create();
			chooseAppDialog.show();
			NullChecks.checkParameter(chooseAppView, "customView");
			DialogHelper$showChooseAppDialog$1 cameraClickListener = new DialogHelper$showChooseAppDialog$1(request, chooseAppDialog);
			DialogHelper$showChooseAppDialog$2 galleryClickListener = new DialogHelper$showChooseAppDialog$2(request, chooseAppDialog);
			((LinearLayout) chooseAppView.findViewById(R.id.lytCameraPick)).setOnClickListener(cameraClickListener);
			((LinearLayout) chooseAppView.findViewById(R.id.lytGalleryPick)).setOnClickListener(galleryClickListener);
		} else {
			builder.start(2404);
		}
	}

	/**
	 * For example, action 2 starts CropActivity. Every branch finishes this screen, so back from
	 * the editor does not return here.
	 */
	public void openNextActivity() {
		if (action == 1) {
			Log.i("hola", "3");
			startActivity(new Intent(this, Activity_EditImage.class));
			finish();
		}
		else if (action == 2) {
			startActivity(new Intent(this, CropActivity.class));
			finish();
		} else {
			startActivity(new Intent(this, Activity_MotionEffect.class));
			finish();
		}
	}

	/**
	 * Both the current time and the stored timestamp go through the same pattern, so the
	 * difference is whole seconds in milliseconds. Division gives whole hours: 5 h 59 m gives 5
	 * and the cache is used, while 6 h 0 m gives 6 and a fetch follows if a network is up. A
	 * missing or unparseable timestamp lands in the catch with 0 hours, so populateMoreApps runs
	 * and fetches if the cache is empty. A negative gap, from a clock set back, fails the range
	 * test and goes to the network check.
	 */
	public final void refreshSplashData() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		String formattedTime = df.format(c.getTime());
		String timestamp = prefs.getString("time_of_get_app_splash");

		Date startDate;
		try {
			Date date = df.parse(formattedTime);
			startDate = df.parse(timestamp);
			timeDifference = date.getTime() - startDate.getTime();
			//1 hour = 3600000l miliseconds
			hoursSinceSplash = (int)(timeDifference/3600000);
		} catch (Exception e) {
			e.printStackTrace();
			hoursSinceSplash = 0;
		}
		if(hoursSinceSplash >=0 && hoursSinceSplash < 6) populateMoreApps();
		else {
			NetworkInfo netInfo = ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// A connection still being set up counts as available.
			boolean internetAvailable = netInfo != null && netInfo.isConnectedOrConnecting();
			if(internetAvailable){
				fetchSplashData();

			} else populateMoreApps();
		}
	}

	/**
	 * An empty or missing cache triggers a fetch. An empty JSON array triggers one only if no
	 * fetch has yet succeeded in this instance. Otherwise the three lists are rebuilt from the
	 * array, and each object must have app_name, url and app_img; a missing key throws into the
	 * catch before the adapter is set.
	 */
	public final void populateMoreApps() {
		JSONArray resArray;
		String data = prefs.getString("splash1_json");
		if(TextUtils.isEmpty(data)) {
			fetchSplashData();

		} else {
			try {
				resArray = new JSONArray(data);
				if(resArray.length() == 0){
					if(splashLoaded == false){
						fetchSplashData();
					}
				} else {
					appImages.clear();
					appNames.clear();
					appUrls.clear();
					for (int i = 0; i < resArray.length(); i++) {
						JSONObject object = resArray.getJSONObject(i);
						String app_name = object.getString("app_name");
						String url = object.getString("url");
						String app_img = object.getString("app_img");
						System.out.println("app_name -"+app_name);
						System.out.println("url -"+url);
						System.out.println("app_img -"+app_img);

						appImages.add(app_img);
						appNames.add(app_name);
						appUrls.add(url);
					}
					final MoreAppsAdapter adapter = new MoreAppsAdapter(Activity_Start.this, appUrls, appImages, appNames);
					// Posted to the UI thread because this method can be reached from the fetch
					// thread through refreshSplashData.
					Activity_Start.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							moreAppsGrid.setAdapter(adapter);
						}
					});
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}


		// Attached on every call, even when no data was loaded. The position indexes appUrls,
		// which matches the grid only because the adapter was built from the same lists.
		moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Uri uri = Uri.parse(appUrls.get(position));
				Intent moreAppIntent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(moreAppIntent);
				} catch (ActivityNotFoundException e) {
					// Thrown when no installed app can handle the ACTION_VIEW URL.
					Toast.makeText(Activity_Start.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
