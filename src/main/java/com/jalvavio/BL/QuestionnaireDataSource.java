/*
 * Gives the alternative product planner the planned orders and product quantities of one customer.
 * Each call builds a new PlannedOrders for the stored customer.
 */
package com.jalvavio.BL;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class QuestionnaireDataSource implements AlternativeProductPlanner.PlanningSource {

    private String me;

    public QuestionnaireDataSource(String customer){
        me = customer;
    }

    @Override
    public List getOrders(Context ctx) {
        PlannedOrders po = new PlannedOrders(me);
        return po.loadOrders(ctx, true);
    }

    @Override
    public Map getQuantityMap(Context ctx) {
        PlannedOrders po = new PlannedOrders(me);
        return po.getProductQuantities(ctx);
    }
}
