/*
 * A translucent full-screen-themed dialog showing the user, app version and, when a route is
 * given, its number, manifest, ship date, counts, weight and amounts. onCreate sets window size,
 * centring and dimming, while show inflates and fills the layout each time it is called. If the
 * constructor flag allows it, closing the dialog checks the route's ship date against AppHash's
 * RouteShipDateDaysAllow. When the day difference exceeds that allowance, an OkDialog warning
 * names the route and ship date.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.PODRoute;
import com.jalvavio.BL.PODUser;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Date;

public class PODApplicationInfoDialog extends AskiDialog {

    private PODUser m_User;
    private PODRoute m_Route;
    private Context m_Context;
    private boolean m_IsShowRouteShipDateDaysAlertIfNeed;

    /**
     * i_shouldShowRouteShipDateWarning controls whether closing may raise the ship-date warning.
     */
    public PODApplicationInfoDialog(Context context, PODRoute route, PODUser user, boolean i_shouldShowRouteShipDateWarning) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        // Requested in the constructor, before show adds any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        m_User = user;
        m_Route = route;
        m_Context = context;
        m_IsShowRouteShipDateDaysAlertIfNeed = i_shouldShowRouteShipDateWarning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        // WRAP_CONTENT on both sides replaces the fullscreen theme's size, so the window fits the
        // inflated layout and sits centred.
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // 0.7 darkens what lies behind; the FLAG_DIM_BEHIND flag added below turns that dimming
        // on.
        lp.dimAmount = .7f;
        dialogWindow.setAttributes(lp);

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void show() {

        // Inflated in show rather than onCreate, so each show rebuilds the view from the current
        // m_User and m_Route.
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_pod_app_info, null);

        dialogView.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info dialog closes first; any warning then appears on its own.
                dismiss();

                if (m_IsShowRouteShipDateDaysAlertIfNeed && !isValidShipDate()) {
                    String routeNumber = "";
                    String monthAndDay = "";
                    try {
                        // Each lookup is wrapped so a failure keeps the empty default instead of
                        // aborting the close.
                        routeNumber = m_Route.getIDOut();
                    } catch (Exception e) {
                    }
                    ;
                    if (routeNumber == null) routeNumber = "";
                    try {
                        monthAndDay = AppUtils.formatDateDefault(m_Route.getShipDate());
                    } catch (Exception e) {
                    }
                    ;
                    // Without a formatted ship date there is nothing to report, so no warning
                    // appears.
                    if (AppUtils.isEmpty3(monthAndDay)) return;
                    // The message arguments are route number, ship date text and the allowed days,
                    // in that order.
                    new OkDialog(
                            m_Context,
                            m_Context.getString(R.string.WARNING_ROUTE_OUT_OF_DATE),
                            m_Context.getString(R.string.PODRouteShipDateWarningMessage, routeNumber, monthAndDay, AppHash.Instance().RouteShipDateDaysAllow)
                    ) {
                        // OK only closes the warning.
                        @Override
                        protected void OnOkClick() {
                        }
                    }.Show();
                }
            }
        });

        TextView userNameView = (TextView) dialogView.findViewById(R.id.info_user_name);
        // With no user, the not-logged-in text appears in place of a name.
        userNameView.setText(m_User == null ? getContext().getString(R.string.not_logged_in) : m_User.getUserFullName());

        TextView versionNumberView = (TextView) dialogView.findViewById(R.id.info_version_number);
        versionNumberView.setText(Utils.GetVersionName(m_Context, false));

        // With no route, only the not-synched label shows. INVISIBLE hides the route block but
        // keeps its space in the layout.
        dialogView.findViewById(R.id.info_route_not_synched_label).setVisibility(m_Route == null ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.info_route_info_container).setVisibility(m_Route == null ? View.INVISIBLE : View.VISIBLE);

        if (m_Route != null) {

            TextView routeNumberView = (TextView) dialogView.findViewById(R.id.info_route_number);
            routeNumberView.setText(m_Route.getIDOut());
            TextView manifestView = (TextView) dialogView.findViewById(R.id.info_manifest);
            manifestView.setText(m_Route.getManifest());

            TextView shipDateView = (TextView) dialogView.findViewById(R.id.info_ship_date);
            shipDateView.setText(AppUtils.formatDateDefault(m_Route.getShipDate()));

            TextView caseCountView = (TextView) dialogView.findViewById(R.id.info_case_count);
            // Counts and weight use GetFormatedNum, while the two amounts use formatMoney.
            caseCountView.setText(Utils.GetFormatedNum(m_Route.getCaseCount()));

            TextView bcCountView = (TextView) dialogView.findViewById(R.id.info_bc_count);
            bcCountView.setText(Utils.GetFormatedNum(m_Route.getBCCount()));

            TextView totalWeightView = (TextView) dialogView.findViewById(R.id.info_total_weight);
            totalWeightView.setText(Utils.GetFormatedNum(m_Route.getTotalWeight()));

            TextView invoiceAmountView = (TextView) dialogView.findViewById(R.id.info_invoice_amount);
            invoiceAmountView.setText(AppUtils.formatMoney(m_Route.getInvoiceAmount()));

            TextView pickUpAmountView = (TextView) dialogView.findViewById(R.id.info_pickup_amount);
            pickUpAmountView.setText(AppUtils.formatMoney(m_Route.getPickupAmount()));
        }
        setContentView(dialogView);
        super.show();
    }

    /**
     * Returns false only when the allowance is above 0, the route and its ship date exist, and the
     * day difference exceeds the allowance. With an allowance of 3, a difference of 5 gives false
     * and 3 gives true. An exception from the date calculation counts as valid.
     */
    protected boolean isValidShipDate() {
        // If this doesn't set to greater than 0, or if this route doesn't have ShipDate, then it doesn't matter
        if (AppHash.Instance().RouteShipDateDaysAllow > 0 && m_Route != null && m_Route.getShipDate() != null) {
            try {
                if (DateTimeUtils.GetDateDifferenceInDays(new Date(), m_Route.getShipDate()) > AppHash.Instance().RouteShipDateDaysAllow) {
                    return false;
                }
            } catch (Exception e) {
            }
        }
        return true;
    }
}
