/*
 * Shows the shared bitmap MainActivity.smoothBitmap in a GLSurfaceView through MagicImageDisplay,
 * and lets two seek bars drive MagicSDK's skin smoothing and whitening. onCreate loads a banner ad
 * and hides it when neither mobile nor Wi-Fi is connected, then builds the views. initView sizes
 * the GL surface to the bitmap, hands the bitmap to the display, registers with the MagicSDK
 * singleton and starts beauty initialisation on a worker thread. Save writes the displayed image
 * to a file from ExtraClass and opens ShareActivity with that path, while the system back press
 * opens Rate_More.
 */
package v.streets.app.abcd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.seu.magicfilter.display.MagicImageDisplay;
import com.seu.magicfilter.utils.MagicSDK;
import com.seu.magicfilter.utils.MagicSDK.MagicSDKListener;
import com.seu.magicfilter.utils.SaveTask;

import java.io.File;

import v.streets.app.abcd.BubbleSeekBar.OnBubbleSeekBarChangeListener;

public class SkinActivity extends Activity implements View.OnClickListener {
    /**
     * Renders the bitmap into the GL surface and also performs the save to a file.
     */
    MagicImageDisplay mMagicImageDisplay;
    private MagicSDK mMagicSDK;
    /**
     * Set from the smoothing bar's release handler: true when the released progress was above
     * zero.
     */
    private boolean mIsSmoothed = false;
    private boolean mIsWhiten = false;
    ImageView skinImage;
    private RadioGroup mRadioGroup;
    FrameLayout saveLayout;
    private BubbleSeekBar mSmoothBubbleSeekBar, mWhiteBubbleSeekBar;
    private RelativeLayout mSkinSmoothView, mSkinColorView;
    ImageView back, save;
    String fotoname;
    public static File savedFile;
    private AdView mAdView;
    /**
     * Kept as a field so the save callback, which runs later, can read the same path that was
     * passed to savaImage.
     */
    File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);

        // The ad request is always sent; only the view's visibility follows checkInternet.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (checkInternet()) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        initView();

    }


    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        save = (ImageView) findViewById(R.id.save);

        GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview_image);
        // The surface gets the bitmap's exact pixel width and height, centered, so
        // MainActivity.smoothBitmap must be non-null before this activity starts or this line
        // throws.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MainActivity.smoothBitmap.getWidth(), MainActivity.smoothBitmap.getHeight(), Gravity.CENTER);
        layoutParams.setMargins(0, 0, 0, 0);
        glSurfaceView.setLayoutParams(layoutParams);

        mMagicImageDisplay = new MagicImageDisplay(this, glSurfaceView);
        mMagicImageDisplay.setImageBitmap(MainActivity.smoothBitmap);

        mMagicSDK = MagicSDK.getInstance();
        // The registered listener's onEnd is empty, so no completion signal from MagicSDK is acted
        // on here.
        mMagicSDK.setMagicSDKListener(mMagicSDKListener);

        mSmoothBubbleSeekBar = (BubbleSeekBar) findViewById(R.id.fragment_beauty_skin_seekbar);
        mSmoothBubbleSeekBar.setOnBubbleSeekBarChangeListener(mOnSmoothBubbleSeekBarChangeListener);

        mWhiteBubbleSeekBar = (BubbleSeekBar) findViewById(R.id.fragment_beauty_white_seekbar);
        mWhiteBubbleSeekBar.setOnBubbleSeekBarChangeListener(mOnColorBubbleSeekBarChangeListener);
        init();
        back.setOnClickListener(this);
        save.setOnClickListener(this);


    }

    private void init() {
        // Runs initMagicBeauty off the UI thread; nothing in this class waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMagicSDK.initMagicBeauty();
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.save:
                try {
                    outputFile= ExtraClass.getOutputMediaFiletemp1();
                    // An exception from getting the file or starting the save is told in a toast.
                    mMagicImageDisplay.savaImage(outputFile, new SaveTask.onPictureSaveListener() {

                        @Override
                        public void onSaved(String result) {
                            try {
                                Intent i = new Intent(SkinActivity.this, ShareActivity.class);
                                i.putExtra("path", outputFile.toString());
                                startActivity(i);
                            } catch (Exception e) {
                            }}});
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only the release of the bar triggers work; changes during dragging are ignored.
     */
    private OnBubbleSeekBarChangeListener mOnSmoothBubbleSeekBarChangeListener = new OnBubbleSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // Each release starts a new thread for the SDK call, so the UI thread is not held
            // while smoothing runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Progress is divided by 10: progress 35 gives 3.5 and progress 0 gives 0.0.
                    // The clamp below only matters if the bar ever reports a negative progress.
                    float smooth = seekBar.getProgress() / 10.f;
                    if (smooth < 0.f) {
                        smooth = 0.f;
                    }
                    mMagicSDK.onStartSkinSmooth(smooth);
                    if (seekBar.getProgress() != 0) {
                        mIsSmoothed = true;
                    } else {
                        mIsSmoothed = false;
                    }
                }
            }).start();
        }
    };

    private OnBubbleSeekBarChangeListener mOnColorBubbleSeekBarChangeListener = new OnBubbleSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Level is progress / 20 with a floor of 1.0: progress 50 gives 2.5, while progress 10
            // gives 0.5, which is raised to 1.0. Unlike smoothing, this call runs on the UI
            // thread.
            float color = seekBar.getProgress() / 20.f;
            if (color < 1.f) {
                color = 1.f;
            }
            mMagicSDK.onStartWhiteSkin(color);
            // Follows the raw progress, so progress 10 marks whitening as on even though the level
            // sent was the floor of 1.0.
            if (seekBar.getProgress() != 0) {
                mIsWhiten = true;
            } else {
                mIsWhiten = false;
            }
        }
    };


    private MagicSDKListener mMagicSDKListener = new MagicSDKListener() {

        @Override
        public void onEnd() {

        }


    };


    public boolean checkInternet() {
        // Only the mobile and Wi-Fi network types are checked, so any other transport counts as
        // offline.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile radio report no info for TYPE_MOBILE
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A network in CONNECTING or any other state counts as offline.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);

    }


    @Override
    public void onBackPressed() {
        // Does not finish this activity; it opens Rate_More on top, whereas the toolbar back
        // button calls finish().
        Intent intent = new Intent(this, Rate_More.class);
        startActivity(intent);

    }
}
