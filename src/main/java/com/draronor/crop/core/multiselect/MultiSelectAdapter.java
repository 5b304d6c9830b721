/*
 * RecyclerView adapter that shows albums as cards with a thumbnail, name, date and checkbox, and
 * keeps the list of selected albums that MultiSelectActivity's buttons act on. The constructor
 * flags the album at the intent's index as selected. Row clicks and checkbox clicks both update
 * the album's selected flag and selectedItems, showing share and rename only while at most one
 * album is selected. The activity changes albumList through removeItem and updateAlbum and maps
 * albums to positions with findIndex, which matches by name.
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

public class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.ViewHolder>{
    /**
     * The list passed to the constructor is used directly; removeItem and updateAlbum change it in
     * place.
     */
    private List<Album> albumList;
    private int albumIndex = -1;
    private MultiSelectActivity context;
    private Uri uri;

    private String option;
    private static final String APP_FOLDER = "scanclone";
    private ViewHolder viewHolder;
    private FavMultiSelectActivity favMultiSelectActivity;

    private static final float POINTS_PER_INCH = 72;

    /**
     * 72 / 25.4, about 2.835 points per millimetre.
     */
    private static final float POINTS_PER_MM = 1 / (10 * 2.54f) * POINTS_PER_INCH;

    private List<Album> selectedItems = new ArrayList<Album>();
    public MultiSelectAdapter(List<Album> albumList, MultiSelectActivity context){
        this.albumList = albumList;
        this.context = context;
        // Reads the same intent extra as the activity; the index must be valid or get throws.
        albumIndex = context.getIntent().getIntExtra("SELECTED_ALBUM_INDEX",-1);
        albumList.get(albumIndex).setSelected(true);
    }
    public void removeItem(Album album) {
        albumList.remove(album);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multi_album_card, parent, false);

        viewHolder = new ViewHolder(view);
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Album album  = albumList.get(position);
        // The toolbar buttons are looked up in the activity's layout on every bind so the click
        // listeners below can show or hide them.
        Button share = context.findViewById(R.id.tb_share_button);
        Button bt_rename = context.findViewById(R.id.tb_rename_button);
        holder.setFolderName(album.getName());
        // Reflects Album.isSelected, which row and checkbox clicks both update.
        holder.setCheckBoxSelected(album.isSelected());


        // The album's first image becomes the thumbnail, decoded at full size; otherwise the
        // bitmap is cleared so a reused holder doesn't keep the previous album's thumbnail.
        if(album.getImagesList().size()>0)
        {
            Image image = album.getImagesList().get(0);
            holder.setThumbNailView(image);
        }
        else
            holder.thumbNailView.setImageBitmap(null);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row click toggles membership and the flag. Visibility is decided after the list
                // changes, so it reflects the new count.
                album.setSelected(!selectedItems.contains(album));
                // Example: with A selected, clicking B adds it, size becomes 2 and both buttons
                // hide; clicking B again removes it, size is 1 and they show again.
                if(selectedItems.contains(album)){
                    holder.setCheckBoxSelected(false);
                    selectedItems.remove(album);
                    if (selectedItems.size() > 1) {
                        share.setVisibility(View.INVISIBLE);
                        bt_rename.setVisibility(View.INVISIBLE);
                    }else{
                        share.setVisibility(View.VISIBLE);
                        bt_rename.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.setCheckBoxSelected(true);
                    selectedItems.add(album);
                    share.setVisibility(View.VISIBLE);
                    bt_rename.setVisibility(View.VISIBLE);
                    if (selectedItems.size() > 1) {
                        share.setVisibility(View.INVISIBLE);
                        bt_rename.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        holder.setDate(album.getDate());
        // The checkbox has already toggled when this runs, so its state is the new choice; the
        // contains check keeps an album from being added twice.
        holder.checkBox.setOnClickListener(v -> {
            album.setSelected(holder.checkBox.isChecked());
            if(holder.checkBox.isChecked()){
                if(!selectedItems.contains(album))
                    selectedItems.add(album);
                share.setVisibility(View.VISIBLE);
                bt_rename.setVisibility(View.VISIBLE);
                if(selectedItems.size() > 1){
                    share.setVisibility(View.INVISIBLE);
                    bt_rename.setVisibility(View.INVISIBLE);
                }
            }else{
                if(selectedItems.contains(album)){
                    selectedItems.remove(album);
                    if(selectedItems.size()>1){
                        share.setVisibility(View.INVISIBLE);
                        bt_rename.setVisibility(View.INVISIBLE);
                    }else{
                        share.setVisibility(View.VISIBLE);
                        bt_rename.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    /**
     * Returns the first position whose album name equals the given album's name, or -1 if none
     * does.
     */
    public int  findIndex(Album album){
        int index = -1;
        for(int i=0; i<albumList.size();i++){
            if(albumList.get(i).getName().equals(album.getName())){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Replaces the first entry named name with album; does nothing if no entry has that name.
     */
    public void updateAlbum(Album album, String name) {
        for(int i=0; i<albumList.size();i++){
            if(albumList.get(i).getName().equals(name)){
                albumList.set(i,album);
                break;
            }
        }

    }



    /**
     * Holds the card's views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        View view;
        private TextView folderName;
        private ImageView thumbNailView;
        private TextView date;
        private CheckBox checkBox;


        ViewHolder(View view){
            super(view);
            this.view = view;
            thumbNailView = view.findViewById(R.id.imageView);
            thumbNailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            folderName = view.findViewById(R.id.folderName);
            date = view.findViewById(R.id.folderCreatedDate);
            checkBox = view.findViewById(R.id.albumSelection);
        }
        void setThumbNailView(Image image) {
            Bitmap bitmap = BitmapFactory.decodeFile(image.getFileLocation());
            thumbNailView.setImageBitmap(bitmap);
        }
        void setFolderName(String name) {
            folderName.setText(name);
        }
        void setDate(String dateString) {
            date.setText(dateString);
        }

        public void setCheckBoxSelected(boolean selected) {
            checkBox.setChecked(selected);
        }
    }
    /**
     * Empties the list only; the albums' selected flags keep their values.
     */
    public void clearSelection() {
        selectedItems.clear();
    }

    public List<Album> getSelectedItems(){
        return selectedItems;
    }


}
