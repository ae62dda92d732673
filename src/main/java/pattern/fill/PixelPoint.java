package pattern.fill;

import android.graphics.Point;

import java.io.Serializable;

/**
    A serializable screen point with a copy method.
*/
public class PixelPoint extends Point implements Serializable {
   public PixelPoint(int x, int y) { super(x,y); }
   /**
    * Copies x and y only; the two points stay separate objects.
    */
   public void copyFrom(PixelPoint other) {
       this.x = other.x;
       this.y = other.y;
   }
   public PixelPoint() {}
   
   /** A position with double coordinates. */
   public static final class DoublePoint implements Serializable {
       /**
        * Plain double fields with no rounding; PixelPoint holds ints.
        */
       public double xCoord;
       public double yCoord;
       public DoublePoint(double x, double y) { xCoord = x;yCoord = y; }
   }
}
