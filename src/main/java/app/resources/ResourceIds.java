/*
 * Holds three fixed int resource ids, assigned once in a static initializer.
 */
package app.resources;

/**
 * Resource ids.
 */
public abstract class ResourceIds
{

    public static final int titleId;
    public static final int bodyId;
    public static final int footerId;
    
    static
    {
        titleId = 0x7f0908ae;
        bodyId = 0x7f090cc9;
        footerId = 0x7f090ed0;
    }
}
