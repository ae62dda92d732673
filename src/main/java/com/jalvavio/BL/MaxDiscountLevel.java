/*
 * Holds, as a serializable pair, the maximum discount that applies from a given quantity.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class MaxDiscountLevel implements Serializable
{
  public MaxDiscountLevel(double d,double m)
  {
    FromQuantity=d;
    MaxDiscount=m;
  }
  
  public double FromQuantity;
  public double MaxDiscount;
}
