/*
 * Splits file names into a base name and an extension using only string positions, never the file
 * system. indexOfLastSeparator accepts both '/' and '\\' on every platform. indexOfExtension uses
 * it so that a dot inside a directory name is not taken for an extension. getExtension and
 * removeExtension both build on that index, and only removeExtension rejects names that contain a
 * NUL character.
 */
package app.io;

import java.io.File;

abstract public class PathUtils {

    public static final String EXTENSION_SEPARATOR = Character.toString('.');
    private static final char SYSTEM_SEPARATOR_CHAR = File.separatorChar;
    private static char           systemSeparator;

    static {
        if(isWindows()) {
            systemSeparator = '/';
        }
        else {
            systemSeparator = '\\';
        }
    }

    /**
     * Scans every character and throws IllegalArgumentException on the first '\0', so the caller
     * gets no partial result.
     */
    private static void checkNoNullByte(final String pPath) {
        final int len                   =   pPath.length();
        for(int i = 0; i < len; ++i)
            if(pPath.charAt(i) == '\0')
                throw new IllegalArgumentException("Null byte present in file/path name. There are no " + "known legitimate use cases for such data, but several injection attacks may use it");
    }

    /**
     * Null input gives null and a name without an extension gives "". For example,
     * "archive.tar.gz" has its last dot at 11, so "gz" is returned.
     */
    public static String getExtension (final String pFileName) {
        if (pFileName == null) {
            return null;
        }

        final int index                 =   indexOfExtension(pFileName);
        if (index == -1) {
            return "";
        } else {
            return pFileName.substring(index + 1);
        }
    }

    public static int indexOfExtension (final String pFileName) {
        if (pFileName == null) {
            return -1;
        }

        // A dot that comes before the last separator belongs to a directory. For "dir.v1/file" the
        // dot is at 3 and the separator at 6, so -1 is returned. With neither character, both
        // values are -1 and -1 is returned.
        final int extensionPos          =   pFileName.lastIndexOf('.');
        final int lastSeparator         =   indexOfLastSeparator(pFileName);
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    public static int indexOfLastSeparator (final String pFileName) {
        if (pFileName == null) {
            return -1;
        }

        final int lastUnixPos           =   pFileName.lastIndexOf('/');
        final int lastWindowsPos        =   pFileName.lastIndexOf('\\');
        return Math.max(lastUnixPos, lastWindowsPos);

    }

    static boolean isWindows() {
        return SYSTEM_SEPARATOR_CHAR == '\\';
    }

    /**
     * For "a/b.txt" the dot at 3 is after the separator at 1, giving "a/b". A name with no
     * extension comes back unchanged.
     */
    public static String removeExtension (final String pFileName) {
        if (pFileName == null) {
            return null;
        } else {
            checkNoNullByte(pFileName);
            final int index             =   indexOfExtension(pFileName);
            if (index == -1) {
                return pFileName;
            } else {
                return pFileName.substring(0, index);
            }
        }
    }
}
