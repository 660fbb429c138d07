/*
 * Loads the image at the path extra, fitted to the screen. On share it sends the image to an app
 * the user picks, through a content Uri from the FileProvider named by MainActivity.AUTHORITY.
 */
package v.streets.app.abcd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved image at the "path" extra and shares it.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Read once here and reused by the share button; EditActivity's feedback dialog sends the
        // saved file's path.
        path = getIntent().getStringExtra("path");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ImageView shareImage = (ImageView) findViewById(R.id.shareImage);
        shareImage.setImageBitmap(ExtraClass.resizeBitmap(path, displaymetrics.widthPixels, displaymetrics.heightPixels));

        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Receivers get a content Uri rather than a file path, and the grant flag lets the
                // chosen app open it.
                share.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this, MainActivity.AUTHORITY, new File(path)));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser asks each time instead of using a default app.
                startActivity(Intent.createChooser(share, "Share image"));
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
