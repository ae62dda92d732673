// Stand-in for the rest of the label-printer SDK (com.obvovan.ptouch.sdk) whose printer-model
// classes PrinterPT, PrinterQL and PrinterPocketJet are in the tree; the SDK itself is a vendor
// library that no registry serves. Written from what those three classes use.
package com.obvovan.ptouch.sdk;

public class Printer {
    /** The image file of the job being printed. */
    static String byteFilePath;
}
