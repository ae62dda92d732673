/*
 * Builds the rows of an expandable list of route customers. Each customer in the filtered list is
 * one group, and each group always has exactly one child. The group row shows the name, stop
 * order, address, comment and status icons. The child row holds quick-action buttons that call
 * back into the owning activity. Both views read the ListFilter taken from the activity at
 * construction and index its filtered list by group position. The AppHash bit mask
 * PODCustomersScreenInformationView decides which info lines (cargo, arrival, departure) go in the
 * group row and which in the child. Rows are recycled through convertView, so each visibility is
 * set explicitly on every branch.
 */
package com.jalvavio.android.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ListFilter;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.CustomControls.CustomExpandableListView;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.PODCustomerListActivity;
import com.jalvavio.android.R;

@Deprecated
public class PODCustomerListAdapter extends BaseExpandableListAdapter {
    /**
     * Owning activity. It serves as the Context for inflating, toasts and resources, and as the
     * target of every quick-action call. Its m_Customers and m_CustIdHasVisit are read directly.
     */
    private PODCustomerListActivity context;
    /**
     * Single-bit flags, each tested against a customer's getQuickActions() mask to decide one
     * quick-action button's visibility.
     */
    private final int PHONE = 1, EMAIL = 2, CRM = 4, MAP = 8, DETAILS = 16;

    /**
     * Captures the activity's ListFilter once. Changes to that filter's contents show up here, but
     * assigning a new object to m_Customers later does not reach this adapter.
     */
    public PODCustomerListAdapter(PODCustomerListActivity context) {
        this.context = context;
        customers = context.m_Customers;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The group position is reused as the child id because each group has a single child;
        // hasStableIds() reports false.
        return groupPosition;
    }

    @Override
    public PODRouteCustomer getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, so the one child resolves to the same customer as its group.
        return (PODRouteCustomer) customers.getFilteredList().get(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition,
                                     int childPosition) {
        // The child row itself is not selectable; interaction happens through its buttons.
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(R.layout.view_customer_row_child, null);
        }

        // The three info blocks below are the inverse of getGroupView: a set bit shows the line in
        // the group row and hides it here. For example, a mask of 3 puts cargo and arrival in the
        // group row and departure in the child row.
        final PODRouteCustomer customer = getGroup(groupPosition);

        // PODCustomersScreenInformationView bits: 1 cargo info, 2 estimated arrival, 4 estimated departure
        if ((AppHash.Instance().PODCustomersScreenInformationView & 1) == 1) {
            ((TextView) convertView.findViewById(R.id.customer_cargo_info)).setVisibility(View.GONE);
        } else {
            ((TextView) convertView.findViewById(R.id.customer_cargo_info)).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.customer_cargo_info)).setText(getFromatedNumbersLine(customer));
        }

        if ((AppHash.Instance().PODCustomersScreenInformationView & 2) == 2) {
            convertView.findViewById(R.id.customer_est_arrival_layout).setVisibility(View.GONE);
        } else {
            ((TextView) convertView.findViewById(R.id.customer_est_arrival)).setText(getFormattedEstimatedArrival(customer));
            convertView.findViewById(R.id.customer_est_arrival_layout).setVisibility(View.VISIBLE);
        }

        if ((AppHash.Instance().PODCustomersScreenInformationView & 4) == 4) {
            convertView.findViewById(R.id.customer_est_departure_layout).setVisibility(View.GONE);
        } else {
            ((TextView) convertView.findViewById(R.id.customer_est_departure)).setText(getFormattedEstimatedDeparture(customer));
            convertView.findViewById(R.id.customer_est_departure_layout).setVisibility(View.VISIBLE);
        }

        ((TextView) convertView.findViewById(R.id.customer_est_arrival)).setText(getFormattedEstimatedArrival(customer));
        ((TextView) convertView.findViewById(R.id.customer_est_departure)).setText(getFormattedEstimatedDeparture(customer));

        // Listeners are reassigned on every bind so that a recycled view acts on the customer
        // currently bound to it.
        ImageButton phoneBtn = (ImageButton)convertView.findViewById(R.id.button_customer_phone);
        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no phone number the call is not started and a toast explains why instead.
                if(!AppUtils.isEmpty3(customer.getPhone())) {
                    context.StartCall(customer);
                }else {
                    AppUtils.showToast(context, R.string.missing_phone_number);
                }
            }
        });
        // Visibility comes from the customer's quick-action mask, not from whether a phone number
        // exists.
        setVisibleForQuickActionsButton(phoneBtn, customer, PHONE);

        ImageButton emailBtn = (ImageButton)convertView.findViewById(R.id.button_customer_email);
        emailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppUtils.isEmpty3(customer.getEmail())) {
                    context.StartEmail(customer);
                }else {
                    AppUtils.showToast(context, R.string.missing_email_address);
                }
            }
        });
        setVisibleForQuickActionsButton(emailBtn, customer, EMAIL);

        ImageButton crmBtn = (ImageButton)convertView.findViewById(R.id.button_customer_crm);
        crmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.OpenCRM(customer);
            }
        });
        setVisibleForQuickActionsButton(crmBtn, customer, CRM);

        ImageButton mapBtn = (ImageButton)convertView.findViewById(R.id.button_customer_map);
        mapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty map address makes the tap do nothing, with no toast, unlike phone and
                // email.
                if(!AppUtils.isEmpty3(customer.getMapAddress())) {
                    context.OpenMap(customer);
                }
            }
        });
        setVisibleForQuickActionsButton(mapBtn, customer, MAP);

        // The HTML button first depends on a non-empty caption; only when a caption exists does
        // the DETAILS bit decide its visibility.
        final boolean isNeedToEnableHTMLButton = !AppUtils.isEmpty3(customer.getHTMLCaption());

        ImageButton htmlBtn = (ImageButton)convertView.findViewById(R.id.button_customer_html);
        if (isNeedToEnableHTMLButton) {
            htmlBtn.setVisibility(View.VISIBLE);
            htmlBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The route customer is converted to a Customer only to get the id that
                    // buildHtmlPage needs.
                    Customer sfaCustomer = PODRouteCustomer.ConvertToSFACustomer(customer);
                    context.OpenHtml(customer.getHTMLCaption(),
                            Customer.buildHtmlPage(sfaCustomer.getId(), 1));
                }
            });
            // Even with a caption, a mask of 0 makes this GONE, and a mask lacking bit 16 makes it
            // INVISIBLE.
            setVisibleForQuickActionsButton(htmlBtn, customer, DETAILS);
        } else {
            // Without a caption the button is removed regardless of the DETAILS bit.
            htmlBtn.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public PODRouteCustomer getGroup(int groupPosition) {
        return (PODRouteCustomer) customers.getFilteredList().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count follows the filtered list, so filtering changes the number of rows
        // shown.
        return customers.getFilteredList().size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(R.layout.view_customer_row_group, null);
        }

        final PODRouteCustomer customer = getGroup(groupPosition);

        ((TextView) convertView.findViewById(R.id.customer_name)).setText(customer.getName());

        ((TextView) convertView.findViewById(R.id.customer_stop_order)).setText(Integer.toString(customer.getStopOrder()));

        ((TextView) convertView.findViewById(R.id.customer_address)).setText(customer.getFormalAddress());

        String comment;
        // An empty comment is written as a blank string rather than skipped, so a recycled row
        // never keeps a previous customer's comment.
        if (AppUtils.isEmpty3(customer.getComment()))
            comment = "";
        else
            comment = customer.getComment();
        ((TextView) convertView.findViewById(R.id.customer_comment)).setText(comment);

        if ((AppHash.Instance().PODCustomersScreenInformationView & 1) == 1) {
            ((TextView) convertView.findViewById(R.id.customer_cargo_info)).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.customer_cargo_info)).setText(getFromatedNumbersLine(customer));
        } else {
            ((TextView) convertView.findViewById(R.id.customer_cargo_info)).setVisibility(View.GONE);
        }

        if ((AppHash.Instance().PODCustomersScreenInformationView & 2) == 2) {
            ((TextView) convertView.findViewById(R.id.customer_est_arrival)).setText(getFormattedEstimatedArrival(customer));
            convertView.findViewById(R.id.customer_est_arrival_layout).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.customer_est_arrival_layout).setVisibility(View.GONE);
        }

        if ((AppHash.Instance().PODCustomersScreenInformationView & 4) == 4) {
            ((TextView) convertView.findViewById(R.id.customer_est_departure)).setText(getFormattedEstimatedDeparture(customer));
            convertView.findViewById(R.id.customer_est_departure_layout).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.customer_est_departure_layout).setVisibility(View.GONE);
        }

        ((ImageView) convertView.findViewById(R.id.customer_arrow_image)).setImageResource(isExpanded ? R.drawable.icon_up : R.drawable.icon_down);

        // m_CustIdHasVisit must be non-null because equals is called on it. Icon priority is:
        // matching visit id (gray-tinted alarm), then Performed (green check), then Skipped (red
        // x), otherwise hidden.
        boolean isNeedToShowHasIcon = context.m_CustIdHasVisit.equals(customer.getIDOut());

        ImageView customerActiveIcon = (ImageView) convertView.findViewById(R.id.customer_active_icon);
        if (isNeedToShowHasIcon) {
            customerActiveIcon.setVisibility(View.VISIBLE);
            // mutate() gives this row its own drawable state, so the color filter does not tint
            // other uses of the same drawable resource.
            Drawable alarmDrawable = context.getResources().getDrawable(R.drawable.ic_alarm_green_24dp).mutate();
            alarmDrawable.setColorFilter(ContextCompat.getColor(context, R.color.aski_gray4), PorterDuff.Mode.SRC_IN);
            customerActiveIcon.setImageDrawable(alarmDrawable);
        }
        else if (customer.IsPerformedDeliveryOrPickup() == PODRouteCustomer.ePerformDeliveryOrPickup.Performed) {
            customerActiveIcon.setVisibility(View.VISIBLE);
            customerActiveIcon.setImageResource(R.drawable.checkmark_green_circle_24);
        }
        else if (customer.IsPerformedDeliveryOrPickup() == PODRouteCustomer.ePerformDeliveryOrPickup.Skipped) {
            customerActiveIcon.setVisibility(View.VISIBLE);
            customerActiveIcon.setImageResource(R.drawable.x_red_circle_24);
        }
        else {
            customerActiveIcon.setVisibility(View.GONE);
        }

        ImageView customerKeyDropIcon = (ImageView) convertView.findViewById(R.id.customer_keydrop_icon);
        // The key-drop flag is an int, and any nonzero value shows the icon.
        customerKeyDropIcon.setVisibility(customer.isIsKeyDrop() != 0 ? View.VISIBLE : View.GONE);

        // Tapping this area calls ExpandGroup on the parent. It assumes the parent is a
        // CustomExpandableListView; otherwise the cast fails when tapped.
        convertView.findViewById(R.id.customer_expand_event_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CustomExpandableListView) parent).ExpandGroup(groupPosition);
            }
        });

        return convertView;
    }

    /**
     * Joins five formatted totals into one line of the form "CS: a | BC: b | W: c | I: d | P: e "
     * with a trailing space. Each number is formatted by Utils.GetFormatedNum.
     */
    private static String getFromatedNumbersLine(PODRouteCustomer customer) {
        String res = "";
        res += String.format("CS: %s | ", Utils.GetFormatedNum(customer.getCaseCount()));
        res += String.format("BC: %s | ", Utils.GetFormatedNum(customer.getBCCount()));
        res += String.format("W: %s | ", Utils.GetFormatedNum(customer.getTotalWeight()));
        res += String.format("I: %s | ", Utils.GetFormatedNum(customer.getInvoiceAmount()));
        res += String.format("P: %s ", Utils.GetFormatedNum(customer.getPickupAmount()));
        return res;
    }

    /**
     * Returns the arrival string as stored, with no further formatting.
     */
    private String getFormattedEstimatedArrival(PODRouteCustomer cust) {
        return cust.getETArrival();
    }

    /**
     * Returns the departure string as stored, with no further formatting.
     */
    private String getFormattedEstimatedDeparture(PODRouteCustomer cust) {
        return cust.getETDeparture();
    }

    /**
     * The int constant is passed through as the bit to test in checkQuickButton.
     */
    private void setVisibleForQuickActionsButton(View quickBtn, PODRouteCustomer cust, int quickButtonConstIndexForGIS) {
        quickBtn.setVisibility(checkQuickButton(cust, quickButtonConstIndexForGIS));
    }

    // No quick actions hides the button; otherwise buttons not in the mask keep their space but are invisible
    private final int checkQuickButton(PODRouteCustomer cust, int quickConstIndex) {
        // Example: with a mask of 5 (PHONE|CRM), phone and CRM are VISIBLE while email, map and
        // details are INVISIBLE. With a mask of 0, all are GONE.
        if (cust.getQuickActions() == 0) {
            return View.GONE;
        }
        if ((cust.getQuickActions() & quickConstIndex) == quickConstIndex) {
            return View.VISIBLE;
        }
        return View.INVISIBLE;
    }

    /**
     * Assigned in the constructor; null before that, so the adapter cannot be used until
     * construction completes.
     */
    private ListFilter<PODRouteCustomer> customers = null;
}
