// Stand-in for the TeeChart charting library (com.steema.teechart), which no registry here
// serves. Written from what this app calls: a bar chart drawn on a View from its series.
package com.steema.teechart.legend;

/** RIGHTVALUE: the label, then the value at the right. */
public enum LegendTextStyle { RIGHTVALUE }
