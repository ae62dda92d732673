/*
 * Single hook, doOnBackPressed, for a container's own back-press handling.
 */
package com.jalvavio.Interfaces;

public interface ICustomerContainer {
    void doOnBackPressed();
}
