package app.ui;

import app.gift.CustomerGiftGame;
import app.gift.GiftGameView;
import app.gift.GiftItem;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvavio.R;
import com.priyankvasa.android.cameraviewex.CameraView;

import androidx.core.content.ContextCompat;

import rubikstudio.library.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rubikstudio.library.LuckyWheelView;

/**
 * The context passed to onAttach must be a GiftGameView. The host is kept until onDetach clears it, and every
 * handler here reads the game session through it.
 */
public class GiftsWheelFragment extends Fragment implements LuckyWheelView.LuckyRoundItemSelectedListener {

    private List<LuckyItem> prizes;
    private GiftGameView host;
    private CameraView cameraView;
    private LuckyWheelView wheelView;
    private TextView progressText;
    private Button spinButton;
    private ImageView logoImage;

    /**
     * Builds one wheel entry per gift, in the same order as the gifts, so a wheel index is also an
     * index into getItems(). Handler d relies on this. Every entry gets the same fixed c and d
     * values.
     */
    private static List<LuckyItem> toPrizeItems(List<GiftItem> gifts) {
        List<LuckyItem> items = new ArrayList<>();
        for (GiftItem gift : gifts) {
            LuckyItem item = new LuckyItem();
            item.topText = gift.getName();
            item.icon = R.drawable.gift_wheel_item;
            item.color = -3104;
            items.add(item);
        }
        return items;
    }

    private void prepareWheel() {}

    private void spinWheel() {
        refreshWheel();
        // A photo is captured only on the first spin, while no rounds have been played yet.
        if (host.getGiftSession().getRoundsPlayed() == 0) {
            capturePhoto(0);
        }
        // The session picks the target index. The button stays disabled until d calls
        // updateCounters.
        wheelView.startLuckyWheelWithTargetIndex(host.getGiftSession().pickRandomItemIndex());
        spinButton.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        cameraView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    private void bindWheel(View view) {
        wheelView = view.findViewById(R.id.luckyWheel);
        wheelView.setLuckyRoundItemSelectedListener(this);
        refreshWheel();
    }

    @Override
    public void onPause() {
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera starts when there is no context or when checkSelfPermission returns 0 for CAMERA. A failure
        // to start is only logged.
        if (getContext() == null || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == 0) {
            try {
                cameraView.start();
            } catch (Exception e) {
                Log.e("cameraView.start()", e.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                    ViewGroup container,
                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wheel_gift, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressText = view.findViewById(R.id.textViewProgress);
        logoImage = view.findViewById(R.id.imageViewLogo);
        spinButton = view.findViewById(R.id.spinButton);
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no rounds are left, the button shows the "next" label and only calls
                // hideLoading.
                if (host.getGiftSession().getRoundsLeft() > 0) {
                    spinWheel();
                }
                else {
                    host.hideLoading();
                }
            }
        });
        cameraView = view.findViewById(R.id.camera);
        bindWheel(view);
        updateCounters();
        showCountMismatch();
        prepareWheel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            host = (GiftGameView) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement GiftsGameHost");
        }
    }

    private void showCountMismatch() {
        // Shows an alert on every onViewCreated when getMaxRounds and getInitialRank differ.
        int fromServer = host.getGiftSession().getMaxRounds();
        int maxGifts = host.getGiftSession().getInitialRank();
        if (fromServer != maxGifts && getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.notifier_Title)
                    .setMessage(getContext().getString(R.string.gifts_count_mismatch_message, maxGifts, fromServer))
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    private void capturePhoto(int index) {
        if (getContext() == null || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == 0) {
            try {
                cameraView.capture();
            }
            catch (Exception e){
                Log.e("GiftsFragment", e.toString());
            }
        }
    }

    private List<LuckyItem> loadPrizes() {
        List<LuckyItem> items = toPrizeItems(host.getGiftSession().getItems());
        // Reuses the same list instance and replaces its contents, so the wheel keeps one
        // reference to it.
        if (prizes == null) {
            prizes = items;
        }
        else {
            prizes.clear();
            prizes.addAll(items);
        }
        return prizes;
    }

    /**
     * index comes from the wheel. It is valid here only because getItems() has the same order as
     * the wheel entries.
     */
    @Override
    public void LuckyRoundItemSelected(int index) {
        GiftItem selected = (GiftItem) host.getGiftSession().getItems().get(index);
        host.getGiftSession().addGift(selected);
        updateCounters();
        host.showLoading();
        cameraView.stop();
    }

    private void refreshWheel() {
        wheelView.setData(loadPrizes());
        wheelView.setRound(3);
    }

    private void updateCounters() {
        CustomerGiftGame game = host.getGiftSession();
        if (game.getRoundsLeft() > 0) {
            // Shows the round about to be played. For example, 1 round played out of 5 displays
            // "2\5".
            progressText.setText(String.format(Locale.ENGLISH, "%d\\%d", game.getRoundsPlayed() + 1, game.getMaxRounds()));
        }
        spinButton.setText(getString(game.getRoundsLeft() > 0 ? R.string.game_spin_wheel : R.string.common_next));
        spinButton.setEnabled(true);
    }
}
