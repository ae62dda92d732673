/*
 * Two shared constants, PERCENT holding 0 and ABSOLUTE holding 1, that MarginLayout uses to pick
 * percent or pixel margins.
 */
package app.chart;

import java.util.ArrayList;

import app.util.SerializableIntHolder;

public final class TickMode extends SerializableIntHolder {
    private static int instanceCount = 0;

	/**
	 * Both statics must stay declared above the constants, because static fields initialise in
	 * textual order and the constructor adds to this list.
	 */
	private static ArrayList instances = new ArrayList();

	private TickMode(int value) {
		super(value);
		instanceCount++;
		instances.add(this);
	}

	public final static TickMode PERCENT = new TickMode(0);

	public final static TickMode ABSOLUTE = new TickMode(1);
}
