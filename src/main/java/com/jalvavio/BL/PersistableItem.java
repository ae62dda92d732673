package com.jalvavio.BL;

import java.io.Serializable;

public class PersistableItem implements Serializable{
    public Serializable databaseValue = null;
    public Serializable fileValue = null;

    public enum RecordSource{
        Database,
        File
    }

    /**
     * Returns the value stored for that source; a null source returns null.
     */
    public Serializable get(RecordSource recordSource){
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
