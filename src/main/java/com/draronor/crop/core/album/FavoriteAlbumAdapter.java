/*
 * Binds each favorite Album to a card that shows its name, date and a thumbnail decoded from its
 * first file. A tap opens FavImageGridActivity with the album's images. A long press passes the
 * whole list through AlbumCache to FavMultiSelectActivity. The unfavorite button decodes every
 * file in the album's favorite folder into CropImageCache and saves each one through BitmapUtils
 * under the album's name. It then records the album in AlbumDbManager, deletes the folder and
 * removes the card. When plain file deletion leaves a file behind, forceDelete tries to remove it
 * through MediaStore.
 */
package com.draronor.crop.core.album;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.R;
import com.draronor.crop.core.images.FavImageGridActivity;
import com.draronor.crop.core.model.Album;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.multiselect.FavMultiSelectActivity;
import com.draronor.crop.core.util.AlbumCache;
import com.draronor.crop.core.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoriteAlbumAdapter extends RecyclerView.Adapter<FavoriteAlbumAdapter.ViewHolder> {

  private static final String APP_FOLDER = "scanclone";
  private static final String FAV_FOLDER = "scanclone favorite";
  private FavoriteAlbumActivity context;
  /**
   * Overwritten on every onCreateViewHolder call, so it holds only the most recently created
   * holder.
   */
  private ViewHolder viewHolder;
  private List<Album> albumList;
  Boolean albumchecker = false;
  String deleteFlag = "1";
  private List<Image> images;
  List<Bitmap> bmList;
  private List<Album> favselectedItems = new ArrayList<>();

  private static final float POINTS_PER_MM = 2.8346457f;

  private static final float POINTS_PER_INCH = 72;

  private String option;
  private Uri uri;

  private int albumIndex = -1;

  public FavoriteAlbumAdapter(List<Album> albumList, FavoriteAlbumActivity context) {
    this.albumList = albumList;
    this.context = context;

  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater.inflate(R.layout.fav_album_card, parent, false);
    viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

    // Captured as final so the click listeners below act on the album bound at this position.
    final Album album = albumList.get(position);

    holder.setFolderName(album.getName());
    // The thumbnail comes from index 0, in the order listFiles returned during the activity's
    // scan.
    if(album.getImagesList().size() > 0){
      holder.setThumbNailView(album.getImagesList().get(0));
    }
    holder.setDate(album.getDate());
    holder.view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(holder.view.getContext(), FavImageGridActivity.class);
        Bundle bundle = new Bundle();
        // putParcelableArrayList needs an ArrayList, so the album's list is copied into one before
        // it goes into the bundle.
        bundle.putParcelableArrayList("images",
                new ArrayList<>(album.getImagesList()));
        bundle.putString("album_name", album.getName());
        intent.putExtras(bundle);
        holder.view.getContext().startActivity(intent);
      }
    });

    holder.view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // The cache holds this same list object. The multi-select screen finds the album through
        // SELECTED_ALBUM_INDEX within it, the card's position now (not when it was bound).
        AlbumCache.getInstance().setAlbums(albumList);

        Intent intent = new Intent(context, FavMultiSelectActivity.class);
        intent.putExtra("SELECTED_ALBUM_INDEX", holder.getAdapterPosition());
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim);
        context.startActivity(intent, options.toBundle());
        return true;
      }
    });

    Button unfavoritebtn = holder.view.findViewById(R.id.unfavorite_btn);
    unfavoritebtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try{
          // Reads the folder again from disk instead of using album's stored list, so the files
          // found now are the ones processed.
          images = loadImages(album.getName());

          CropImageCache.getInstance().clearCache();
          // Bitmaps are stored under their index in file order after the cache is emptied, so the
          // list read back holds only this album's images.
          for (int i=0;i<images.size();i++){
            Bitmap bitmap = BitmapFactory.decodeFile(new File(images.get(i).getFileLocation()).getAbsolutePath());
            CropImageCache.getInstance().addImage(i, bitmap);
          }

          bmList = CropImageCache.getInstance().getImages();
          if(!bmList.isEmpty()){
            for(Bitmap bm: bmList){
              // Each bitmap is saved under the album's name, with a file name built from the
              // current time in milliseconds.
              BitmapUtils.saveBitmap(String.valueOf(System.currentTimeMillis()), bm, context, album.getName());
            }
          }
          albumchecker = true;

          if (albumchecker)
          {
              AlbumDbManager databaseHelper = new AlbumDbManager(context);
              // The record is written with the same flag value that
              // FavoriteAlbumActivity.loadFiles passes to AlbumDbManager.
              databaseHelper.addRecordToAlbumDbM(album.getName(),deleteFlag);
              databaseHelper.close();




          }
          // Deletion comes after the copies and the record, so an exception thrown earlier goes to
          // the catch block and leaves the folder and its card in place.
          deleteRecursive(new File("/storage/emulated/0/Android/media/com.draronor.scanclone/" +
                  "ScanClone Favorite/" + album.getName()));
          // The position is read from the holder when the click happens, so an earlier removal
          // elsewhere in the list does not shift the target.
          albumList.remove(holder.getAdapterPosition());
          notifyItemRemoved(holder.getAdapterPosition());
          Toast.makeText(context, "Removed from favorite", Toast.LENGTH_SHORT).show();


        }
        catch (Exception e){
          // Any failure is only printed; the card stays and no toast is shown.
          e.printStackTrace();
        }

      }
      // Private to this listener; a file or directory that still exists after File.delete is
      // handed to forceDelete.
      private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()){
          for (File child : fileOrDirectory.listFiles()){
            deleteRecursive(child);
            fileOrDirectory.delete();
          }

        }

        fileOrDirectory.delete();

        if (fileOrDirectory.exists()) {
          forceDelete(fileOrDirectory);

        }
      }
    });

  }

  private static final int REQUEST_PERM_DELETE = 200;
  /**
   * Acts only on API level 30 and later, where MediaStore.createDeleteRequest exists; on older
   * devices the call does nothing.
   */
  private void requestDeletePermission(List<Uri> uriList)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
    {
      PendingIntent pi = MediaStore.createDeleteRequest(context.getContentResolver(), uriList);
      try
      {
        // Shows the system consent dialog; its result returns to the activity under
        // REQUEST_PERM_DELETE.
        context.startIntentSenderForResult(pi.getIntentSender(),
                REQUEST_PERM_DELETE, null, 0, 0, 0, null);
      }
      catch (IntentSender.SendIntentException e)
      {
      }
    }
  }

  /**
   * Finds the MediaStore image row whose DATA column equals the file's absolute path and deletes
   * it by its content URI.
   */
  private void forceDelete(File fileOrDirectory){
    String[] projection = new String[] { MediaStore.Images.Media._ID };

    // Match on the file path
    String selection = MediaStore.Images.Media.DATA + " = ?";
    String[] selectionArgs = new String[] { fileOrDirectory.getAbsolutePath() };
    Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver contentResolver = context.getContentResolver();
    Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
    if (c != null)
    {
      if(c.moveToFirst())
      {
        // We found the ID. Deleting the item via the content provider will also remove the file
        @SuppressLint("Range") long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
        // Asks for user consent first, then tries a direct delete right away; any exception from
        // that delete is only printed.
        requestDeletePermission(Arrays.asList(deleteUri));
        try {
          contentResolver.delete(deleteUri, null, null);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
      else
      {
        // File not found in media store DB
      }
      // Closed after both the found and the not-found branch.
      c.close();
    }
  }

  @Override
  public int getItemCount() {
    // Reads the same list that the unfavorite button shrinks, keeping the count in step with
    // notifyItemRemoved.
    return albumList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    View view;
    private ImageView thumbNailView;
    private TextView folderName;
    private TextView date;
    ViewHolder(@NonNull View itemView) {
      super(itemView);
      view = itemView;
      thumbNailView =  itemView.findViewById(R.id.imageView);
      thumbNailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      folderName =  itemView.findViewById(R.id.folderName);
      date = itemView.findViewById(R.id.folderCreatedDate);
    }

    void setThumbNailView(Image image){
      // Decodes the whole file at full size; if decodeFile returns null, setImageBitmap(null)
      // leaves the view blank.
      Bitmap bitmap = BitmapFactory.decodeFile(image.getFileLocation());
      thumbNailView.setImageBitmap(bitmap);
    }

    void setFolderName(String name){
      folderName.setText(name);
    }
    void setDate(String date){this.date.setText(date);}

  }

  /**
   * Reads the same favorite folder layout as FavoriteAlbumActivity.loadFiles but sets only
   * location and name, not modified time; a missing folder gives an empty list.
   */
  private List<Image> loadImages(String name){
    File[] files = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/" +
            "ScanClone Favorite/" + name).listFiles();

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
