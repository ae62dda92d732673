/*
 * Builds the list of problems that block saving a new customer, each as a ValidationMessage with a
 * numeric type (0 for basic fields, 2 for extra detail fields, 4 for unit). Each basic check is
 * switched on by a NewCustomerData.hasFlag bit, and the GPS and unit checks also depend on
 * AppSettings. Extra detail fields are checked against a shared static lookup that is built lazily
 * and then reused on every later call.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.callbacks.GroupMapProvider;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CustomerValidator {

    /**
     * Filled by the first lookup call and never reset in this class, so every later call gets this
     * same map, whatever document it is given.
     */
    private static Map lookupCache;

    private static GroupMapProvider lookupFn;

    /**
     * Creates the lambda only once; the lambda loads influences only while lookupCache is still
     * null.
     */
    private static GroupMapProvider getLookup() {
        if (lookupFn == null) {
            lookupFn = document -> {
                if (lookupCache == null) {
                    lookupCache = DynamicDetailsFactory.loadInfluences(document, "");
                }
                return lookupCache;
            };
        }
        return lookupFn;
    }

    public static class ValidationMessage {
        private final int type;

        private final String text;

        public ValidationMessage(int messageType, String messageText) {
            type = messageType;
            text = messageText;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static List collectWarnings(Context ctx, NewCustomerData data) {
        ArrayList results = new ArrayList<>();

        // Flag bit 1 switches on the name check.
        if (NewCustomerData.hasFlag(1) && AppUtils.matchesExpectedValue(data.getName()))
            results.add(new ValidationMessage(0, ctx.getString(R.string.EnterCustomerName)));

        // Flag bit 2048 switches on the email check; because of the short-circuit, trim and
        // isValidEmail run only when matchesExpectedValue returned false.
        if (NewCustomerData.hasFlag(2048) && (AppUtils.matchesExpectedValue(data.getContactEmail())
                || !AppUtils.isValidEmail(data.getContactEmail().trim()))) {
            results.add(new ValidationMessage(0, ctx.getString(R.string.EnterCustomerEmail)));
        }

        // Flag bit 128 switches on the GPS check, and it applies only when the validation level is
        // Must; a match on either coordinate alone adds the message.
        if (NewCustomerData.hasFlag(128)
                && AppSettings.getInstance().validationLevel == AppSettings.ValidationLevel.Must
                && (AppUtils.matchesExpectedValue(data.getLatitude())
                || AppUtils.matchesExpectedValue(data.getLongitude()))) {
            results.add(new ValidationMessage(0, ctx.getString(R.string.MustGetGPSLocation)));
        }

        // Type 4 separates the unit message from field problems; it is added only when units are
        // shown and no file is set.
        if (AppSettings.getInstance().showUnits && data.getFile() == null) {
            results.add(new ValidationMessage(4, ctx.getString(R.string.PleaseSelectUnit)));
        }

        List details = data.getExtraDetails();

        if (details == null) {
            // With no extra details on the data, the default NewCustomer detail set is built so
            // that its mandatory fields are still checked.
            details = new DynamicDetailsFactory().createDetails(DynamicDetailsFactory.DetailsSource.NewCustomer, getLookup());
        }

        for (DocumentItem field : (List<DocumentItem>) details) {
            // isMandatory receives the whole detail list, so whether a field is required can
            // depend on the other fields; the text is the prompt string, a space, then the field's
            // question.
            if (field.isMandatory(getLookup(), details) && !field.hasValue()) {
                results.add(new ValidationMessage(2, ctx.getString(R.string.PleaseEnterField) + " " + field.getQuestionText()));
            }
        }

        // Returns an empty list, never null, when nothing is wrong.
        return results;
    }
}
