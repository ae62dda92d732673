/*
 * Loads a whole text file into a list of lines when constructed, then serves lookups. findLine
 * locates the first line whose text at a given offset matches a key, getField splits a line on '*'
 * and picks one field, and getData chains the two and keeps only letters, digits and spaces. The
 * constructor calls open, readLines and close in that order, and readLines loops only while the
 * open flag is set. Exceptions are logged and swallowed, so callers see -1, null or an empty
 * string instead.
 */
package file.reader;

import com.jalvavio.vending.Logger.Logger;
import com.jalvavio.vending.Common.Utils;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileReaderBase
{

    public static String[] validCodes =
            {
                    "DXS", "ST",
                    "CA1", "CA2", "CA3", "CA4", "CA6", "CA7", "CA8", "CA10", "CA11", "CA12", "CA13", "CA15", "CA16",
                    "DA1", "DA2", "DA3", "DA4", "DA5", "EA3", "EA4", "EA5", "EA6", "EA7", "ID1", "ID4", "MA5",
                    "PA1", "PA2", "PA3", "PA4", "TA1", "TA2", "TA3", "TA4", "TA5", "TA6", "VA1", "VA2", "VA3",
                    "AM1", "G85",
                    "SE", "DXE"
            };




    /**
     * Set by open and cleared by close; readLines stops as soon as it is false.
     */
    protected boolean open = false;
    private String[] keys;
    /**
     * Holds each line as a String in file order; a list index is the record number that findLine
     * returns and getField takes.
     */
    protected List lines = null;
    protected String fileName;
    protected long fileLength = -1;
    protected RandomAccessFile file;


    protected void close() {
        try {
            // Cleared before closing, so the flag reads closed even if close throws; file is only
            // nulled when close succeeds.
            open = false;
            file.close();
            file = null;
        } catch (Exception e) {
            Logger.Write(Logger.eLogType.Release, "FileReaderBase.Close", e);
        }
        return;
    }


    protected boolean isClosed() {
        return !open;
    }

    public FileReaderBase(String file,
                          String[] data,
                          int keysOnly) {
        try {

            this.fileName = file;
            this.lines = new ArrayList(60);

            this.keys = data;

            // If open fails, lines stays empty, so every later lookup returns -1 or null.
            if (open()) {
                readLines(keysOnly);
                close();
            }

        } catch (Exception e) {
            Logger.Write(Logger.eLogType.Release, "FileReaderBase.FileReaderBase(ctor(s,s[],i))", e);
        }

        return;
    }

    public int findLine(String str,
                        int index,
                        int pos) {
        int found = -1;
        try {
            // Returns the first match at or after index, or -1; for example findLine("ID1", 0, 0)
            // finds the first line starting with ID1.
            for (int i = index; i < lines.size(); i++) {
                String line = (String) lines.get(i);

                if (str.compareTo(Utils.SubString(line, pos, str.length())) == 0) {
                    found = i;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.Write(Logger.eLogType.Release, "FileReaderBase.FindString", e);
        }
        return found;
    }

    public String getField(int iRec,
                           int iField) {
        String line;
        String field = null;
        try {
            int pos = 0;
            // An out-of-range record gives null; an out-of-range field index makes list.get throw,
            // which is logged and also gives null.
            if (iRec >= lines.size())
                return field;

            line = (String) lines.get(iRec);
            List list = new ArrayList();
            // Split the line into '*'-separated fields
            while (line.length() > 0) {
                // For "CA1*12*X" the fields are CA1, 12 and X; an empty field between two '*' is
                // kept, and an empty line yields no fields at all.
                pos = line.indexOf('*');


                list.add((pos < 0) ? line : line.substring(0, pos));
                if (pos < 0)
                    line = "";
                else
                    line = Utils.SubString(line, pos + 1, line.length() - (pos + 1));
            }
            field = (String) list.get(iField);
        } catch (Exception e) {
            Logger.Write(Logger.eLogType.Release, "FileReaderBase.GetBuffer(i,i)", e);
        }
        return field;
    }

    public String getData(String key, int field) {
        String value = null;
        try {

            int line = findLine(key, 0, 0);

            if (line == -1)
                return value;

            // A missing key returns null, but a null field fails in replaceAll and is returned as
            // ""; a field such as 12.50 comes back as 1250.
            value = getField(line, field).replaceAll("[^A-Za-z0-9 ]", "");

        } catch (Exception e) {
            Logger.Write(Logger.eLogType.Release, "DTSFileRead.GetData " + key, e);
            value = "";
        }
        return value;
    }

    protected boolean open() {
        try {
            // Opened in read-write mode; a failure is logged and leaves open false.
            this.file = new RandomAccessFile(this.fileName, "rw");
            this.fileLength = this.file.length();
            this.open = true;
            return true;
        } catch (Exception e) {
            Logger.Write(Logger.eLogType.Release, "FileReaderBase.Open", e);

            return false;
        }
    }

    public boolean readLines(int keysOnly) {
        try {
            while (!isClosed()) {
                // RandomAccessFile.readLine turns each byte into one char without charset
                // decoding.
                String line = file.readLine();

                // Line is null so we must have reached eof
                if (line == null)
                    return true;

                // Strip NUL characters from both ends
                String pre = line.trim();
                while (pre.length() > 1 && pre.charAt(pre.length() - 1) == '\0')
                    pre = pre.substring(0, pre.length() - 2);
                while (pre.length() > 1 && pre.charAt(0) == '\0')
                    pre = Utils.SubString(pre, 1, pre.length() - 1);
                lines.add(pre);
            }
        } catch (Exception e) {
            Logger.Write(Logger.eLogType.Release, "FileReaderBase.ReadToArrayListForKey", e);

            // Lines read before the failure stay in the list.
            return false;
        }
        return true;
    }
}
