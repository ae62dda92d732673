/*
 * Builds the page lists for the onboarding screens and keeps a boolean preference, stored under
 * the onboarding key, that decides whether onboarding appears. getPages chooses between the fixed
 * six-page set and a generated placeholder set. shouldShowOnboarding and setOnboardingShown read
 * and write that same preference key, so callers must pass the same key to both.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;

public abstract class OnboardingHelper {

    /**
     * Each page carries a title, subtitle, description and two drawables. Only the first page has
     * a title and subtitle; the other five pass empty strings. The result is tagged with the same
     * key that getPages compares against.
     */
    private static NamedItems createDefaultPages(Context context) {
        ArrayList<ValueRecord> pages = new ArrayList<>();

        pages.add(new ValueRecord(
                context.getString(R.string.onboard_welcome_title),
                context.getString(R.string.onboard_welcome_subtitle),
                context.getString(R.string.onboard_welcome_description),
                R.drawable.onboard_screen1, R.drawable.birds_onboarding));

        pages.add(new ValueRecord(
                "",
                "",
                context.getString(R.string.onboard_tracking_description),
                R.drawable.onboard_screen2, R.drawable.arrows));

        pages.add(new ValueRecord(
                "",
                "",
                context.getString(R.string.onboard_data_description),
                R.drawable.onboard_screen3, R.drawable.cubes));

        pages.add(new ValueRecord(
                "",
                "",
                context.getString(R.string.onboard_doc_description),
                R.drawable.onboard_screen4, R.drawable.doc_init));

        pages.add(new ValueRecord(
                "",
                "",
                context.getString(R.string.onboard_reporting_description),
                R.drawable.onboard_screen5, R.drawable.chart));

        pages.add(new ValueRecord(
                "",
                "",
                context.getString(R.string.onboard_unified_platform_description),
                R.drawable.onboard_screen6, R.drawable.onboard_platform));

        return new NamedItems(pages, "OnboardingAski4");
    }

    /**
     * Number of placeholder pages getPages builds for any key other than the default one.
     */
    private static final int DEMO_PAGE_COUNT = 5;

    /**
     * Pages are numbered from 1, so countPages of 3 yields "TITLE 1" through "TITLE 3". A count of
     * zero or less yields an empty list. All pages share the same two drawables.
     */
    public static NamedItems createDemoPages(int countPages) {
        ArrayList<ValueRecord> pages = new ArrayList<>();

        for (int i = 1; i <= countPages; i++) {
            pages.add(new ValueRecord(
                    "TITLE " + i,
                    "SUB TITLE " + i,
                    "DESCRIPTION " + i,
                    R.drawable.onboard_screen_demo, R.drawable.birds_onboarding));
        }

        return new NamedItems(pages, "DEMO");
    }

    /**
     * The match is exact and case-sensitive, and any other key falls back to the demo pages. A
     * null key throws NullPointerException before either branch runs.
     */
    public static NamedItems getPages(Context context, String onboardingKey) {
        if (onboardingKey.equals("OnboardingAski4"))
            return createDefaultPages(context);
        else
            return createDemoPages(DEMO_PAGE_COUNT);
    }

    /**
     * Returns true whenever getBoolPref reports false for this key.
     */
    public static boolean shouldShowOnboarding(Context context, String onboardingKey) {
        return !AppUtils.getBoolPref(context, onboardingKey);
    }

    /**
     * Writes the given value under the key that shouldShowOnboarding negates on read.
     */
    public static void setOnboardingShown(Context context, String onboardingKey, boolean shouldShowOnboarding) {
        AppUtils.saveBoolPref(context, onboardingKey, shouldShowOnboarding);
    }
}
