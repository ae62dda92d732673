// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Written from what this app calls: bar and line charts drawn on a View from their data sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
