// Stand-in for the rest of the label-printer SDK (com.obvovan.ptouch.sdk) whose printer-model
// classes PrinterPT, PrinterQL and PrinterPocketJet are in the tree; the SDK itself is a vendor
// library that no registry serves. Written from what those three classes use.
package com.obvovan.ptouch.sdk;

import com.obvovan.ptouch.sdk.PrinterInfo.Align;
import com.obvovan.ptouch.sdk.PrinterInfo.Model;
import com.obvovan.ptouch.sdk.PrinterInfo.PaperSize;
import com.obvovan.ptouch.sdk.PrinterInfo.PjFeedMode;

/** The settings of the current print job, shared by the printer models. Sizes are in dots. */
class Parameter {
    static Model mPrinter;
    static PaperSize mPaperSize = PaperSize.CUSTOM;
    static Align mPaperPosition = Align.CENTER;
    static int mImageAreaWidth;
    static int mImageAreaLength;
    static int mPinOffsetLeft;
    static int mHeadPinNum;
    static byte mLabelType;
    static int mLabelWidth;
    static int mLabelLength;
    static int mCustomPaperWidth;
    static int mCustomPaperLength;
    static int mCustomFeed;
    static boolean mIsAutoCut;
    static boolean mIsEndCut;
    static boolean mIsHalfCut;
    static boolean mIsSpecialTape;
    static boolean mMirrorPrint;
    static boolean mMode9;
    static PjFeedMode mPjFeedMode = PjFeedMode.PJ_FEED_MODE_FIXEDPAGE;
    static int mPjDensity = 5;
    static boolean mPjCarbon;

    void setPaperSize(PaperSize paperSize) {
        mPaperSize = paperSize;
    }
}
