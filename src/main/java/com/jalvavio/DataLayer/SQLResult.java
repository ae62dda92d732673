/*
 * An immutable, serializable pair of a string value and an eSQLDataType tag. Both are fixed by the
 * constructor and are only read afterwards.
 */
package com.jalvavio.DataLayer;

import java.io.Serializable;

public class SQLResult implements Serializable {
    public enum eSQLDataType
    {
        String,
        Number,
        Integer,
        NullNumber
    }

    private static final long serialVersionUID = 1L;
    private final eSQLDataType f_Type;
    private final String f_Value;

    public SQLResult(eSQLDataType _type, String _value) {
        this.f_Type = _type;
        this.f_Value = _value;
    }

    public  eSQLDataType getType(){
        return f_Type;
    }

    public String getValue(){
        return f_Value;
    }
}
