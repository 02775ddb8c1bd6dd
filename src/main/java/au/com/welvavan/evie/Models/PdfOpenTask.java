package au.com.welvavan.evie.Models;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import ie.eventhaus.isl.isl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches the PDF at a URL (http, https or file) into the cache, then hands it to a PDF viewer
 * through the app's FileProvider. Each fetch overwrites the previous one. A failed fetch or a
 * missing viewer ends in a toast.
 */
class PdfOpenTask extends AsyncTask<String, Void, File> {

    final Context context;

    PdfOpenTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... urls) {
        File folder = new File(context.getCacheDir(), "documents");
        File file = new File(folder, "document.pdf");
        try {
            folder.mkdirs();
            try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            }
            return file;
        } catch (Exception e) {
            DebugLog.error("PDF fetch failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".documents", file), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                DebugLog.error("No PDF viewer");
            }
        }
        Toast.makeText(context, R.string.pdf_open_failed, Toast.LENGTH_SHORT).show();
    }
}
