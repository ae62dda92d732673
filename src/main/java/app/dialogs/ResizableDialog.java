/*
 * Sets up a dialog with no title from a subclass layout and gives one container view a minimum
 * size that is a share of the screen. onCreate inflates getLayoutId, finds getContainerId and
 * reads the display metrics, then applies the width minimum and the height minimum. Subclasses can
 * change these through the ratio methods and the apply methods.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public abstract class ResizableDialog extends BaseDialog {

    protected int getContainerId() {
        return R.id.cardContainer;
    }

    protected abstract int getLayoutId();

    // Share of the screen width that is left outside the container's minimum width
    protected double getWidthRatio() {
        return 0.5;
    }

    // Share of the screen height that is left outside the container's minimum height
    protected double getHeightRatio() {
        return 0.6;
    }

    public ResizableDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ViewGroup container = findViewById(getContainerId());
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(getContext());
        applyMinWidth(container,displayMetrics);
        applyMinHeight(container,displayMetrics);
    }

    protected void applyMinWidth(ViewGroup container, DisplayMetrics displayMetrics) {
        // For example, a screen 1080 pixels wide with ratio 0.5 gives 1080 - 540 = 540 pixels. The
        // cast drops any fraction.
        container.setMinimumWidth((int) (displayMetrics.widthPixels - (displayMetrics.widthPixels * getWidthRatio())));
    }

    protected void applyMinHeight(ViewGroup container, DisplayMetrics displayMetrics) {
        // With the default 0.6, a screen 2000 pixels high gives 2000 - 1200 = 800 pixels.
        container.setMinimumHeight((int) (displayMetrics.heightPixels - (displayMetrics.heightPixels * getHeightRatio())));
    }
}
