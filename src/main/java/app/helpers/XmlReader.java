package app.helpers;

import android.content.Context;

import com.jalvavio.Utilities.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the record lists of the XML files in the XML folder. Each record is a map from field name
 * to text; a record starts at the first field named and ends at the last one.
 */
public abstract class XmlReader {

    public static ArrayList readXmlRecords(String fileName, String[] fieldNames) {
        XmlUtils parser = new XmlUtils(fileName, fieldNames);
        parser.parseDocument();
        return parser.getRecords();
    }

    /**
     * The context is not needed to find the file; callers may pass null.
     */
    public static ArrayList parseXmlRecords(Context context, String fileName, String[] fieldNames) {
        return readXmlRecords(fileName, fieldNames);
    }

    /**
     * Only records whose fields equal every value of the filter map are returned.
     */
    public static ArrayList filterXmlRecords(String fileName, String[] fieldNames, Map filter) {
        XmlUtils parser = new XmlUtils(fileName, fieldNames, new HashMap<String, String>(filter));
        parser.parseDocument();
        return parser.getRecords();
    }

    /**
     * The records of recordName elements whose keyField equals keyValue.
     */
    public static ArrayList findXmlRecords(String fileName, String recordName, String keyField,
                                           String keyValue, String[] fieldNames) {
        HashMap<String, String> filter = new HashMap<String, String>();
        filter.put(keyField, keyValue);
        return filterXmlRecords(fileName, fieldNames, filter);
    }
}
