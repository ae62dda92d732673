// Stand-in for the rest of the label-printer SDK (com.obvovan.ptouch.sdk) whose printer-model
// classes PrinterPT, PrinterQL and PrinterPocketJet are in the tree; the SDK itself is a vendor
// library that no registry serves. Written from what those three classes use.
package com.obvovan.ptouch.sdk;

public class PrinterInfo {
    /** Horizontal placement of the image on the paper. */
    public enum Align { CENTER }

    public enum Model { PT_E550W, PT_P750W, PJ_622, PJ_623, PJ_662, PJ_663 }

    public enum PaperSize { CUSTOM, LEGAL }

    /** How PocketJet models feed the paper after a page. */
    public enum PjFeedMode { PJ_FEED_MODE_FREE, PJ_FEED_MODE_FIXEDPAGE, PJ_FEED_MODE_ENDOFPAGE, PJ_FEED_MODE_ENDOFPAGERETRACT }
}
