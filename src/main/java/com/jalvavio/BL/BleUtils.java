/*
 * Static helpers for BLE data handling: byte, hex and UTF-8 conversion, parsing comma-separated
 * UUID lists with a toast on bad input, writing a string to a file after deleting a fixed set of
 * characters, and logging to the vending log through FileLogger.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.Utilities.FileLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public abstract class BleUtils {
    public static String clientConfigUuid = "00002902-0000-1000-8000-00805F9B34FB";

    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();


    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Each byte becomes two uppercase hex digits, so the output is always twice the input length;
     * masking with 0xFF stops sign extension, so byte -1 gives "FF", and {0x0A, 0x3C} gives
     * "0A3C".
     */
    public static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Only the shape is checked: at least one hyphen and exactly 36 characters. On failure it
     * shows the "INVALID UUID" toast and returns false; a null uuid throws NullPointerException.
     */
    public static boolean validateUuid(String uuid, Context cr) {
        if (uuid.contains("-") == false) {
            Toast.makeText(cr, "INVALID UUID", Toast.LENGTH_SHORT).show();
            return false;
        } else if (uuid.length() != 36) {
            Toast.makeText(cr, "INVALID UUID", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Strips the listed characters first, then writes through writeFile, returning its success
     * flag.
     */
    public static boolean writeSanitizedFile(String writeString, Context cr, String orderFileName, String filePath, String fileNameSuffix) {
        writeString = stripControlChars(writeString);
        return writeFile(writeString, cr, orderFileName, filePath, fileNameSuffix);
    }

    /**
     * Each replaceAll removes every occurrence of one listed character. The passes are
     * independent, so their order does not change the result.
     */
    private static String stripControlChars(String writeString) {
        return writeString
                .replaceAll("\\x01", "")
                .replaceAll("\\x02", "")
                .replaceAll("\\x03", "")
                .replaceAll("\\x04", "")
                .replaceAll("\\x05", "")
                .replaceAll("\\x10", "")
                .replaceAll("\\x15", "")
                .replaceAll("\\x16", "")
                .replaceAll("\\x17", "")
                .replaceAll("\\x00", "")
                .replaceAll("\\x7B", "")
                .replaceAll("\\x7F", "")
                .replaceAll("\\x0E", "")
                .replaceAll("\\x5F", "")
                .replaceAll("\u0315", "")
                .replaceAll("\uFFFD", "")
                .replaceAll("\u048B", "");
    }

    /**
     * Returns a list of ParcelUuid, or null as soon as any entry fails validation or parsing,
     * never a partial list. String.split drops trailing empty parts, so "x," reads like "x". An
     * inner empty part, as in "x,,y", fails validation and gives null.
     */
    public static ArrayList parseUuids(String uuidString, Context cr) {
        ArrayList result = new ArrayList();
        if (uuidString.contains(",") == true) {
            String[] split = uuidString.split(",");
            for (int i = 0; i < split.length; i++) {
                String uuid = split[i].trim();
                if (validateUuid(uuid, cr) == false) {
                    return null;
                } else {
                    try {
                        ParcelUuid tempUuid_ = ParcelUuid.fromString(uuid);
                        result.add(tempUuid_);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        } else {
            String uuid = uuidString.trim();
            if (validateUuid(uuid, cr) == false) {
                return null;
            } else {
                try {
                    ParcelUuid tempUuid_ = ParcelUuid.fromString(uuid);
                    result.add(tempUuid_);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return result;
    }


    /**
     * Reads two hex digits per output byte, high digit first, so "0A3C" gives {0x0A, 0x3C}; an
     * odd-length string throws StringIndexOutOfBoundsException on the last pair.
     */
    public static byte[] fromHex(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Returns a new array holding bl1 followed by bl2.
     */
    public static byte[] concatBytes(byte[] bl1, byte[] bl2) {
        return ByteBuffer.allocate(bl1.length + bl2.length).put(bl1).put(bl2).array();
    }

    public static void logMessage(String message) {
        logException(message, null);
    }


    public static void logException(String message, Exception ex) {
        FileLogger.getInstance().logError(message, ex, FileLogger.LogType.VendingLog);
    }

    /******************
     * PRIVATE METHODS
     ******************/

    private static boolean writeFile(String writeString, Context cr, String orderFileName, String filePath, String fileNameSuffix) {
        // The target path comes from VendingMachineComm.dexFilePath with the folder and suffix.
        // The writer uses the platform default charset; any IOException is logged and turned into
        // false.
        try (FileOutputStream streamOut = new FileOutputStream(VendingMachineComm.dexFilePath(filePath, fileNameSuffix));
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(streamOut)) {
            outputStreamWriter.write(writeString);
            outputStreamWriter.close();
            streamOut.flush();
            streamOut.close();
            return true;
        } catch (IOException ex) {
            Log.e("BLE......", "File write failed: " + ex);
            return false;
        }
    }


}
