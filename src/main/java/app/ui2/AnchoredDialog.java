/*
 * Shows an information panel in a borderless dialog placed relative to an anchor view. All the
 * work happens in onCreate, once the dialog is created. It reads the anchor's visible on-screen
 * rectangle, then sets the window position and gravity from it. It fills the rows from the user
 * session, app settings, connection details and a saved preference. Finally it measures the
 * content, caps its height, and sizes the bubble view to match before handing it a pointer offset
 * derived from the anchor.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.CustomControls.BubbleView;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

public class AnchoredDialog extends Dialog {
    /**
     * Supplies both the real screen size and the metrics size; the difference corrects the
     * vertical offset, and the real height also caps the content height.
     */
    private final Display display;
    private View anchorView;
    /**
     * Computed in onCreate from the anchor width and handed to the bubble view at the end of it.
     */
    private int pointerOffset;

    public AnchoredDialog(Context context, Display display, View anchorView) {
        super(context);
        this.display = display;
        this.anchorView = anchorView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_info);
        // A transparent window background means nothing is drawn behind the layout's own content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Rect current = new Rect();
        anchorView.getGlobalVisibleRect(current);
        // A quarter of the anchor's visible width plus 100. For example, 200 px wide gives 150,
        // and 202 px also gives 150 through integer division. The extra 100 matches the 100 px
        // that params.x is shifted left below.
        pointerOffset = current.width() / 4 + 100;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With BOTTOM|LEFT gravity, x counts from the left edge and y from the bottom edge. An
        // anchor at left 300 therefore puts the window at x 200.
        params.x = current.left - 100;
        params.y = current.height();
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Clears dimming so the screen behind the dialog stays at full brightness.
        params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // Compensate for the system bars, which the real size includes and the metrics do not
        Point point = new Point();
        display.getRealSize(point);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Example: real height 1920, metrics height 1800 and anchor height 80 give y = 80 - 120 =
        // -40.
        params.y -= point.y - metrics.heightPixels;

        getWindow().setAttributes(params);

        ((TextView) findViewById(R.id.txtEmpID)).setText(UserSession.getInstance().getUserCode());
        ((TextView) findViewById(R.id.txtCurrentAgent)).setText(AppUtils.getCurrentName(getContext()));

        // The second company name row is hidden when isEmpty3 reports the setting empty, and shown
        // with its value otherwise.
        if (AppUtils.isEmpty3(AppSettings.getInstance().companyName2)) {
            findViewById(R.id.lnCompanyName2).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lnCompanyName2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtCompanyName2)).setText(AppSettings.getInstance().companyName2);
        }

        if (AppSettings.getInstance().autoPrint) {
            findViewById(R.id.lnPrintedBy).setVisibility(View.VISIBLE);
            findViewById(R.id.lnPrinterMacAddress).setVisibility(View.VISIBLE);
            // The auto-print rows become visible even without an actual employee; their texts are
            // filled only when one is set.
            if (UserSession.getInstance().getActualEmployee() != null) {
                ((TextView) findViewById(R.id.txtMacAddress))
                        .setText(UserSession.getInstance().getActualEmployee().code);
                ((TextView) findViewById(R.id.txtPrintedBy))
                        .setText(UserSession.getInstance().getActualEmployee().name);
            }
        }


        ConnectionDetails connectionDetails = UserSession.getInstance().getConnectionDetails();
        // IPV4 connections show plain external and internal addresses. Any other address type
        // relabels both rows as links and shows the URLs instead.
        if( connectionDetails.getAddressType() == ConnectionDetails.AddressType.IPV4) {
            ((TextView) findViewById(R.id.tvExternal)).setText(connectionDetails.getExternalAddress(false));
            ((TextView) findViewById(R.id.tvInternal)).setText(connectionDetails.getInternalAddress(false));
        }else {
            ((TextView) findViewById(R.id.link_ExternalExpandedView)).setText(getContext().getString(R.string.external_link));
            ((TextView) findViewById(R.id.link_LocalExpandedView)).setText(getContext().getString(R.string.local_link));
            ((TextView) findViewById(R.id.tvExternal)).setText(connectionDetails.getExternalUrl());
            ((TextView) findViewById(R.id.tvInternal)).setText(connectionDetails.getInternalUrl());
        }

        ((TextView) findViewById(R.id.txt_tabletIp)).setText(AppUtils.getLocalIpAddress(true));
        ((TextView) findViewById(R.id.txt_LastSync)).setText(AppUtils.getStringPref(getContext(), "LastDownload"));

        // The phone row is only made visible here; when the number is empty its visibility stays
        // as the layout defines it.
        if (!AppUtils.isEmpty3(AppSettings.getInstance().phoneNumber)) {
            findViewById(R.id.linearPhone).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvPhone)).setText(AppSettings.getInstance().phoneNumber);
        }

        findViewById(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        BubbleView bubbleView = findViewById(R.id.bubbleView);

        ViewGroup layout = findViewById(R.id.mainInfoViewLL);
        // Measuring with UNSPECIFIED gives the content's natural size, unconstrained by the
        // window.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Caps the height at 85% of the real screen height; for example, 1920 px gives 1632.
        int layoutHeightMeasured = (int) (point.y * 0.85f);
        int heightDimension = Math.min(layout.getMeasuredHeight(), layoutHeightMeasured);

        // The bubble view and the content layout get the same measured width and capped height, so
        // the bubble covers exactly the content area.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(layout.getMeasuredWidth(), heightDimension);
        bubbleView.setLayoutParams(layoutParams);
        layout.setLayoutParams(new FrameLayout.LayoutParams(layout.getMeasuredWidth(), heightDimension));
        bubbleView.setPointerOffset(pointerOffset);

    }
}
