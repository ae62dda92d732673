/*
 * A serializable holder that pairs a query's name and the database type it ran against with its
 * rows. Each row is a map from column name to string value. Serialization works only if the
 * supplied list and maps are themselves serializable.
 */
package com.jalvavio.DataLayer;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QueryResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String m_Name;
    private DBHelper.eDatabaseType m_DatabaseType;
    /**
     * Stored as passed in, so later changes to the caller's list show through here.
     */
    private List<Map<String, String>> m_Results;

    public QueryResult(String _name, DBHelper.eDatabaseType _databaseType, List<Map<String, String>> _results) {
        this.m_Name = _name;
        this.m_DatabaseType = _databaseType;
        this.m_Results = _results;
    }

    public String getName() {
        return m_Name;
    }

    public DBHelper.eDatabaseType getDatabaseType() {
        return m_DatabaseType;
    }

    public List<Map<String, String>> getResults() {
        return m_Results;
    }

    public void setName(String name) {
        this.m_Name = name;
    }

    public void setDatabaseType(DBHelper.eDatabaseType databaseType) {
        this.m_DatabaseType = databaseType;
    }

    public void setResults(List<Map<String, String>> results) {
        this.m_Results = results;
    }
}
