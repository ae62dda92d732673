/*
 * A signature pad. Each touch event adds a line segment from the previous touch point. onDraw
 * paints an optional loaded bitmap and then every segment. Save writes the view's drawing cache as
 * a JPEG to the print folder and, unless disabled, to the transmit folder. Load reads a same-named
 * JPEG from the print folder as the background, and Clear drops it along with the segments.
 * m_IsEverTouched records whether a stroke was ever finished; with the segment list and the loaded
 * bitmap, it decides whether Save writes files or deletes them.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DrawView extends View implements View.OnTouchListener {

	public static final String sf_FileFormat = ".jpg";
	public static final String sf_AltFileFormat = ".bmp";
    
    /**
     * Pixel offset for a tap: a tap at (100,100) stores a segment from (98,98) to (100,100), so it
     * shows as a dot.
     */
    private static final int sf_PointWidth = 2;

    class Point {
        public float X, Y;
        public Point() {
            X = 0;
            Y = 0;
        }

        public Point(Point p) {
            X = p.X;
            Y = p.Y;
        }

        public Point(float x, float y) {
            X = x;
            Y = y;
        }
    }

    public class Line {
        public Point Start, End;

        public Line(Point start, Point end) {
            Start = new Point(start);
            End = new Point(end);
        }
    }

    /**
     * Every segment since construction or the last Clear. getLines hands out this same list.
     */
    private final List<Line> f_Lines = new ArrayList<Line>();
    private final Paint f_Paint = new Paint();
    /**
     * End of the previous segment; the next touch event draws from here.
     */
    private Point m_LastPoint = new Point();
    private Bitmap m_LoadedBitmap = null;
    private Bitmap m_BitmapToSave = null;
    private Boolean m_IsEverTouched = false;
    private String m_FileName;
    private Boolean m_SaveInToTransmit;
    public DrawView(Context context, int strock_width, int back_color, int paint_color, String file_name) {
        super(context);

        setFocusable(true);
        setFocusableInTouchMode(true);

        setBackgroundColor(back_color);

        setOnTouchListener(this);

        f_Paint.setColor(paint_color);
        f_Paint.setStrokeWidth(strock_width);
        f_Paint.setAntiAlias(true);
        m_FileName = file_name;
        // Saving to the transmit folder stays on until SetSaveInToTransmit(false).
        m_SaveInToTransmit = true;
    }
    
    public void SetSaveInToTransmit(Boolean i_SaveInToTransmit)
    {
    	m_SaveInToTransmit = i_SaveInToTransmit;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loaded image is drawn first so the strokes appear over it.
        if (m_LoadedBitmap != null)
        {
        	canvas.drawBitmap(m_LoadedBitmap, 0, 0, null);
        }
        for (Line line : f_Lines)
        	canvas.drawLine(line.Start.X, line.Start.Y, line.End.X, line.End.Y, f_Paint);
        
    }
   
    
    public void Clear ()
    {
    	m_LoadedBitmap = null;
    	m_IsEverTouched = false;
    	f_Lines.clear();
    	invalidate();
    }
    
    public boolean IsEverTouched ()
    {
    	return m_IsEverTouched;
    }
    
    public boolean Load (String i_FileName)
    {
    	boolean Success = false;
    	try{
   		 	// Reads print folder + name + ".jpg", the same path Save writes, so a saved signature
   		 	// can be reloaded by its file name.
   		 	m_LoadedBitmap = BitmapFactory.decodeFile(AppStoragePaths.toPrintFolder() + i_FileName + sf_FileFormat);
    		Success = true;
   		 invalidate();
    	}
    	catch(Exception e){}
    	return Success;
    }
    
    public boolean Save ()
    {
    	boolean IsLegal = true;
    	try{
   		 setDrawingCacheEnabled(true);
    	 // The drawing cache holds what the view shows: background colour, loaded image and
    	 // strokes.
    	 m_BitmapToSave = getDrawingCache();
    	 
    	 //Save only if something was drawn or loaded and the view was touched.
    	 //If nothing was drawn, loaded or touched, the saved signature files are deleted.
    	 if ((f_Lines.size() > 0 || m_LoadedBitmap != null) && m_IsEverTouched)
    	 {
    		 // false opens the file for overwriting, so each save replaces the previous signature.
    		 FileOutputStream printOut = new FileOutputStream(AppStoragePaths.toPrintFolder() + m_FileName + sf_FileFormat, false);
    		 try { m_BitmapToSave.compress(Bitmap.CompressFormat.JPEG, 95, printOut); } finally { printOut.close(); }
    		 // The same bitmap is compressed a second time into the transmit folder.
    		 if (m_SaveInToTransmit)
    		 {
    			 FileOutputStream transmitOut = new FileOutputStream(AppStoragePaths.toTransmitFolder() + m_FileName + sf_FileFormat, false);
    			 try { m_BitmapToSave.compress(Bitmap.CompressFormat.JPEG, 95, transmitOut); } finally { transmitOut.close(); }
    		 }
    	 }
    	 else if (!m_IsEverTouched && f_Lines.size() == 0 && m_LoadedBitmap == null)
    	 {
    		 // Deletion needs all three states empty. Strokes that were drawn but never lifted
    		 // (lines present, m_IsEverTouched false) match neither branch, so the files stay and
    		 // true is returned.
    		 AppStoragePaths.deleteNamedFile(m_FileName + sf_FileFormat, AppStoragePaths.toPrintFolder());
    		 if(m_SaveInToTransmit)
    		 	AppStoragePaths.deleteNamedFile(m_FileName + sf_FileFormat, AppStoragePaths.toTransmitFolder());
    		 IsLegal = false;
    	 }
    	}
    	catch(Exception e)
    	{
    		// Any failure while opening, compressing or closing makes Save return false after a
    		// toast and a log entry.
    		IsLegal = false;
    		AppUtils.showToastMessage(getContext(), getResources().getString(R.string.CantSaveSignature), 200);
    		Logger.Instance().Write(e.getMessage(), e);
    	}
    	return IsLegal;
    }

    public boolean onTouch(View view, MotionEvent event) {
        Point curPoint = new Point(event.getX(), event.getY());
        
        //A tap without movement: offset the start point so a single dot is drawn
        if (event.getAction() == MotionEvent.ACTION_UP && curPoint.X == m_LastPoint.X && curPoint.Y == m_LastPoint.Y)
        {
        	// A tap is DOWN then UP at one spot. DOWN set m_LastPoint to that spot, so UP finds
        	// the points equal and moves the start back.
        	m_LastPoint = new Point(curPoint);
        	m_LastPoint.X -= sf_PointWidth;
        	m_LastPoint.Y -= sf_PointWidth;
        }
        else if (event.getAction() == MotionEvent.ACTION_DOWN)
        	m_LastPoint = curPoint;
        
        // Each event adds a segment, DOWN included; on DOWN both ends are the same point. Line
        // copies both points, so later changes to m_LastPoint leave stored segments unchanged.
        Line line = new Line(m_LastPoint, curPoint);
        m_LastPoint = curPoint;
        f_Lines.add(line);
        invalidate();
        // Only lifting a finger marks the view as touched, which Save requires before writing.
        if (event.getAction() == MotionEvent.ACTION_UP)
        	m_IsEverTouched = true;
        return true;
    }


    public void setFileName(String mFileName) {
        m_FileName = mFileName;
    }
    
    public ArrayList<Line> getLines(){
    	// The cast holds because f_Lines is created as an ArrayList. Callers get the live list,
    	// not a copy.
    	return (ArrayList<DrawView.Line>) f_Lines;
    }
    public void setLines(List<Line> lines)
    {
    	// null keeps the current strokes. Otherwise the given segments replace them and the view
    	// redraws.
    	if(lines == null)return;
    	f_Lines.clear();
    	f_Lines.addAll(lines);
    	invalidate();
    }

	public Boolean getIsEverTouched() {
		return m_IsEverTouched;
	}

	public void setIsEverTouched(Boolean mIsEverTouched) {
		this.m_IsEverTouched = mIsEverTouched;
	}
}
