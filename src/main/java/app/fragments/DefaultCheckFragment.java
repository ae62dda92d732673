package app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.CheckViewModel;

import com.jalvavio.BL.CheckAnalyseManager;
import com.jalvavio.android.R;

import java.io.File;

/**
 * Start of the cheque scan screen: photographs the cheque into the temporary scan file, sends the
 * photo for analysis and puts the analysed cheque into the screen's CheckViewModel. Cancelling the
 * photo closes the screen; a failed analysis asks for a new photo.
 */
public class DefaultCheckFragment extends Fragment {

    private CheckViewModel viewModel;

    private final ActivityResultLauncher<Uri> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(), taken -> {
                if (Boolean.TRUE.equals(taken)) {
                    analyseImage();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            });

    public static DefaultCheckFragment newInstance() {
        return new DefaultCheckFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a progress indicator is shown while the camera and the analysis run.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(new ProgressBar(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, which switches fragments on the check data set here.
        viewModel = new ViewModelProvider(requireActivity()).get(CheckViewModel.class);
        if (savedInstanceState == null) {
            takePicture();
        }
    }

    private void takePicture() {
        File imageFile = new File(CheckAnalyseManager.getTempImagePath());
        Uri imageUri = FileProvider.getUriForFile(requireContext(), "com.jalvavio.android.fileprovider", imageFile);
        cameraLauncher.launch(imageUri);
    }

    private void analyseImage() {
        CheckAnalyseManager.analyseCheck(requireContext(), new CheckAnalyseManager.CheckAnalyseCallback() {
            @Override
            public void onAnalyseSuccess(CheckAnalyseManager.ChequeAnalyseResponse response) {
                viewModel.setCheckData(new CheckAnalyseManager.CheckData(response));
            }

            @Override
            public void onAnalyseFailure() {
                if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.ErrorTryAgain, Toast.LENGTH_SHORT).show();
                    takePicture();
                }
            }
        });
    }
}
