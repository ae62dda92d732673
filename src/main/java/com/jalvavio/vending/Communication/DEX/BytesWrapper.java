/*
 * Serializable holder that keeps the caller's byte array itself, not a copy, and answers null and
 * length checks on it.
 */
package com.jalvavio.vending.Communication.DEX;

import java.io.Serializable;

//serializable holder for a byte array
public class BytesWrapper implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	
	private byte[] m_Array;
	
	public BytesWrapper (byte[] myByteArray)
	{
		
		m_Array = myByteArray;
	}
	
	public byte[]  getBytes()
	{
		return m_Array;
	}
	
	public void  setBytes(byte[]  newArray)
	{
		m_Array = newArray;
	}
	
	public Boolean hasBytes()
	{
		if (m_Array == null)
		{
			return false;
		}
		
		if (m_Array.length == 0 )
		{
			return false;
		}
		
		return true;
	}

	/**
	 * True when length >= count, so count 0 is true even for an empty array; a null array gives
	 * false.
	 */
	public Boolean hasBytes(int count)
	{
		if (m_Array == null)
		{
			return false;
		}
		
		if (m_Array.length >= count  )
		{
			return true;
		}
		
		return false;
	}
	

	/**
	 * -1 marks a null array, as distinct from 0 for an empty one.
	 */
	public int  getLength()
	{
		if (m_Array == null)
		{
			return -1;
		}
		
		return m_Array.length;
	}
	
	
}
