package app.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.commons.io.output.StringBuilderWriter;

abstract public class IoUtils {

    public static final  char SEPARATOR_CHAR = File.separatorChar;
    public static final String LINE_SEPARATOR          ;

    /**
     * Closes the {@link Closeable}, ignoring any {@link IOException}.
     *
     * @param pClosable the object to close, may be null
     */
    static public void closeQuietly(Closeable pClosable) {
        if(pClosable != null) {
            try {
                pClosable.close();
            }
            catch(IOException ignored) {}
        }
    }

    /**
     * Closes each of the given {@link java.io.Closeable}s, ignoring any {@link IOException}.
     *
     * @param pCloseable the objects to close, may be {@code null}.
     */
    public static void closeAll(Closeable... pCloseable) {
        if(pCloseable != null) {
            for(Closeable closeable: pCloseable)
                closeQuietly(closeable);
        }
    }

    static {
        StringBuilderWriter buffer      =   new StringBuilderWriter(4);
        PrintWriter     writer          =   new PrintWriter(buffer);
        writer.println();
        LINE_SEPARATOR = buffer.toString();
        writer.close();
    }
}
