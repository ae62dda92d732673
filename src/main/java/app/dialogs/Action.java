/*
 * Serializable command base; subclasses define the work run by execute.
 */
package app.dialogs;

import java.io.Serializable;

public abstract class Action implements Serializable {
	public abstract void execute();
}
