/*
 * Single yes-or-no query that reports whether an interrupt is flagged.
 */
package com.jalvavio.Interfaces;

public interface InterruptProvider {
	boolean isInterrupt();
}
