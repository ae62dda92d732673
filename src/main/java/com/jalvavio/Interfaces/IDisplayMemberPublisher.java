/*
 * Publishes the string shown for an item through GetDisplayMember.
 */
package com.jalvavio.Interfaces;

public interface IDisplayMemberPublisher {

    public String GetDisplayMember();

}
