/*
 * Provider subtype that marks factories such as InstanceFactory; it adds no methods.
 */
package app.provider;

import javax.inject.Provider;

public interface Factory extends Provider {
}
