/*
 * Writes and reads a document's members through ObjectOutput and ObjectInput under a recovery file
 * name. The temporary file name defaults to that same name unless it is overridden.
 */
package com.jalvavio.Interfaces;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public interface IRecoverableDocument
{
	public default String getTempRecoveryFileName()
	{
		return getRecoveryFileName();
	}
	
	
	public String getRecoveryFileName();

	public void saveMembersToRecovery(ObjectOutput out) throws IOException;

	public void loadMembersFromRecovery(ObjectInput in);
}
