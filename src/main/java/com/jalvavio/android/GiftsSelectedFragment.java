/*
 * Shows up to three gift slots, each with a name, an image and a card, for the host's gift
 * session. The host is cast to GiftGameView in onAttach and cleared in onDetach, and every method
 * reads the session through it. updateVisibility hides the second and third name and image
 * according to getMaxRounds and greys out all three images. revealGift, called from the host after
 * each round, fills in the slot matching getRoundsPlayed, restores its colour and animates it.
 * Tapping a card opens a dialog with the name, code and rank of the gift at that position.
 */
package com.jalvavio.android;

import app.gift.CustomerGiftGame;
import app.gift.GiftGameView;
import app.gift.GiftItem;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class GiftsSelectedFragment extends Fragment {

    private TextView firstName, secondName, thirdName;
    private ImageView firstImage, secondImage, thirdImage;
    private View firstCard, secondCard, thirdCard;

    private GiftGameView host;

    /**
     * Clears any colour filter on the image, not only one set by applyGrayscale.
     */
    public static void removeGrayscale(ImageView imageView) {
        imageView.clearColorFilter();
    }

    public static void applyGrayscale(ImageView imageView) {
        // A colour matrix with saturation 0 draws the image in greyscale.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    @Override
    public void onDetach() {
        // Dropped on detach so the fragment holds no reference to its activity afterwards.
        host = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gifts_selected, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstName = view.findViewById(R.id.gift_first_name);
        secondName = view.findViewById(R.id.gift_second_name);
        thirdName = view.findViewById(R.id.gift_third_name);

        firstImage = view.findViewById(R.id.first_gift_image);
        secondImage = view.findViewById(R.id.second_gift_image);
        thirdImage = view.findViewById(R.id.third_gift_image);

        firstCard = view.findViewById(R.id.first_card_layout);
        secondCard = view.findViewById(R.id.second_card_layout);
        thirdCard = view.findViewById(R.id.third_card_layout);

        setupClickListeners();
    }

    /**
     * Cards map to fixed gift indices 0, 1 and 2. The session is read on each tap, so the dialog
     * shows whatever is in that position at that moment.
     */
    private void setupClickListeners() {
        firstCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGiftDialog(host.getGiftSession().getGifts()[0]);
            }
        });

        secondCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGiftDialog(host.getGiftSession().getGifts()[1]);
            }
        });

        thirdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGiftDialog(host.getGiftSession().getGifts()[2]);
            }
        });
    }

    private void showGiftDialog(GiftItem gift) {
        // A null entry in the gifts array opens no dialog.
        if (gift == null) {
            return;
        }
       new AlertDialog.Builder(getContext()).setTitle(gift.getName()).setMessage("CODE: " + gift.getCode() + "\nRANK: " + gift.getRank()).show();
    }

    private void animateDrop(View view) {
        // Drops the view from 100 pixels above its place down to rest over 1200 ms, with a bounce
        // at the end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", -100, 0);
        objectAnimator.setDuration(1200);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.start();
    }

    private void fadeIn(View viewToFadeIn) {
        // Plays the platform's fade-in animation once on the given view.
        Animation animOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        viewToFadeIn.startAnimation(animOut);
    }

    /**
     * Must run after onViewCreated and after the host has a session. For example, if getMaxRounds
     * is 2, the second name and image are visible and the third are GONE. Only names and images
     * are hidden; the cards stay visible.
     */
    public void updateVisibility() {
        secondName.setVisibility(host.getGiftSession().getMaxRounds() >= 2 ? View.VISIBLE : View.GONE);
        thirdName.setVisibility(host.getGiftSession().getMaxRounds() >= 3 ? View.VISIBLE : View.GONE);

        secondImage.setVisibility(host.getGiftSession().getMaxRounds() >= 2 ? View.VISIBLE : View.GONE);
        thirdImage.setVisibility(host.getGiftSession().getMaxRounds() >= 3 ? View.VISIBLE : View.GONE);

        applyGrayscale(firstImage);
        applyGrayscale(secondImage);
        applyGrayscale(thirdImage);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement GiftGameView fails here at attach time rather than
            // later on first use.
            host = (GiftGameView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement GiftsGameHost");
        }
    }

    public void revealGift() {
        CustomerGiftGame game = host.getGiftSession();
        // Only the slot matching the current round count changes, so a count of 2 fills only the
        // second slot. A count outside 1 to 3 changes nothing.
        if (game.getRoundsPlayed() == 1) {
            firstName.setText(game.getGifts()[0].getName());
            removeGrayscale(firstImage);
            animateDrop(firstImage);
            fadeIn(firstName);
        }

        if (game.getRoundsPlayed() == 2) {
            secondName.setText(game.getGifts()[1].getName());
            removeGrayscale(secondImage);
            animateDrop(secondImage);
            fadeIn(secondName);
        }

        if (game.getRoundsPlayed() == 3) {
            thirdName.setText(game.getGifts()[2].getName());
            removeGrayscale(thirdImage);
            animateDrop(thirdImage);
            fadeIn(thirdName);
        }
    }
}
