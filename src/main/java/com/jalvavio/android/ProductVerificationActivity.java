/*
 * Screen that runs a pack verification received as an intent extra and hands it back as the
 * activity result. Scanner key events go through a KeyInputBuffer that strips non-alphanumeric
 * characters and forwards the code to the fragment in containerMain if that fragment takes text.
 * The verification's callbacks refresh progress in the total fragment, pop a completed product
 * fragment with a vibration and sound, and open a ProductVerificationFragment for a verified
 * product. Back returns RESULT_CANCELED and returnResult returns RESULT_OK, both carrying the
 * verification. After each change, focus returns to the root view.
 */
package com.jalvavio.android;

import app.helpers.KeyInputBuffer;
import app.helpers.SoundPlayer;

import app.ui.ProductVerificationFragment;
import app.ui.ProductVerificationFragment2;

import interfaces.VerificationHost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvavio.BL.PacksVerification.ProductItem;
import com.jalvavio.BL.PacksVerification.ProductVerification;

import java.util.List;

public class ProductVerificationActivity extends AppCompatActivity implements VerificationHost,
		ProductVerification.ChangeListener {

	private View rootView;

	private ProductVerificationTotalFragment totalFragment;
	private ProductVerification verification;

	private KeyInputBuffer scannerListener;

	/**
	 * start, returnResult and onBackPressed use the same extra key. This registers the activity as
	 * listener, and finish detaches it again.
	 */
	private void bindVerification() {
		Intent bundle = getIntent();
		verification = (ProductVerification) bundle.getExtras().getSerializable("EXTRA_DOCUMENT_PRODUCT_VERIFICATION");
		verification.setListener(this);
	}

	private void showVerificationFragment(final ProductItem item, List verifiedBarcodes) {
		FragmentManager fragmentManager = getSupportFragmentManager();

		// An existing product fragment is popped first, so a new product replaces the previous one
		// instead of stacking on top of it.
		if (fragmentManager.findFragmentById(R.id.containerMain) instanceof ProductVerificationFragment) {
			fragmentManager.popBackStack();
		}

		final ProductVerificationFragment productFragment = new ProductVerificationFragment();
		productFragment.setProduct(item);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack("ProductVerificationActivity");
		transaction.replace(R.id.containerMain, productFragment);
		transaction.commit();

		focusInput();
	}

	/**
	 * The caller receives the verification back under the same extra key in its activity result.
	 */
	public static void start(Activity context, int requestCode, ProductVerification verification) {
		Intent intent = new Intent(context, ProductVerificationActivity.class);
		intent.putExtra("EXTRA_DOCUMENT_PRODUCT_VERIFICATION", verification);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onVerificationChanged() {
		totalFragment.updateProgress(true);
		focusInput();
	}

	@Override
	public void returnResult() {
		Intent extra = new Intent();
		extra.putExtra("EXTRA_DOCUMENT_PRODUCT_VERIFICATION", verification);
		setResult(Activity.RESULT_OK, extra);
		finish();
	}

	@Override
	public ProductVerification getVerification() {
		return verification;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		focusInput();
		boolean consumed = scannerListener.onKeyEvent(event) || super.dispatchKeyEvent(event);
		focusInput();
		return consumed;
	}

	private void applySearch(String code) {
		// An empty code is ignored, for example scanner input made only of symbols, which the
		// stripping reduces to nothing.
		if (code.length() != 0) {
			Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.containerMain);
			if (currentFragment instanceof KeyInputBuffer.TextListener) {
				((KeyInputBuffer.TextListener) currentFragment).onText(code);
			}
		}
	}

	private void closeScanner() {
		FragmentManager fragmentManager = getSupportFragmentManager();

		Fragment fragment = fragmentManager.findFragmentById(R.id.containerMain);
		// Only a product fragment whose product is complete is closed, returning to the previous
		// screen with a vibration and the done sound.
		if (fragment instanceof ProductVerificationFragment
			&& ((ProductVerificationFragment) fragment).getProduct().isComplete()) {
			fragmentManager.popBackStack();
			SoundPlayer.vibrate(this, 200);
			SoundPlayer.playDoneSound(this);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void finish() {
		// Detaches the listener set in bindVerification before the activity finishes.
		verification.clearListener();
		super.finish();
	}

	@Override
	public void onChanged() {
		totalFragment.updateProgress(true);
		closeScanner();
		focusInput();
	}

	private void focusInput() {
		rootView.requestFocus();
	}

	/**
	 * Shared swap for containerMain: the animation and the back-stack entry are optional, and
	 * focus returns to the root view afterwards.
	 */
	public void replaceFragment(Fragment fragment, boolean enableAnimation, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (enableAnimation) {
			transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
		}

		transaction.replace(R.id.containerMain, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();

		focusInput();
	}

	private void showDefaultFragment() {
		// The default fragment is not added to the back stack, so Back from it leaves the
		// activity.
		replaceFragment(new ProductVerificationFragment2(), false, false);
	}

	@Override
	public void onBackPressed() {
		Intent extra = new Intent();
		extra.putExtra("EXTRA_DOCUMENT_PRODUCT_VERIFICATION", verification);
		// The result is set before the superclass handles Back, so it is in place whether Back
		// pops a fragment or finishes the activity.
		setResult(Activity.RESULT_CANCELED, extra);

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = getLayoutInflater().inflate(R.layout.activity_container, null);
		setContentView(rootView);

		Toolbar toolbar = findViewById(R.id.activity_toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setDisplayShowHomeEnabled(true);
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle("VERIFICATION");
		}

		focusInput();

		// The total fragment is looked up rather than added, so it must already be in
		// containerTotal after setContentView.
		totalFragment = (ProductVerificationTotalFragment) getSupportFragmentManager().findFragmentById(R.id.containerTotal);

		// A missing or unreadable extra is logged, shown as a short "Error" toast, and ends the
		// activity.
		try {
			bindVerification();
			totalFragment.updateProgress(false);
		} catch (Exception e) {
			Log.e("ProductVerification", e.getMessage());
			Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();

			finish();
		}

		showDefaultFragment();

		// Scanned codes are stripped to letters and digits before being searched
		scannerListener = new KeyInputBuffer() {
			@Override
			public void emitText(String text) {
				text = text.replaceAll("[^A-Za-z0-9]+", "");
				applySearch(text);
			}
		};
	}

	@Override
	public void onProductVerified(ProductItem product, List allVerifiedBarcodes) {
		showVerificationFragment(product, allVerifiedBarcodes);
	}
}
