/*
 * Shows a horizontal strip of taken images and a large preview of the selected image, with delete,
 * rotate and take-picture controls. The fragment starts on an empty list and receives the real one
 * from its host through init. It then registers one listener on that list. The list's selection
 * and deletion callbacks drive the adapter notifications, the preview, and the visibility of the
 * strip and the menu item. New images arrive through addImage, with imageReceivedInProgress and
 * imageReceivedAdded framing the wait. Take-picture requests go back to the host through
 * OnFragmentInteractionListener.
 */
package com.jalvavio.android.imagelist;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvavio.android.R;
import com.jalvavio.android.databinding.FragmentImageListBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class ImageListFragment extends Fragment {
    private FragmentImageListBinding layoutBinding;
    private OnFragmentInteractionListener mListener;
    private TakenImageList takenImageList;
    private TakenImageListListener takenImageListListener;
    private TakenPicturesAdapter mAdapter;
    private MenuItem takePictureMenuItem;
    private ImageListManager.ImageListInstance imageListInstance;


    public ImageListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A placeholder list lets onCreateView build the views before init supplies the host's
        // list.
        takenImageList = new TakenImageList();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.layoutBinding = FragmentImageListBinding.inflate(inflater);
        // Required for onCreateOptionsMenu to be called, which is where the take-picture item gets
        // its visibility.
        setHasOptionsMenu(true);

        this.setListeners();
        initImageRecyclerView();
        initListListener();
        showItemImageIfNeeded();
        changeImageListVisibility();

        changeTakePicButtonVisibility();

        return layoutBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        inflater.inflate(R.menu.image_list_fragment_menu, menu);
        // The menu may be created after init has already run, so visibility is set here too;
        // changeTakePicButtonVisibility does nothing until both the item and imageListInstance
        // exist.
        takePictureMenuItem = menu.findItem(R.id.take_pic);
        changeTakePicButtonVisibility();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.take_pic && mListener != null) {
            mListener.onTakePicPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setListeners() {
        layoutBinding.deleteSelectedPicIB.setOnClickListener(v -> onDeleteSelectedImagePressed());
        layoutBinding.rotateRightSelectedPicIB.setOnClickListener(v -> onRotateSelectedImagePressed(90));
        layoutBinding.rotateLeftSelectedPicIB.setOnClickListener(v -> onRotateSelectedImagePressed(-90));
        layoutBinding.takePicBTN.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTakePicPressed();
            }
        });

    }

    private void initListListener() {
        // The listener is built once and reused, so running init again only moves the same
        // listener to the new list. Its callbacks read the mAdapter field when they fire, so they
        // use whichever adapter initImageRecyclerView created last.
        if (takenImageListListener == null) {
            takenImageListListener = new TakenImageListListener() {
                @Override
                public void onSelectedImage(Media selectImage, int indexOfMovedFrom, int indexOfMovedTo) {
                    showImageItem(selectImage);
                    // Both the previously selected row and the newly selected row are rebound, so
                    // each one redraws with its new selection state.
                    mAdapter.notifyItemChanged(indexOfMovedFrom);
                    mAdapter.notifyItemChanged(indexOfMovedTo);
                }

                @Override
                public void onDeleteSelectedImage(int indexOfDeleted) {
                    mAdapter.notifyItemRemoved(indexOfDeleted);
                    // Rows from the deleted position onward are rebound because their positions
                    // shifted by one; for example, deleting index 1 of four images rebinds from
                    // position 1.
                    mAdapter.notifyItemRangeChanged(indexOfDeleted, takenImageList.size());
                    // The row now reported as selected is rebound, and the preview, strip and menu
                    // item are refreshed for the shorter list; an empty list hides the strip and
                    // disables the preview buttons.
                    mAdapter.notifyItemChanged(takenImageList.getSelectedImageIndex());
                    showItemImageIfNeeded();
                    changeImageListVisibility();
                    changeTakePicButtonVisibility();
                }
            };

        }
        if (takenImageList != null) {
            takenImageList.registerTakenImageListListener(takenImageListListener);
        }
    }

    @Deprecated
    public void newInvoiceSelected() {
    }

    public void init(ImageListManager.ImageListInstance imageListInstance) {
        if (takenImageList != null) {
            // The old list loses its listener first, so it no longer sends callbacks into the
            // views that now show the new list.
            takenImageList.unregisterTakenImageListListener();
        }
        this.imageListInstance = imageListInstance;
        this.takenImageList = imageListInstance.getTakenImageList();
        changeImageListVisibility();
        changeTakePicButtonVisibility();

        initListListener();
        // The adapter is rebuilt over the new list, because the old adapter still points at the
        // placeholder and has no path.
        initImageRecyclerView();
        showItemImageIfNeeded();
    }

    private void changeTakePicButtonVisibility() {
        if (imageListInstance != null && takePictureMenuItem != null) {
            // The item stays visible while there are fewer images than the maximum; for example,
            // with a maximum of 3 it shows at 2 images and hides at 3.
            takePictureMenuItem.setVisible(imageListInstance.getMaxImageAllowed() > takenImageList.size());
        }
    }

    private void changeImageListVisibility() {
        // GONE rather than INVISIBLE takes the strip out of the layout while the list is empty.
        layoutBinding.imageRecyclerView.setVisibility(takenImageList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showItemImageIfNeeded() {
        Media selectedImage = takenImageList.getSelectedImage();
        if (selectedImage != null) {
            showImageItem(selectedImage);
        } else {
            hideSelectedImageViews();
        }
    }

    private void initImageRecyclerView() {
        layoutBinding.imageRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutBinding.imageRecyclerView.setLayoutManager(llm);
        mAdapter = new TakenPicturesAdapter(takenImageList);
        if (imageListInstance != null) {
            mAdapter.setPath(imageListInstance.getPath());
        }
        layoutBinding.imageRecyclerView.setAdapter(mAdapter);
        if (!takenImageList.isEmpty()) {
            layoutBinding.imageRecyclerView.scrollToPosition(takenImageList.getSelectedImageIndex());
        }
    }

    private void showImageItem(Media media) {
        showImageItem(media, false);
        showSelectedImageViews();
    }

    private void showSelectedImageViews() {
        layoutBinding.selectedPicIV.setVisibility(View.VISIBLE);
        layoutBinding.deleteSelectedPicIB.setEnabled(true);
        layoutBinding.rotateRightSelectedPicIB.setEnabled(true);
        layoutBinding.rotateLeftSelectedPicIB.setEnabled(true);
    }

    private void hideSelectedImageViews() {
        layoutBinding.selectedPicIV.setVisibility(View.INVISIBLE);
        layoutBinding.deleteSelectedPicIB.setEnabled(false);
        layoutBinding.rotateRightSelectedPicIB.setEnabled(false);
        layoutBinding.rotateLeftSelectedPicIB.setEnabled(false);
    }

    private void showImageItem(Media media, boolean forceToLoadFromDisk) {
        Context context = getContext();
        // A detached fragment has no context, and in that case Glide is not asked to load
        // anything.
        if (context == null) {
            return;
        }
        String mediaPath = imageListInstance.getPath();
        File photoPath = new File(mediaPath, media.getName());
        Log.d("showImageItem", photoPath + " file.exists: " + photoPath.exists());
        if (forceToLoadFromDisk) {
            // With forceToLoadFromDisk the memory cache is cleared, and since disk caching is off
            // for this request, the image is read from the file again.
            Glide.get(context).clearMemory();
        }
        Glide.with(context)
                .load(photoPath)
                .transform(new Rotate(media.getRotation()))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(layoutBinding.selectedPicIV);
    }

    public void addImage(String fileName) {
        // The new image becomes the selection and its row is inserted at the end; for example, a
        // third image is inserted at position 2, and the strip then scrolls to it.
        takenImageList.add(new Media(fileName));
        takenImageList.selectLastImage();
        mAdapter.notifyItemInserted(takenImageList.size()-1);
        layoutBinding.imageRecyclerView.scrollToPosition(takenImageList.getSelectedImageIndex());
        changeImageListVisibility();
        changeTakePicButtonVisibility();
    }


    public void onDeleteSelectedImagePressed() {
        takenImageList.deleteSelectedImage();
    }

    public void onRotateSelectedImagePressed(int degree) {

        if (takenImageList.getSelectedImage() != null) {
            Media selectedImage = takenImageList.getSelectedImage();
            // The rotation accumulates and this code never wraps it: two right turns from 0 give
            // 180, and a left turn from 0 gives -90.
            selectedImage.setRotation(selectedImage.getRotation() + degree);
            // Reloads the preview from disk at the new angle, then rebinds the selected row in the
            // strip.
            showImageItem(takenImageList.getSelectedImage(), true);
            mAdapter.notifyItemChanged(takenImageList.getSelectedImageIndex());
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement the interface; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that take-picture taps after detaching are ignored by the null checks.
        mListener = null;
    }

    /**
     * Shown by the host before it compresses a new capture, and hidden by imageReceivedAdded once
     * the image is added.
     */
    public void imageReceivedInProgress() {
        layoutBinding.progressBar.setVisibility(View.VISIBLE);
    }

    public void imageReceivedAdded() {
        layoutBinding.progressBar.setVisibility(View.GONE);
    }

    public interface OnFragmentInteractionListener {
        void onTakePicPressed();
    }

    public void onFinish() {
    }

    /**
     * Returns the list currently shown, which is the placeholder until init runs.
     */
    public TakenImageList getTakenImageList() {
        return takenImageList;
    }
}
