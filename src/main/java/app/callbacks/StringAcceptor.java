/*
 * A single callback that receives one string through a parameter named snapshot.
 */
package app.callbacks;

public interface StringAcceptor {
    void accept(String snapshot);
}
