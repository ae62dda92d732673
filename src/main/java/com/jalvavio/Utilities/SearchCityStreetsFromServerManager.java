/*
 * Asks the server for the streets of one city that match a search string. createTask builds a
 * SearchCityStreets request whose reply is parsed by a StreetFetcher. With ASKI_WS both values are
 * formatted into the URL, and with JalvaVioAPI they are added to the JSON body of common sync
 * parameters. No pre-check is made, and doWork reports success at once.
 */
package com.jalvavio.Utilities;

import app.helpers.CommunicationResult;
import app.helpers.StreetFetcher;

import android.content.Context;
import android.net.Uri;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCityStreetsFromServerManager extends ServerDownloadTask {
    
    /**
     * Inserted into the URL as given, without encoding.
     */
    private final String cityCode;
    /**
     * The only value that is URL-encoded when it goes into the path.
     */
    private final String searchString;
    
    public SearchCityStreetsFromServerManager(Context context, String cityCode, String searchString) {
        super(context, true, false, false);
        this.cityCode = cityCode;
        this.searchString = searchString;
    }
    
    @Override
    protected CommunicationTask createTask() {
        final SyncRunner.RequestType endPoint = SyncRunner.RequestType.SearchCityStreets;

        HttpRequestTask syncTask = new HttpRequestTask(context, showProgress, useQueue,
                useRetry, endPoint) {

            @Override
            protected String buildUrl() {
                // With ASKI_WS the city code and the search string fill the path template in that
                // order. With JalvaVioAPI they go in the body instead.
                String baseUrl = serverUrl + requestKind.getRelativePath();
                if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.ASKI_WS) {

                    // With a search of "Main St", the path gets "Main%20St" after the city code; a
                    // JalvaVioAPI connection leaves the URL as the bare path.
                    baseUrl = String
                            .format(baseUrl, cityCode, Uri.encode(searchString));
                }
                return baseUrl;
            }

            @Override
            public CommunicationResult createResult() {
                // The StreetFetcher result type is what carries the parsed street list back to the
                // callback.
                return new StreetFetcher();
            }

            @Override
            protected String buildRequestBody() throws JSONException {
                // Unlike the download and device-id managers, this passes a null sync type and an
                // empty value for the second argument.
                JSONObject syncParams = SyncHelper.createSyncParamsFor(
                        context,
                        "",
                        UserSession.getInstance().getEmployeeId(),
                        false,
                        false,
                        "",
                        null);

                // Only JalvaVioAPI puts the search fields in the body, so with ASKI_WS the body
                // holds the common sync params alone.
                if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI) {

                    syncParams.put("SearchString", searchString);
                    syncParams.put("CityCode", cityCode);
                }
                return syncParams.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
            }
        };
        // prefix false, so the dialog shows only the street search text.
        syncTask.setProgressMessage(context.getString(R.string.ChosenStreetSearchDownloading), false);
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
}
