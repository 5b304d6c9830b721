/*
 * Backs a grid of image tiles, each with a checkbox, and tracks the picked images in its own list
 * while each Image also carries a selected flag. The constructor reads the opening index from the
 * hosting activity's intent and starts the selection with that image. getView decodes each file,
 * fills the tile and wires two tap handlers that add the image to the selection or remove it.
 * Callers read and change that same list through getSelectedItems, addSelectedItem and
 * clearSelection. Several methods read images from ImageCache by position rather than from the
 * list given here, so the code expects both to line up index for index.
 */
package com.draronor.crop.core.images;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draronor.crop.core.R;
import com.draronor.crop.core.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ClickedImagesAdapter extends BaseAdapter {

    /**
     * The box found most recently by getView or a row tap; setCheckBoxSelected writes to this one
     * box, not to a particular row's box.
     */
    private CheckBox checkBox;
    /**
     * Set from the intent's "index" extra in the constructor; it is -1 only before that.
     */
    private int imageIndex = -1;
    private Context context;
    private List<Image> images;
    /**
     * The live selection list; callers get this same instance and may change it.
     */
    private List<Image> selectedItems= new ArrayList<>();

    public ClickedImagesAdapter(List<Image> images, ClickedImagesFromGridView context) {
        this.context = context;
        this.images = images;
        Intent intent = context.getIntent();
        // With no "index" extra the first image, at index 0, is preselected; the list must hold
        // that index or get throws.
        imageIndex = intent.getIntExtra("index", 0); // Extract index from Intent
        images.get(imageIndex).setSelected(true);
        selectedItems.add(images.get(imageIndex));


    }
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, so the activity's add and remove calls change the adapter's selection
     * directly.
     */
    public List<Image> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Removes the first element equal to the argument from the list given to the constructor.
     */
    public void removeItem(Image selectedImage) {
        images.remove(selectedImage);
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflate the view if it doesn't exist
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.clickeditem_gallery, null);
            // The new view's box becomes the target of the setCheckBoxSelected call that follows.
            checkBox = view.findViewById(R.id.checkBox);

            // Set the check state based on the selected position
            setCheckBoxSelected(images.get(position).isSelected());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Points the shared box field at the tapped row, so the setCheckBoxSelected calls
                // below change this row's box.
                checkBox = view.findViewById(R.id.checkBox);
                Image selectedImage = images.get(position);

            // Acts only while the image's flag is false. The else pairs with the inner if, so a
            // row tap ignores an image whose flag is set. For an unflagged image the tap toggles
            // membership: if the image is absent it is added and the box is checked; if present it
            // is removed and unchecked.
            if(!ImageCache.getInstance().getItem(position).isSelected())
                if (selectedItems.contains(ImageCache.getInstance().getItem(position))){
                    selectedItems.remove(ImageCache.getInstance().getItem(position)); // Deselect the image
                    setCheckBoxSelected(false);
                }
                else {
                    selectedItems.add(ImageCache.getInstance().getItem(position));
                    setCheckBoxSelected(true);
                }
                    }
        });


        ImageView imageView = view.findViewById(R.id.clickedImages);
        // Decodes the whole file on every bind; a null result returns the view without a checkbox
        // listener, number or box state.
        Bitmap bitmap = BitmapFactory.decodeFile(images.get(position).getFileLocation());
        if (bitmap == null) {
            return view;
        }
        // Set an OnClickListener to handle check state changes

        checkBox = view.findViewById(R.id.checkBox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The flag follows the tapped box's state, but selectedItems is toggled by
               // membership. The two are updated separately.
               ImageCache.getInstance().getItem(position).setSelected(((CheckBox) view).isChecked());
                if (selectedItems.contains(ImageCache.getInstance().getItem(position))) {
                    selectedItems.remove(ImageCache.getInstance().getItem(position)); // Deselect the image
                }
                else {
                    selectedItems.add(ImageCache.getInstance().getItem(position)); // Select the image
                }
            }
        });
        Glide.with(context).load(bitmap)
                .fitCenter().into(imageView);
        imageView.setImageBitmap(bitmap);

        TextView textView = view.findViewById(R.id.clickedImageName);
        // Numbers tiles from one, so position 0 shows "1".
        textView.setText(String.valueOf(position + 1));
        // Each bind that gets this far resets the box from the flag, so a recycled view does not
        // keep another image's check state.
        checkBox.setChecked(ImageCache.getInstance().getItem(position).isSelected());

        return view;
    }
    /**
     * Changes whichever box the checkBox field last pointed at.
     */
    private void setCheckBoxSelected(boolean selected) {
        checkBox.setChecked(selected);
    }

    /**
     * Removes by position; later images shift down by one.
     */
    public void removeItem(int index) {
        images.remove(index);
    }

    public void addSelectedItem(Image image) {
        selectedItems.add(image);
    }
    /**
     * Scans cache positions 0 to size-1 by file name and returns the first match, or -1 if there
     * is none. For names a.jpg and b.jpg, a search for b.jpg gives 1.
     */
    public int findIndex(Image image) {

        for (int i = 0; i < images.size(); i++) {
            if (ImageCache.getInstance().getItem(i).getFileName().equals(image.getFileName()))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empties the list only; each Image keeps its selected flag.
     */
    public void clearSelection() {
       selectedItems.clear();
    }
}
