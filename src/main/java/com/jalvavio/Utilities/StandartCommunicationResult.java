/*
 * A concrete result type that adds nothing to ACommunicationResult.
 */
package com.jalvavio.Utilities;

public class StandartCommunicationResult extends ACommunicationResult {
}
