/*
 * Copies one bundled asset into a folder under the same file name, overwriting any existing file,
 * and returns that file. A missing asset or an unwritable folder surfaces as IOException.
 */
package app.helpers;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AssetCopier {
    /**
     * Copies an asset file from the assets folder to a given folder.
     * @return The copied file
     */
    public static File copyAsset(Context context, String assetFileName, String dstFolderPath) throws IOException {
        final File file = new File(dstFolderPath, assetFileName);
        try(InputStream inputStream = context.getAssets().open(assetFileName)){

            try(FileOutputStream outputStream = new FileOutputStream(file)){

                // Copies in 1 KB chunks until read reports end of stream; the enclosing try blocks
                // close both streams.
                byte buf[] = new byte[1024];
                int len;
                while((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
            }
        }
        return file;
    }
}
