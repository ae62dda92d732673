/*
 * Collects digit and letter key presses into a line and hands it to the subclass's emitText when
 * Enter arrives; multi-character key events are passed on at once, trimmed. Each instance keeps
 * its own buffer, so events must reach it in order from one source.
 */
package app.helpers;

import android.view.KeyEvent;

import java.util.Arrays;

import com.jalvavio.Utilities.AppUtils;

public abstract class KeyInputBuffer {

    public interface TextListener {
        void onText(String text);
    }

    /**
     * Number of valid characters at the front of buffer; reset to 0 on Enter.
     */
    private int charCount = 0;
    /**
     * Holds the characters typed since the last Enter, starting with room for 128.
     */
    private char[] buffer = new char[128];

    private boolean isEnterKey(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    private boolean isTextKey(KeyEvent event) {
        return (event.getKeyCode() >= KeyEvent.KEYCODE_0 && event.getKeyCode() <= KeyEvent.KEYCODE_9) ||
                (event.getKeyCode() >= KeyEvent.KEYCODE_A && event.getKeyCode() <= KeyEvent.KEYCODE_Z);
    }

    public boolean onKeyEvent(KeyEvent event) {
        event.toString();
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(isTextKey(event)){
                // A full array doubles, e.g. the 129th character grows it from 128 to 256.
                if(charCount == buffer.length){
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
                }
                // Stores the key's display label rather than its Unicode character, so modifier
                // state does not change what is buffered.
                buffer[charCount] = event.getDisplayLabel();
                ++charCount;
                return true;
            }
            else if(isEnterKey(event)){
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<charCount;++i){
                    sb.append(buffer[i]);
                }
                // Enter with nothing buffered still emits an empty string.
                charCount = 0;
                emitText(sb.toString());
                return true;
            }
        } else if(event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            String text = event.getCharacters() == null ? "" : event.getCharacters().trim();
            if(!AppUtils.isEmpty3(text)){
                emitText(text);
            }
        }
        // Key ups, other keys and multi-character events all report the event as not handled.
        return false;
    }

    public abstract void emitText(String text);

}
