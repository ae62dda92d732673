package ble.callback;

/**
 * Receiver of characteristic read results. GattConnection keeps none.
 */
public interface ReadStub {
}
