/*
 * Decides, for a button, ButtonType and promotion id, whether its click action may be updated.
 */
package com.jalvavio.Interfaces;

import android.widget.Button;

import com.jalvavio.android.ProductListAdapter;

public interface IAcceptKeyboardClickAction
{
    public boolean isCanUpdateClickAction(Button v, ProductListAdapter.ButtonType btn, String promotionId);
}
