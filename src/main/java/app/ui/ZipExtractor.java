/*
 * Extracts a zip archive into folders chosen per entry by a PathResolver, which maps an entry's
 * first path segment to a target folder. unzip streams each entry to disk, skipping absolute names
 * and names with ".." segments, optionally lower-casing names and dropping entry folders when the
 * resolver flattens; if reading fails it retries once with CP437 names. unzipListing does the same
 * without retry, lower-casing or flattening, and returns the written paths. The extracted flag is
 * shared by both and never reset, so it reports whether any call on this instance wrote a file.
 */
package app.ui;

import android.util.Log;
import android.util.Pair;

import com.jalvavio.Utilities.AppStoragePaths;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    private String zipPath;
    private boolean createParents;
    private String companyCode;
    private boolean extracted = false;

    /**
     * Replaceable through setPathResolver, which must be called before unzipping to affect the
     * result.
     */
    private PathResolver pathResolver;

    public ZipExtractor(String zipPath, String companyCode, boolean createParents) {
        this.zipPath = zipPath;
        this.companyCode = companyCode;
        this.createParents = createParents;

        this.pathResolver = new PathResolver(this.companyCode);
        makeDirectory("");
    }

    private void makeDirectory(String dir) {
        File file = new File(dir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Used on failure paths, where a close error must not mask the original exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception e) {
            // ignore
        }
    }

    public void setPathResolver(PathResolver pathResolver) {
        this.pathResolver = pathResolver;
    }

    /**
     * Rejects names starting with a slash or backslash and any name with a ".." segment when split
     * on either slash, e.g. "a/../b"; "a..b/c" passes because only whole segments count.
     */
    private static boolean staysInTarget(String entryName) {
        if (entryName.startsWith("/") || entryName.startsWith("\\"))
            return false;
        for (String part : entryName.split("[/\\\\]")) {
            if (part.equals(".."))
                return false;
        }
        return true;
    }

    public boolean unzipAll() {
        return this.unzip(false, false);
    }

    /**
     * Returns the shared extracted flag rather than a per-call result. On any exception the
     * streams are closed and, unless this already was the CP437 attempt, the whole archive is read
     * again with CP437 names, rewriting entries written before the failure; the retry's outcome
     * reaches the caller only through the flag.
     */
    public boolean unzip(boolean useCP437, boolean toLower) {
        int BUFFER = 2048;
        byte data[] = new byte[BUFFER];

        FileInputStream fis = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(this.zipPath);
            // ZipInputStream decodes names as UTF-8 by default and can throw on names that are not
            // valid UTF-8, which is what the CP437 retry covers.
            zipInputStream = useCP437 ?
                    new ZipInputStream(fis, Charset.forName("CP437")) :
                    new ZipInputStream(fis);

            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();

                entryName = zipEntry.getName();
                // Lower-casing comes before the check and the resolver lookup, so both see the
                // final name.
                if (toLower)
                    entryName = entryName.toLowerCase();

                if (!staysInTarget(entryName)) {
                    zipInputStream.closeEntry();
                    continue;
                }

                // The resolver picks the folder from the first path segment and the entry name is
                // appended to it, so the entry's own folders are kept unless flattening.
                String dirPath = pathResolver.resolve(entryName);
                if (pathResolver.isFlatten()) {
                    // Keeps the text after the last slash, e.g. "pictures/a/b.jpg" becomes
                    // "b.jpg"; a name without a slash stays whole because lastIndexOf returns -1.
                    entryName = entryName.substring(entryName.lastIndexOf("/") + 1);
                }
                File outFile = new File(dirPath + entryName);
                // Directory entries only create the folder and write no file.
                if (zipEntry.isDirectory()) {
                    this.makeDirectory(outFile.getPath());
                    continue;
                }

                // Without createParents, an entry whose folder does not exist makes
                // FileOutputStream throw, which ends the loop and goes to the retry path.
                if (this.createParents) {
                    File parent = outFile.getParentFile();
                    if (parent != null && !parent.isDirectory()) parent.mkdirs();
                }

                fos = new FileOutputStream(outFile);
                OutputStream dest = new BufferedOutputStream(fos, BUFFER);
                BufferedOutputStream out = new BufferedOutputStream(fos, BUFFER);

                int count;
                // Copies the current entry in 2048-byte chunks until read returns -1 at the end of
                // that entry.
                while ((count = zipInputStream.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                out.flush();
                out.close();
                dest.close();

                this.extracted = true;
                zipInputStream.closeEntry();
                fos.close();
            }
            zipInputStream.close();
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            closeQuietly(fos);
            closeQuietly(zipInputStream);
            closeQuietly(fis);
            if (!useCP437)
                unzip(true, toLower);
        }
        return extracted;
    }

    /**
     * Failures are logged, not thrown, so on error the caller gets the paths written before it.
     */
    public List unzipListing() {
        List unzippedFiles = new ArrayList<String>();
        int BUFFER = 2048;
        byte data[] = new byte[BUFFER];

        FileInputStream fis = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(this.zipPath);
            zipInputStream = new ZipInputStream(fis);
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();

                if (!staysInTarget(entryName)) {
                    zipInputStream.closeEntry();
                    continue;
                }

                String dirPath = pathResolver.resolve(zipEntry.getName());
                File outFile = new File(dirPath + zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    this.makeDirectory(outFile.getPath());
                    continue;
                }

                if (this.createParents) {
                    File parent = outFile.getParentFile();
                    if (parent != null && !parent.isDirectory()) parent.mkdirs();
                }

                fos = new FileOutputStream(outFile);
                OutputStream dest = new BufferedOutputStream(fos, BUFFER);
                BufferedOutputStream out = new BufferedOutputStream(fos, BUFFER);

                int count;
                while ((count = zipInputStream.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                out.flush();
                out.close();
                dest.close();

                this.extracted = true;
                zipInputStream.closeEntry();
                fos.close();
                // Recorded only after the file is fully written, as resolver folder plus the
                // unchanged entry name.
                unzippedFiles.add(dirPath + zipEntry.getName());
            }
            zipInputStream.close();
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            closeQuietly(fos);
            closeQuietly(zipInputStream);
            closeQuietly(fis);
        }
        return unzippedFiles;
    }

    public boolean unzipLowerCase() {
        return this.unzip(false, true);
    }

    /**
     * Maps the first segment of an entry name to a target folder; entries with no match go to
     * defaultPath.
     */
    public static class PathResolver {

        String defaultPath;
        Pair[] mappings;
        /**
         * When set, unzip drops entry folders; unzipListing does not read it.
         */
        private boolean flatten = false;

        public PathResolver() {
            defaultPath = AppStoragePaths.appRootPath() + "/";
            addBasicMappings();
        }

        public PathResolver(String defaultPath) {
            this.defaultPath = defaultPath;
            addBasicMappings();
        }

        public PathResolver(String defaultPath, String companyCode) {
            this.defaultPath = defaultPath;

            // full mappings for 361 and 381
            if (companyCode.equals("361") || companyCode.equals("381"))
                addFullMappings();
            else
                addBasicMappings();
        }

        /**
         * Store-code and pictures entries map as in the basic set; Customer entries go to
         * defaultPath and General entries to the XML folder.
         */
        private void addFullMappings() {
            mappings = new Pair[4];
            mappings[0] = new Pair(
                    com.jalvavio.BL.AppSettings.getInstance().storeCode,
                    AppStoragePaths.downloadsFolder(false) + "/"
            );
            mappings[1] = new Pair("pictures", AppStoragePaths.getStorageRootPath() + "/");
            mappings[2] = new Pair("Customer", defaultPath);
            mappings[3] = new Pair("General", AppStoragePaths.xmlFolder());
        }

        private void addBasicMappings() {
            mappings = new Pair[2];
            mappings[0] = new Pair(
                    com.jalvavio.BL.AppSettings.getInstance().storeCode,
                    AppStoragePaths.downloadsFolder(false) + "/"
            );
            mappings[1] = new Pair("pictures", AppStoragePaths.getStorageRootPath() + "/");
        }

        /**
         * Compares the text before the first slash, case-insensitively, with each key stripped of
         * slashes and returns the first match's folder, e.g. "Pictures/x.png" matches "pictures".
         * A failing comparison, such as a null key, only skips that pair.
         */
        private String findMapping(String zipEntry, Pair[] mappings) {
            for (Pair pair : mappings) {
                try {
                    StringTokenizer st = new StringTokenizer(zipEntry, "/");
                    String match = st.nextToken();
                    String pl = (String) pair.first;
                    if (pl.replace("/", "").equalsIgnoreCase(match))
                        return (String) pair.second;
                } catch (Exception e) {
                    // skip
                }
            }

            return null;
        }

        public String resolve(String zipEntry) {
            String mapping = findMapping(zipEntry, mappings);
            if (mapping != null)
                return mapping;
            return defaultPath;
        }

        public boolean isFlatten() {
            return flatten;
        }

        /**
         * Returns this so it can be chained after a constructor.
         */
        public PathResolver setFlatten(boolean flatten) {
            this.flatten = flatten;
            return this;
        }
    }
}
