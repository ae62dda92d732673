/*
 * Contract for a resettable holder exposing a code, a value and its type.
 */
package app.sms.callback;

public interface ValueHolder {
    void reset();
    int getCode();
    Object get();
    Class getType();
}
