/*
 * Lets the user pan a TeeChart by dragging: setZoomAndScroll turns on the 3D view and builds a
 * ZoomChart tool for the chart. The tool starts a drag when its button is pressed, turns each
 * mouse move during the drag into offset steps scaled to the chart's size, and ends the drag on
 * release.
 */
package com.jalvavio.BL;

import com.steema.teechart.Aspect;
import com.steema.teechart.Chart;
import com.steema.teechart.Cursor;
import com.steema.teechart.events.FrameworkMouseEvent;
import com.steema.teechart.misc.MathUtils;
import com.steema.teechart.tools.Tool;

public class ChartZoomAndScroll {

	public ChartZoomAndScroll() {

	}

	public void setZoomAndScroll(Chart chartControl) {

		chartControl.getAspect().setView3D(true);
		new ZoomChart(chartControl);

		}

	// Drag tool that shifts the chart's 3D offsets while the mouse button is held

	public class ZoomChart extends Tool {

		private static final long serialVersionUID = 1L;

		public ZoomChart(Chart ch) {
			super(ch);
		}

		/**
		 * Only a press with this button starts a drag; a release ends the drag whatever the
		 * button.
		 */
		public int button = 1;
		/**
		 * When true, both step signs flip, so the chart moves against the drag.
		 */
		public boolean inverted = false;

		private transient boolean dragging;
		private transient int iOldX;
		private transient int iOldY;

		private void mouseMove(FrameworkMouseEvent e) {
			// Scales the move to 90 steps across the full width, each step worth 5 offset units;
			// for example, a 50-pixel move on a 900-pixel chart gives 5 steps, a change of 25.
			int dX = MathUtils.round(((double) e.getX() - iOldX) * 90
					/ chart.getWidth());
			dX = inverted ? (-dX) : dX;

			// Old minus new, so an upward move gives a positive step, which doAction subtracts
			// from the vertical offset.
			int dY = MathUtils.round(((double) iOldY - e.getY()) * 90
					/ chart.getHeight());
			dY = inverted ? (-dY) : dY;

			doAction(dX, dY);

			// Storing the position makes the next move relative to this one.
			iOldX = e.getX();
			iOldY = e.getY();
			
			chart.setCancelMouse (true);
		}

		protected void doAction(int dX, int dY) {
			Aspect a = chart.getAspect();
			a.setHorizOffset(a.getHorizOffset() + dX * 5);
			a.setVertOffset(a.getVertOffset() - dY * 5);
		}

		@Override
		public Cursor mouseEvent(FrameworkMouseEvent event, Cursor someCursor) {
			// 4: button released, 5: mouse moved, 3: button pressed
			if (event.getID() == 4) {
				if (dragging)
					dragging = false;
			} else if (event.getID() == 5) {
				if (dragging) {
					mouseMove(event);
			}

			} else if (event.getID() == 3
					&& event.getButton() == button) {
				dragging = true;
				iOldX = event.getX();
				iOldY = event.getY();
				
				chart.setCancelMouse (true);
			}

			return someCursor;
		}
	}

}
