/*
 * Holds two values of one serializable type, one loaded from the database and one from a file. It
 * returns the value for a requested source, or null when the source is null or that field is
 * unset.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class DataSourcesHolder<T extends Serializable> implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	public enum eSource {
		Database,
		File,
	}

	public T FromDatabase= null; 
    public T FromFile = null;
    
    public T getFrom(eSource source)
    {
    	
    	if (source != null)
		{
    		switch (source) {
			case Database:
				return FromDatabase;			
			case File:
				return FromFile;

			default:
				break;
			}
		}    	
    	return null;
    }
}
