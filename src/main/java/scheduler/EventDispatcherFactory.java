package scheduler;

import provider.InstanceProvider;

import inject.InstanceFactory;

import persistence.EventStore;

import scheduling.Bounds;

import synchronization.CriticalSectionRunner;

import java.util.concurrent.Executor;

/**
 * Each get() asks every provider again and returns a new EventDispatcher.
 */
public final class EventDispatcherFactory implements InstanceFactory {
   private final InstanceProvider executorProvider;
   private final InstanceProvider registryProvider;
   private final InstanceProvider storeProvider;
   private final InstanceProvider metricsProvider;
   private final InstanceProvider runnerProvider;

   public EventDispatcherFactory(InstanceProvider executorProvider, InstanceProvider registryProvider, InstanceProvider storeProvider, InstanceProvider metricsProvider, InstanceProvider runnerProvider) {
      this.executorProvider = executorProvider;
      this.registryProvider = registryProvider;
      this.storeProvider = storeProvider;
      this.metricsProvider = metricsProvider;
      this.runnerProvider = runnerProvider;
   }

   public static EventDispatcherFactory create(
      InstanceProvider executorProvider,
      InstanceProvider registryProvider,
      InstanceProvider storeProvider,
      InstanceProvider metricsProvider,
      InstanceProvider runnerProvider
   ) {
      return new EventDispatcherFactory(executorProvider, registryProvider, storeProvider, metricsProvider, runnerProvider);
   }

   /**
    * Static, so a dispatcher can be built from ready instances without any providers.
    */
   public static EventDispatcher createDispatcher(
      Executor executor, backends.PasswordDialog backendRegistry, Bounds metrics, EventStore store, CriticalSectionRunner runner
   ) {
      return new EventDispatcher(executor, backendRegistry, metrics, store, runner);
   }

   @Override
   public EventDispatcher get() {
      // The casts follow the constructor's parameter order. A provider that yields another type
      // fails here with ClassCastException.
      return createDispatcher(
         (Executor)this.executorProvider.get(),
         (backends.PasswordDialog)this.registryProvider.get(),
         (Bounds)this.storeProvider.get(),
         (EventStore)this.metricsProvider.get(),
         (CriticalSectionRunner)this.runnerProvider.get()
      );
   }
}
