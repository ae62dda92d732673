package com.jalvavio.android;

/**
 * A document screen: it hides the messages icon when the settings ask for it, and follows the
 * Bluetooth link that BTManager opens.
 */
public interface DocumentActivity {

	void OnConnected();

	void OnDisconnected();
}
