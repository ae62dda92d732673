/*
 * Runs a gift game for one customer. It builds a CustomerGiftGame session from the
 * "EXTRA_CUSTOMER" extra and acts as the GiftGameView for its fragments, giving them the session.
 * The static GiftsSelectedFragment in the layout shows the gifts won so far, while a swappable
 * container first shows the wheel and then the game fragment. showLoading reveals the latest gift,
 * and hideLoading moves on to the game fragment. Leaving the screen with back needs confirmation.
 */
package com.jalvavio.android;

import app.gift.CustomerGiftGame;
import app.gift.GiftGameView;
import app.gift.GiftManager;
import app.ui.GiftGameFragment;
import app.ui.GiftsWheelFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class GiftsActivity extends AppCompatActivity implements GiftGameView {

    private CustomerGiftGame game;

    private GiftsSelectedFragment selectedFragment;

    /**
     * Any exception from creating the session reaches the catch in onCreate, which logs it, shows
     * a toast and finishes.
     */
    private void loadGame() throws Exception {
       this.game = GiftManager.createGiftSession(this, getIntent().getStringExtra("EXTRA_CUSTOMER"));
    }

    private void showDefaultFragment() {
        GiftsWheelFragment fragment = new GiftsWheelFragment();
        replaceFragment(fragment, false);
    }

    @Override
    public CustomerGiftGame getGiftSession() {
        return game;
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * When animate is true, slide animations are applied. No back-stack entry is added, so back
     * never returns to an earlier fragment and always reaches onBackPressed.
     */
    public void replaceFragment(Fragment fragment, boolean animate) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (animate) {
            trans.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        }
        trans.replace(R.id.game_fragment_host, fragment);
        trans.commit();
    }

    @Override
    public void onBackPressed() {
        // Back asks before leaving. Yes finishes the activity, and Cancel just closes the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.gifts_many_more)
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton(R.string.Cancel, null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts);

        Toolbar toolbar = findViewById(R.id.gift_game_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.gifts_many_title);
        }

        // The fragment comes from the layout, not a transaction, so it already exists here.
        // updateVisibility reads the session, so it has to follow loadGame.
        this.selectedFragment = (GiftsSelectedFragment) getSupportFragmentManager().findFragmentById(R.id.gifts_selected);

        try {
            loadGame();
            selectedFragment.updateVisibility();
        } catch (Exception e) {
            Log.e("GiftsActivity", "Failed to load gift session", e);
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            finish();
        }

        showDefaultFragment();
    }


    @Override
    public void showLoading() {
       // GiftsSelectedFragment.revealGift picks its slot from the session's rounds played.
       selectedFragment.revealGift();
    }

    @Override
    public void hideLoading() {
        // Replaces the wheel with the game fragment, using the slide animation.
        GiftGameFragment fragment = new GiftGameFragment();
        replaceFragment(fragment, true);
    }
}
