/*
 * Sends a stock document to the server for printing, using request type PrintStockDoc.
 * buildRequestData turns the map values into a grouped JSON object named StockEntity with five
 * columns per line. The base PrintStockToServerManager puts this text into the RequestData field
 * of its envelope and runs the HTTP request.
 */
package com.jalvavio.Utilities;

import app.callbacks.NamedFormatter;

import app.helpers.JsonBeanUtils;

import android.content.Context;

import com.jalvavio.BL.DocumentLine;

import java.util.HashMap;

public class PrintStockDocToServerManager extends PrintStockToServerManager {


    /**
     * Only the map values are used, and each value must be a DocumentLine. Any other type fails
     * with a ClassCastException when a formatter casts it. The keys are ignored.
     */
    private final HashMap entries;

    public PrintStockDocToServerManager(Context context, HashMap entries) {
        super(context, SyncRunner.RequestType.PrintStockDoc);
        this.entries = entries;
    }

    @Override
    protected String buildRequestData() {
        // An empty map leaves the request data as the empty string, so the server receives
        // RequestData "" and no StockEntity group.
        String requestData = "";
        if (entries.size() > 0) {
            // Each NamedFormatter supplies a column name from getName and a cell value from
            // format. For example, a line whose ProductId is "A1" contributes ProductCode "A1".
            // The formatters are passed in the order the columns are listed: ProductCode,
            // ProductName, QtyInUnits, QtyDmgInUnits, CageQty.
            requestData = JsonBeanUtils.toGroupedJsonObject(entries.values(), "StockEntity",
                    new NamedFormatter() {
                        @Override
                        public String format(Object item) {
                            return ((DocumentLine) item).ProductId;
                        }

                        @Override
                        public String getName() {
                            return "ProductCode";
                        }
                    }, new NamedFormatter() {
                        @Override
                        public String format(Object item) {
                            return ((DocumentLine) item).ProductName;
                        }

                        @Override
                        public String getName() {
                            return "ProductName";
                        }
                    }
                    ,new NamedFormatter() {
                        @Override
                        public String format(Object item) {
                            // Quantities are turned into strings by AppUtils.formatQuantity. The
                            // good quantity and the damaged quantity each come from their own
                            // in-units getter.
                            return AppUtils.formatQuantity(((DocumentLine) item).GetQtyInUnits());
                        }

                        @Override
                        public String getName() {
                            return "QtyInUnits";
                        }
                    }
                    ,new NamedFormatter() {
                        @Override
                        public String format(Object item) {
                            return AppUtils.formatQuantity(((DocumentLine) item).GetQtyDmgInUnits());
                        }

                        @Override
                        public String getName() {
                            return "QtyDmgInUnits";
                        }
                    },new NamedFormatter() {
                        @Override
                        public String format(Object item) {
                            // The cage quantity is read directly from the field, not through a
                            // units getter like the two quantities above.
                            return AppUtils.formatQuantity(((DocumentLine) item).CageQuantity);
                        }

                        @Override
                        public String getName() {
                            return "CageQty";
                        }
                    }
            ).toString();
        }
        return requestData;
    }
}
