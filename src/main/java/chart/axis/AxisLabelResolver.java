/*
 * Contract through which a chart's parent can replace each computed tick value and tick label.
 */
package chart.axis;

import app.model.TickValue;

public interface AxisLabelResolver {

    public CustomerRecord resolveTickValue(Axis axis, int count, CustomerRecord tick);

    public String resolveTickLabel(Axis axis, TickValue value, int index,
            String label);
}
