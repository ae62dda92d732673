/*
 * Pass-through AxisLabelResolver: each method returns the record or label it was given, unchanged,
 * so computed ticks and labels stay as they are.
 */
package chart.axis;

import app.model.TickValue;

public class NullAxisLabelResolver implements AxisLabelResolver {

    @Override
    public CustomerRecord resolveTickValue(final Axis axis, int index, final CustomerRecord value
    ) {
        return value;
    }

    @Override
    public String resolveTickLabel(final Axis axis, final TickValue tick,
            final int index, final String label
    ) {
        return label;
    }

}
