/*
 * Read and deleted flags for one message; both default false.
 */
package com.jalvavio.BL;

public class MessageState
{
	boolean IsDelete;
	boolean IsRead;
	
	public MessageState(boolean isDelete, boolean isRead)
	{
		IsDelete = isDelete;
		IsRead = isRead;
	}
	
	public MessageState()
	{
		IsDelete = false;
		IsRead = false;
	}
}
