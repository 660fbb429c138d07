// Stand-in for the MagicFilter library: its GL renderer and filter shaders are not rebuilt. The
// display shows its bitmap plainly as the GLSurfaceView's background (no renderer is set) and
// setFilter only records the type.
package com.seu.magicfilter.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;

import com.seu.magicfilter.utils.MagicSDK;
import com.seu.magicfilter.utils.SaveTask;

import java.io.File;

public class MagicImageDisplay {
    private final Context mContext;
    private final GLSurfaceView mGLSurfaceView;
    private Bitmap mBitmap;
    private int mFilterType;

    public MagicImageDisplay(Context context, GLSurfaceView glSurfaceView) {
        mContext = context;
        mGLSurfaceView = glSurfaceView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        showImage(bitmap);
        MagicSDK.getInstance().setImageDisplay(this, bitmap);
    }

    /** Shows the given image and makes it the one savaImage writes. Main thread only. */
    public void showImage(Bitmap bitmap) {
        mBitmap = bitmap;
        mGLSurfaceView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
    }

    public void setFilter(int filterType) {
        mFilterType = filterType;
    }

    public void savaImage(File file, SaveTask.onPictureSaveListener listener) {
        new SaveTask(file, listener).execute(mBitmap);
    }
}
