/*
 * Sends a stock status list to the server for printing, using request type PrintStockStatus. The
 * list is serialized by JsonBeanUtils into a grouped list named StockEntity, and the base manager
 * sends it as RequestData.
 */
package com.jalvavio.Utilities;

import app.helpers.JsonBeanUtils;

import android.content.Context;

import java.util.List;

public class PrintStockStatusToServerManager extends PrintStockToServerManager {


    private final List entries;

    public PrintStockStatusToServerManager(Context context, List entries) {
        super(context, SyncRunner.RequestType.PrintStockStatus);
        this.entries = entries;
    }

    @Override
    protected String buildRequestData() {
        String requestData = "";
        List entriesList = entries;
        // An empty list leaves the request data as "", the same rule as the stock document
        // variant.
        if (entriesList.size() > 0) {
            requestData = JsonBeanUtils.toGroupedJsonList(entriesList, "StockEntity").toString();
        }
        return requestData;
    }
}
