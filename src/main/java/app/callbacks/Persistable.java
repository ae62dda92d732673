/*
 * Reads and writes recovery state through object streams and names the recovery file it uses.
 */
package app.callbacks;

import java.io.ObjectInput;
import java.io.ObjectOutput;

public interface Persistable {
    void readRecoveryData(ObjectInput objectInput);

    String getRecoveryFileName();

    void saveToRecovery(ObjectOutput objectOutput);
}
