/*
 * Shares the files of one album folder under ScanClone on a background thread, either as JPEG
 * images or as a single PDF. The option string picks the branch by exact text. The image branch
 * puts FileProvider URIs for every file into one ACTION_SEND_MULTIPLE chooser. The PDF branch
 * builds the document with ApachePDFUtil and shares it with ACTION_SEND. onPostExecute then runs
 * the callback on the main thread. With any other option nothing is shared, but the callback still
 * runs.
 */
package com.draronor.crop.core.album;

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
import java.util.List;

public class SharePDFasyncTask extends AsyncTask<Void, Void, Void> {
    private String albumName;
    private Context context;
    private String option;
    private String pdfFileName;
    private static final String APP_FOLDER = "scanclone";
    private Uri uri;
    private Callback callback;

    public SharePDFasyncTask(String albumName, Context context, final String option, String pdfFileName, Callback callback) {
        this.albumName = albumName;
        this.context = context;
        this.option = option;
        this.pdfFileName = pdfFileName;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<Uri> uriList = new ArrayList<>();
        List<Image> imageList = loadImages(albumName);

        // Compared by exact text, so a change in case or spacing selects neither branch.
        if(option.equals("Share as Image(s)")){

            for (Image i:imageList){
                File file = new File(i.getFileLocation());
                // Makes the file readable by all users at the file-system level, not only its
                // owner.
                file.setReadable(true, false);
                // The authority is fixed here, while the PDF branch builds packageName +
                // ".provider". Both resolve to the same provider only when the package is
                // com.draronor.scanclone.
                uri = FileProvider.getUriForFile(context, "com.draronor.scanclone.provider", file);
                uriList.add(uri);
            }





            Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);


            // The MIME type is image/jpeg for every file, whatever its extension.
            intent.setType("image/jpeg");

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

            context.startActivity(Intent.createChooser(intent, "Sending multiple attachment"));
        }
        else if(option.equals("Share as a PDF")){

            // The PDF is built from every file in the album folder, in listFiles order, and the
            // method returns its path.
            String pdfPath = ApachePDFUtil.createApachePdf(pdfFileName, imageList);
            File intentFile = new File(pdfPath);
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext()
                    , context.getApplicationContext().getPackageName() +
                            ".provider", intentFile);

            Intent intent = new Intent(Intent.ACTION_SEND);

            // The MIME type is guessed from the extension of the returned path.
            String mimeType = URLConnection.guessContentTypeFromName(pdfPath);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Gives the app that receives the share read access to this content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Sending PDF attachment"));
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the main thread after doInBackground returns, whichever branch ran.
        callback.onSuccess();
    }
    /**
     * Reads from the ScanClone folder, not ScanClone Favorite, and sets only location and name; a
     * missing folder gives an empty list.
     */
    private List<Image> loadImages(String name){
        File[] files = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/" +
                "ScanClone/" + name).listFiles();

        List<Image> imagesList = new ArrayList<>();
        if(files != null && files.length > 0){
            for (File file : files){
                Image image = new Image();
                image.setFileLocation(file.getAbsolutePath());
                image.setFileName(file.getName());
                imagesList.add(image);
            }
        }
        return imagesList;
    }
}
