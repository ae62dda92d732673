/*
 * Serializable pair of values of one type, one per record source, with get choosing between them
 * by source.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class PersistableItem<T extends Serializable> implements Serializable{
    public T databaseValue = null;
    public T fileValue = null;

    public enum RecordSource{
        Database,
        File
    }

    /**
     * A null source returns null rather than either value.
     */
    public T get(RecordSource recordSource){
        if(null != recordSource){

            switch (recordSource){
                case Database:
                    return databaseValue;
                case File:
                    return fileValue;
            }
        }
        return null;
    }

}
