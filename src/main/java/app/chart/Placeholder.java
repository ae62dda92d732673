/*
 * An empty class that declares no fields, methods or constructors.
 */
package app.chart;

public class Placeholder
{
}
