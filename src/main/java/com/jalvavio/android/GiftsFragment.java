/*
 * Runs a gift lottery screen: a spinning wheel is built from the host's gift list, and a button
 * plays rounds until none are left, then hands control back to the host. All game state lives in
 * the GiftGame reached through the attached GiftsGameHost, so every read goes through the host set
 * in onAttach. When the wheel stops, LuckyRoundItemSelected records the gift, refreshes the round
 * label and button, and tells the host. The camera preview starts in onResume only when the CAMERA
 * permission is granted, and it stops on pause and after each round.
 */
package com.jalvavio.android;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.jalvavio.BL.gifts.Gift;
import com.jalvavio.BL.gifts.GiftGame;
import com.jalvavio.BL.gifts.GiftManager;
import com.jalvavio.BL.gifts.GiftsGameHost;
import com.bumptech.glide.Glide;
import com.priyankvasa.android.cameraviewex.CameraView;
import com.priyankvasa.android.cameraviewex.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class GiftsFragment extends Fragment   implements LuckyWheelView.LuckyRoundItemSelectedListener {

    /**
     * Assigned from the hosting context in onAttach and cleared in onDetach, so the click and
     * wheel callbacks rely on the fragment still being attached.
     */
    private GiftsGameHost giftsGameHost;
    private LuckyWheelView luckyWheelView;
    private TextView roundTV;
    private ImageView debugIV;
    private CameraView cameraView;
    private Button actiobBTN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gifts, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        roundTV = view.findViewById(R.id.roundTV);
        debugIV = view.findViewById(R.id.debugIV);
        actiobBTN = view.findViewById(R.id.actionBTN);
        actiobBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While rounds remain, a click spins the wheel; once getLeftRounds reaches zero
                // the button reads Continue and the click ends the game through onRoundsDone
                // instead.
                if (giftsGameHost.getGiftGame().getLeftRounds() > 0) {
                    playRound();
                } else {
                    giftsGameHost.onRoundsDone();
                }
            }
        });
        cameraView = view.findViewById(R.id.camera);
        setLuckyWheel(view);
        updateViewAfterPlayRound();
        showMissingStockMessage();
        initCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission check runs only when a context exists; without one, start is attempted
        // anyway and any failure is only logged.
        if (getContext() != null && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            cameraView.start();
        } catch (Exception e) {
            Log.e("cameraView.start()", e.getMessage());
        }
    }

    @Override
    public void onPause() {
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        cameraView.destroy();
        super.onDestroyView();
    }

    private void initCamera() {
    }

    private void showMissingStockMessage() {
        // The dialog appears only when the playable rounds differ from the original count; for
        // example original 5 and rounds 3 fill the message with 5 and then 3.
        int rounds = giftsGameHost.getGiftGame().getRounds();
        int originalRounds = giftsGameHost.getGiftGame().getOriginalRounds();
        if (rounds != originalRounds && getContext()!=null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setTitle(R.string.MissingStockItemsTitle)
                    .setMessage(getContext().getString(R.string.MissingStockItemsMessage,originalRounds,
                            rounds))
                    .setPositiveButton("OK", null);

            alertDialogBuilder.show();
        }
    }

    private void setLuckyWheel(View view) {
        luckyWheelView = view.findViewById(R.id.luckyWheel);
        luckyWheelView.setLuckyRoundItemSelectedListener(this);
        updateLuckyWheelDataBeforeRound();
    }

    private void updateLuckyWheelDataBeforeRound() {
        // The wheel is refilled before every round, so it always reflects the game's current gift
        // list.
        luckyWheelView.setData(updateLuckyItems());
        luckyWheelView.setRound(3);
    }

    /**
     * Kept as one list instance that is cleared and refilled, so the reference passed to setData
     * stays the same across rounds.
     */
    private List<LuckyItem> luckyItems;

    private List<LuckyItem> updateLuckyItems() {
        List<LuckyItem> data = createDataForLuckyWheel(giftsGameHost.getGiftGame().getGiftList());
        if (luckyItems == null) {
            luckyItems = data;
        } else {
            luckyItems.clear();
            luckyItems.addAll(data);
        }
        return luckyItems;
    }

    /**
     * Builds one wheel item per gift in list order, so a wheel index equals a gift-list index,
     * which LuckyRoundItemSelected relies on; every item shares the same icon and colour.
     */
    private static List<LuckyItem> createDataForLuckyWheel(List<Gift> giftList) {
        List<LuckyItem> data = new ArrayList<>();
        for (Gift gift : giftList) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.topText = gift.getName();
            luckyItem.icon = R.drawable.gift_flat;
            luckyItem.color = -3104;
            data.add(luckyItem);
        }
        return data;
    }

    private void updateViewAfterPlayRound() {
        GiftGame giftGame = giftsGameHost.getGiftGame();
        if (giftGame.getLeftRounds() > 0) {
            // Shows the next round number over the total; with 1 round done of 5 the text is
            // "2\5", because the Java literal "\\" yields a single backslash. When no rounds
            // remain, the label keeps its last text.
            roundTV.setText(String.format(Locale.ENGLISH, "%d\\%d", giftGame.getDoneRounds() + 1, giftGame.getRounds()));
        }
        actiobBTN.setText(getString(giftGame.getLeftRounds() > 0 ? R.string.play : R.string.Continue));
        // Re-enabled here because playRound disables the button while the wheel spins.
        actiobBTN.setEnabled(true);
    }

    private void playRound() {
        updateLuckyWheelDataBeforeRound();
        // A picture is requested only before the first round, when no rounds have been done.
        if (giftsGameHost.getGiftGame().getDoneRounds() == 0) {
            tackPictute(0);
        }
        // GiftGame chooses the target index; the wheel spins to it and then reports the same index
        // back through LuckyRoundItemSelected.
        luckyWheelView.startLuckyWheelWithTargetIndex(giftsGameHost.getGiftGame().getRandomGiftIndex());
        actiobBTN.setEnabled(false);
    }

    private void tackPictute(int index) {
        if (getContext() != null && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cameraView.capture();
    }

    private void onPictureTaken(int requestCode, Image image) {
        Log.i("PictureTakenListener", "taken");
        if (getContext() == null) {
            return;
        }
        // Hides the preview, shows the captured image, and stores a generated file name in the
        // slot at requestCode, so requestCode must be within that array's bounds; the image bytes
        // are then saved by a background task under that name.
        cameraView.setVisibility(View.INVISIBLE);
        Glide.with(getContext()).load(image.getData()).into(debugIV);
        String fileName = GiftManager.createImageName();
        giftsGameHost.getGiftGame().getSelectedGiftsUserPhotoName()[requestCode] = fileName;
        (new GiftManager.SavePhotoTask(fileName)).execute(image.getData());
    }

    @Override
    public void LuckyRoundItemSelected(int index) {
        // saveRound runs before updateViewAfterPlayRound, so the label and button already count
        // the round that just finished.
        Gift gift = giftsGameHost.getGiftGame().getGiftList().get(index);
        giftsGameHost.getGiftGame().saveRound(gift);
        updateViewAfterPlayRound();
        giftsGameHost.onRoundDone();
        cameraView.stop();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The hosting activity must implement GiftsGameHost; otherwise the cast fails and is
            // rethrown with a message naming the context.
            giftsGameHost = (GiftsGameHost) context;
        }
        catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GiftsGameHost");
        }
    }

    @Override
    public void onDetach() {
        giftsGameHost = null;
        super.onDetach();
    }
}
