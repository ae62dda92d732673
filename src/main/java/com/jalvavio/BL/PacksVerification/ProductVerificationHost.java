/*
 * Callbacks a verification screen's host provides: item selection with views to animate, moving
 * on, serial removal, and access to the shared ProductVerificarion.
 */
package com.jalvavio.BL.PacksVerification;

import android.view.View;

import java.util.List;

public interface ProductVerificationHost {
    void onItemSelected(ProductItem productItem, List<View> viewToAnimate);

    void onNextPressed();

    void onSerialRemoved();

    ProductVerificarion getProductVerification();
}
