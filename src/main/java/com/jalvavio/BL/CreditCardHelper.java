/*
 * Builds JSON bodies for card transactions and parses the replies. createCardTransactionRequest
 * and addTransactionIds each put one nested object into a caller-supplied container.
 * parseCreditCardResult reads a result object and retries with altered key names when the first
 * read fails. parseQueryStatus splits a tilde-separated status line into a TransactionInfo by
 * TransactionStatusField ordinals, and loadCustomerCards reads a customer's stored cards. Errors
 * are printed or swallowed, so callers get partly filled or default output instead of exceptions.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.XmlDataReader;
import com.jalvavio.Utilities.AppUtils;

public abstract class CreditCardHelper implements Serializable  {
    public interface Callback {
        void onDone();
    }

    public static void createCardTransactionRequest(JSONObject container, String userCode, String customerCode, CreditBalanceItem credit, NamedValue selectedCard) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("UserIDOUt", userCode);
            requestData.put("CustomerIDOUt", customerCode);
            requestData.put("Amount", credit.getAmount());
            // Description and email are always sent as empty strings; CardUUID is added only when
            // non-empty.
            requestData.put("DisplayDescription", "");
            requestData.put("CustomerEmail", "");
            if (selectedCard != null) {
                String cardUuid = selectedCard.getValue();
                if (AppUtils.isNotEmpty(cardUuid))
                    requestData.put("CardUUID", cardUuid);
                    // The note is read whenever a card is given, whatever the UUID check gave; it
                    // is sent as CardCvv only when non-empty.
                    String cardCvv = selectedCard.getNote();
                if (AppUtils.isNotEmpty(cardCvv))
                    requestData.put("CardCvv", cardCvv);
            }
            requestData.put("NumOfPayments", credit.getCount());
            
            // The request object is attached last, so a JSONException above leaves the container
            // without transactionRequestData.
            container.put("transactionRequestData", requestData);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void addTransactionIds(JSONObject container, String requestUUID, String TransactionID, String UserIdOut) {
        JSONObject ids = new JSONObject();
        try {
            ids.put("RequestUUID", requestUUID);
            ids.put("TransactionID", TransactionID);
            ids.put("UserIDOut", UserIdOut);
            container.put("transactionIDs", ids);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isCreditCardResult(String responseText) {
        // A plain substring test on the raw text; nothing is parsed.
        return responseText.contains("CreditCardTransactionResult");
    }

    public static boolean isValidResponse(String responseText) {
        int count = AppUtils.countChar("~", responseText);
        // Exactly six tildes means seven fields, e.g. "a~b~c~d~e~f~g" passes while a line with
        // five or seven tildes does not.
        return count == 6;
    }

    public static CreditTransactionResult parseCreditCardResult(JSONObject responseJson) {
        JSONObject payload;
        String requestUUID = "",
                transactionID = "",
                redirectURL = "",
                errorCode = "",
                transactionResult = "",
                redirectType = "",
                appKey = "";
        try {
            payload = responseJson.getJSONObject("CreditCardTransactionResult");
            requestUUID = payload.getString("RequestUUID");
            transactionID = payload.getString("TransactionID");
            redirectURL = payload.getString("RedirectURL");
            errorCode = payload.getString("ErrorCode");
            // Each optional field has its own try, so a missing one stays "" without dropping the
            // others.
            try {
                transactionResult = payload.getString("TransactionResult");
            }
            catch (Exception e) { }
            try {
                redirectType = payload.getString("redirectType");
            }
            catch (Exception e) { }
            try {
                appKey = payload.getString("appKey");
            }
            catch (Exception e) { }
        }
        catch (Exception e) {
            // retry with the alternative key names
            try {
                // Values read in the first attempt before it failed are kept unless this attempt
                // overwrites them, e.g. when only ErrorCode was missing, RequestUUID,
                // TransactionID and RedirectURL keep their first values.
                payload = responseJson.getJSONObject(AppUtils.lowerFirstChar("CreditCardTransactionResult"));
                requestUUID = payload.getString(AppUtils.lowerFirstChar("RequestUUID"));
                transactionID = payload.getString(AppUtils.lowerFirstChar("TransactionID"));
                redirectURL = payload.getString(AppUtils.lowerFirstChar("RedirectURL"));
                errorCode = payload.getString(AppUtils.lowerFirstChar("ErrorCode"));
                try {
                    transactionResult = payload.getString(AppUtils.lowerFirstChar("TransactionResult"));
                }
                catch (Exception ex) { }
                try {
                    redirectType = payload.getString(AppUtils.lowerFirstChar("redirectType"));
                }
                catch (Exception ex) { }
                try {
                    appKey = payload.getString(AppUtils.lowerFirstChar("appKey"));
                }
                catch (Exception ex) { }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Never null; every field that could not be read is an empty string.
        return new CreditTransactionResult(
                requestUUID,
                transactionID,
                redirectURL,
                errorCode,
                transactionResult,
                redirectType,
                appKey);
    }

    //Each indexed item is split by ~ according to the indexOf in TransactionStatusField enum
    public static TransactionInfo parseQueryStatus(String res, boolean useLimit) {
        String[] parts;
        TransactionInfo ti = new TransactionInfo();
        try {
            if (useLimit) {
                // The -1 limit keeps trailing empty columns: "a~b~~" gives four parts here but
                // only two without it.
                parts = res.split("~", -1); // take care about empty columns
            }
            else {
                parts = res.split("~");
            }
            // Strips the JSON wrapper prefix so the first part holds only its own value.
            if (parts[0].contains("{\"QueryTransactionStatusResult\":\"")) {
                parts[0] = parts[0].replace("{\"QueryTransactionStatusResult\":\"", "");
            }
            if (parts[0].startsWith("\"")) {
                //remove only leading "
                parts[0] = parts[0].substring(1);
            }
            // By ordinal, sendRef comes from part 4, errorText from part 5, docId from 0,
            // docNumber from 1, status from 2 and printUrl from 3.
            ti.setSendRef(parts[TransactionStatusField.MPIStatusCode.ordinal()]);
            ti.setErrorText(parts[TransactionStatusField.MPIStatusDesc.ordinal()]);
            ti.setDocId(parts[TransactionStatusField.RequestUUID.ordinal()]);
            ti.setDocNumber(parts[TransactionStatusField.TransactionID.ordinal()]);
            ti.setStatus(parts[TransactionStatusField.TransactionStatusCode.ordinal()]);
            ti.setPrintUrl(parts[TransactionStatusField.TransactionStatusDesc.ordinal()]);
            return ti;
        }
        catch (Exception e) {
        }
        // A line that is too short throws on indexing and the partly filled object is returned;
        // with only five parts, just sendRef is set, since the setters run in the order 4, 5, 0,
        // 1, 2, 3.
        return ti;
    }

    public enum TransactionStatusField {
        RequestUUID,
        TransactionID,
        TransactionStatusCode,
        TransactionStatusDesc,
        MPIStatusCode,
        MPIStatusDesc,
    }

    /**
     * Column order of a customer card row: customer id at 0, mask at 1, card UUID at 2.
     */
    public static enum CustomerCardField {
        CustIdout,
        CardMask,
        CardUUID,
    }

    public static List loadCustomerCards(String custCode) {
        final List cards = new ArrayList();
        try {
            final Map params = new HashMap();

            params.put("0", custCode);
            List res = XmlDataReader.findRowsByKey("pda_CustomerCards.dat", params, 0);
            if (res != null && res.size() > 0) {
                for (Object objLine : res) {
                    String[] arr = (String[]) objLine;
                    String cardMask = arr[CustomerCardField.CardMask.ordinal()];
                    String value = arr[CustomerCardField.CardUUID.ordinal()];
                    // Each card becomes a NamedValue of mask and UUID; an exception, such as a
                    // short row, ends the loop and returns the cards collected so far.
                    cards.add(new NamedValue(cardMask, value));
                }
            }
        } catch (Exception e) {

        }

        return cards;
    }
}
