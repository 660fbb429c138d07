/*
 * Lets the user place stickers over MainActivity.originalBitmap and save the composite as a JPEG.
 * Tapping a category row opens a grid overlay filled from one of ExtraClass's resource-id arrays;
 * picking a cell adds a StickerImageView to stickerLayout, records it in mViews and gives it edit
 * mode. Save clears edit mode, then SaveImageTask snapshots saveLayout on the UI thread, crops
 * transparent edges and writes the file on a background thread, asks the media scanner to index
 * it, and finally shows a feedback dialog whose Cancel button opens ShareActivity with the saved
 * path. A banner ad is shown only when mobile or Wi-Fi is connected.
 */
package v.streets.app.abcd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class StickerActivity extends Activity implements View.OnClickListener {
    ImageView back, save, snappyImage;
    LinearLayout snapStickers, emojiStickers, crownStickers, hairStickers, maskStickers, glassesStickers, smileyStickers, emotionStickers,
            monkeyStickers, pandaStickers, hotStickers, localStickers, textStickers, weatherStickers;
    GridView grid;
    /**
     * checksave picks the timestamped filename and the "Saving..." message in SaveImageTask;
     * isEditing is toggled by taps on the photo.
     */
    boolean checksave = false, isEditing = true;
    /**
     * fm is the sticker-picker overlay, saveLayout is the frame captured when saving, and
     * stickerLayout holds the sticker views.
     */
    FrameLayout fm, saveLayout, stickerLayout;
    ProgressDialog dialog;
    String fotoname;
    /**
     * Points at the last file written; being static, it outlives this activity instance.
     */
    public static File savedFile;
    private Bitmap saveBitmap;
    Bitmap snappyBitmap;
    /**
     * The sticker currently in edit mode; it stays null until the first sticker is added, so calls
     * made on it before then throw, which the save and photo-tap handlers catch.
     */
    private StickerImageView mCurrentView;
    /**
     * Added stickers in insertion order; onTop moves one to the end of this list.
     */
    private ArrayList<View> mViews;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        initView();
        // Same ad handling as in SkinActivity: the request is always sent, and visibility follows
        // checkInternet.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (checkInternet()) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        snappyImage = (ImageView) findViewById(R.id.snappyImage);
        // MainActivity.originalBitmap must be non-null here; its width and height also size
        // saveLayout below and every sticker view.
        snappyImage.setImageBitmap(MainActivity.originalBitmap);
        saveLayout = (FrameLayout) findViewById(R.id.saveLayout);
        stickerLayout = (FrameLayout) findViewById(R.id.stickerLayout);
        fm = (FrameLayout) findViewById(R.id.fm);
        back = (ImageView) findViewById(R.id.back);
        save = (ImageView) findViewById(R.id.save);
        snappyImage.setOnClickListener(this);
        mViews = new ArrayList<View>();
        dialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        snapStickers = (LinearLayout) findViewById(R.id.snapStickers);
        emojiStickers = (LinearLayout) findViewById(R.id.emojiStickers);
        crownStickers = (LinearLayout) findViewById(R.id.crownStickers);
        hairStickers = (LinearLayout) findViewById(R.id.hairStickers);
        maskStickers = (LinearLayout) findViewById(R.id.maskStickers);
        glassesStickers = (LinearLayout) findViewById(R.id.glassesStickers);
        smileyStickers = (LinearLayout) findViewById(R.id.smileyStickers);
        emotionStickers = (LinearLayout) findViewById(R.id.emotionStickers);
        monkeyStickers = (LinearLayout) findViewById(R.id.monkeyStickers);
        pandaStickers = (LinearLayout) findViewById(R.id.pandaStickers);
        hotStickers = (LinearLayout) findViewById(R.id.hotStickers);
        localStickers = (LinearLayout) findViewById(R.id.localStickers);
        textStickers = (LinearLayout) findViewById(R.id.textStickers);
        weatherStickers = (LinearLayout) findViewById(R.id.weatherStickers);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        snapStickers.setOnClickListener(this);
        emojiStickers.setOnClickListener(this);
        crownStickers.setOnClickListener(this);
        hairStickers.setOnClickListener(this);
        maskStickers.setOnClickListener(this);
        glassesStickers.setOnClickListener(this);
        smileyStickers.setOnClickListener(this);
        emotionStickers.setOnClickListener(this);
        monkeyStickers.setOnClickListener(this);
        pandaStickers.setOnClickListener(this);
        hotStickers.setOnClickListener(this);
        localStickers.setOnClickListener(this);
        textStickers.setOnClickListener(this);
        weatherStickers.setOnClickListener(this);
        // saveLayout is asked for the bitmap's exact pixel size, centered, so the captured
        // snapshot lines up with the photo underneath.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MainActivity.originalBitmap.getWidth(), MainActivity.originalBitmap.getHeight(), Gravity.CENTER);
        layoutParams.setMargins(0, 0, 0, 0);
        saveLayout.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Takes the current sticker out of edit mode before the snapshot; with no sticker
                // added yet mCurrentView is null and the exception is ignored.
                try {
                    mCurrentView.setInEdit(false);
                } catch (Exception e) {
                }
                checksave = true;
                new SaveImageTask().execute();
                break;
            case R.id.snappyImage:
                // Tapping the photo toggles edit mode on the current sticker.
                editText();
                break;
            case R.id.snapStickers:
                stickerCategories(ExtraClass.mixstickers);
                break;
            case R.id.emojiStickers:
                stickerCategories(ExtraClass.emojisticker);
                break;
            case R.id.crownStickers:
                stickerCategories(ExtraClass.crownsticker);
                break;
            case R.id.hairStickers:
                stickerCategories(ExtraClass.hairsticker);
                break;
            case R.id.maskStickers:
                stickerCategories(ExtraClass.masksticker);
                break;
            case R.id.glassesStickers:
                stickerCategories(ExtraClass.glassessticker);
                break;
            case R.id.smileyStickers:
                stickerCategories(ExtraClass.smileysticker);
                break;
            case R.id.emotionStickers:
                stickerCategories(ExtraClass.emotionsticker);
                break;
            case R.id.monkeyStickers:
                stickerCategories(ExtraClass.monkeysticker);
                break;
            case R.id.pandaStickers:
                stickerCategories(ExtraClass.pandasticker);
                break;
            case R.id.hotStickers:
                stickerCategories(ExtraClass.hotsticker);
                break;
            case R.id.localStickers:
                stickerCategories(ExtraClass.localsticker);
                break;
            case R.id.textStickers:
                stickerCategories(ExtraClass.textstickers);
                break;
            case R.id.weatherStickers:
                stickerCategories(ExtraClass.weatherstickers);
                break;
        }

    }

    /**
     * The tapped grid position indexes stickerIds. The Save button stays hidden while the picker
     * overlay is open.
     */
    private void stickerCategories(final int[] stickerIds) {
        save.setVisibility(View.GONE);
        fm.setVisibility(View.VISIBLE);
        // Each category tap installs a new adapter and a new item listener on the same grid view,
        // replacing the previous ones.
        CustomGridAdapter adapter = new CustomGridAdapter(this, stickerIds);
        grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                addStickerView(stickerIds[position]);
                fm.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);

            }
        });
    }

    public void addStickerView(int resId) {
        final StickerImageView stickerView = new StickerImageView(this);

        stickerView.setImageResource(resId);

        stickerView.setOperationListener(new StickerImageView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the tracking list and the layout.
                mViews.remove(stickerView);
                stickerLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerImageView stickerView) {
                // Moves edit mode from the previous sticker to the tapped one.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerImageView stickerView) {
                // Moves the sticker to the end of mViews, and returns early when it is already
                // last. Example with [A, B, C] and B: removing index 1 leaves [A, C], then adding
                // at size 2 gives [A, C, B].
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                View stickerTemp = mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        try {
            // Each sticker view is given the bitmap's pixel size inside stickerLayout; it is added
            // to the list and made current only if addView succeeds.
            stickerLayout.addView(stickerView, new FrameLayout.LayoutParams(MainActivity.originalBitmap.getWidth(), MainActivity.originalBitmap.getHeight()));
            mViews.add(stickerView);
            setCurrentEdit(stickerView);
        } catch (Exception e) {
        }
    }

    /**
     * Ensures at most one sticker is in edit mode: the old one is cleared before the new one is
     * set.
     */
    private void setCurrentEdit(StickerImageView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Finds the bounding box of every pixel with alpha above zero. Starting minX and minY at width
     * and height, and maxX and maxY at -1, lets the first visible pixel set all four bounds.
     * Example: on a 4x4 bitmap whose only visible pixels are (1,2) and (2,3), the box is x 1..2
     * and y 2..3, giving a 2x2 crop that starts at (1,2). Each pixel is read once with getPixel.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 isolates the alpha byte.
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
        // When no visible pixel was seen, each max stays at -1, below its min, so the method
        // returns null.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * The flag flips before setInEdit is called, so when mCurrentView is null the flag still
     * changes and the exception is only logged.
     */
    public void editText() {
        try {
            if (isEditing) {
                isEditing = false;
                mCurrentView.setInEdit(false);
            } else if (!isEditing) {
                isEditing = true;
                mCurrentView.setInEdit(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * The view snapshot is taken in onPreExecute, on the UI thread; only cropping, file writing
     * and the scan request run in doInBackground.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * True only when compress reports success and no exception was thrown; onPostExecute reads
         * it to choose between the dialog and the failure toast.
         */
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (checksave) {
                dialog.setMessage("Saving...");
            }
            // The progress dialog cannot be dismissed by the user; only onPostExecute closes it.
            dialog.show();
            dialog.setCancelable(false);
            saveLayout.setDrawingCacheEnabled(true);
            // The drawing cache is enabled only long enough to build this bitmap from it.
            saveBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
            saveLayout.setDrawingCacheEnabled(false);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // A fully transparent capture makes the crop return null, so compress below throws and
            // the catch sets saved to false.
            saveBitmap = CropBitmapTransparency(saveBitmap);
            // Files go into a fixed folder directly under the external storage root; mkdir creates
            // only that last folder level.
            File new_dir = new File(Environment.getExternalStorageDirectory() + "/SnapChat Selfie");
            if (!new_dir.exists()) {
                new_dir.mkdir();
            }
            // With checksave the name carries the current time in milliseconds, as in
            // Image<millis>.jpg; otherwise the fixed name Image.jpg is overwritten on each save.
            if (checksave) {
                fotoname = "Image" + System.currentTimeMillis() + ".jpg";
            } else {
                fotoname = "Image.jpg";
            }
            savedFile = new File(new_dir, fotoname);
            // try-with-resources closes the stream even when compress or flush throws; JPEG
            // quality 100 is the highest setting.
            try (FileOutputStream out = new FileOutputStream(savedFile)) {
                saved = saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();


            } catch (Exception e) {
                saved = false;
            }
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            try {
                // The scan is requested even when the write failed; its callback only logs the
                // path and the URI.
                MediaScannerConnection.scanFile(StickerActivity.this, new String[]{savedFile.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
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
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // checksave is set before every execute in this class, so this branch runs after
            // every save that wrote the file. A failed write gets a toast of its own.
            if (checksave && saved) {

                AlertDialog.Builder builder = new AlertDialog.Builder(StickerActivity.this);
                builder.create();

                // Setting Dialog Title
                builder.setTitle("Please Provide Your FeedBack");

                // Setting Dialog Icon
                builder.setIcon(R.mipmap.ic_launcher);

                // Setting Dialog Message
                builder.setMessage("Thank You for using our application,Please share your experience and feedback with us ,Click on Ok to continue");

                // Not cancelable, so the user must pick Ok, Cancel or More to close it.
                builder.setCancelable(false);


                // On pressing Ok button
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ok only calls rateApp; ShareActivity is opened from Cancel.
                        ExtraClass.rateApp(getApplicationContext());

                    }


                });


                // on pressing cancel button
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SaveImageTask.this.cancel(true);
                        // Cancel passes the saved file's path to ShareActivity under the "path"
                        // extra, the same key SkinActivity uses.
                        Intent i = new Intent(StickerActivity.this, ShareActivity.class);
                        i.putExtra("path", savedFile.toString());
                        startActivity(i);
                    }
                });
                builder.setNeutralButton("More", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ExtraClass.moreApp(getApplication());
                    }
                });

                builder.show();
                // The success toast appears together with the feedback dialog.
                Toast.makeText(getApplicationContext(), "Image Successfully Save to:" + savedFile.getPath(), Toast.LENGTH_SHORT)
                        .show();
            } else if (!saved) {
                // Reached only when the write failed; a successful save with checksave false would
                // show nothing.
                Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public boolean checkInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile radio report no info for TYPE_MOBILE
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Same rule as in SkinActivity: only TYPE_MOBILE and TYPE_WIFI count, and each must be
        // non-null and CONNECTED.
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A network in CONNECTING or any other state counts as offline.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);

    }
}
