/*
 * Empty subclass of CommunicationResult that adds no members of its own.
 */
package app.helpers;

public class AppSession extends CommunicationResult {
}
