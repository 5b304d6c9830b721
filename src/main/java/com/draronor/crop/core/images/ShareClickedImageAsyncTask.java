/*
 * Shares a list of image files from a background thread, either as several JPEG attachments or as
 * one PDF built from them, by opening the system chooser. The option string picks the branch and
 * must equal one of two exact labels; any other value shares nothing. Each file becomes a content
 * URI through a FileProvider, the chooser is started with that URI, and the callback then runs on
 * the UI thread.
 */
package com.draronor.crop.core.images;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.draronor.crop.core.Callback;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.util.ApachePDFUtil;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class ShareClickedImageAsyncTask extends AsyncTask<Void, Void, Void> {

    private Callback callback;
    private ArrayList<Image> images;
    private Context context;
    private String pdfFileName,option;

    public ShareClickedImageAsyncTask(ArrayList<Image> items, Context context, String optionName, String pdfFileName, Callback callback) {

        this.images = items;
        this.context = context;
        this.option = optionName;
        this.pdfFileName = pdfFileName;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        ArrayList<Uri> uris = new ArrayList<>();

        if (option.equals("Share as Image(s)")) {

            for (Image x : images) {

                File file  = new  File(x.getFileLocation());
                // ownerOnly false makes the file readable by every user, not just the app.
                file.setReadable(true,false);
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException; the PDF branch uses a different
                // authority.
                Uri path = FileProvider.getUriForFile(context, "com.github.chrisbanes.photoview.provider",file);

                uris.add(path);

            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/jpeg");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
            context.startActivity(Intent.createChooser(shareIntent,"Sending multiple attachment"));
        } else if (option.equals("Share as a PDF")) {

            // The PDF is built from all the images under pdfFileName, and the returned path is
            // what gets shared.
            String path = ApachePDFUtil.createApachePdf(pdfFileName, images);
            File pdfFile = new File(path);

            Uri pdfPath = FileProvider.getUriForFile(context.getApplicationContext(),context.getApplicationContext().getPackageName()+".provider", pdfFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is guessed from the path's extension.
            intent.setType(URLConnection.guessContentTypeFromName(path));
            intent.putExtra(Intent.EXTRA_STREAM, pdfPath);
            context.startActivity(Intent.createChooser(intent, "Sending PDF attachment"));
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs once the chooser has been started, not after the user finishes sharing.
        callback.onSuccess();
    }
}
