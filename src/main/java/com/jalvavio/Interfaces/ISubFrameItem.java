/*
 * Declares no members, so implementing it only marks a class, for instanceof checks.
 */
package com.jalvavio.Interfaces;

public interface ISubFrameItem {
}
