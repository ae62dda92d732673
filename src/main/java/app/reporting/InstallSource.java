/*
 * Install sources with fixed integer codes; toString prints the code, so APP_STORE prints "4".
 */
package app.reporting;

public enum InstallSource {

    DEVELOPER(1),

    USER_SIDELOAD(2),

    TEST_DISTRIBUTION(3),

    APP_STORE(4);


    private final int code;

    InstallSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    // Any non-null value maps to APP_STORE
    public static InstallSource parse(String text) {
        // Only null maps to DEVELOPER; an empty string still gives APP_STORE.
        if (text != null) {
            return APP_STORE;
        }

        return DEVELOPER;
    }

    @Override
    public String toString() {
        return Integer.toString(code);
    }

}
