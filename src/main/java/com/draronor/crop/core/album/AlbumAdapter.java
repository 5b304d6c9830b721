/*
 * Binds album folders to cards in a RecyclerView and lets the list be searched by name. A tap on a
 * card opens its images in ImageGridActivity, and a long press opens MultiSelectActivity. The
 * favorite button reads the album's files from shared storage, decodes them into CropImageCache,
 * deletes the folder and writes the bitmaps back as a favorite album. albumList is the list shown
 * and is edited in place by filtering and by favoriting. allAlbumList is the unfiltered source
 * that the filter reads from.
 */
package com.draronor.crop.core.album;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.R;
import com.draronor.crop.core.ScanCloneActivity;
import com.draronor.crop.core.images.ImageGridActivity;
import com.draronor.crop.core.model.Album;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.multiselect.MultiSelectActivity;
import com.draronor.crop.core.util.AlbumCache;
import com.draronor.crop.core.util.BitmapUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> implements Filterable {


    /**
     * Holds only the most recently created holder; binding works on the holder passed in, not on
     * this field.
     */
    private ViewHolder viewHolder;
    private List<Album> albumList;
    private List<Album> allAlbumList;
    private ScanCloneActivity context;
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
    private static final String FAV_FOLDER = "scanclone favorite";
    private static final float POINTS_PER_MM = 2.8346457F;
    private static final float POINTS_PER_INCH = 72.0F;
    private File[] albums;
    private File[] favoriteAlbums;
    Boolean favoritechecker = false;
    Boolean albumchecker = false;
    List<Bitmap> bmList;
    List<Album> favoriteAlbumList;
    String deleteFlag = "1";
    ArrayList<String> albumname;
    ImageView favRed;
    private String option;
    private Uri uri;
    private static final String APP_FOLDER = "scanclone";

    /**
     * albumList is kept as given, not copied, so filter results and favorite removals change the
     * caller's list too.
     */
    public AlbumAdapter(List<Album> albumList, ScanCloneActivity context) {
        this.albumList = albumList;
        this.context = context;
        // Snapshot taken once at construction and used as the source for every filter run. An
        // album moved to favorites leaves it too.
        this.allAlbumList = new ArrayList<>(albumList);
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_card, parent, false);
        this.viewHolder = new ViewHolder(rootView);
        return this.viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.view.setOnLongClickListener(v -> {
            // The shared cache receives the currently shown list, so the index passed below is a
            // position in that list, which may be a filtered subset.
            AlbumCache.getInstance().setAlbums(albumList);   /*Multi select*/
            Intent myIntent = new Intent(context, MultiSelectActivity.class);
            myIntent.putExtra("SELECTED_ALBUM_INDEX", position);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim);
            context.startActivity(myIntent, options.toBundle());
            return true;
        });


        Album album = this.albumList.get(position);
        holder.setFolderName(album.getName());
        holder.setDate(album.getDate());
        // An album with no images leaves the thumbnail view as it was before this bind.
        if (album.getImagesList().size() > 0) {
            holder.setThumbNailView(album.getImagesList().get(0));
        }


        // The button is looked up again on every bind and kept in an adapter field; the listener
        // below closes over the bound album and holder, not the field.
        favorite_btn = holder.view.findViewById(R.id.favorite_btn);

                favorite_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Moves the album to favorites: cache its images, delete the album folder, then save them as a favorite album
                        CardView favoriteView = context.findViewById(R.id.favorite);
                        favoriteView.setVisibility(View.VISIBLE);
                        images = loadImages(album.getName());

                        // All files must be decoded into the cache before the folder is deleted
                        // below, because after deletion the decoded bitmaps are the only copy of
                        // the pages. The cache key is the index in the file list, e.g. keys 0, 1
                        // and 2 for three files.
                        CropImageCache.getInstance().clearCache();
                        for (int i = 0; i < images.size(); i++) {
                            Bitmap bm = BitmapFactory.decodeFile(new File(images.get(i).getFileLocation()).getAbsolutePath());
                            CropImageCache.getInstance().addImage(i, bm);

                        }

                        final File f = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone/" + album.getName());
                        deleteRecursive(f);

                        // The album is removed from both the shown list and the filter snapshot,
                        // so a later search cannot bring it back.
                        albumList.remove(holder.getAdapterPosition());
                        allAlbumList.remove(album);
                        notifyItemRemoved(holder.getAdapterPosition());

                        notifyDataSetChanged();

                        bmList = CropImageCache.getInstance().getImages();

                        if (!bmList.isEmpty()) {

                            for (Bitmap a : bmList) {
                                // Each bitmap is saved under the album's name, with the current
                                // time in milliseconds as its name, and a toast is shown once per
                                // saved bitmap.
                                BitmapUtils.favAlbumSaveBitmap(String.valueOf(System.currentTimeMillis()), a, context, album.getName());
                                Toast.makeText(context, "Marked as favorite", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }


                });



           holder.view.setOnClickListener(v -> {
                    Intent intent = new Intent(holder.view.getContext(), ImageGridActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("images", new ArrayList<Parcelable>(album.getImagesList()));
                    bundle.putString("album_name", album.getName());

                    intent.putExtras(bundle);
                    holder.view.getContext().startActivity(intent);
                });

    }

    /**
     * Deletes depth first, because File.delete cannot remove a directory that still has children;
     * a plain file is removed only by the final call.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
                fileOrDirectory.delete();
            }
        fileOrDirectory.delete();
    }

    ImageView favorite_btn;
    private List<Image> images;

    /**
     * Builds one Image per entry in the album folder, holding its absolute path and name, in
     * whatever order listFiles returns. A missing or empty folder gives an empty list.
     */
    private List<Image> loadImages(String fileName) {

        File[] files = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone/" + fileName).listFiles();
        List<Image> imagesList = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File f : files) {
                Image a = new Image();
                a.setFileLocation(f.getAbsolutePath());
                a.setFileName(f.getName());
                imagesList.add(a);
            }
        }
        return imagesList;
    }

    @Override
    public Filter getFilter() {
        // Filtering always reads allAlbumList and never the shown list, so widening a search from
        // "rec" to "re" still finds albums that the first search hid.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<Album> filteredList = new ArrayList<>();
                // A null or empty query restores every album in the snapshot.
                if (constraint == null || constraint.length() == 0)
                    filteredList.addAll(allAlbumList);
                else {
                    for (Album album : allAlbumList) {
                        // Case-insensitive substring match: "REC" matches both "Receipts" and "old
                        // receipts".
                        if (album.getName().toLowerCase().contains(constraint.toString().toLowerCase()))
                            filteredList.add(album);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The contents are replaced rather than the reference swapped, so albumList stays
                // the same object the constructor was given.
                albumList.clear();
                albumList.addAll((ArrayList<Album>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the shown, possibly filtered list, not the snapshot.
        return this.albumList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbNailView;
        private TextView folderName;
        private TextView date;
        View view;
        ImageView favorite_btn;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            this.thumbNailView = view.findViewById(R.id.imageView);
            this.thumbNailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.folderName = view.findViewById(R.id.folderName);
            this.date = view.findViewById(R.id.folderCreatedDate);
            this.favorite_btn = view.findViewById(R.id.favorite_btn);

        }

        void setThumbNailView(Image image) {
            // Decodes the full-size file on every bind; when decoding fails, decodeFile returns
            // null and the view shows no image.
            Bitmap myBitmap = BitmapFactory.decodeFile(image.getFileLocation());
            this.thumbNailView.setImageBitmap(myBitmap);
        }

        void setFolderName(String name) {
            this.folderName.setText(name);
        }

        void setDate(String date) {
            this.date.setText(date);
        }
    }

    /**
     * The type parameter is not used, because onSuccess always takes a String;
     * FavShareProgressActivity passes the typed PDF file name through it.
     */
    interface Callback<T> {
        void onSuccess(String value);
    }
}
