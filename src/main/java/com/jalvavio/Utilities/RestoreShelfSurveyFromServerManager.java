/*
 * Downloads the product entries of one shelf survey for the customer of the current activity.
 * createTask builds a request for the ShelfSurveyID endpoint. With ASKI_WS the survey id and
 * customer row id are formatted into the URL, and with JalvaVioAPI they are added to the JSON
 * body. The reply is wrapped in ShelfSurveyProductsResponse, whose getProducts parses the text as
 * a JSON array into ShelfSurveyProductRespone beans through the outer class's parseProducts. No
 * pre-check is made, and doWork reports success at once.
 */
package com.jalvavio.Utilities;

import app.helpers.AbstractRemoteClient;
import app.helpers.CommunicationResult;
import app.helpers.JsonBeanUtils;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestoreShelfSurveyFromServerManager extends ServerDownloadTask {
    
    /**
     * Stored by the constructor; the request methods below read only shelfSurveyId and the current
     * activity.
     */
    private final String customerKey;
    private final String shelfSurveyId;
    
    public RestoreShelfSurveyFromServerManager(Context context, String custKey, String surveyId) {
        super(context, true, false, false);
        customerKey = custKey;
        shelfSurveyId = surveyId;
    }
    
    @Override
    protected CommunicationTask createTask() {
        final SyncRunner.RequestType endPoint = SyncRunner.RequestType.ShelfSurveyID;
        // Final local copy read by buildRequestBody; buildUrl reads the field, and both hold the
        // same value.
        final String surveyId = shelfSurveyId;

        HttpRequestTask syncTask = new HttpRequestTask(context, showProgress, useQueue,
            useRetry, endPoint) {

            @Override
            public CommunicationResult createResult() {
                // This result type makes getProducts available to whoever receives the result.
                return new ShelfSurveyProductsResponse();
            }

            @Override
            protected String buildUrl() {
                // With ASKI_WS the ids go into the URL template, survey id first and customer row
                // second. With JalvaVioAPI they travel in the JSON body instead.
                String baseUrl = serverUrl + requestKind.getRelativePath();
                // String.format fills the path template with the survey id and then the customer
                // row id; any other communication type keeps the bare path.
                if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.ASKI_WS) {

                    // Requires UserSession to have a current activity, because the customer row id
                    // comes from it.
                    int custRow = UserSession.getInstance().getCurrentActivity()
                            .getNumericId();

                    baseUrl = String
                            .format(baseUrl, shelfSurveyId,
                                    custRow);
                }
                return baseUrl;
            }

            @Override
            protected String buildRequestBody() {

                // The common sync parameters; the ids are added below only for JalvaVioAPI.
                JSONObject syncParams = ServerDownloadTask
                        .createSyncParams(
                                context,
                                "300",
                                UserSession.getInstance().getEmployeeId(),
                                false,
                                false,
                                "",
                                SyncHelper.SyncType.DownloadMain);

                // With ASKI_WS the body holds the common parameters alone, because the ids already
                // travel in the URL.
                if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI) {

                    int custRow = UserSession.getInstance().getCurrentActivity()
                            .getNumericId();
                    try {
                        syncParams.put("CustRowId", custRow);
                        syncParams.put("ShelfSurveyID", surveyId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return syncParams.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
            }
        };
        // prefix false, so the dialog shows only the restore message.
        syncTask.setProgressMessage(context.getString(R.string.RestoreSurveyFromServer), false);
        return syncTask;
    }
    
    @Override
    protected PreCheck createPreCheck() {
        return null;
    }
    
    @Override
    protected boolean doWork() {
        return true;
    }
    
    /**
     * Parsing stops at the first element that fails. For a three-element array whose second
     * element is malformed, the list holds only the first product. The list is never null.
     */
    private List parseProducts(JSONArray productsJson) {
        List productList = new ArrayList<>();
        try {
            for (int index = 0; index < productsJson.length(); index++) {
                org.json.JSONObject productJson = productsJson.getJSONObject(index);
                RestoreShelfSurveyFromServerManager.ShelfSurveyProductRespone product = 
                    (RestoreShelfSurveyFromServerManager.ShelfSurveyProductRespone) JsonBeanUtils.fromJson(productJson, new RestoreShelfSurveyFromServerManager.ShelfSurveyProductRespone());
                productList.add(product);
            }
        } catch (Exception e) {
            // Return the products parsed so far
        }
        return productList;
    }
    
    /**
     * Response class for shelf survey products
     */
    public class ShelfSurveyProductsResponse extends AbstractRemoteClient {
        
        /**
         * Re-parses the text result on every call; text that is not a JSON array gives an empty
         * list, never null.
         */
        public List getProducts() {
            List products = null;
            try {
                JSONArray jsonArray = new JSONArray(getTextResult());
                products = RestoreShelfSurveyFromServerManager.this.parseProducts(jsonArray);
            } catch (JSONException e) {
                // JSON parsing failed
            }
            if (products == null) {
                products = new ArrayList<>();
            }
            return products;
        }
    }
    
    /**
     * Individual shelf survey product response
     */
    public static class ShelfSurveyProductRespone {
        /**
         * Public fields that JsonBeanUtils.fromJson fills from each JSON product object.
         */
        public String ColumnID;
        public String value;
        public String ProductIDOut;
    }
}
