// Stand-in for the rest of the label-printer SDK (com.obvovan.ptouch.sdk) whose printer-model
// classes PrinterPT, PrinterQL and PrinterPocketJet are in the tree; the SDK itself is a vendor
// library that no registry serves. Written from what those three classes use.
package com.obvovan.ptouch.sdk;

import com.obvovan.ptouch.sdk.PrinterInfo.PaperSize;

/** Paper sizes in dots (203 dpi). A custom ("additional") paper is registered with setWidth/setHeight. */
class Paper {
    private static final int LEGAL_WIDTH = 1664;
    private static final int LEGAL_HEIGHT = 2842;
    private static int additionalWidth;
    private static int additionalHeight;

    int getWidth(PaperSize size) {
        return size == PaperSize.LEGAL ? LEGAL_WIDTH : additionalWidth;
    }

    int getHeight(PaperSize size) {
        return size == PaperSize.LEGAL ? LEGAL_HEIGHT : additionalHeight;
    }

    /** True for a paper that is not one of the fixed sizes and has been registered. */
    boolean isAdditionalPaper(PaperSize size) {
        return size == PaperSize.CUSTOM && additionalWidth > 0 && additionalHeight > 0;
    }

    /** The paper code sent in the printer's init command. */
    int getSetPaper(PaperSize size) {
        return size.ordinal();
    }

    int getAdditionalPaperWidth() {
        return additionalWidth;
    }

    int getAdditionalPaperHeight() {
        return additionalHeight;
    }

    void setWidth(int width) {
        additionalWidth = width;
    }

    void setHeight(int height) {
        additionalHeight = height;
    }
}
