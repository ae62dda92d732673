/*
 * Single parameterless action that an implementer carries out on request.
 */
package com.jalvavio.Interfaces;

public interface IPerformAction {
    void performAction();
}
