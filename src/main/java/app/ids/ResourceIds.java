/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package app.ids;

public abstract class ResourceIds {

    public static final                                                         int RESOURCE_ID                                                 = 2130969665;
}
