/*
 * Plain holder of a category's public fields: IDs, name, text, sort key and two flags.
 */
package com.jalvavio.BL;

public class FileItemCategory
{
    public String IDOut;
    public String Name;
    public String Text;
    public boolean DefaultCat;
    public String SortID;
    public boolean Logic;

    public FileItemCategory(String[] fields)
    {
    }
}
