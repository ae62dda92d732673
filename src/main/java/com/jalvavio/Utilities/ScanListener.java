/*
 * Builds scanner input from key events and hands each complete code to onScan. Key-down digits and
 * letters are buffered, Enter joins the buffer into a string and resets it, and ACTION_MULTIPLE
 * events deliver their characters all at once. The method returns true for the key-down events it
 * consumes.
 */
package com.jalvavio.Utilities;

import android.util.Log;
import android.view.KeyEvent;

import java.util.Arrays;

public abstract class ScanListener {


    private int index = 0;
    private char[] scanCodeArray = new char[128];

    public boolean onDispatchKeyEvent(KeyEvent event) {
        Log.d("onDispatchKeyEvent", event.toString());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isText(event)) {
                // The buffer doubles when it is full: storing the 129th character grows it from
                // 128 to 256 slots.
                if (index == scanCodeArray.length)
                    scanCodeArray = Arrays.copyOf(scanCodeArray, index * 2);
                // Stores the key's printed label rather than a character that depends on the shift
                // state.
                scanCodeArray[index]=event.getDisplayLabel();
                index++;
                return true;
            } else if (isEnter(event)) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < index; i++) {
                    builder.append(scanCodeArray[i]);
                }
                // Reset before the callback, so the next scan starts with an empty buffer.
                index = 0;
                String resultA = builder.toString();
                Log.d("ScanListener","onScan: "+resultA);
                onScan(resultA);
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            // The trimmed text is passed on only if isEmpty3 rejects it as empty, and these events
            // are still reported as not consumed.
            String sa = event.getCharacters() == null ? null : event.getCharacters().trim();
            if (!AppUtils.isEmpty3(sa))
                onScan(sa);
        }
        return false;
    }

    private boolean isText(KeyEvent event){
        return ((event.getKeyCode()>=KeyEvent.KEYCODE_0&&event.getKeyCode()<=KeyEvent.KEYCODE_9)||
                (event.getKeyCode()>=KeyEvent.KEYCODE_A&&event.getKeyCode()<=KeyEvent.KEYCODE_Z));
    }

    private boolean isEnter(KeyEvent event){
        return event.getKeyCode()==KeyEvent.KEYCODE_ENTER;
    }



    /**
     * Receives the joined code; an Enter with nothing buffered delivers an empty string.
     */
    public abstract void onScan(String result);

    public interface ScanTextListener {
        void onScanText(String result);
    }
}
