/*
 * Named field that extracts its string data from any given object.
 */
package com.jalvavio.Interfaces;

public interface IJSONField {
    public String getName();
    public String getData(Object object);
}
