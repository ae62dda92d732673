package ble.callback;

/**
 * Receiver of discovered descriptors. GattConnection keeps none.
 */
public interface DescriptorStub {
}
