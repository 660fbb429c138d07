/*
 * Shows the photo held in MainActivity.imageBitmap under a frame overlay and a draggable text
 * panel, and saves the combined view as a JPEG. The Frame, Text and Border buttons fill and toggle
 * panels whose seek bars restyle the text, or set the panel's opacity, width, rotation and
 * background. Edit registers the broadcast receiver before opening EditFragment; a "Bitmap.change"
 * broadcast reloads and resizes the image and unregisters it again. Save sets checksave and runs
 * SaveImageTask. That task snapshots saveLayout on the UI thread, then crops and writes the file
 * in the background, then reports the result. savedFile and MainActivity.imageBitmap are static
 * state shared with other screens.
 */
package v.streets.app.abcd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

import org.lucasr.twowayview.TwoWayView;

@SuppressWarnings("deprecation")
public class EditActivity extends Activity implements View.OnClickListener {
	/**
	 * One flag serves both the text and the border toggle. A panel closes only when the flag is
	 * set and that same panel is visible.
	 */
	boolean btnpress = false;

	/**
	 * These hold the offset from the raw touch point to the panel's left and top margins at
	 * ACTION_DOWN. A drag keeps that offset: touching at raw X 300 with leftMargin 100 stores 200,
	 * and moving to 350 sets leftMargin 150.
	 */
	private int _xDelta;
	private int _yDelta;

	/**
	 * Holds the full snapshot taken in onPreExecute, which doInBackground then replaces with the
	 * cropped copy it writes to disk.
	 */
	private Bitmap saveBitmap;
	String fotoname;

	/**
	 * SaveImageTask sets this, and the Cancel button of the feedback dialog reads it to pass the
	 * path on to ShareActivity.
	 */
	public static File savedFile;
	InterstitialAd mInterstitialAd;

	private static final int NONE = 0;
	private static final int MOVE = 2;

	/**
	 * MOVE and ZOOM both hold 2, so a test against either one matches the same mode.
	 */
	private static final int ZOOM = 2;

	private AdView mAdView;

	// LINEAR LAYOUT
	LinearLayout edit, frame, text, stickers, border, bottomLayout,
			parentTextL;
	EditText eText;

	// SEEKBARS
	SeekBar seekFont, seekColor, seekOpacity, seekColor1, seekSize, seekRotate,
			seekscale;

	// FRAME LAYOUT
	FrameLayout centerLayout, frameseekL1, frameseekL2, saveLayout;

	// IMAGE VIEW
	ImageView back, editImage, noneFrame, save, frameImage;

	// BITMAP DEFINE
	Bitmap photo1;

	// PROGRESS DIALOG
	ProgressDialog dialog;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	private int mode1 = NONE;

	private PointF start = new PointF();
	private PointF mid = new PointF();
	@SuppressWarnings("unused")
	private float oldDist = 1f;
	@SuppressWarnings("unused")
	private float d = 0f;
	@SuppressWarnings("unused")
	private float newRot = 0f;
	@SuppressWarnings("unused")
	private float[] lastEvent = null;
	/**
	 * The touch listener sets this on ACTION_DOWN and ACTION_POINTER_DOWN and reads it on
	 * ACTION_MOVE.
	 */
	private int mode = NONE;

	/**
	 * The save button sets this before starting SaveImageTask, which then uses a timestamped file
	 * name, the "Saving..." message and the feedback dialog.
	 */
	boolean checksave = false;
	/**
	 * InitView creates this without registering it. Each Edit press registers it, and changeBitmap
	 * or onDestroy unregisters it.
	 */
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);

		// ******************************ADMOB CODE****************************//
		mAdView = (AdView) findViewById(R.id.adView);
		// The banner request is sent whatever the connectivity is; the check below only decides
		// whether the banner takes space.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);

		// Connectivity is checked once, at creation, so a later change does not show or hide the
		// banner.
		if (checkInternet()) {
			mAdView.setVisibility(View.VISIBLE);

		} else {
			mAdView.setVisibility(View.GONE);
		}

		// ******************************ADMOB CODE****************************//
		InitView();
		// This must follow InitView, which assigns the parentTextL that this call binds the drag
		// listener to.
		onTouch();

	}

	/**
	 * Looks up every view, shows the shared photo, wires the click listeners and builds the
	 * receiver. It sizes saveLayout and frameImage to the photo's pixel width and height.
	 * MainActivity.imageBitmap must be set before this runs, since its size is read here.
	 */
	@SuppressWarnings("deprecation")
	private void InitView() {

		edit = (LinearLayout) findViewById(R.id.edit);
		frame = (LinearLayout) findViewById(R.id.frame);
		noneFrame = (ImageView) findViewById(R.id.noneFrame);
		text = (LinearLayout) findViewById(R.id.text);
		border = (LinearLayout) findViewById(R.id.border);
		parentTextL = (LinearLayout) findViewById(R.id.parentTextL);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomlayout);
		frameseekL1 = (FrameLayout) findViewById(R.id.frameseekL1);
		frameseekL2 = (FrameLayout) findViewById(R.id.frameseekL2);
		saveLayout = (FrameLayout) findViewById(R.id.saveLayout);
		save = (ImageView) findViewById(R.id.save);

		// One dialog instance is shared by every SaveImageTask run.
		dialog = new ProgressDialog(EditActivity.this,
				ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

		editImage = (ImageView) findViewById(R.id.editimage);
		frameImage = (ImageView) findViewById(R.id.frameImage);
		back = (ImageView) findViewById(R.id.back);

		eText = (EditText) findViewById(R.id.edit_text);

		seekFont = (SeekBar) findViewById(R.id.seekFont);
		seekSize = (SeekBar) findViewById(R.id.seekSize);
		seekColor = (SeekBar) findViewById(R.id.seekcolor);
		seekColor1 = (SeekBar) findViewById(R.id.seekcolor1);
		seekOpacity = (SeekBar) findViewById(R.id.seekopacity);
		seekRotate = (SeekBar) findViewById(R.id.seekrotate);
		seekscale = (SeekBar) findViewById(R.id.seekscale);

		twFrameLayout = (LinearLayout) findViewById(R.id.twFrameLayout);
		seekLayout = (LinearLayout) findViewById(R.id.seekLayout);

		twFrameList = (TwoWayView) findViewById(R.id.twFramelist);

		editImage.setImageBitmap(MainActivity.imageBitmap);

		back.setOnClickListener(this);
		save.setOnClickListener(this);

		edit.setOnClickListener(this);
		frame.setOnClickListener(this);
		text.setOnClickListener(this);
		border.setOnClickListener(this);
		noneFrame.setOnClickListener(this);
		// Reload the edited image when the edit screen broadcasts a change

		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// changeBitmap also unregisters the receiver, so one registration handles exactly
				// one change.
				if (action != null && action.equals("Bitmap.change")) {
					changeBitmap();

				}
			}
		};

		// The one params object is shared by both views, so the frame overlay and saveLayout,
		// whose drawing cache becomes the saved image, stay the same size, centred in their
		// parent.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				MainActivity.imageBitmap.getWidth(),
				MainActivity.imageBitmap.getHeight(), Gravity.CENTER);
		params.setMargins(0, 0, 0, 0);
		saveLayout.setLayoutParams(params);
		frameImage.setLayoutParams(params);

	}

	/**
	 * Called from the receiver once the edit screen changed the shared bitmap. It reloads the
	 * image and redoes the sizing, since the new bitmap may have other dimensions.
	 */
	private void changeBitmap() {
		editImage.setImageBitmap(MainActivity.imageBitmap);
		// Unregistering here lets the next Edit press register the receiver again.
		unregisterReceiver(receiver);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				MainActivity.imageBitmap.getWidth(),
				MainActivity.imageBitmap.getHeight(), Gravity.CENTER);
		params.setMargins(0, 0, 0, 0);
		saveLayout.setLayoutParams(params);
		frameImage.setLayoutParams(params);

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.save:
			// Hides the caret before onPreExecute takes its snapshot; any failure here is ignored
			// so the save still runs.
			try {
				eText.setCursorVisible(false);

			} catch (Exception e) {

			}
			checksave = true;
			new SaveImageTask().execute();
			break;
		case R.id.noneFrame:
			// Clearing the overlay removes the frame from both the screen and later snapshots.
			frameImage.setImageBitmap(null);
			// Each call builds a new interstitial, which shows itself once it has loaded.
			loadAd();
			break;
		case R.id.edit:
			loadAd();
			// The receiver is registered before the fragment starts, so a broadcast sent from
			// EditFragment is caught.
			IntentFilter editintent = new IntentFilter();
			editintent.addAction("Bitmap.change");
			registerReceiver(receiver, editintent);
			// Adding the transaction to the back stack lets Back return from the fragment to this
			// screen.
			getFragmentManager().beginTransaction()
					.replace(R.id.container, new EditFragment())
					.addToBackStack("fragmentEdit").commit();

			break;
		case R.id.frame:

			// The frame list and the seek-bar panel take turns being shown, and a fresh adapter is
			// built on every press.
			twFrameLayout.setVisibility(View.VISIBLE);
			seekLayout.setVisibility(View.GONE);
			frameAdapter = new CustomAdapter(EditActivity.this,
					ExtraClass.frameArray);
			twFrameList.setAdapter(frameAdapter);

			twFrameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {

					// The position indexes the same ExtraClass.frameArray given to the adapter.
					// The decoded frame is scaled to the photo's size so it lines up with
					// frameImage's layout size.
					frameImage.setImageBitmap(Bitmap.createScaledBitmap(
							BitmapFactory.decodeResource(getResources(),
									ExtraClass.frameArray[i]),
							MainActivity.imageBitmap.getWidth(),
							MainActivity.imageBitmap.getHeight(), true));
				}
			});
			break;
		case R.id.text:
			seekLayout.setVisibility(View.VISIBLE);
			twFrameLayout.setVisibility(View.GONE);
			// A press closes the panel only while it shows; otherwise it shows the panel and binds
			// its listeners.
			if (btnpress && frameseekL1.getVisibility() == View.VISIBLE) {
				btnpress = false;
				frameseekL1.setVisibility(View.GONE);
			} else {
				btnpress = true;
				frameseekL1.setVisibility(View.VISIBLE);
				// This rebinds the text seek bars on every opening, replacing their earlier
				// listeners, and also hides the border panel.
				writeText();
			}
			break;
		case R.id.border:
			seekLayout.setVisibility(View.VISIBLE);
			twFrameLayout.setVisibility(View.GONE);
			// Because btnpress is shared, opening the text panel and then pressing Border finds
			// btnpress true but frameseekL2 hidden. That takes the else branch, which shows the
			// border panel while BorderText hides the text panel.
			if (btnpress && frameseekL2.getVisibility() == View.VISIBLE) {
				btnpress = false;
				frameseekL2.setVisibility(View.GONE);
			} else {
				btnpress = true;
				frameseekL2.setVisibility(View.VISIBLE);
				BorderText();
			}
			break;

		}

	}

	// ON TOUCH MOVE EDITTEXT
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	private void onTouch() {

		// Moves parentTextL by rewriting its FrameLayout margins, so its parent must be a
		// FrameLayout for the casts to succeed. Raw screen coordinates are used because the view's
		// own coordinates shift as it moves.
		parentTextL.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				final int X = (int) event.getRawX();
				final int Y = (int) event.getRawY();

				// Masking drops the pointer index so that ACTION_POINTER_DOWN from a second finger
				// is recognised.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
							.getLayoutParams();
					_xDelta = X - lParams.leftMargin;
					_yDelta = Y - lParams.topMargin;
					// Setting mode to 2 lets the ACTION_MOVE events that follow drag the panel.
					mode = ZOOM;

					break;

				case MotionEvent.ACTION_POINTER_DOWN:

					mode = ZOOM;

					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == MOVE) {
					}

					// Every move after a touch repositions the panel: each margin is the raw
					// position minus the offset saved on ACTION_DOWN.
					if (mode == ZOOM) {
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
								.getLayoutParams();
						layoutParams.leftMargin = X - _xDelta;
						layoutParams.topMargin = Y - _yDelta;
						// UPDATE MARGIN TOP AND LEFT //

						view.setLayoutParams(layoutParams);

					}

					break;

				}

				// Returning true consumes ACTION_DOWN, which the view needs in order to go on
				// receiving the ACTION_MOVE events of the drag.
				parentTextL.invalidate();
				return true;
			}
		});

	}

	/**
	 * Scans every pixel for the bounding box of pixels whose alpha is above zero, and returns null
	 * when there is none. With opaque pixels only at x 10 to 19 and y 5 to 9, it returns the 10 by
	 * 5 region starting at (10, 5). The minimums start at the width and height and the maximums at
	 * -1, so the first opaque pixel sets all four.
	 */
	@SuppressWarnings("unused")
	public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;

		for (int y = 0; y < sourceBitmap.getHeight(); y++) {
			for (int x = 0; x < sourceBitmap.getWidth(); x++) {
				// The alpha sits in the top 8 bits of the ARGB int, and masking with 255 drops the
				// sign bits the shift carries in.
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) // pixel is not 100% transparent
				{
					if (x < minX)
						minX = x;
					if (x > maxX)
						maxX = x;
					if (y < minY)
						minY = y;
					if (y > maxY)
						maxY = y;
				}
			}
		}

		// The bounds keep their start values only when no pixel was counted.
		if ((maxX < minX) || (maxY < minY))
			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1,
				(maxY - minY) + 1);
	}

	/**
	 * The view snapshot is taken on the UI thread in onPreExecute, while cropping, writing and
	 * media scanning happen in doInBackground. onPostExecute reports the outcome using the saved
	 * flag.
	 */
	private class SaveImageTask extends AsyncTask<Void, Void, Void> {
		boolean saved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog shows with or without checksave; the message is set only for
			// button-started saves.
			if (checksave) {
				dialog.setMessage("Saving...");
			}
			dialog.show();
			dialog.setCancelable(false);

			saveLayout.setDrawingCacheEnabled(true);

			// The copy is made while the cache is still enabled, since turning it off releases the
			// cached bitmap.
			saveBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
			saveLayout.setDrawingCacheEnabled(false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// A fully transparent snapshot crops to null. compress then throws, which the catch
			// below turns into saved being false.
			saveBitmap = CropBitmapTransparency(saveBitmap);

			// mkdir creates only this one folder and its result is not checked; a failure shows up
			// as an exception when the stream opens.
			File newDir = new File(Environment.getExternalStorageDirectory()
					+ "/SnapChat Selfie");
			if (!newDir.exists()) {
				newDir.mkdir();
			}

			if (checksave) {
				// The timestamp gives each save its own file, while the fixed name would be
				// overwritten on every run.
				fotoname = "Image" + System.currentTimeMillis() + ".jpg";
			} else {
				fotoname = "Image.jpg";
			}

			savedFile = new File(newDir, fotoname);

			// The stream closes on every path out of this block. saved takes compress's result at
			// JPEG quality 100, and any exception sets it to false.
			try (FileOutputStream out = new FileOutputStream(savedFile)) {
				saved = saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

				out.flush();

			} catch (Exception e) {
				saved = false;
			}

			try {
				// The scan runs even when the write failed; its callback only logs the scanned
				// path and the uri.
				MediaScannerConnection
						.scanFile(
								EditActivity.this,
								new String[] { savedFile.toString() },
								null,
								new MediaScannerConnection.OnScanCompletedListener() {
									@Override
									public void onScanCompleted(String path,
											Uri uri) {
										Log.i("ExternalStorage", "Scanned "
												+ path + ":");
										Log.i("ExternalStorage", "-> uri="
												+ uri);
									}
								});
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// Dismisses the progress dialog before any result is shown.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The feedback dialog and the toast appear only for saves started from the save
			// button that wrote the file. A failed write gets a toast of its own.
			if (checksave && saved) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						EditActivity.this);
				builder.create();
				builder.setTitle("Please Provide Your FeedBack");
				builder.setIcon(R.mipmap.ic_launcher);
				builder
						.setMessage("Thank You for using our application,Please share your experience and feedback with us ,Click on Ok to continue");

				builder.setCancelable(false);

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// The positive button hands off to ExtraClass.rateApp with the
								// application context.
								ExtraClass.rateApp(getApplicationContext());

							}
						});
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								SaveImageTask.this.cancel(true);
								// Opens ShareActivity with the written file's path in the "path"
								// extra.
								Intent i = new Intent(EditActivity.this,
										ShareActivity.class);
								i.putExtra("path", savedFile.toString());
								startActivity(i);

							}
						});
				builder.setNeutralButton("More",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {

								ExtraClass.moreApp(getApplication());
							}
						});
				// The toast below appears together with this dialog.
				builder.show();

				Toast.makeText(
						getApplicationContext(),
						"Image Successfully Save to:" + savedFile.getPath(),
						Toast.LENGTH_SHORT).show();

			} else if (!saved) {
				Toast.makeText(getApplicationContext(), "Image could not be saved",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Shows the border panel, hides the text panel, and binds listeners that set parentTextL's
	 * opacity, horizontal scale, rotation and background. Each call replaces the listeners bound
	 * before.
	 */
	private void BorderText() {
		frameseekL2.setVisibility(View.VISIBLE);
		frameseekL1.setVisibility(View.GONE);
		final int defaultValue = 0;

		seekOpacity
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					// O starts at 100, the bar's full value, so a release keeps the opacity chosen.
					int o = 100;

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (o < 100) {
							o = 100;
							seekOpacity.setProgress(o);
						}

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progresValue, boolean fromUser) {
						try {
							// range maps progress 0 to 100 onto 0.1 to 1, so progress 50 gives an
							// alpha of 0.55 and the panel never becomes fully invisible.
							parentTextL.setAlpha(range(progresValue, 0.1f, 1));
						} catch (Exception e) {

						}
					}
				});

		seekscale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Scale starts at 100, the bar's full value, so a release keeps the scale chosen.
			int scale = 100;
			int num = 1;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (scale < 100) {
					scale = 100;
					seekscale.setProgress(scale);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue,
					boolean fromUser) {
				try {
					// Only the width is scaled; progress 0 shrinks the panel to a tenth of its
					// width.
					parentTextL.setScaleX(range(progressValue, 0.1f, 1));

				} catch (Exception e) {

				}
			}
		});

		seekRotate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int rotation,
					boolean fromUser) {
				// With defaultValue 0, the rotation in degrees equals the progress.
				parentTextL.setRotation(defaultValue + rotation);
			}
		});

		seekColor1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progressValue,
					boolean fromUser) {
				// The background is picked in bands of 5, and progress below 10 leaves it
				// unchanged. Shared bounds go to the earlier branch: 25 matches the GREEN band and
				// 27 matches YELLOW.
				if (progressValue >= 10 && progressValue < 15) {
					parentTextL.setBackgroundColor(Color.BLUE);
				} else if (progressValue >= 15 && progressValue < 20) {
					parentTextL.setBackgroundColor(Color.GRAY);
				} else if (progressValue >= 20 && progressValue <= 25) {
					parentTextL.setBackgroundColor(Color.GREEN);
				} else if (progressValue >= 25 && progressValue <= 30) {
					parentTextL.setBackgroundColor(Color.YELLOW);
				} else if (progressValue >= 30 && progressValue <= 35) {
					parentTextL.setBackgroundColor(Color.WHITE);
				} else if (progressValue >= 35 && progressValue <= 40) {
					parentTextL.setBackgroundColor(getResources().getColor(
							R.color.a));
				} else if (progressValue >= 40 && progressValue <= 45) {
					parentTextL.setBackgroundColor(Color.RED);
				} else if (progressValue >= 45 && progressValue <= 50) {
					parentTextL.setBackgroundColor(Color.TRANSPARENT);
				} else if (progressValue >= 50 && progressValue <= 55) {
					parentTextL.setBackgroundColor(Color.DKGRAY);
				} else if (progressValue >= 55 && progressValue <= 60) {
					parentTextL.setBackgroundColor(Color.LTGRAY);
				} else if (progressValue >= 60 && progressValue <= 65) {
					parentTextL.setBackgroundColor(Color.MAGENTA);
				} else if (progressValue >= 65 && progressValue <= 70) {
					parentTextL.setBackgroundColor(getResources().getColor(
							R.color.b));
				} else if (progressValue >= 70 && progressValue <= 75) {
					parentTextL.setBackgroundColor(getResources().getColor(
							R.color.c));

				} else if (progressValue >= 75 && progressValue <= 80) {
					parentTextL.setBackgroundColor(getResources().getColor(
							R.color.d));
				} else if (progressValue >= 80 && progressValue <= 85) {
					parentTextL.setBackgroundColor(getResources().getColor(
							R.color.e));
				} else if (progressValue >= 85 && progressValue <= 90) {
					parentTextL.setBackgroundColor(Color.GREEN);
				} else if (progressValue >= 90 && progressValue <= 95) {
					parentTextL.setBackgroundColor(getResources().getColor(
							R.color.f));
				} else if (progressValue >= 95 && progressValue <= 100) {
					parentTextL.setBackgroundColor(Color.rgb(70, 130, 180));
				}
			}
		});

	}

	/**
	 * seekLayout and twFrameLayout take turns being visible: Frame shows the list, and Text or
	 * Border shows the seek panel.
	 */
	LinearLayout seekLayout, twFrameLayout;
	TwoWayView twFrameList;
	CustomAdapter frameAdapter;

	/**
	 * Shows the text panel, hides the border panel, and binds the font, size and colour bars for
	 * eText. Each call replaces the listeners bound before.
	 */
	@SuppressWarnings("deprecation")
	private void writeText() {

		frameseekL1.setVisibility(View.VISIBLE);
		frameseekL2.setVisibility(View.GONE);

		// Typeface select From Fonts
		seekFont.setMax(30);
		seekFont.setProgress(1);
		seekFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progresValue,
					boolean fromUser) {
				// Typefaces load from index 0 up to the progress, and the last one applied stays:
				// progress 3 leaves fontName[3]. An index past the array's end throws and is
				// ignored, keeping the last typeface that loaded.
				for (int x = 0; x <= progresValue; x++) {

					try {
						eText.setTypeface(Typeface.createFromAsset(getAssets(),
								ExtraClass.fontName[x]));
					} catch (Exception e) {

					}
				}
			}
		});

		// Seekbar Size of Font controll.
		seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int a = 0;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progresValue,
					boolean fromUser) {
				a = progresValue;
				// The single-argument setTextSize takes scaled pixels, so progress 0 gives text of
				// size 0.
				eText.setTextSize(a);
			}
		});

		// Seekbar color Set on Text
		seekColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progresValue,
					boolean fromUser) {
				// Uses the same bands of 5 as the background bar, but from 85 upward these bands
				// give other colours than the background bar does.
				if (progresValue >= 10 && progresValue < 15) {
					eText.setTextColor(Color.BLUE);
				} else if (progresValue >= 15 && progresValue < 20) {
					eText.setTextColor(Color.GRAY);
				} else if (progresValue >= 20 && progresValue <= 25) {
					eText.setTextColor(Color.GREEN);
				} else if (progresValue >= 25 && progresValue <= 30) {
					eText.setTextColor(Color.YELLOW);
				} else if (progresValue >= 30 && progresValue <= 35) {
					eText.setTextColor(Color.WHITE);
				} else if (progresValue >= 35 && progresValue <= 40) {
					eText.setTextColor(getResources().getColor(R.color.a));
				} else if (progresValue >= 40 && progresValue <= 45) {
					eText.setTextColor(Color.RED);
				} else if (progresValue >= 45 && progresValue <= 50) {
					eText.setTextColor(Color.TRANSPARENT);
				} else if (progresValue >= 50 && progresValue <= 55) {
					eText.setTextColor(Color.DKGRAY);
				} else if (progresValue >= 55 && progresValue <= 60) {
					eText.setTextColor(Color.LTGRAY);
				} else if (progresValue >= 60 && progresValue <= 65) {
					eText.setTextColor(Color.MAGENTA);
				} else if (progresValue >= 65 && progresValue <= 70) {
					eText.setTextColor(getResources().getColor(R.color.b));
				} else if (progresValue >= 70 && progresValue <= 75) {
					eText.setTextColor(getResources().getColor(R.color.c));

				} else if (progresValue >= 75 && progresValue <= 80) {
					eText.setTextColor(getResources().getColor(R.color.d));
				} else if (progresValue >= 80 && progresValue <= 85) {
					eText.setTextColor(getResources().getColor(R.color.e));
				} else if (progresValue >= 85 && progresValue <= 90) {
					eText.setTextColor(getResources().getColor(R.color.f));
				} else if (progresValue >= 90 && progresValue <= 95) {
					eText.setTextColor(Color.rgb(47, 79, 79));
				} else if (progresValue >= 95 && progresValue <= 100) {
					eText.setTextColor(Color.rgb(70, 130, 180));
				}
			}
		});
	}

	/**
	 * Linear interpolation from start at progress 0 to end at progress 100: progress 30 over 0.1
	 * to 1 gives 0.9 * 30 / 100 + 0.1 = 0.37.
	 */
	protected float range(int progress, float start, float end) {
		return (end - start) * progress / 100.0f + start;
	}

	/**
	 * getNetworkInfo returns null when the device has no network of that type, which is why each
	 * result is null-checked before its state is read.
	 */
	public boolean checkInternet() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Any link type other than mobile and Wi-Fi counts as offline here.
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
				|| (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A fresh interstitial is built per call with the unit id from resources, and its listener
	 * shows it as soon as it loads.
	 */
	private void loadAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd
				.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				showInterstitial();
			}
		});

	}

	private void showInterstitial() {
		// show is called only once the ad reports it has loaded.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is still registered when the edit screen was left without a change.
		try {
			// When the receiver was never registered, or changeBitmap already removed it, this
			// throws IllegalArgumentException, which is ignored.
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the listener stops an interstitial that finishes loading after the screen is
		// left from being shown.
		if (mInterstitialAd != null) {
			mInterstitialAd.setAdListener(null);
		}
	}

}
