/*
 * Turns horizontal flings on a view into next and previous actions on an ISwipeContainer, tagged
 * with the swipe code given at construction. onTouch feeds each touch event to a GestureDetector
 * built on this object, and the detector calls back into onFling.
 */
package com.jalvavio.android;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvavio.Interfaces.ISwipeContainer;

public class GallerySwipeUpDetector extends  GestureDetector.SimpleOnGestureListener  implements android.view.View.OnTouchListener
{
	int m_swipeMinDistance = 10;
	int m_swipeMaxOffPath = 25;
	int m_swipeMinVelocity = 10;	
	int SwipeCode = 0 ;
	ISwipeContainer Parent ;
	Context context;
	/**
	 * Built with this instance as its listener, so the fling callbacks below get the events that
	 * onTouch forwards.
	 */
	GestureDetector m_detector = new GestureDetector(this);
	
	public GallerySwipeUpDetector(Context Context,   int swipecode , ISwipeContainer container)
	{
		context = Context ;
		Parent = container ;
		SwipeCode = swipecode;
	}
	
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  float velocityY) 
   {	      
	   // Only the sign of the X movement counts. A fling from x=300 to x=100 gives 200 and calls
	   // NextAction. Zero or negative calls PreviousAction. Vertical movement and velocity are not
	   // checked.
	   if ((e1.getX() - e2.getX()) > 0)
	   {	            
		   Parent.NextAction(SwipeCode);
	   }
	   else
	   {
		   Parent.PreviousAction(SwipeCode);
	   }
	   // Returning false reports the fling as not consumed, even though an action has already run.
	   return false;
  }
   
   protected void executeSwipeUpAction(int i)
   {
	   
   }
   
   @Override
   public boolean onTouch(View v, MotionEvent event) 
   {	     
	   if ( m_detector == null) 
		   return false ;	        
	   return  m_detector.onTouchEvent(event);
   }
}
