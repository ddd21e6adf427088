/*
 * Writes each bitmap of a title-to-bitmap map as a PNG file named after its key, in the public
 * Pictures directory, on a background thread. When every write succeeds it calls the listener
 * once. A missing directory or an IOException marks the whole batch as unsaved, but the loop still
 * goes on to the remaining entries.
 */
package com.valvabex.ayigirinandini;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class AsyncDownloader extends AsyncTask<Void, Void, Void> {

    private DownloadCompleteListener listener;
    private Map<String, Bitmap> pendingDownloads;
    private Context mContext;

    public AsyncDownloader(Map<String, Bitmap> pendingDownloads,
                           Context context, DownloadCompleteListener listener) {
        this.pendingDownloads = pendingDownloads;
        this.mContext = context;
        this.listener=listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Because saved starts as true, an empty map or one holding only null entries still calls
        // the listener.
        boolean saved = true;
        for (Map.Entry<String, Bitmap> entry : pendingDownloads.entrySet()) {
            Bitmap bitmap = entry.getValue();
            String title = entry.getKey();
            // An entry with a null key or a null value is passed over without clearing saved.
            if (bitmap != null && title != null) {
                File downloadFolder = getDownloadFolder();
                // If the Pictures directory is missing, the entry is skipped and the listener is
                // not called.
                if (downloadFolder.isDirectory()) {
                    try {
                        // The key is used as the file name as it is: "durga" becomes
                        // Pictures/durga.png, and an existing file with that name is overwritten.
                        File filePath = new File(
                                downloadFolder.getAbsolutePath() +
                                        "/" + title + ".png");
                        FileOutputStream out =
                                new FileOutputStream(filePath);
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                out);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure is recorded and the loop goes on to the next entry.
                        saved = false;
                    }
                } else {
                    saved = false;
                }
            }
        }
        // Runs on the background thread, not the UI thread, and only when every image was saved.
        if(listener!=null && saved)
            listener.downloadComplete();
        return null;
    }

    private File getDownloadFolder() {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
    }

    interface DownloadCompleteListener {
        void downloadComplete();

    }
}
