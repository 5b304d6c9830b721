/*
 * Filters a batch of bitmaps, or a single one, and writes them to storage off the UI thread, then
 * reports back on the UI thread. Two Bundle extras choose the action in doInBackground. It can
 * save every bitmap held by the shared CropImageCache into a new or named folder or into a
 * favourite album, or re-save the one bitmap given to the constructor at a given location. The
 * filter is fixed once in the constructor and reused for every bitmap. A caught IOException is
 * kept in a field and becomes a toast in onPostExecute, which then calls the callback.
 */
package com.draronor.crop.core.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.draronor.crop.core.Callback;
import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.filter.FilterType;
import com.draronor.crop.core.util.BitmapUtils;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SaveImageAsyncTask extends AsyncTask<Void, Void, Void> {

    static {
        // The photofilters Filter objects used below depend on this native library, and loading it
        // in a static block makes it available once the class is initialised, before any task
        // runs.
        System.loadLibrary("NativeImageProcessor");
    }

    private Context context;
    /**
     * The constructor always replaces this default with the type mapped from its position
     * argument.
     */
    private FilterType filterType = FilterType.DEFAULT;
    private File imgFile;
    /**
     * Read and replaced only by updateImage; the batch saves take their bitmaps from
     * CropImageCache instead.
     */
    private Bitmap outPutImage;
    private Callback callback;
    private Bundle bundle;
    /**
     * Stays null unless a save threw; AsyncTask makes writes done in doInBackground visible to
     * onPostExecute on the UI thread.
     */
    private IOException failure;


    /**
     * bundle must be non-null because doInBackground reads it unchecked, and outputImage matters
     * only on the update path; filterPosition 1 gives GREY, 7 gives UNKNOWN.
     */
    public SaveImageAsyncTask(int filterPosition, Context context, Bundle bundle, Bitmap outputImage, Callback callback) {
        this.filterType = getFilterType(filterPosition);
        this.context = context;
        this.bundle = bundle;
        this.outPutImage = outputImage;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // The null/non-null mix of these two extras picks the action: neither set saves to a new
        // random folder, only the folder set saves there (or to a new favourite folder when it is
        // "Favorite"), both set saves to the favourite album named by ImageLocation unless both
        // are "Favorite", and only ImageLocation set re-saves that one image.
        String folderName = bundle.getString("FOLDER_LOCATION");
        String imgLoc = bundle.getString("ImageLocation");

        // An IOException below is printed and kept, so onPostExecute can tell the user.
        if(folderName==null && imgLoc==null) { // Normal Save
            try {
                saveImages();
            } catch (IOException e) {
                e.printStackTrace();
                failure = e;
            }
        }else if(folderName!=null && imgLoc==null) { // Save into a folder, or as favorite
            try {
                if(folderName.equals("Favorite")) {
                    saveFavoriteImage();
                }else
                    saveImages(folderName);
            } catch (IOException e) {
                e.printStackTrace();
                failure = e;
            }
        }else if(folderName!=null && imgLoc!=null) { // Save as favorite
            try {
                // On this path ImageLocation, not FOLDER_LOCATION, names the album passed to
                // saveFavoriteImage(String).
                if(folderName.equals("Favorite") && imgLoc.equals("Favorite"))
                    saveFavoriteImage();
                else
                    saveFavoriteImage(imgLoc);
            } catch (IOException e) {
                e.printStackTrace();
                failure = e;
            }
        } else //UpdateImage()
            updateImage(imgLoc);

        return null;
    }

    private void saveFavoriteImage() throws  IOException{

        // Every cached bitmap is saved in list order; an empty cache writes nothing and leaves
        // failure null.
        List<Bitmap> bitmaps = CropImageCache.getInstance().getImages();

        Random rd = new Random(); // creating Random object
        // All bitmaps of one call share this folder name, so one run fills one new folder; a draw
        // of 0 gives the suffix 10.
        int  random =  rd.nextInt(9900) + 10; // getting random number between 10 to 9909
        String folderName = "IndiaPDFSC_"+random;

        for (Bitmap bitmap : bitmaps) {

            // MAGIC_COLOR raises contrast by a factor of 1.2 and brightness by 30, GREY sets
            // saturation to 0 to drop colour, and DEFAULT or UNKNOWN match neither branch, so the
            // bitmap is saved unchanged.
            if (filterType.equals(FilterType.MAGIC_COLOR)) {

                Filter filter = new Filter();
                filter.addSubFilter(new ContrastSubFilter(1.2f));
                filter.addSubFilter(new BrightnessSubFilter(30));

                bitmap = filter.processFilter(bitmap);

            } else if (filterType.equals(FilterType.GREY)) {

                Filter filter = new Filter();
                filter.addSubFilter(new SaturationSubFilter(0.0f));

                bitmap = filter.processFilter(bitmap);
            }

            // Each file is named with the current time in milliseconds, read again for every
            // bitmap.
            BitmapUtils.favAlbumSaveBitmap(String.valueOf(System.currentTimeMillis()), bitmap, context, folderName);
        }
    }

    private void saveFavoriteImage(String folderName) throws  IOException {

        List<Bitmap> bitmaps = CropImageCache.getInstance().getImages();

        // Spaces and commas in the locale's default date text become underscores, and the random
        // number is appended with no separator; filePath is used only when no folder name was
        // passed.
        String today = DateFormat.getDateInstance().format(new Date());
        String date = today.replace(' ', '_'); // date
        String str = date.replace(',','_');

        Random rd = new Random(); // creating Random object
        int  random =  rd.nextInt(9900) + 10; // getting random number between 10 to 9909

        String filePath = folderName +"/"+ str+""+random;

        if(folderName==null)
            folderName = filePath;

        for (Bitmap bitmap : bitmaps) {

            if (filterType.equals(FilterType.MAGIC_COLOR)) {

                Filter filter = new Filter();
                filter.addSubFilter(new ContrastSubFilter(1.2f));
                filter.addSubFilter(new BrightnessSubFilter(30));

                bitmap = filter.processFilter(bitmap);

            } else if (filterType.equals(FilterType.GREY)) {

                Filter filter = new Filter();
                filter.addSubFilter(new SaturationSubFilter(0.0f));

                bitmap = filter.processFilter(bitmap);
            }

            // Unlike the two saveImages methods, this writes through favAlbumSaveBitmap.
            BitmapUtils.favAlbumSaveBitmap(String.valueOf(System.currentTimeMillis()), bitmap, context, folderName);
        }
    }

    /**
     * Runs on the UI thread after doInBackground returns; when a save threw, it says so first.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        if (failure != null)
            Toast.makeText(context, "The images could not be saved", Toast.LENGTH_LONG).show();
        // Runs whether or not a save failed, after any toast, so the caller continues in both
        // cases.
        callback.onSuccess();
    }

    /**
     * Re-saves the constructor's bitmap at loc, filtered when the type asks for it; the filtered
     * result also replaces outPutImage.
     */
    private void updateImage(String loc){

        // The filter only ever receives this mutable copy, never the caller's bitmap; for DEFAULT
        // or UNKNOWN the copy goes unused and outPutImage is saved as passed.
        Bitmap original = this.outPutImage.copy(this.outPutImage.getConfig(), true);

        if (this.filterType.equals(FilterType.MAGIC_COLOR)) {

            Filter filter = new Filter();
            filter.addSubFilter(new ContrastSubFilter(1.2f));
            filter.addSubFilter(new BrightnessSubFilter(30));

            this.outPutImage = filter.processFilter(original);

        }else if (this.filterType.equals(FilterType.GREY)) {

            Filter filter = new Filter();
            filter.addSubFilter(new SaturationSubFilter(0.0f));

            this.outPutImage = filter.processFilter(original);
        }

        BitmapUtils.saveImage(this.outPutImage, this.context, loc);
    }

    /**
     * Same flow as saveFavoriteImage(), but each bitmap is written through BitmapUtils.saveBitmap.
     */
    private void saveImages() throws IOException {

        List<Bitmap> bitmaps = CropImageCache.getInstance().getImages();

        Random rd = new Random(); // creating Random object
        int  random =  rd.nextInt(9900) + 10; // getting random number between 10 to 9909
        String folderName = "IndiaPDFSC_"+random;

        for (Bitmap bitmap : bitmaps) {

            if (filterType.equals(FilterType.MAGIC_COLOR)) {

                Filter filter = new Filter();
                filter.addSubFilter(new ContrastSubFilter(1.2f));
                filter.addSubFilter(new BrightnessSubFilter(30));

                bitmap = filter.processFilter(bitmap);

            } else if (filterType.equals(FilterType.GREY)) {

                Filter filter = new Filter();
                filter.addSubFilter(new SaturationSubFilter(0.0f));

                bitmap = filter.processFilter(bitmap);
            }

            BitmapUtils.saveBitmap(String.valueOf(System.currentTimeMillis()), bitmap, context, folderName);
        }
    }

    private void saveImages(String folderName) throws IOException {

        List<Bitmap> bitmaps = CropImageCache.getInstance().getImages();

        String today = DateFormat.getDateInstance().format(new Date());
        String date = today.replace(' ', '_'); // date
        String str = date.replace(',','_');

        Random rd = new Random(); // creating Random object
        int  random =  rd.nextInt(9900) + 10; // getting random number between 10 to 9909

        String filePath = folderName +"/"+ str+""+random;

        if(folderName==null)
            folderName = filePath;

        for (Bitmap bitmap : bitmaps) {

            if (filterType.equals(FilterType.MAGIC_COLOR)) {

                Filter filter = new Filter();
                filter.addSubFilter(new ContrastSubFilter(1.2f));
                filter.addSubFilter(new BrightnessSubFilter(30));

                bitmap = filter.processFilter(bitmap);

            } else if (filterType.equals(FilterType.GREY)) {

                Filter filter = new Filter();
                filter.addSubFilter(new SaturationSubFilter(0.0f));

                bitmap = filter.processFilter(bitmap);
            }

            BitmapUtils.saveBitmap(String.valueOf(System.currentTimeMillis()), bitmap, context, folderName);
        }
    }

    /**
     * Any position outside 0 to 2, negative ones included, gives UNKNOWN, which the save methods
     * treat like DEFAULT by applying no filter.
     */
    private FilterType getFilterType(int position) {
        switch (position) {
            case 0:
                return FilterType.MAGIC_COLOR;
            case 1:
                return FilterType.GREY;
            case 2:
                return FilterType.DEFAULT;
            default:
                return FilterType.UNKNOWN;
        }
    }
}
