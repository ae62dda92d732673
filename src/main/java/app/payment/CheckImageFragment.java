/*
 * Shows the temporary scanned check image above an embedded payment form and ties the two
 * together. onViewCreated decodes the image, then adds a read-only PaymentDialogFragment as a
 * plain child fragment. When the form reports a field, the image zooms to the polygon recognised
 * for that field in the activity-scoped view model's check data. Saving from the form files the
 * temp image under a payment-specific path and publishes the payment to the same view model. While
 * the soft keyboard is open, the control buttons are hidden.
 */
package app.payment;

import app.callbacks.ReportHost;
import app.helpers.AndroidViewUtil;
import app.helpers.KeyboardVisibilityLiveData;
import org.apache.commons.io.FileUtils;
import app.ui.binding.ImageViewerBinding2;
import app.viewmodel.CheckViewModel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.CheckAnalyseManager;
import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.List;

public class CheckImageFragment extends Fragment {

    private ImageViewerBinding2 binding;
    /**
     * This is the child form built in setupAnalyseFragment. The rescan button forwards to its save
     * action.
     */
    private PaymentDialogFragment analyseFragment;
    private CheckPayment line;
    /**
     * These hold the pixel size of the decoded image. highlightField uses them to turn field
     * coordinates into zoom focus ratios.
     */
    private int imageWidth;
    private int imageHeight;
    private CheckViewModel viewModel;

    private void onRescanClicked() {
        analyseFragment.onSaveClicked();
    }

    private void onCloseClicked() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void observeStatus(Activity activity) {
        if (activity != null) {
            // The keyboard counts as open past a 50 dp change, converted to pixels for this
            // screen.
            int threshold = AndroidViewUtil.dpToPx(activity, 50);
            KeyboardVisibilityLiveData liveData =
                    new KeyboardVisibilityLiveData(activity, threshold);
            liveData.observe(getViewLifecycleOwner(), state -> {
                        state.name();
                        // While the keyboard is open, the control group is removed from layout
                        // (GONE). It is shown again when the keyboard closes.
                        binding.controlGroup.setVisibility(
                                state == KeyboardVisibilityLiveData.KeyboardState.OPEN
                                        ? View.GONE :
                                        View.VISIBLE);
                    }
            );
        }
    }

    public static CheckImageFragment newInstance(CheckPayment line) {
        CheckImageFragment imageFragment = new CheckImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("CHECK_PAYMENT_LINE_EXTRA", line);
        imageFragment.setArguments(args);
        return imageFragment;
    }

    private void onClearClicked() {
        // With the shared check data cleared, highlightField finds no data and leaves the zoom
        // unchanged.
        viewModel.setCheckData(null);
    }

    private void loadImage() {
        String imagePath = CheckAnalyseManager.getTempImagePath();
        // decodeFile returns null when the file is missing or cannot be decoded. In that case the
        // view gets no image and the size fields keep their old values.
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        if (image == null) {
            return;
        }
        binding.imageView.setImageBitmap(image);
        imageHeight = image.getHeight();
        imageWidth = image.getWidth();
        binding.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.imageView.setScrollPosition(0, 1);
    }

    private void setupAnalyseFragment() {
        analyseFragment = PaymentDialogFragment.newInstance(line);
        // The form is embedded as an ordinary child view rather than shown as a dialog, and it is
        // marked read-only.
        analyseFragment.setShowsDialog(false);
        analyseFragment.setReadOnly(true);
        analyseFragment.setData(new ReportHost() {
            @Override
            public void onPaymentSaved(BaseValue payment) {
                try {
                    // When the analyser is not initialised, the temp image is copied over any old
                    // file at the payment's path, so the temp file stays. Otherwise it is moved
                    // there. If either step throws, setCancelled is skipped, but the payment still
                    // reaches the view model.
                    if (!CheckAnalyseManager.initialized) {
                        File source = FileUtils.getFile(PaymentDialogFragment.buildTempImagePath(payment));
                        if (source.exists()) {
                            source.delete();
                        }
                        FileUtils.copyFile(FileUtils.getFile(CheckAnalyseManager.getTempImagePath()), source);
                    } else {
                        FileUtils.moveFile(
                                FileUtils.getFile(CheckAnalyseManager.getTempImagePath()),
                                FileUtils.getFile(PaymentDialogFragment.buildTempImagePath(payment)));
                    }
                    payment.setCancelled(true);
                } catch (IOException ignored) { }

                viewModel.setPayment(payment);
            }

            @Override
            public void addCheck(CheckPayment check) {

            }

            @Override
            public PaymentDocument getDocument() {
                return (PaymentDocument) ASKIApp.getDataHolder().getCurrentDocument();
            }

            @Override
            public DateFormat getDateFormat() {
                return PaymentFragment2.dateFormat;
            }
        });
        // Each field the form reports is passed on by its label, which highlightField uses as the
        // field name.
        analyseFragment.setFieldListener(payment -> {
            highlightField(payment.getLabel());
        });
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container, analyseFragment)
                .commit();
    }

    private void highlightField(String fieldName) {
        try {
        binding.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        CheckAnalyseManager.CheckData checkData = viewModel.getCheckData().getValue();
        if (checkData != null) {
            // Fields are looked up by name. Missing check data, an unknown name or a polygon with
            // fewer than four points leaves the zoom unchanged, and any exception is discarded.
            CheckAnalyseManager.ChequeField field = (CheckAnalyseManager.ChequeField) checkData.getFieldsByName().get(fieldName);
            if (field != null) {
                List<CheckAnalyseManager.ChequeFieldPoint> points = field.getPolygon();
                if (points != null && points.size() >= 4) {
                    // Points 0 and 2 are taken as opposite corners. For example, corners (100,
                    // 400) and (300, 200) give the centre (200, 300). On an 800 by 600 image that
                    // is focus 0.25, 0.5, zoomed to twice the size.
                    CheckAnalyseManager.ChequeFieldPoint leftBottom = points.get(0);
                    CheckAnalyseManager.ChequeFieldPoint rightTop = points.get(2);

                    // Calculate the center of the polygon
                    int centerX = (int) ((leftBottom.x + rightTop.x) / 2.0f);
                    int centerY = (int) ((leftBottom.y + rightTop.y) / 2.0f);

                    // Calculate the focus point as ratio of image dimensions
                    float focusX = (float) centerX / imageWidth;
                    float focusY = (float) centerY / imageHeight;

                    // Zoom in on the field
                    binding.imageView.setZoom(2f, focusX, focusY);
                    return;
                }
            }
        }
        } catch (Exception e) {

        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model must exist before the child form's callbacks or highlightField run, and
        // loadImage sets the image size before any zoom. Because it is scoped to the activity, the
        // check data and the saved payment are shared across that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(CheckViewModel.class);
        loadImage();
        setupAnalyseFragment();
        observeStatus(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, line stays null and is passed on as null to the child form.
            line = (CheckPayment) getArguments().getSerializable("CHECK_PAYMENT_LINE_EXTRA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ImageViewerBinding2.inflate(inflater);
        binding.primaryButton.setOnClickListener((view) -> onRescanClicked());
        binding.closeButton.setOnClickListener((view) -> onCloseClicked());
        binding.shareButton.setOnClickListener((view) -> onClearClicked());
        return binding.getRoot();
    }

}
