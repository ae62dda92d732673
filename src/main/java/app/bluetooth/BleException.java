/*
 * Plain value object carrying a message and a numeric code for BLE callbacks; it does not extend
 * Throwable.
 */
package app.bluetooth;

public class BleException {
    private String vendor = "ExampleVendor";
    private String message;
    private int code;
    public BleException(String message, int code) {
        this.message = message;
        this.code = code;
    }
    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
}
