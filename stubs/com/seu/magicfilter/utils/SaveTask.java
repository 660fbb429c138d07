// Stand-in for the MagicFilter library: its GL renderer and filter shaders are not rebuilt. This
// task writes a bitmap as a JPEG off the main thread and reports the file's path on it.
package com.seu.magicfilter.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveTask extends AsyncTask<Bitmap, Void, String> {
    private final File mFile;
    private final onPictureSaveListener mListener;

    public SaveTask(File file, onPictureSaveListener listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        try {
            FileOutputStream out = new FileOutputStream(mFile);
            params[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return mFile.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Nothing was written, so there is nothing to report.
        if (result != null) {
            mListener.onSaved(result);
        }
    }

    public interface onPictureSaveListener {
        void onSaved(String result);
    }
}
