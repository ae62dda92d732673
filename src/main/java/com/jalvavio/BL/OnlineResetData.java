/*
 * Three public flags for reset, lock and reset alert; toString prints them under isShould-prefixed
 * names.
 */
package com.jalvavio.BL;

public class OnlineResetData {
    @Override
    public String toString() {
        return "OnlineResetData{" +
                "isShouldReset=" + shouldReset +
                ", isShouldLock=" + shouldLock +
                ", isShouldResetAlert=" + shouldResetAlert +
                '}';
    }

    public boolean shouldReset;
    public boolean shouldLock;
    public boolean shouldResetAlert;

}
