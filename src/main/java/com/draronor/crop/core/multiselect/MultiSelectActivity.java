/*
 * Shows the album list with checkboxes so the user can delete, share or rename the selected
 * albums. onCreate builds a MultiSelectAdapter over the album list from AlbumCache, marks the
 * album whose index came in the launching intent as selected, then wires three toolbar buttons
 * that act on the adapter's selected-items list. Delete removes each album's folder from the main
 * and favorite directories, records the name through AlbumDbManager, and hands entries that
 * survive to a MediaStore deletion. Rename moves the folder on disk and rebuilds the album's
 * fields through refreshAlbum before updating the adapter.
 */
package com.draronor.crop.core.multiselect;

import android.annotation.SuppressLint;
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.R;
import com.draronor.crop.core.album.AlbumDbManager;
import com.draronor.crop.core.album.ShareProgressActivity;
import com.draronor.crop.core.model.Album;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.util.AlbumCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MultiSelectActivity extends AppCompatActivity {
    /**
     * Request code sent with the MediaStore delete-confirmation intent sender in
     * requestDeletePermission.
     */
    private static final int REQUEST_PERM_DELETE = 200;
    private File[] albums;

private static final String FAV_FOLDER = "scanclone favorite";
private static final String APP_FOLDER = "scanclone";


    /**
     * Source folder of the current rename, set by the rename dialog's positive button together
     * with newName.
     */
    File oldName;

    /**
     * Value written next to each deleted album's name by AlbumDbManager in the delete loop.
     */
    String deleteFlag = "1";

    /**
     * Set to true for each album in the delete loop just before its database record is written.
     */
    Boolean albumchecker = false;






    /**
     * Target folder of the current rename, built from the text typed in the dialog.
     */
    File newName;

    /**
     * Month is not zero-padded and hours use a 24-hour clock.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-M-yyyy HH:mm:ss");

    @SuppressLint("NotifyDataSetChanged")
    @Override


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_select_activityy);
        setTitle(R.string.selected_items);
        RecyclerView rcv = findViewById(R.id.multiSelectRecyclerView);
        MultiSelectAdapter multiSelectAdapter =
                new MultiSelectAdapter(AlbumCache.getInstance().getAlbums(), this);
        rcv.setAdapter(multiSelectAdapter);
        rcv.setItemViewCacheSize(AlbumCache.getInstance().getAlbums().size());
        rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The index defaults to -1 when the extra is absent; the adapter constructor and the get
        // call below both read the list at this index, so the launcher must pass a valid position
        // or get throws. Example: extra 3 scrolls to row 3 and preselects that album.
        int selectedIndex = getIntent().getIntExtra("SELECTED_ALBUM_INDEX", -1);
        rcv.scrollToPosition(selectedIndex);
        // getSelectedItems returns the adapter's own field, so this is the same list that row and
        // checkbox clicks in the adapter change and that all three buttons read.
        List<Album> selectedItems = multiSelectAdapter.getSelectedItems();
        Album select = AlbumCache.getInstance().getAlbums().get(selectedIndex);
        // The adapter constructor only sets the album's selected flag; adding it here puts it in
        // the list, so the buttons act on it even if the user clicks nothing.
        selectedItems.add(select);
        AlbumDbManager db = new AlbumDbManager(MultiSelectActivity.this);

        Button delete = findViewById(R.id.tb_delete_button);
        delete.setOnClickListener(view -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("");
            View dialogView = getLayoutInflater().inflate(R.layout.dialogfor_delete, null);
            dialog.setView(dialogView);
            TextView text = dialogView.findViewById(R.id.alertText);
            text.setText("Do you want to delete? ");

            dialog.setPositiveButton("yes",
                            new DialogInterface.OnClickListener() {
                                @SuppressLint("NotifyDataSetChanged")
                                public void onClick(DialogInterface dialog, int which) {

                                    // removalIndex is looked up before removeItem so
                                    // notifyItemRemoved gets the position the row held; removal
                                    // changes the adapter's album list, not selectedItems, so this
                                    // loop keeps iterating.
                                    for (Album album : selectedItems) {
                                        int removalIndex = multiSelectAdapter.findIndex(album);
                                        // Same base directory as the rename dialog and
                                        // refreshAlbum; the second path is the album's copy in the
                                        // favorite directory.
                                        File file =new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone/" + album.getName());
                                        File file1 =new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone Favorite/" + album.getName());
                                        deleteRecursive(file);
                                        deleteRecursive(file1);
                                        albumchecker = true;
                                        if (albumchecker == true) {
                                            // Stores the album name together with the value held
                                            // in deleteFlag.
                                            db.addRecordToAlbumDbM(album.getName(),deleteFlag);
                                        }
                                        db.close();
                                        // A second delete attempt for a main folder that still
                                        // exists after deleteRecursive.
                                        if(file.exists())
                                        {
                                            file.delete();
                                            file1.delete();
                                        }
                                        multiSelectAdapter.removeItem(album);
                                        multiSelectAdapter.notifyItemRemoved(removalIndex);
                                    }
                                    // Runs once all selected albums are processed; the selection
                                    // is emptied and the activity closes.
                                    multiSelectAdapter.clearSelection();
                                    multiSelectAdapter.notifyDataSetChanged();
                                    rcv.invalidate();
                                    finish();

                                }
                            }).setNegativeButton("cancle", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        });

        Button share = findViewById(R.id.tb_share_button);
        share.setOnClickListener(view1 -> {
            // One ShareProgressActivity is started per selected album, each given the album name;
            // the position comes from findIndex by name and is then read from AlbumCache's list.
            List<Album> albums = selectedItems;
            for (Album album : albums) {
                int albumIndex = multiSelectAdapter.findIndex(album);
                Album fileAlbum = AlbumCache.getInstance().getAlbums().get(albumIndex);
                Intent intent = new Intent(this, ShareProgressActivity.class);
                intent.putExtra("AlbumName", fileAlbum.getName());
                startActivity(intent);
            }
            multiSelectAdapter.clearSelection();
            multiSelectAdapter.notifyDataSetChanged();
            rcv.invalidate();
            finish();
        });
        Button bt_rename = findViewById(R.id.tb_rename_button);
        bt_rename.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {
                android.app.AlertDialog.Builder builder;

                  
                builder = new android.app.AlertDialog.Builder(MultiSelectActivity.this);
                builder.setTitle("Rename folder?");
                final EditText input = new EditText(MultiSelectActivity.this);

                // Rename works on the first selected album only; the adapter hides this button
                // whenever more than one album is selected.
                Album album = selectedItems.get(0);

                builder.setView(input);
                input.setText(album.getName());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                builder.setPositiveButton("RENAME", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newFolderName = input.getText().toString();

                        // current and new folder paths
                        oldName = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone/" + album.getName());
                     // Both paths are in the main directory only; the album's folder in the
                     // favorite directory is not renamed here.
                     newName = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone/" + newFolderName);


                        // If the old folder is absent the dialog closes and nothing changes.
                        if (oldName.exists()) {
                            String oldAlbumName = oldName.getName();


                            // A failed rename (the name taken, or empty) leaves the album as it is.
                            if (!oldName.renameTo(newName)) return;
                            // refreshAlbum changes the passed album object in place and returns
                            // that same object.
                            Album album1 = refreshAlbum(newFolderName, album);
                            multiSelectAdapter.updateAlbum(album1, oldAlbumName);

                            // findIndex matches by name, so the row is found by the new name
                            // refreshAlbum has just set on the album.
                            multiSelectAdapter.notifyItemChanged(multiSelectAdapter.findIndex(album));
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
     * Reloads the album from the folder with the given name: name, modified time, formatted date
     * and one Image per entry in the folder. If the path is not a directory the album comes back
     * unchanged.
     */
    private Album refreshAlbum(String name, Album selectedAlbum) {
        final Album album = selectedAlbum;
        String path = "/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone/" + name ;
        File directory = new File(path);

        if (directory.isDirectory()) {
            album.setName(directory.getName());
            long createdTime = directory.lastModified();
            album.setModifiedTime(createdTime);
            album.setDate(dateFormatter.format(
                    new Date(createdTime)));
            List<Image> imagesList = new ArrayList<>();
            // listFiles returns null on an I/O error, leaving the images list empty; every entry,
            // subfolders included, becomes an Image.
            File[] folderFiles = directory.listFiles();

            if (folderFiles != null && folderFiles.length > 0) {
                for (File imgFile : folderFiles) {
                    Image image = new Image();
                    image.setFileLocation(imgFile.getAbsolutePath());
                    image.setFileName(imgFile.getName());
                    image.setModifiedTime(imgFile.lastModified());
                    imagesList.add(image);
                }
            }
            album.setImagesList(imagesList);
        }

        return album;
    }


    /**
     * Depth-first, so children go before their folder, since File.delete fails on a non-empty
     * directory; any entry still present after its delete is handed to forceDelete.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (File child : files) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
        if (fileOrDirectory.exists()){
            forceDelete(fileOrDirectory);
        }
    }

    /**
     * On Android 11 and later the system asks the user to confirm deleting the given MediaStore
     * items, and the outcome returns to onActivityResult with REQUEST_PERM_DELETE; a failed send
     * is ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void requestDeletePermission(List<Uri> uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Request system to perform file delete clean up operation
            PendingIntent pi = MediaStore.createDeleteRequest (getContentResolver(),uri);
            try {
                startIntentSenderForResult(pi.getIntentSender(),REQUEST_PERM_DELETE,null,0,0,0,null);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }

    // Falls back to deleting the file through its MediaStore entry
    private void forceDelete(File file){
        // Looks up the image row whose DATA column equals the file's absolute path; only the first
        // matching row is used.
        final String[] projection = new String[] { MediaStore.Images.Media._ID };

        final String selection = MediaStore.Images.Media.DATA + " = ?";

        final String[] selectionArgs = new String[] {file.getAbsolutePath()};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c != null) {
            if (c.moveToFirst()) {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
                // The confirmation request is launched, and a direct delete through the content
                // resolver follows either way; any exception from it is printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestDeletePermission(Arrays.asList(deleteUri));
                }
                try {
                    contentResolver.delete(deleteUri, null, null);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The cursor is closed whether or not a row matched.
            c.close();
        }
    }


}
