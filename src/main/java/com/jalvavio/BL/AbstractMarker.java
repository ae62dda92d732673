/*
 * An empty abstract base class that declares no fields or methods.
 */
package com.jalvavio.BL;

abstract public class AbstractMarker {
}
