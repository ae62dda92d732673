/*
 * Abstract TextLabel subclass that adds no fields or methods.
 */
package chart.axis;

import app.chart.TextLabel;

public abstract class BaseAxisRenderer extends TextLabel{
    
    
}
