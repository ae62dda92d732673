/*
 * Records a finger signature as straight segments, one per touch event, drawn over an optional
 * bitmap. onTouch appends segments and marks the pad touched on each lift; clear and setLines
 * replace them. saveToFile snapshots the drawing cache as JPEG into the print folder and, with
 * mirroring on, the transmit folder, or deletes those files when nothing was drawn.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.jalvavio.R;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SignatureView extends View implements View.OnTouchListener {
	private List strokes = new ArrayList();
	private Paint paint = new Paint();
	private Point2 lastPoint = new Point2();
	private Bitmap signatureBitmap = null;
	private Bitmap drawingCache = null;
	/**
	 * Set on a finger lift or through setIsEverTouched; saveToFile writes only when it is true.
	 */
	private Boolean everTouched = false;
	private String fileName;
	/**
	 * Set to true in the constructor; decides whether the transmit folder copy is written or
	 * deleted.
	 */
	private Boolean mirrorEnabled;

	public SignatureView(Context context, int strokeLineWidth, int backgroundColor, int strokeColor, String fileName) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(backgroundColor);
		setOnTouchListener(this);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeLineWidth);
		paint.setAntiAlias(true);
		this.fileName = fileName;
		this.mirrorEnabled = true;
	}

	public void clear() {
		signatureBitmap = null;
		everTouched = false;
		strokes.clear();
		invalidate();
	}

	public boolean isTouched() {
		return everTouched;
	}

	/**
	 * Saves the drawing as JPEG when something was drawn, or deletes the
	 * saved files when the pad is empty.
	 */
	public boolean saveToFile() {
		try {
			setDrawingCacheEnabled(true);
			drawingCache = getDrawingCache();

			// Writes when there is content and the pad was touched; each file is overwritten and
			// its stream closed even if compress throws.
			if (((strokes.size() > 0) || (signatureBitmap != null)) && (everTouched)) {
				// Always save a copy in the print folder
				FileOutputStream printOut = new FileOutputStream(AppStoragePaths.toPrintFolder() + fileName + ".jpg", false);
				try {
					drawingCache.compress(Bitmap.CompressFormat.JPEG, 95, printOut);
				} finally {
					printOut.close();
				}
				// Also save to the transmit folder when enabled
				if (this.mirrorEnabled) {
					FileOutputStream transmitOut = new FileOutputStream(AppStoragePaths.toTransmitFolder() + fileName + ".jpg", false);
					try {
						drawingCache.compress(Bitmap.CompressFormat.JPEG, 95, transmitOut);
					} finally {
						transmitOut.close();
					}
				}
				return true;
			} else if ((!everTouched) && (strokes.size() == 0) && (signatureBitmap == null)) {
				// Nothing drawn: delete earlier saved files
				AppStoragePaths.deleteNamedFile(fileName + ".jpg", AppStoragePaths.toPrintFolder());
				if (this.mirrorEnabled) {
					AppStoragePaths.deleteNamedFile(fileName + ".jpg", AppStoragePaths.toTransmitFolder());
				}
			} else {
				// Content without a touch, or a touch with no content, returns true without
				// writing; the delete branch above falls through to false.
				return true;
			}
		} catch (Exception e) {
			AppUtils.showToastMessage(getContext(), getResources().getString(R.string.signature_save_error), 200);
			FileLogger.getInstance().logError(e.getMessage(), e);
		}

		return false;
	}

	public Boolean getIsEverTouched() {
		return everTouched;
	}

	/**
	 * Returns the live list the view draws from, so caller changes show on the next redraw.
	 */
	public ArrayList<Stroke> getLines() {
		return (ArrayList) strokes;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (signatureBitmap != null) {
			canvas.drawBitmap(signatureBitmap, 0, 0, null);
		}

		Iterator iter = strokes.iterator();
		Stroke stroke;

		while (iter.hasNext()) {
			stroke = (Stroke) iter.next();
			canvas.drawLine(stroke.start.x, stroke.start.y, stroke.end.x, stroke.end.y, paint);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		Point2 point = new Point2(event.getX(), event.getY());

		// A lift at the very point of the previous event shifts the start back 2 pixels on each
		// axis, so a plain tap still leaves a short visible line.
		if ((event.getAction() == MotionEvent.ACTION_UP) && (point.x == lastPoint.x) && (point.y == lastPoint.y)) {
			lastPoint = new Point2(point);
			lastPoint.x -= 2;
			lastPoint.y -= 2;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastPoint = point;
		}

		// Every event, each move included, adds a segment from the previous point; after a down
		// both ends are one point.
		Stroke newStroke = new Stroke(lastPoint, point);
		lastPoint = point;
		strokes.add(newStroke);
		invalidate();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			everTouched = true;
		}

		return true;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setIsEverTouched(Boolean wasTouched) {
		this.everTouched = wasTouched;
	}

	/**
	 * A null list is ignored; entries are copied into the internal list and the touched flag is
	 * left as it was.
	 */
	public void setLines(List<Stroke> strokes) {
		if (strokes == null) {
			return;
		}

		this.strokes.clear();
		this.strokes.addAll(strokes);
		invalidate();
	}

	static class Point2 {
		public float x, y;

		public Point2() {
			x = 0;
			y = 0;
		}

		public Point2(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public Point2(Point2 copy) {
			this.x = copy.x;
			this.y = copy.y;
		}
	}

	public static class Stroke {
		public Point2 start, end;

		/**
		 * Both points are copied, so later changes to lastPoint, such as the 2-pixel shift, never
		 * alter a stored segment.
		 */
		public Stroke(Point2 start, Point2 end) {
			this.start = new Point2(start);
			this.end = new Point2(end);
		}
	}
}
