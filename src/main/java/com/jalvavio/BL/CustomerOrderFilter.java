/*
 * Feeds the planner a narrowed set of planned orders: getOrders loads them, strips from each order
 * the lines whose product id differs from the filter value, and keeps only orders that still have
 * a line, while quantities come back unfiltered.
 */
package com.jalvavio.BL;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomerOrderFilter implements AlternativeProductPlanner.PlanningSource {
    private String filterValue;

    public CustomerOrderFilter(String customerId) {
        this.filterValue = customerId;
    }

    @Override
    public List getOrders(Context c) {
        List<PlannedOrder> orders = new ArrayList<>();

        for (PlannedOrder order : (List<PlannedOrder>) new PlannedOrders().loadOrders(c, true)) {
            List<OrderDetail> lines = order.getLines(c);
            // Removing through the iterator lets the list shrink during the walk without a
            // ConcurrentModificationException.
            for (Iterator<OrderDetail> iter = lines.iterator(); iter.hasNext(); ) {
                if (!iter.next().getProductId().equals(filterValue))
                    iter.remove();
            }
            if(order.getLines(c).size()> 0)
                orders.add(order);
        }

        return orders;
    }

    @Override
    public Map getQuantityMap(Context c) {
        return new PlannedOrders().getProductQuantities(c);
    }
}
