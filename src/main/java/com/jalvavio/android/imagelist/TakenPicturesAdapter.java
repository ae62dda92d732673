/*
 * Shows a TakenImageList as a RecyclerView of images. Each image is loaded with Glide from path
 * plus the media name and rotated on screen by the media's rotation. The item at the list's
 * selected index gets the primary colour as background. A tap calls setSelectedImageIndex on the
 * same list, so any registered TakenImageListListener hears of it. setPath must be called before
 * binding, because the load paths are built from it.
 */
package com.jalvavio.android.imagelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.android.R;
import com.jalvavio.android.databinding.TakenImageLayoutBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.request.RequestOptions;

public class TakenPicturesAdapter extends RecyclerView.Adapter<TakenPicturesAdapter.ViewHolder> {

    /**
     * The same list object the caller edits; the adapter keeps no copy of it.
     */
    private final TakenImageList mDataset;

    /**
     * Directory joined with each media name; a null path yields 'null/<name>'.
     */
    private String path;

    public TakenPicturesAdapter(TakenImageList myDataset) {
        mDataset = myDataset;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TakenImageLayoutBinding layoutBinding;

        /**
         * Created once per holder and reused; its index is reset on every bind because holders are
         * recycled to other positions.
         */
        private ItemClickListener clickListener;

        ViewHolder(TakenImageLayoutBinding binding) {
            super(binding.getRoot());
            layoutBinding = binding;
            iniReferences();
        }

        private void iniReferences() {
            clickListener = new ItemClickListener();
            layoutBinding.takenImage.setOnClickListener(clickListener);
        }

        void setItem(TakenImageList takenImageList, int position) {
            Media media = takenImageList.get(position);
            loadImage(layoutBinding.takenImage, path + "/" + media.getName(), media.getRotation());

            // Both branches set the background so that a recycled view does not keep the highlight
            // from its previous position.
            if (takenImageList.getSelectedImageIndex() == position)
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.design_default_color_primary));
            else
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), android.R.color.transparent));

            clickListener.setIndex(position);
        }

        class ItemClickListener implements View.OnClickListener {
            int index = 0;

            void setIndex(int index) {
                this.index = index;
            }

            @Override
            public void onClick(View v) {
                onItemClick(index);
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TakenImageLayoutBinding binding = TakenImageLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new ViewHolder(binding);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setItem(mDataset, position);

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    private static void loadImage(ImageView imageView, String path, int rotationValue) {
        // Clearing Glide's memory cache and skipping the disk cache make each load read the file
        // again instead of showing a cached bitmap.
        Glide.get(imageView.getContext()).clearMemory();

        RequestBuilder requestBuilder = Glide.with(imageView.getContext()).load(path);
        ((RequestBuilder) requestBuilder
                .transform(new Rotate(rotationValue)))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    public void setPath(String path) {
        this.path = path;
    }

    private void onItemClick(int index) {
        // The adapter does not redraw here; any refresh depends on the list's listener reacting to
        // the selection change.
        mDataset.setSelectedImageIndex(index);
    }

}
