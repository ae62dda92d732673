/*
 * Declares an abstract subtype of CommunicationResult that adds no members of its own.
 */
package app.helpers;

public abstract class AbstractRemoteClient extends CommunicationResult {
}
