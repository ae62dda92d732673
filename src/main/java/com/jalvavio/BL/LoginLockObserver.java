/*
 * When the app comes to the foreground and background lock is set to 1, it reopens the login or
 * lock screen. The idle timeout is checked first and wins with mode 0; only otherwise does an
 * expired soft lock open the screen with mode 4.
 */
package com.jalvavio.BL;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalvavio.Utilities.LoginManager;
import com.jalvavio.android.ASKIApp;

public class LoginLockObserver implements DefaultLifecycleObserver {
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (ASKIApp.getDataHolder().getClientParameters().getBackgroundLock() == 1) {
            LoginManager.AutoLockTimer timer = ASKIApp.getInstance().getAutoLockTimer();
            if (timer.isIdleTimeoutExpired()) {
                LoginManager.openLoginOrLock(ASKIApp.getInstance(), 0);
            } else if (timer.isSoftLockExpired()) {
                LoginManager.openLoginOrLock(ASKIApp.getInstance(), 4);
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }
}
