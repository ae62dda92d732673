/*
 * Sends a scanned cheque image to the server for field recognition and turns the reply into
 * payment data. analyseCheck runs a CheckAnalyseRequest whose HTTP task posts the JPEG at
 * getTempImagePath, plus sync parameters, as a multipart form, so the image must already be
 * written there. Gson parses the reply text into a ChequeAnalyseResponse of named fields with
 * values, confidences and polygons, and the callback gets either that response or a failure.
 * CheckData then indexes the fields by name, keeps digit-only ids, a cleaned amount and a date
 * parsed from day-first formats. writeTo copies these into a CheckPayment and stores the response,
 * minus polygons, as JSON in its reference.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.helpers.CommunicationResult;
import com.jalvavio.Utilities.DebugManager;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CommunicationTask;
import com.jalvavio.Utilities.HttpRequestTask;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public abstract class CheckAnalyseManager {

    /**
     * onAnalyseSuccess is never handed null, because analyseCheck turns a null parse into
     * onAnalyseFailure.
     */
    public interface CheckAnalyseCallback {
        void onAnalyseSuccess(ChequeAnalyseResponse response);
        void onAnalyseFailure();
    }

    /**
     * Gson target for the server reply, where the fields member name must match the reply's JSON
     * key. It is Serializable so writeTo can deep-copy it.
     */
    public static class ChequeAnalyseResponse implements Serializable {
        List<ChequeField> fields = new ArrayList<>();

        /**
         * Empties every field's polygon list in place, changing this response object itself.
         */
        public void clearPolygons() {
            for (ChequeField f : fields) {
                f.clearPolygons();
            }
        }
        public List<ChequeField> getFields() {
            return fields;
        }
    }

    /**
     * One recognised field. name is the key CheckData looks fields up by, value is the recognised
     * text, and polygon holds its outline points.
     */
    public static class ChequeField implements Serializable {
        public String name;
        public String value;
        public float confidence;
        public List<ChequeFieldPoint> polygon = new ArrayList<>();

        public void clearPolygons() {
            polygon.clear();
        }
        public float getConfidence() {
            return confidence;
        }

        public String getName() {
            return name;
        }

        public List<ChequeFieldPoint> getPolygon() {
            return polygon;
        }

        public String getValue() {
            return value;
        }
    }

    public static class ChequeFieldPoint implements Serializable {
        public float x, y;
        public float getX(){return x;}
        public float getY(){return y;}
    }

    /**
     * createPreCheck returns null and doWork just returns true; the actual request is the
     * communication task built in createTask.
     */
    static class CheckAnalyseRequest extends ServerDownloadTask {

        public CheckAnalyseRequest(Context context) {
            super(context, false, false, false, false);
        }

        @Override
        protected PreCheck createPreCheck() {
            return null;
        }

        @Override
        protected CommunicationTask createTask() {

            CommunicationTask communicationTask = new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.CheckAnalyse) {

                @Override
                public CommunicationResult createResult() {
                    return new CheckAnalyseCommunicationResult();
                }

                @Override
                protected okhttp3.RequestBody createRequestBody(String requestData) {
                    File file = new File(getTempImagePath());
                    okhttp3.MultipartBody.Builder aBuilder = new okhttp3.MultipartBody.Builder()
                            .setType(okhttp3.MultipartBody.FORM)
                            .addFormDataPart("parameters", requestData)
                            .addFormDataPart("file", file.getName(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file));
                    return aBuilder.build();
                }

                @Override
                protected String buildRequestBody() {
                    UserSession sf = UserSession.getInstance();
                    return SyncHelper.createSyncParamsFor(context, "", sf.getEmployeeId(), false, false, "", null).toString();
                }

                @Override
                protected int getTimeout() {
                    // Uses the short timeout from the app settings.
                    return ( AppSettings.getInstance().shortTimeOut);
                }
            };
            communicationTask.setProgressMessage(context.getString(R.string.LoadingCheckData), false);
            return communicationTask;
        }

        @Override
        protected boolean doWork() {
            return true;
        }
    }

    public static class CheckAnalyseCommunicationResult extends CommunicationResult {
        /**
         * Deserialises the reply text; Gson returns null for an empty reply, which analyseCheck
         * treats as failure.
         */
        public ChequeAnalyseResponse parseJSON() {
            return new GsonBuilder().create().fromJson(getTextResult(), ChequeAnalyseResponse.class);
        }
    }

    public static void analyseCheck(final Context context, final CheckAnalyseCallback callback) {
        final CheckAnalyseRequest request = new CheckAnalyseRequest(context);
        request.execute(new ServerDownloadTask.ResultListener() {
             @Override
             public void onSuccess(CommunicationResult result) {
                 // This cast relies on createResult in createTask.
                 CheckAnalyseCommunicationResult object = (CheckAnalyseCommunicationResult) result;
                 Objects.toString(object);
                 object.getTextResult();
                 ChequeAnalyseResponse ca;
                 // Both a parse exception and a null result end in onAnalyseFailure, and success
                 // is only reported after the try block completes.
                 try {
                     ca = object.parseJSON();
                     Objects.toString(ca);
                     if (ca == null)
                         throw new IllegalStateException("Empty cheque analysis reply");
                 } catch (Exception e) {
                     e.printStackTrace();
                     callback.onAnalyseFailure();
                     return;
                 }
                 callback.onAnalyseSuccess(ca);
             }
             @Override
             public void onFailure(CommunicationResult result) {
                 // The reply text is not passed on; the callback learns only that the request
                 // failed.
                 CheckAnalyseCommunicationResult object = (CheckAnalyseCommunicationResult) result;
                 Objects.toString(object);
                 object.getTextResult();
                 callback.onAnalyseFailure();
             }
         }
        );
    }

    /**
     * A single fixed path that createRequestBody uploads from, so the scan must be saved here
     * before analyseCheck runs.
     */
    public static String getTempImagePath() {
        return AppStoragePaths.temporaryFolder() + "TEMP_CHECK_SCAN.jpg";
    }



    /**
     * Extracts payment-ready values from a response once, at construction through parseFields. The
     * getters then return those stored results.
     */
    public static class CheckData implements Serializable {
        /**
         * Tried in order by parseDate. All of them are day-first, with a four- and a two-digit
         * year form for each separator.
         */
        private static final String[] DATE_FORMATS = new String[] {"dd/MM/yyyy", "dd/MM/yy", "dd.MM.yyyy", "dd.MM.yy", "dd-MM-yyyy", "dd-MM-yy"};
        /**
         * Checked in this order by findSeparator, so text holding both "/" and "-" is treated as
         * "/"-separated.
         */
        private static final CharSequence[] SEPARATORS = new CharSequence[] {"/", ".", "\\", "-"};

        private String accountNumber;
        private String chequeNumber;
        private String bankNumber;
        private String branchNumber;
        private String amount;
        private boolean flagged;

        private Date chequeDate = null;
        HashMap fieldsByName;

        private final ChequeAnalyseResponse response;

        public CheckData(ChequeAnalyseResponse response) {
            this.response = response;
            parseFields();
        }

        /**
         * Returns the first entry of SEPARATORS found in the text. It returns null when none
         * occurs or when matchesExpectedValue accepts the text.
         */
        private static CharSequence findSeparator(String text) {
            if (AppUtils.matchesExpectedValue(text)) return null;

            for (CharSequence separator : SEPARATORS) {
                if (text.contains(separator)) return separator;
            }
            return null;
        }

        /**
         * Returns the field's value only when AppUtils.isDigitsOnly accepts it. A missing field, a
         * null value or a rejected value gives null.
         */
        private String getFieldValue(String key) {
            ChequeField field = (ChequeField) fieldsByName.get(key);
            if (field != null && field.getValue() != null && AppUtils.isDigitsOnly(field.getValue())) {
                return field.getValue();
            }
            return null;
        }

        /**
         * The raw value is returned if it already passes isDoubleText. Otherwise it is trimmed,
         * everything but digits and dots is removed, and one non-digit is stripped from each end,
         * e.g. "$1,250.00." becomes "1250.00." and then "1250.00".
         */
        private String getAmountValue(String key) {
            ChequeField field = (ChequeField) fieldsByName.get(key);
            if (field != null) {
                String amount = field.getValue();
                if (amount != null) {
                    if (AppUtils.isDoubleText(amount)) {
                        return amount;
                    }
                    amount = amount.trim();
                    amount = amount.replaceAll("[^0-9.]", "");
                    amount = stripEdgeNonDigits(amount);
                    if (AppUtils.isDoubleText(amount)) {
                        return amount;
                    }
                }
            }
            return null;
        }

        private void parseFields() {
            // Fields sharing a name overwrite earlier ones, so the last occurrence in the reply
            // wins.
            fieldsByName = new HashMap();

            for (ChequeField field : response.getFields()) {
                fieldsByName.put(field.getName(), field);
            }

            // An absent or unparsable date leaves chequeDate null, because the ParseException is
            // swallowed.
            ChequeField chequeDateField = (ChequeField) fieldsByName.get("ChequeDate");
            if (chequeDateField != null && chequeDateField.getValue() != null) {
                String chequeDateStr = CheckData.normalizeDate(chequeDateField.getValue());
                try {
                    chequeDate = org.apache.commons.lang3.time.DateUtils.parseDate(chequeDateStr, DATE_FORMATS);
                } catch (ParseException e) {
                }
            }

            accountNumber = getFieldValue("AccountNumber");
            chequeNumber = getFieldValue("ChequeNumber");
            bankNumber = getFieldValue("BankNumber");
            branchNumber = getFieldValue("BranchNumber");
            amount = getAmountValue("Amount");
        }

        // Expands a two-digit year after the last separator to four digits ("20" prefix).
        public static String normalizeDate(String dateStr) {
            // Edge characters are stripped first so a trailing mark does not shift the year
            // position. For example "5/3/24." becomes "5/3/24", the last "/" is at index 3, and
            // 3+3 equals the length 6, so the result is "5/3/2024".
            dateStr = stripEdgeNonDigits(dateStr);
            CharSequence separator = CheckData.findSeparator(dateStr);
            if (dateStr != null && separator != null) {
                int idx = dateStr.lastIndexOf(String.valueOf(separator));
                // Only a final segment of exactly two characters is expanded, so "5/3/2024" is
                // returned unchanged.
                if ((idx + 3) == dateStr.length()) {
                    dateStr = dateStr.substring(0, idx + 1) + "20" + dateStr.substring(idx + 1);
                }
            }

            return dateStr;
        }

        /**
         * Removes at most one non-digit from each end, not runs of them, e.g. "#12#" gives "12"
         * but "##12" gives "#12". Null and empty input come back unchanged.
         */
        private static String stripEdgeNonDigits(String text) {
            if (text != null && !text.isEmpty()) {
                if (!Character.isDigit(text.charAt(0))) {
                    text = text.substring(1);
                }
                if (!text.isEmpty() && !Character.isDigit(text.charAt(text.length() - 1))) {
                    text = text.substring(0, text.length() - 1);
                }
            }
            return text;
        }

        /**
         * Each id is copied only when matchesExpectedValue rejects it, otherwise the payment keeps
         * its current value. The due date is always set, to null when no date was parsed, while
         * the amount is set only when one was extracted.
         */
        public void writeTo(CheckPayment checkPayment) {
            if (!AppUtils.matchesExpectedValue(getBankNumber()))
                checkPayment.setBankCode(getBankNumber());

            checkPayment.setDueDateText(getChequeDate() != null ? AppUtils.formatDateCompact(getChequeDate()) : null);

            if (!AppUtils.matchesExpectedValue(getChequeNumber()))
                checkPayment.setCheckNumber(getChequeNumber());

            if (!AppUtils.matchesExpectedValue(getAccountNumber()))
                checkPayment.setAccountCode(getAccountNumber());

            if (!AppUtils.matchesExpectedValue(getBranchNumber()))
                checkPayment.setBranchCode(getBranchNumber());

            if (getAmount() != null) {
                checkPayment.setAmount(Double.parseDouble(getAmount()));
            }

            // The response is deep-copied through serialization so that clearing polygons for the
            // stored JSON leaves this CheckData's own response intact.
            ChequeAnalyseResponse clonedResponse = (ChequeAnalyseResponse) org.apache.commons.lang3.SerializationUtils.clone(response);

            clonedResponse.clearPolygons();

            Gson gson = new GsonBuilder().create();

            // The cleaned copy is wrapped in a BaseValue.ValueHolder before being serialised, so
            // the reference holds that wrapper's JSON form.
            checkPayment.setReference(gson.toJson(new BaseValue.ValueHolder(clonedResponse)));
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getAmount() {
            return amount;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public String getBranchNumber() {
            return branchNumber;
        }

        public String getChequeNumber() {
            return chequeNumber;
        }

        public Date getChequeDate() {
            return chequeDate;
        }


        public HashMap getFieldsByName() {
            return fieldsByName;
        }

        public boolean isFlagged() {
            return this.flagged;
        }

        @Override
        public String toString() {
            return "CheckData{" +
                    "accountNumber='" + accountNumber + '\'' +
                    ", chequeNumber='" + chequeNumber + '\'' +
                    ", bankNumber='" + bankNumber + '\'' +
                    ", branchNumber='" + branchNumber + '\'' +
                    ", amount='" + amount + '\'' +
                    '}';
        }
    }

    public static boolean initialized = false;

    static {
        if (DebugManager.isDebug()) {
            initialized = false;
        }
    }
}
