/*
 * Shows the shared image list as a checkbox grid scrolled to the index passed in, and lets the
 * user share or delete the picked images. It builds a ClickedImagesAdapter over the list held by
 * ImageCache and edits that adapter's live selection list from the grid's tap handler. Share
 * copies the selection into an ArrayList extra for ShareClickedImagesProgressActivity, clears the
 * selection and closes the screen. Delete asks for confirmation, then removes each picked file
 * from disk and from the adapter's list, and deletes the album folder as well once the cache holds
 * no images. Files that plain deletion leaves behind go through a MediaStore lookup and delete
 * request.
 */
package com.draronor.crop.core.images;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.crop.core.R;
import com.draronor.crop.core.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClickedImagesFromGridView extends AppCompatActivity {
    GridView gridView;
    Button shareButton;
    Button deleteButton;
    ClickedImagesAdapter clickedImagesAdapter;
    /**
     * Request code sent with the MediaStore delete request so its result can be told apart.
     */
    private static final int REQUEST_PERM_DELETE = 200;

    private static final String APP_FOLDER = "scanclone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clicked_images_from_grid_view);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        int index = intent.getIntExtra("index", 0); // Extract index from Intent
        String album = intent.getStringExtra("album_name"); // Extract AlbumName from Intent
        // A builder with nothing enabled, so the installed VM policy runs no StrictMode checks.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        gridView = findViewById(R.id.imagesGridView);
        // The adapter reads the same "index" extra from this activity's intent and preselects that
        // image.
        clickedImagesAdapter = new ClickedImagesAdapter(ImageCache.getInstance().getImages(), ClickedImagesFromGridView.this);
        gridView.setAdapter(clickedImagesAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Toggles the tapped image in the selection and sets its flag to match, then refreshes
            // the grid so the boxes redraw from the flags.
            ImageCache.getInstance().getImages().get(position).setSelected(true);
            // Trace: tapping an image that is not selected sets its flag true and adds it. Tapping
            // it again finds it in the list, sets the flag false and removes it.
            if (clickedImagesAdapter.getSelectedItems().contains(ImageCache.getInstance().getItem(position)))
            {
                ImageCache.getInstance().getItem(position).setSelected(false);
                clickedImagesAdapter.getSelectedItems().remove(ImageCache.getInstance().getItem(position));
            }
            else{
                clickedImagesAdapter.getSelectedItems().add(ImageCache.getInstance().getItem(position));
            }


            clickedImagesAdapter.notifyDataSetChanged();
        });
        gridView.invalidateViews();
        // Scrolls the grid to the image that was long-pressed to open this screen.
        gridView.setSelection(index);

        shareButton = findViewById(R.id.clickedImagesShare);
        shareButton.setOnClickListener(v -> {
            List<Image> selectedItems = clickedImagesAdapter.getSelectedItems();
            ArrayList<Image> arrayList = new ArrayList<>();
            // Copies the live selection before clearSelection empties it, so the extra still
            // carries the picked images.
            arrayList.addAll(selectedItems);
            clickedImagesAdapter.clearSelection();
            Intent intent1 = new Intent(ClickedImagesFromGridView.this, ShareClickedImagesProgressActivity.class);
            intent1.putExtra("ClickedImageList", arrayList);
            intent1.putExtra("album_name",album);
            startActivity(intent1);
            // Closing here means the share screen does not return to this grid.
            finish();
        });

        deleteButton=findViewById(R.id.clickedImagesDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Image> selectedItems = clickedImagesAdapter.getSelectedItems();

                AlertDialog.Builder builder = new AlertDialog.Builder(ClickedImagesFromGridView.this);
                builder.setTitle("");

                // Inflate the custom layout for the dialog
                View dialogView = getLayoutInflater().inflate(R.layout.dialogfor_delete, null);
                builder.setView(dialogView);
                TextView textView=dialogView.findViewById(R.id.alertText);
                textView.setText("do you want to delete? ");
                // Create dialog buttons
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File albumFolder = null;
                        for (Image image : selectedItems) {

                            // Finds the image's position in the cache by file name, because the
                            // selection holds Image objects, not positions.
                            int index=clickedImagesAdapter.findIndex(image);
                            File directory = new File(ImageCache.getInstance().getItem(index).getFileLocation());
                            // Keeps only the parent of the last processed image, which is used
                            // below as the album folder.
                            albumFolder = directory.getParentFile();

                                deleteRecursive(directory);

                            // Removes the image from the adapter's own list so the grid drops its
                            // tile.
                            clickedImagesAdapter.removeItem(image);

                           clickedImagesAdapter.notifyDataSetChanged();
                       }
                            clickedImagesAdapter.clearSelection();
                            clickedImagesAdapter.notifyDataSetChanged();
                            gridView.invalidate();

                        // Once the shared list is empty, the folder that held the deleted images
                        // is deleted too (a main or a favourite album).
                        if(ImageCache.getInstance().getImages().size()==0) {
                                deleteRecursive(albumFolder);
                            }
                        clickedImagesAdapter.notifyDataSetChanged();
                        // Closes the screen after deleting, so the screen that opened it shows
                        // again.
                        finish();
                    }
                });
                builder.setNegativeButton("cancle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Choosing "cancle" closes the dialog and deletes nothing.
                        dialogInterface.cancel();

                    }
                });

                // Show the AlertDialog
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

        ImageButton backButton=findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });




    }

    /**
     * Deletes children depth-first. Inside the loop the directory delete fails until its last
     * child is gone, then succeeds. Anything still present after the final delete goes to
     * forceDelete.
     */
    private void deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
                file.delete();
            }
        }
        file.delete();
        if (file.exists()) {
            forceDelete(file);
        }
    }

    /**
     * Only from API 30 up does this build a system delete request and launch its confirmation;
     * below that it does nothing, and a failed launch is swallowed.
     */
    private void requestDeletePermission(List<Uri> uriList) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uriList);
            try {
                startIntentSenderForResult(pi.getIntentSender(), REQUEST_PERM_DELETE, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }

    /**
     * Finds the MediaStore image row whose DATA path equals the file's absolute path and acts on
     * the first match only. No match, or a null cursor, deletes nothing.
     */
    private void forceDelete(File file) {
        String[] projection = {MediaStore.Images.Media._ID};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {file.getAbsolutePath()};

        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c != null) {
            if (c.moveToFirst()) {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(queryUri, id);

                // The request only launches a confirmation; the direct delete below runs right
                // away, and any exception it raises is printed, not rethrown.
                requestDeletePermission(Arrays.asList(deleteUri));
                try {
                    contentResolver.delete(deleteUri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The cursor is closed whether or not a row matched.
            c.close();
        }
    }
}
