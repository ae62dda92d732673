/*
 * Shows verification progress in a CustomProgressView, reading the totals from the hosting
 * activity, which must implement VerificationHost. The host is set in onAttach and cleared in
 * onDetach, and the view starts at zeros in onViewCreated. updateProgress therefore needs both the
 * view and the host, so it only works between view creation and detach.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvavio.CustomControls.CustomProgressView;

import interfaces.VerificationHost;

public class ProductVerificationTotalFragment extends Fragment {

	private CustomProgressView progressView;
	private VerificationHost host;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_product_verification_total, container, false);
	}

	@Override
	public void onDetach() {
		host = null;

		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		progressView = (CustomProgressView) view.findViewById(R.id.progressProductVerification);
		progressView.setValues(0, 0, 0, false);
	}

	void updateProgress(boolean animate) {
		// The first value is total quantity minus total amount and the second is the amount, both
		// truncated to int: a quantity of 10 and an amount of 4 give 6 and 4.
		progressView.setValues((int) (host.getVerification().getTotalQuantity() - host.getVerification().getTotalAmount()),
			(int) host.getVerification().getTotalAmount(), 0, animate);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The cast fails if the activity does not implement the host interface, and that
			// failure is rethrown with a clearer message.
			host = (VerificationHost) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context + " must implement ProductVerificationHost");
		}
	}
}
