/*
 * Declares three fixed integer constants named as resource identifiers.
 */
package resources;

public abstract class ResourceIds {
   public static final int firstResId = 2130968628;
   public static final int secondResId = 2130969322;
   public static final int thirdResId = 2130969572;
}
