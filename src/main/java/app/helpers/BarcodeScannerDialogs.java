/*
 * Opens the barcode scanner as a dialog fragment wired to the caller's listener; every entry point
 * ends in showDialog and differs only in which FragmentManager hosts it.
 */
package app.helpers;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui2.BarcodeScanFragment;

public abstract class BarcodeScannerDialogs {
    /**
     * Tag the dialog is added under, usable with findFragmentByTag to locate an open scanner.
     */
    public static String dialogTag = "BarcodeScannerDialogTag";

    public static void show(Activity activity, FragmentManager fragmentManager, BarcodeScanFragment.BarcodeListener listener) {
        showWithRequestCode(activity, fragmentManager, listener, 49374);
    }

    public static void showWithRequestCode(Activity activity, FragmentManager fragmentManager, BarcodeScanFragment.BarcodeListener listener, int unused_requestCode) {
        showDialog(fragmentManager, listener);
    }

    /**
     * Uses the child manager, so the dialog belongs to this fragment rather than to its activity.
     */
    public static void showFromFragment(Fragment fragment, BarcodeScanFragment.BarcodeListener listener) {
        showDialog(fragment.getChildFragmentManager(), listener);
    }

    private static void showDialog(FragmentManager fragmentManager, BarcodeScanFragment.BarcodeListener listener) {
        BarcodeScanFragment frag = new BarcodeScanFragment().setListener(listener);
        frag.show(fragmentManager, dialogTag);
    }
}
