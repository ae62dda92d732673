/*
 * Base for binder-backed interfaces: stores the binder and descriptor given at construction and
 * returns that binder from asBinder, which subclasses cannot override.
 */
package app.auth;

import android.os.IBinder;
import android.os.IInterface;

@SuppressWarnings("javadoc")
public abstract class AuthInterfaceBase implements IInterface {

	private final IBinder binder;
	private final String descriptor;

	protected AuthInterfaceBase(IBinder binder, String descriptor) {
		this.binder = binder;
		this.descriptor = descriptor;
	}
	
	@Override
	public final IBinder asBinder() {
		return binder;
	}
	
}
