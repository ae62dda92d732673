/*
 * Static helpers for reading line-based files under the app's xml storage folder, either by random
 * access over fixed-length records or sequentially through a UTF-8 reader. I/O errors are caught,
 * printed or ignored, and show up as null, an empty string or default values instead of being
 * thrown.
 */
package app.helpers;

import android.util.Log;

import com.jalvavio.Utilities.AppStoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class FileAccess {
    // ========= Basic IO helpers =========

    public static List<Long> getRecordInfo(RandomAccessFile raf) {
        return getRecordInfoWithOffset(raf, false);
    }

    /**
     * Returns [record count, record length in bytes], assuming every line is as long as the first;
     * a 300-byte file whose first line has 48 characters gives length 50 and 6 records. An empty
     * file yields an empty list, and the read leaves the pointer after the first line, so callers
     * seek before reading records.
     */
    public static List<Long> getRecordInfoWithOffset(RandomAccessFile raf, boolean is_unicode) {
        List<Long> recordInfo = new ArrayList<Long>();
        long length = 0;
        long line_length = 1;

        try {
            length = raf.length();
            if (length == 0)
                return recordInfo;
            // RandomAccessFile.readLine turns each byte into one char, so the string length equals
            // the line's byte count.
            String strLine = raf.readLine();
            // line length is offset by 2 bytes (for /r and /n)
            line_length = strLine.length() + 2;

            if (is_unicode)
                // the first line carries a 3-byte BOM that is not part of the record length
                line_length -= 3;

        } catch (IOException e) {
            e.printStackTrace();
        }

        // If reading the line failed, line_length is still 1 and the count equals the file's byte
        // length.
        recordInfo.add(0, length / line_length);
        recordInfo.add(1, line_length);
        return recordInfo;
    }

    public static RandomAccessFile openRandomAccessFile(String filename) {
        // Resolves against the xml folder with File(dir, name), whereas openReader joins the
        // folder string and the name directly.
        File file = getStorageFile(filename);
        try {
            return new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void closeReader(BufferedReader br) {
        try {
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void closeFile(RandomAccessFile raf) {
        try {
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static BufferedReader openReader(String filename) {
        try {
            return new BufferedReader(
                new InputStreamReader(
                    new FileInputStream(
                        AppStoragePaths.xmlFolder() + filename),
                    StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BufferedWriter openWriter(String filename) {
        try {
            // Takes a full path, not one under the xml folder, and FileWriter uses the platform
            // default charset.
            return new BufferedWriter(new FileWriter(filename));
        }
        catch (Exception e) {
            Log.e("create file", e.getMessage());
            return null;
        }
    }

    /**
     * record is a byte offset passed straight to seek, not a record index.
     */
    public static void seekTo(RandomAccessFile raf, long record) {
        try {
            rewind(raf);
            raf.seek(record);
        } catch (IOException e) {
        }
    }

    private static File getStorageFile(String filename) {
        String dir = AppStoragePaths.xmlFolder();
        return new File(dir, filename);
    }

    public static String readLineSafely(RandomAccessFile raf) {
        String strLine = null;
        try {
            strLine = raf.readLine();
        } catch (IOException e) {
        }
        return strLine;
    }

    public static String readLineAt(RandomAccessFile raf, long seek) {
        String strLine = "";
        try {
            // Seeking back after the read leaves the pointer on the same line, so the next read
            // returns it again; the result is "" if seeking fails and null at end of file.
            raf.seek(seek);
            strLine = raf.readLine();
            raf.seek(seek);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strLine;
    }

    public static String[] readSplitLine(RandomAccessFile raf, String splitToken, boolean unicode) {
        String strLine;
        try {
            strLine = raf.readLine();
        } catch (IOException e) {
            strLine = null;
        }
        if (strLine == null)
            return null;
        // With unicode set, the first three characters, the BOM bytes of a first line, are
        // dropped. split treats splitToken as a regular expression and discards trailing empty
        // fields.
        return (unicode ? strLine.substring(3) : strLine).split(splitToken);
    }

    public static String[] readSplitLineFromReader(BufferedReader br, String splitToken) {
        String strLine;
        try {
            strLine = br.readLine();
        } catch (IOException e) {
            strLine = null;
        }
        if (strLine == null)
            return null;
        return strLine.split(splitToken);
    }

    public static void rewind(RandomAccessFile raf) {
        try {
            raf.seek(0);
        } catch (IOException e) {

        }
    }
}
