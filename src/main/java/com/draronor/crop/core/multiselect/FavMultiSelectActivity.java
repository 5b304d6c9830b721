/*
 * Lists the cached albums with checkboxes, scrolls to and preselects the album whose index came
 * with the launching Intent, and acts on the selection through three buttons. Delete removes each
 * selected album's folder under a fixed favorites path, records its name in the album database
 * with deleteFlag, drops it from the adapter and closes the screen. Share starts one
 * FavShareProgressActivity per selected album and closes the screen. Rename renames the first
 * selected album's folder and rebuilds that Album from disk. The selection list is owned by the
 * adapter and read here by reference.
 */
package com.draronor.crop.core.multiselect;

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
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.R;
import com.draronor.crop.core.ScanCloneActivity;
import com.draronor.crop.core.album.AlbumDbManager;
import com.draronor.crop.core.album.FavShareProgressActivity;
import com.draronor.crop.core.model.Album;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.util.AlbumCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FavMultiSelectActivity extends AppCompatActivity{
    private ScanCloneActivity context;
    FavMultiSelectActivity favMultiSelectActivity;
    Album album;
    private static final String FAV_FOLDER = "scanclone favorite";
    File oldName;
    File newName;
    private File[] albums;
    /**
     * Stored with each deleted album name by addRecordToAlbumDbM.
     */
    String deleteFlag = "1";
    Boolean albumchecker = false;
    /**
     * Request code handed to startIntentSenderForResult with the MediaStore delete request.
     */
    private static final int REQUEST_PERM_DELETE = 200;

    /**
     * Day has two digits, month has no padding, and the hour uses a 24-hour clock.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "dd-M-yyyy HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_multi_select);
        setTitle(R.string.selected_items);

        RecyclerView rcv = findViewById(R.id.favMultiSelectRecyclerView);
        FavMultiSelectAdapter favMultiSelectAdapter = new FavMultiSelectAdapter(AlbumCache.getInstance().getAlbums(), this);
        rcv.setAdapter(favMultiSelectAdapter);
        // Sizing the view cache to the album count keeps rows from being rebound after scrolling.
        rcv.setItemViewCacheSize(AlbumCache.getInstance().getAlbums().size());
        rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Callers must pass SELECTED_ALBUM_INDEX; with the default -1 the adapter constructor and
        // the get below both throw IndexOutOfBoundsException.
        int selected_album_index = getIntent().getIntExtra("SELECTED_ALBUM_INDEX", -1);
        rcv.scrollToPosition(selected_album_index);
        // This is the adapter's own list, so adding the launched album here makes it part of the
        // selection the buttons act on; the adapter constructor has already set its selected flag.
        final List<Album> selectedItems = favMultiSelectAdapter.getSelectedItems();
        selectedItems.add(AlbumCache.getInstance().getAlbums().get(selected_album_index));

        AlbumDbManager db = new AlbumDbManager(this);

        Button deleteBtn = findViewById(R.id.tb_delete_button);
        deleteBtn.setOnClickListener(v -> {
            // Create the object of AlertDialog Builder class
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    FavMultiSelectActivity.this);

            builder.setTitle("");

            View viewInflated = getLayoutInflater()
                    .inflate(R.layout.dialogfor_delete, null);
            builder.setView(viewInflated);

            TextView textView = viewInflated.findViewById(R.id.alertText);
            textView.setText("Do you want to delete? ");

            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    for (Album album : selectedItems) {
                        // The position is read before removeItem so that notifyItemRemoved gets
                        // the row's old position.
                        int albumIndex = favMultiSelectAdapter.findIndex(album);
                        File file = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone Favorite/" + album.getName());

                        deleteRecursive(file);
                        // albumchecker is set just before the test, so every deleted album name is
                        // recorded.
                        albumchecker = true;
                        if(albumchecker==true) {
                            db.addRecordToAlbumDbM(album.getName(), deleteFlag);
                        }

                        db.close();
                        // A folder that deleteRecursive and forceDelete could not remove gets one
                        // more plain delete.
                        if (file.exists()) {
                            file.delete();
                        }
                        favMultiSelectAdapter.removeItem(album);
                        favMultiSelectAdapter.notifyItemRemoved(albumIndex);
                    }

                    // The selection is cleared and the adapter refreshed before the activity
                    // finishes.
                    favMultiSelectAdapter.clearSelection();
                    favMultiSelectAdapter.notifyDataSetChanged();
                    rcv.invalidate();
                    FavMultiSelectActivity.this.finish();
                }
            }).setNegativeButton("cancle", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });

        Button shareButton = findViewById(R.id.tb_share_button);
        shareButton.setOnClickListener(v -> {
            for (Album album : selectedItems) {
                // The adapter position found by name is used to index the cached album list, so
                // both lists must be in the same order.
                int albumIndex = favMultiSelectAdapter.findIndex(album);
                Album shareableAlbum = AlbumCache.getInstance().getAlbums().get(albumIndex);
                Intent i = new Intent(FavMultiSelectActivity.this, FavShareProgressActivity.class);
                i.putExtra("AlbumName", shareableAlbum.getName());
                startActivity(i);
            }
            favMultiSelectAdapter.clearSelection();
            favMultiSelectAdapter.notifyDataSetChanged();
            rcv.invalidate();
            FavMultiSelectActivity.this.finish();
        });
        Button renameButton = findViewById(R.id.tb_rename_button);
        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FavMultiSelectActivity.this);
                builder.setTitle("Rename folder?");

                // Set up the input
                final EditText input = new EditText(FavMultiSelectActivity.this);
                // Only the first selected album is renamed; the adapter hides the rename button
                // whenever more than one album is selected.
                final Album album = selectedItems.get(0);
                builder.setView(input);

                input.setText(album.getName());
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setPositiveButton("RENAME", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String aName = input.getText().toString();
                        // Both branches build the same old and new paths under the favorites
                        // folder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            oldName = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone Favorite/" + album.getName());
                            newName = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone Favorite/" + aName);
                        } else {
                            oldName = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone Favorite/" + album.getName());
                            newName = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone Favorite/" + aName);
                        }
                        // If the old folder is missing, the dialog closes and nothing changes.
                        if (oldName.exists()) {
                            // The old name is kept because refreshAlbum renames the Album in
                            // place, and updateAlbum finds the list entry by that old name.
                            String oldAlbumName = oldName.getName();
                            // A failed rename (the name taken, or empty) leaves the album as it is.
                            if (!oldName.renameTo(newName)) return;
                            refreshAlbum(aName, album);
                            favMultiSelectAdapter.updateAlbum(album,oldAlbumName);
                            // findIndex now matches the new name, which refreshAlbum wrote into
                            // the Album.
                            int index = favMultiSelectAdapter.findIndex(album);
                            favMultiSelectAdapter.notifyItemChanged(index);

                        }
                    }
                });
                builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }
    /**
     * Rebuilds the Album in place from the folder named aName: its name, modified time, formatted
     * date and a list with one Image for each direct child of the folder. If that path is not a
     * directory, the Album is returned unchanged.
     */
    private Album refreshAlbum(String aName, Album album) {
        File albumFile = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            albumFile = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone Favorite/" + aName);
        } else {
            albumFile = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone Favorite/" + aName);
        }
        if (albumFile.isDirectory()) {
            album.setName(albumFile.getName());
            long lastModifiedTime = albumFile.lastModified();
            album.setModifiedTime(lastModifiedTime);
            album.setDate(dateFormatter.format(new Date(lastModifiedTime)));
            List<Image> albumList = new ArrayList<Image>();
            // listFiles returns null for an unreadable folder; null and empty both leave the album
            // with an empty image list.
            File[] images = albumFile.listFiles();
            if (images != null && images.length > 0) {
                for (File image : images) {
                    Image img = new Image();
                    img.setFileLocation(image.getAbsolutePath());
                    img.setFileName(image.getName());
                    img.setModifiedTime(image.lastModified());
                    albumList.add(img);
                }
            }
            album.setImagesList(albumList);
        }
        return album;
    }

    /**
     * Deletes depth-first, so a directory's children are removed before the directory itself. Any
     * entry that still exists after File.delete is passed to forceDelete.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
        if (fileOrDirectory.exists()) {
            forceDelete(fileOrDirectory);
        }
    }

    /**
     * On Android 11 and later, builds a MediaStore delete request for the given URIs and launches
     * the system confirmation with REQUEST_PERM_DELETE; on older versions it does nothing.
     */
    private void requestDeletePermission(List<Uri> files) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), files);
            try {
                startIntentSenderForResult(pi.getIntentSender(), REQUEST_PERM_DELETE, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }

    /**
     * Finds the image row whose DATA column equals the file's absolute path, uses only the first
     * match, asks for delete permission and then calls ContentResolver.delete on that row. A file
     * with no image row in MediaStore is left alone.
     */
    private void forceDelete(File file) {
        String where = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = new String[] {
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = getContentResolver();
        Uri filesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor c = contentResolver.query(filesUri, new String[] {
                MediaStore.Images.Media._ID
        }, where, selectionArgs, null);
        if (c != null) {
            if (c.moveToFirst()) {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                requestDeletePermission(Arrays.asList(deleteUri));
                try {
                    contentResolver.delete(deleteUri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The cursor is closed whether or not a row was found.
            c.close();
        }
    }
}
