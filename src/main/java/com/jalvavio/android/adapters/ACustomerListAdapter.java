/*
 * Provides shared row helpers for customer list adapters, while each subclass supplies its own
 * clearMoreOptionsPositions. getCustomerColor picks a row colour from the customer's type id.
 * handleNavigation shows or hides a navigate button for one customer. When shown, the button gets
 * an icon from getNavigateButtonId, which reads the global AppHash route type, and a
 * NavigationClickListener that opens maps for that customer.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Customer;
import com.jalvavio.Utilities.MapsAndNavigation;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.R;

public abstract class ACustomerListAdapter extends BaseAdapter {

    public abstract void clearMoreOptionsPositions();


    /**
     * Captures the activity and customer when a row is bound, so a click opens maps for the
     * customer that row showed at bind time.
     */
    public class NavigationClickListener implements View.OnClickListener
    {

        private Customer m_Customer;
        private Activity m_Activity;

        public NavigationClickListener(final Activity activity, Customer customer)
        {
            m_Customer = customer;
            m_Activity = activity;
        }

        @Override
        public void onClick(final View view) {
            MapsAndNavigation.lunchMapsForCustomer(m_Activity, m_Customer, true);
        }
    }

    protected int getCustomerColor(final Context context, final Customer customer) {
        int color;
        // A type id of 0 means the customer has no colour of its own, so the theme's text
        // colour is used.
        if (customer.getTypeId() != 0) {
            color = AppUtils.colorFromInt(customer.getTypeId());
        } else {
            color = AndroidViewUtil.resolveThemeColor(context, R.attr.aski_text_color);
        }

        return color;
    }

    /**
     * Both branches set visibility, so a recycled button never keeps the state from its previous
     * customer. The listener is replaced on every call for the same reason. When
     * AppUtils.matchesExpectedValue accepts the address, the button is hidden and neither icon nor
     * listener is touched.
     */
    protected void handleNavigation(ImageButton m_navigateButton, Customer customer, Activity m_Activity) {

        if (AppUtils.matchesExpectedValue(customer.getAddress())) {
            m_navigateButton.setVisibility(View.GONE);
        } else {
            int iconId = getNavigateButtonId();
            m_navigateButton.setVisibility(View.VISIBLE);
            m_navigateButton.setImageResource(iconId);
            m_navigateButton.setOnClickListener(new NavigationClickListener(m_Activity, customer));
        }
    }
    /**
     * Reads AppHash.Instance().GpsRouteType on every call, so a change of route type shows up the
     * next time a row is bound. Waze maps to the waze icon and GoogleMaps to the world map icon.
     * Any other value yields 0.
     */
    protected int getNavigateButtonId() {
        int iconId;
        switch (AppHash.Instance().GpsRouteType) {

            case Waze:
                iconId = R.drawable.waze_36;
                break;

            case GoogleMaps:
                iconId = R.drawable.world_map_36;
                break;
            default:
                iconId = 0;
                break;
        }
        return iconId;
    }

}
