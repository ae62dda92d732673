/*
 * Connection lifecycle callbacks: Init, OnConnected and OnDisconnected, all without arguments.
 */
package com.jalvavio.Interfaces;

public interface IBTListener {
	public void Init();

	public void OnConnected();

	public void OnDisconnected();
}
