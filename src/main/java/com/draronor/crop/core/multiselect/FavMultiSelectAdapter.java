/*
 * Binds each album to a card showing its name, date, a checkbox and a thumbnail from its first
 * image, and keeps the list of selected albums that the activity reads by reference. Selection is
 * tracked in two places, each Album's selected flag and selectedItems, and row taps and checkbox
 * taps update both. Share and rename stay visible only while at most one album is selected. The
 * adapter works on the list passed to its constructor, so removeItem and updateAlbum change that
 * list, and findIndex matches albums by name.
 */
package com.draronor.crop.core.multiselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.R;
import com.draronor.crop.core.model.Album;
import com.draronor.crop.core.model.Image;

import java.util.ArrayList;
import java.util.List;

public class FavMultiSelectAdapter extends RecyclerView.Adapter<FavMultiSelectAdapter.ViewHolder> {


    private List<Album> albumList;
    private FavMultiSelectActivity context;
    private int albumIndex = -1;
    private List<Album> selectedItems = new ArrayList<>();
    private ViewHolder viewHolder;
    private Uri uri;
    private String option;
    private static final String APP_FOLDER = "scanclone";
    private static final float POINTS_PER_INCH = 72;
    private static final float POINTS_PER_MM = 2.8346457F;

    public FavMultiSelectAdapter(List<Album> albumList, FavMultiSelectActivity context) {
        this.albumList = albumList;
        this.context = context;
        // The same Intent extra the activity reads; the launched album starts out checked, and a
        // missing extra (-1) makes the get throw.
        this.albumIndex = context.getIntent().getIntExtra("SELECTED_ALBUM_INDEX", -1);
        this.albumList.get(albumIndex).setSelected(true);
    }

    public void removeItem(Album album) {
        this.albumList.remove(album);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_album_card, parent, false);
        // Only the most recently created holder is kept here.
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Album album = albumList.get(position);
        // The buttons are looked up in the activity's layout on every bind so that the listeners
        // can toggle their visibility.
        Button share = context.findViewById(R.id.tb_share_button);
        Button rename = context.findViewById(R.id.tb_rename_button);
        holder.setFolderName(album.getName());
        holder.setCheckBoxSelected(album.isSelected());
        // Albums with no images show no thumbnail.
        if (album.getImagesList().size() > 0)
            holder.setThumbNailView(album.getImagesList().get(0));
        else
            holder.thumbNailView.setImageBitmap(null);

        // Row taps toggle the checkbox, Album.isSelected and selectedItems. For example, selecting
        // a second album gives a size of 2 and hides the buttons; deselecting one brings the size
        // back to 1 and shows them.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set to the inverse of current membership before membership changes,
                // so it matches the checkbox state set below.
                album.setSelected(!selectedItems.contains(album));
                if (selectedItems.contains(album)) {
                    holder.setCheckBoxSelected(false);
                    selectedItems.remove(album);

                    // The count here is taken after removal, so a drop from 3 to 2 keeps the
                    // buttons hidden and a drop from 2 to 1 shows them.
                    if (selectedItems.size() > 1) {
                        share.setVisibility(View.INVISIBLE);
                        rename.setVisibility(View.INVISIBLE);
                    }

                    else {
                        share.setVisibility(View.VISIBLE);
                        rename.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.setCheckBoxSelected(true);
                    selectedItems.add(album);
                    share.setVisibility(View.VISIBLE);
                    rename.setVisibility((View.VISIBLE));
                    if (selectedItems.size() > 1) {
                        share.setVisibility(View.INVISIBLE);
                        rename.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        holder.setDate(album.getDate());
        holder.checkBox.setOnClickListener(v -> {
            // The flag stored on the Album is what a rebind shows.
            album.setSelected(holder.checkBox.isChecked());
            if (holder.checkBox.isChecked()) {
                // The contains check keeps an album from being added twice to the selection.
                if (!selectedItems.contains(album))
                    selectedItems.add(album);
                share.setVisibility(View.VISIBLE);
                rename.setVisibility(View.VISIBLE);
                if (selectedItems.size() > 1) {
                    share.setVisibility(View.INVISIBLE);
                    rename.setVisibility(View.INVISIBLE);
                }
            } else if (selectedItems.contains(album)) {
                selectedItems.remove(album);
                if (selectedItems.size() > 1) {
                    share.setVisibility(View.INVISIBLE);
                    rename.setVisibility(View.INVISIBLE);
                }

                else {
                    share.setVisibility(View.VISIBLE);
                    rename.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView thumbNailView;
        private TextView folderName;
        private TextView date;
        private CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            this.thumbNailView = view.findViewById(R.id.imageView);
            this.thumbNailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.folderName = view.findViewById(R.id.folderName);
            this.date = view.findViewById(R.id.folderCreatedDate);
            checkBox = view.findViewById(R.id.albumSelection);

        }
        public void setCheckBoxSelected(boolean selected) {
            checkBox.setChecked(selected);
        }


        void setThumbNailView(Image image) {
            // decodeFile returns null for an unreadable or non-image file, and passing null clears
            // the thumbnail.
            Bitmap bitmap = BitmapFactory.decodeFile(image.getFileLocation());
            this.thumbNailView.setImageBitmap(bitmap);
        }


        void setFolderName(String folderName) {
            this.folderName.setText(folderName);
        }

        void setDate(String date) {
            this.date.setText(date);
        }
    }

    public int findIndex(Album album) {
        // Returns the first position whose name equals the album's name, or -1 when none matches.
        for (int index = 0; index < albumList.size(); index++) {
            if (albumList.get(index).getName().equals(album.getName()))
                return index;
        }
        return -1;
    }

    /**
     * Only the list is cleared; each Album's selected flag keeps its value.
     */
    public void clearSelection() {
        selectedItems.clear();
    }

    /**
     * Replaces only the first entry with that name, and does nothing when no entry has that name.
     */
    public void updateAlbum(Album album, String name) {
        // The match is by the name passed in, so after a rename the caller must pass the old name.
        for (int index = 0; index < albumList.size(); index++) {
            if (albumList.get(index).getName().equals(name)) {
                albumList.set(index,album);
                break;
            }
        }
    }

    public List<Album> getSelectedItems() {
        // The live list is returned, not a copy, so additions made by callers change the adapter's
        // selection.
        return selectedItems;

    }
}
