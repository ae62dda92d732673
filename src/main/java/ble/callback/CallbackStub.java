package ble.callback;

/**
 * Receiver of discovered characteristics. GattConnection keeps none.
 */
public interface CallbackStub {
}
