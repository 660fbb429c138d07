/*
 * Lets the user place editable text over the bitmap held in MainActivity.textBitmap, style it with
 * seek bars, drag it, and save the composed frame as a JPEG. onCreate loads the ad, finds the
 * views in initView and installs the drag handler. The text_click and border_click tabs each show
 * one seek-bar panel and attach listeners. Those listeners change either the EditText (font, size,
 * color) or its parent layout (opacity, width scale, rotation, background). Save hides the cursor
 * and runs SaveImageTask, which snapshots framelayout on the UI thread, crops fully transparent
 * edges, writes the file off the UI thread, then shows a feedback dialog or an error toast.
 */
package v.streets.app.abcd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Serves as the click listener for the back, save and both tab views; every view field is filled
 * in initView, so the touch and tab code must run after it.
 */
public class TextActivity extends Activity implements View.OnClickListener {

    private ImageView back, mainImage;
    private ImageView save;
    EditText eText;

    SeekBar seekFont;
    SeekBar seekColor;
    SeekBar seekSize;

    SeekBar seekColor1;
    SeekBar seekOpacity;
    SeekBar seekRotate;
    SeekBar seekscale;
    LinearLayout parentTextL;
    FrameLayout frameseekL1, frameseekL2;

    /**
     * Offset between the raw touch point and the dragged layout's margins, taken at ACTION_DOWN so
     * the layout keeps the same grab point while it follows the finger.
     */
    private int _xDelta;
    private int _yDelta;
    private static final int NONE = 0;
    private static final int ZOOM = 2;
    /**
     * Drag state: MOVE after the first finger goes down, ZOOM once a second finger lands; only
     * MOVE lets ACTION_MOVE shift the layout, and the next ACTION_DOWN sets MOVE again.
     */
    private int mode = NONE;
    private static final int MOVE = 1;
    /**
     * Snapshot of framelayout taken in SaveImageTask.onPreExecute and replaced by its cropped copy
     * in doInBackground.
     */
    private Bitmap saveBitmap;
    ProgressDialog dialog;
    FrameLayout framelayout;
    /**
     * Set by each save to the file written; onPostExecute shows its path and hands it to
     * ShareActivity.
     */
    public static File savedFile;
    String fotoname;
    LinearLayout textclick, borderclick;
    boolean btnpress = false;
    /**
     * Picks the timestamped file name and the saving message; the save button sets it before
     * starting the task.
     */
    boolean checksave = false;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        mAdView = (AdView) findViewById(R.id.adView);
        // The ad request is sent whatever the connection; checkInternet only decides, once at
        // creation, whether the banner takes up space.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (checkInternet())
            mAdView.setVisibility(View.VISIBLE);
        else
            mAdView.setVisibility(View.GONE);
        // initView must come first, because onTouch attaches to parentTextL, which initView looks
        // up.
        initView();
        onTouch();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);

        save = (ImageView) findViewById(R.id.save);
        mainImage = (ImageView) findViewById(R.id.mainimage);
        eText = (EditText) findViewById(R.id.edit_text);
        seekFont = (SeekBar) findViewById(R.id.seekFont);
        seekSize = (SeekBar) findViewById(R.id.seekSize);
        seekColor = (SeekBar) findViewById(R.id.seekcolor);
        seekColor1 = (SeekBar) findViewById(R.id.seekcolor1);
        seekOpacity = (SeekBar) findViewById(R.id.seekopacity);
        seekRotate = (SeekBar) findViewById(R.id.seekrotate);
        seekscale = (SeekBar) findViewById(R.id.seekscale);
        // Built once here and reused by every save.
        dialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        parentTextL = (LinearLayout) findViewById(R.id.parentTextL);
        frameseekL1 = (FrameLayout) findViewById(R.id.frameseekL1);
        frameseekL2 = (FrameLayout) findViewById(R.id.frameseekL2);

        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        textclick = (LinearLayout) findViewById(R.id.text_click);
        borderclick = (LinearLayout) findViewById(R.id.border_click);
        textclick.setOnClickListener(this);
        borderclick.setOnClickListener(this);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        // MainActivity.textBitmap must already be set when this screen opens; its width and height
        // are read just below.
        mainImage.setImageBitmap(MainActivity.textBitmap);

        // Size the frame to the bitmap so the saved image matches it
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                MainActivity.textBitmap.getWidth(), MainActivity.textBitmap.getHeight(), Gravity.CENTER);

        params.setMargins(0, 0, 0, 0);

        framelayout.setLayoutParams(params);
    }


    private void onTouch() {


        // Raw screen coordinates are used because the view itself moves during the gesture, so
        // view-relative coordinates would shift with it. Example: leftMargin 40 and a finger down
        // at raw x 100 give _xDelta 60; moving to raw x 130 sets leftMargin 70.
        parentTextL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                // Masking with ACTION_MASK strips the pointer index, so a second finger arrives as
                // ACTION_POINTER_DOWN rather than another ACTION_DOWN.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The cast requires parentTextL to sit directly in a FrameLayout, whose
                        // margins position it.
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;
                        mode = MOVE;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mode = ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == MOVE) {


                        }



                        if (mode == MOVE) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
                                    .getLayoutParams();
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;

                            // Setting the params again makes the next layout pass apply the new
                            // margins.
                            view.setLayoutParams(layoutParams);

                        }
                        break;
                }
                parentTextL.invalidate();
                // Returning true claims the gesture, so the later MOVE events keep arriving here.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // The cursor is hidden before the snapshot so it does not show in the saved image.
                eText.setCursorVisible(false);
                checksave = true;
                // A fresh task each time, since an AsyncTask instance can execute only once.
                new SaveImageTask().execute();
                break;

            case R.id.text_click:
                // The two panels are exclusive: each tab hides the other, then attaches its
                // seek-bar listeners again.
                frameseekL2.setVisibility(View.GONE);
                frameseekL1.setVisibility(View.VISIBLE);
                writeText();
                break;
            case R.id.border_click:
                frameseekL1.setVisibility(View.GONE);
                frameseekL2.setVisibility(View.VISIBLE);
                BorderText();
                break;


        }
    }

    /**
     * Every listener here acts on parentTextL as a whole, so opacity, scale, rotation and
     * background cover the text and its box together. Calling it again replaces the previous
     * listeners, as each bar holds one.
     */
    private void BorderText() {
        frameseekL2.setVisibility(View.VISIBLE);
        frameseekL1.setVisibility(View.GONE);
        seekOpacity.setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener() {
            // Starts at the bar's full value, so a release keeps the opacity chosen.
            int opacity = 100;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // range maps 0–100 onto 0.1–1.0, so the text never goes fully invisible;
                    // progress 50 gives alpha 0.55.
                    parentTextL.setAlpha(range(progress, .1f, 1.0f));
                } catch (Exception e) {
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (opacity < 100) {
                    opacity = 100;
                    seekOpacity.setProgress(opacity);
                }


            }
        });

        seekscale.setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener() {
            // Starts at the bar's full value, so a release keeps the scale chosen.
            int scale = 100;
            int num = 1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Only the horizontal scale changes, with the same 0.1 floor, so progress 0
                    // leaves a tenth of the width.
                    parentTextL.setScaleX(range(progress, .1f, 1.0f));

                } catch (Exception e) {

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (scale < 100) {
                    scale = 100;
                    seekscale.setProgress(scale);
                }
            }
        });

        seekRotate.setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is taken directly as degrees, turning the layout about its pivot.
                parentTextL.setRotation(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekColor1.setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Bands of five progress steps pick a color; below 10 nothing changes and the
                // previous background stays. Branches are tested in order, so a shared bound goes
                // to the earlier one: 25 gives green, 30 gives yellow, and 45–50 makes the
                // background transparent.
                if (progress >= 10 && progress < 15) {
                    parentTextL.setBackgroundColor(Color.BLUE);
                } else if (progress >= 15 && progress < 20) {
                    parentTextL.setBackgroundColor(Color.GRAY);
                } else if (progress >= 20 && progress <= 25) {
                    parentTextL.setBackgroundColor(Color.GREEN);
                } else if (progress >= 25 && progress <= 30) {
                    parentTextL.setBackgroundColor(Color.YELLOW);
                } else if (progress >= 30 && progress <= 35) {
                    parentTextL.setBackgroundColor(Color.WHITE);
                } else if (progress >= 35 && progress <= 40) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.a));
                } else if (progress >= 40 && progress <= 45) {
                    parentTextL.setBackgroundColor(Color.RED);
                } else if (progress >= 45 && progress <= 50) {
                    parentTextL.setBackgroundColor(Color.TRANSPARENT);
                } else if (progress >= 50 && progress <= 55) {
                    parentTextL.setBackgroundColor(Color.DKGRAY);
                } else if (progress >= 55 && progress <= 60) {
                    parentTextL.setBackgroundColor(Color.LTGRAY);
                } else if (progress >= 60 && progress <= 65) {
                    parentTextL.setBackgroundColor(Color.MAGENTA);
                } else if (progress >= 65 && progress <= 70) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.b));
                } else if (progress >= 70 && progress <= 75) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.c));
                } else if (progress >= 75 && progress <= 80) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.d));
                } else if (progress >= 80 && progress <= 85) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.e));
                } else if (progress >= 85 && progress <= 90) {
                    parentTextL.setBackgroundColor(Color.GREEN);
                } else if (progress >= 90 && progress <= 95) {
                    parentTextL.setBackgroundColor(getResources().getColor(R.color.f));
                } else if (progress >= 95 && progress <= 100) {
                    parentTextL.setBackgroundColor(Color.rgb(70, 130, 180));

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Attaches the listeners that style the EditText itself (font, size and text color), leaving
     * the background panel alone.
     */
    private void writeText() {


        frameseekL1.setVisibility(View.VISIBLE);
        frameseekL2.setVisibility(View.GONE);
        // Caps the font index at 30 and starts it at 1, so ExtraClass.fontName is read at indices
        // 0 to 30.
        seekFont.setMax(30);
        seekFont.setProgress(1);
        seekFont.setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each index up to progress is applied in turn, so the last one that loads wins; a
                // missing asset or an index past the array end is swallowed and the earlier
                // typeface stays. Example: progress 5 ends on fontName[5] if it loads.
                for (int x = 0; x <= progress; x++) {
                    try {
                        eText.setTypeface(Typeface.createFromAsset(getAssets(),
                                ExtraClass.fontName[x]));

                    } catch (Exception e) {
                    }
                }

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekSize.setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener() {
            int size = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                size = progress;
                // The one-argument setTextSize takes scaled pixels, so progress 20 gives 20sp text
                // and 0 gives zero-size text.
                eText.setTextSize(size);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekColor.setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same banded mapping as the background bar, applied to the text color; only the
                // bands from 85 to 95 pick different colors, and 45–50 makes the text invisible.
                if (progress >= 10 && progress < 15) {
                    eText.setTextColor(Color.BLUE);
                } else if (progress >= 15 && progress < 20) {
                    eText.setTextColor(Color.GRAY);
                } else if (progress >= 20 && progress <= 25) {
                    eText.setTextColor(Color.GREEN);
                } else if (progress >= 25 && progress <= 30) {
                    eText.setTextColor(Color.YELLOW);
                } else if (progress >= 30 && progress <= 35) {
                    eText.setTextColor(Color.WHITE);
                } else if (progress >= 35 && progress <= 40) {
                    eText.setTextColor(getResources().getColor(R.color.a));
                } else if (progress >= 40 && progress <= 45) {
                    eText.setTextColor(Color.RED);
                } else if (progress >= 45 && progress <= 50) {
                    eText.setTextColor(Color.TRANSPARENT);
                } else if (progress >= 50 && progress <= 55) {
                    eText.setTextColor(Color.DKGRAY);
                } else if (progress >= 55 && progress <= 60) {
                    eText.setTextColor(Color.LTGRAY);
                } else if (progress >= 60 && progress <= 65) {
                    eText.setTextColor(Color.MAGENTA);
                } else if (progress >= 65 && progress <= 70) {
                    eText.setTextColor(getResources().getColor(R.color.b));
                } else if (progress >= 70 && progress <= 75) {
                    eText.setTextColor(getResources().getColor(R.color.c));
                } else if (progress >= 75 && progress <= 80) {
                    eText.setTextColor(getResources().getColor(R.color.d));
                } else if (progress >= 80 && progress <= 85) {
                    eText.setTextColor(getResources().getColor(R.color.e));
                } else if (progress >= 85 && progress <= 90) {
                    eText.setTextColor(getResources().getColor(R.color.f));
                } else if (progress >= 90 && progress <= 95) {
                    eText.setTextColor(Color.rgb(47, 79, 79));
                } else if (progress >= 95 && progress <= 100) {
                    eText.setTextColor(Color.rgb(70, 130, 180));

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Linear map from a 0–100 percentage onto start..end: with 0.1 and 1.0, 0 gives 0.1 and 100
     * gives 1.0, while values outside 0–100 run past the ends.
     */
    protected float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * Finds the bounding box of every pixel with alpha above zero and returns a copy cut to it, or
     * null when there is none. Example: a 10×10 bitmap whose visible pixels span x 2–5 and y 3–4
     * yields a 4×2 bitmap starting at (2,3).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // Minimums start past the last index and maximums at -1, so the first visible pixel sets
        // all four, and a bitmap with none leaves max below min.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Reads every pixel with getPixel, so the cost grows with width times height; it runs from
        // doInBackground, off the UI thread.
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns packed ARGB; the shift brings alpha down and the mask drops the
                // sign bits that >> copies in.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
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
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Works across threads in three steps: onPreExecute captures framelayout where views may be
     * touched, doInBackground crops and writes the file, and onPostExecute reports on the UI
     * thread. saved carries the result from the second step to the third.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Void> {
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (checksave == true) {
                dialog.setMessage("Saving...");
            }
            dialog.show();
            dialog.setCancelable(false);

            // The drawing cache is read and copied with createBitmap before it is turned off, so
            // the copy keeps the pixels once the cache is released.
            framelayout.setDrawingCacheEnabled(true);
            saveBitmap = Bitmap.createBitmap(framelayout.getDrawingCache());
            framelayout.setDrawingCacheEnabled(false);

        }

        @Override
        protected Void doInBackground(Void... params) {


            // A fully transparent snapshot comes back null here; compress below then throws inside
            // the try and saved ends false.
            saveBitmap = CropBitmapTransparency(saveBitmap);
            // The folder sits directly under external storage; mkdir creates that one level only,
            // and if it fails the error surfaces when the file is opened.
            File newDir = new File(Environment.getExternalStorageDirectory() + "/SnapChat Selfie");
            if (!newDir.exists()) {
                newDir.mkdir();
            }
            // With checksave set, each save is named after the current milliseconds, so saves do
            // not overwrite one another; otherwise the fixed name Image.jpg is reused.
            if (checksave == true) {
                fotoname = "Image" + System.currentTimeMillis() + ".jpg";
            } else {
                fotoname = "Image" + ".jpg";

            }
            savedFile = new File(newDir, fotoname);
            // try-with-resources closes the stream even when compress fails; JPEG keeps no alpha
            // channel, so transparency is not preserved in the file.
            try (FileOutputStream out = new FileOutputStream(savedFile)) {
                saved = saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();

            } catch (Exception e) {
                saved = false;
            }
            try {
                // Asks the media scanner to index the new file so gallery apps list it; the
                // callback only logs, and an error here is ignored since the file is already
                // written.
                MediaScannerConnection.scanFile(TextActivity.this, new String[]{savedFile.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            } catch (Exception e) {
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed whether or not the save succeeded.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Ok calls ExtraClass.rateApp, More calls ExtraClass.moreApp, and Cancel starts
            // ShareActivity with the saved file's path under the "path" extra. A failed write gets
            // a toast of its own instead.
            if (checksave == true && saved) {


                AlertDialog.Builder builder = new AlertDialog.Builder(TextActivity.this);
                builder.create();
                builder.setTitle("Please Provide Your FeedBack");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Thank You for using our application,Please share your experience and feedback with us ,Click on Ok to continue");
                // Not cancelable, so the dialog closes only through one of its three buttons.
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExtraClass.rateApp(getApplicationContext());
                    }
                })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SaveImageTask.this.cancel(true);
                                Intent i = new Intent(TextActivity.this, ShareActivity.class);
                                i.putExtra("path", savedFile.toString());
                                startActivity(i);
                            }
                        }).setNeutralButton("More", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ExtraClass.moreApp(getApplication());
                    }
                });

                builder.show();


                // The success toast shows at once, alongside the feedback dialog, not after it
                // closes.
                Toast.makeText(getApplicationContext(), "Image Successfully Save to:" + savedFile.getPath(), Toast.LENGTH_SHORT).show();

            } else if (!saved) {
                // Only a failed write reaches this toast; with checksave false and saved true,
                // neither message appears.
                Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Only the mobile and Wi-Fi network types are checked; any other transport is not counted as
     * online.
     */
    public boolean checkInternet() {
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Either one being CONNECTED counts as online, and a device without one of them gets null
        // for it.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // if connected with internet
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }
}
