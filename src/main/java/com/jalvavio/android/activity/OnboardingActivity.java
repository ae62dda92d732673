/*
 * Shows a swipeable series of onboarding pages for a screen id from the launching intent, with a
 * blurred background image and a progress ring that follow the current page. onCreate loads the
 * pages and attaches a ViewPager2 adapter that builds one fragment per page. It also registers a
 * page callback that updates the ring, the action button label, the checkbox and the image. Both
 * buttons can lead to finishOnboarding, which stores the checkbox state for this page set and then
 * closes. onCreate loads pages before setting the adapter and callback, because both read it.
 */
package com.jalvavio.android.activity;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import app.helpers.AndroidViewUtil;

import app.payment.OnboardingFragment;

import app.ui.binding.PagerCardBinding;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvavio.BL.NamedItems;
import com.jalvavio.BL.OnboardingHelper;
import com.jalvavio.BL.ValueRecord;
import com.jalvavio.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import ui.activity.BaseActivity;
import jp.wasabeef.glide.transformations.BlurTransformation;

/*
 * Onboarding screen showing a sequence of pages.
 */
public class OnboardingActivity extends BaseActivity {

    // Checks the box the first time the last page is reached
    boolean autoCheckPending = true;

    private PagerCardBinding binding;
    private NamedItems pages;
    /**
     * One cross-fade factory with cross-fade enabled, shared by every image load so page changes
     * blend into each other.
     */
    private final DrawableCrossFadeFactory imageOptions =
            new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

    /**
     * Loads the picture named by the page record's getSortOrder value, blurs it with radius 25 and
     * sampling 8, and cross-fades it into the background view; position must be a valid index into
     * pages.
     */
    private void loadImage(int position) {
        Glide.with(this)
                .asBitmap()
                .transition(BitmapTransitionOptions.withCrossFade(imageOptions))
                .load(((ValueRecord) pages.getItems().get(position)).getSortOrder())
                .transform(new BlurTransformation(25, 8))
                .into(binding.imageView);
    }

    /**
     * The screen id is stored under "SCREEN_ID", which onCreate reads back to choose the page set.
     */
    public static Intent createIntent(Context context, String screenId) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.putExtra("SCREEN_ID", screenId);
        return intent;
    }

    /**
     * Saves the checkbox state under this page set's name before closing, so the choice is kept
     * whichever button ended the flow.
     */
    private void finishOnboarding() {
        OnboardingHelper.setOnboardingShown(this, pages.getName(), binding.checkBox.isChecked());
        finish();
    }

    /**
     * True when the pager shows the final page; with 4 pages that is item 3.
     */
    private boolean isLastPage() {
        return binding.pager.getCurrentItem() == pages.getItems().size() - 1;
    }

    /**
     * Moves forward one page, or on the last page ends the flow the same way the action button
     * does.
     */
    private void goToNextPage() {
        if (binding.pager.getCurrentItem() < pages.getItems().size() - 1) {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
        } else {
            finishOnboarding();
        }
    }

    private void onPageChanged(int position) {
        // Progress is the share of pages reached: with 4 pages, position 1 gives (1 + 1) / 4 * 100
        // = 50, animated over 250 ms.
        binding.progressRing.setValueAnimated((position + 1.0f) / pages.getItems().size() * 100.0f, 250L);
        if (isLastPage()) {
            binding.actionButton.setText(R.string.do_not_show_again);
            // The flag limits the auto-tick to the first visit, so a user who unticks the box,
            // swipes back and returns to the last page keeps their choice.
            if (autoCheckPending) {
                binding.checkBox.setChecked(true);
                autoCheckPending = false;
            }
            binding.checkBox.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setText(R.string.got_it);
            binding.checkBox.setVisibility(View.GONE);
        }
        loadImage(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PagerCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives a null screen id to getPages.
        String screenId = getIntent().getStringExtra("SCREEN_ID");
        pages = OnboardingHelper.getPages(this, screenId);

        binding.pager.setAdapter(new OnboardingPagerAdapter(this));
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });

        binding.menuButton.setOnClickListener(v -> goToNextPage());
        binding.actionButton.setOnClickListener(v -> finishOnboarding());

        // Mirrors the image and progress ring horizontally in right-to-left layouts.
        if (AndroidViewUtil.isRtlLayout(this)) {
            binding.imageView.setRotationY(180f);
            binding.progressRing.setRotationY(180f);
        }
    }

    /**
     * Builds one fragment per page, passing the record, its 1-based number and the total; the
     * second of five pages gets 2 and 5.
     */
    private class OnboardingPagerAdapter extends FragmentStateAdapter {

        public OnboardingPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return OnboardingFragment.newInstance(
                    (ValueRecord) pages.getItems().get(position),
                    position + 1,
                    pages.getItems().size());
        }

        @Override
        public int getItemCount() {
            return pages.getItems().size();
        }
    }
}
