/*
 * Creates a new EventDispatcher on each get from five Providers, resolving each one and casting it
 * to the matching constructor parameter type. create mirrors the constructor. createDispatcher
 * passes its arguments straight to the EventDispatcher constructor without checking them.
 */
package scheduler;

import javax.inject.Provider;

import app.provider.Factory;
import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public final class EventDispatcherFactory implements Factory {
   private final Provider executorProvider;
   private final Provider registryProvider;
   private final Provider storeProvider;
   private final Provider metricsProvider;
   private final Provider runnerProvider;

   /**
    * The providers are stored unresolved; none is called before get.
    */
   public EventDispatcherFactory(Provider executorProvider, Provider registryProvider, Provider storeProvider, Provider metricsProvider, Provider runnerProvider) {
      this.executorProvider = executorProvider;
      this.registryProvider = registryProvider;
      this.storeProvider = storeProvider;
      this.metricsProvider = metricsProvider;
      this.runnerProvider = runnerProvider;
   }

   public static EventDispatcherFactory create(
      Provider executorProvider,
      Provider registryProvider,
      Provider storeProvider,
      Provider metricsProvider,
      Provider runnerProvider
   ) {
      return new EventDispatcherFactory(executorProvider, registryProvider, storeProvider, metricsProvider, runnerProvider);
   }

   public static EventDispatcher createDispatcher(
      Executor executor, BackendRegistry backendRegistry, WorkScheduler metrics, EventStore store, SynchronizationGuard runner
   ) {
      return new EventDispatcher(executor, backendRegistry, metrics, store, runner);
   }

   @Override
   public EventDispatcher get() {
      // The casts follow createDispatcher's parameter order, not the field names. storeProvider
      // must yield the WorkScheduler and metricsProvider the EventStore, or the cast throws
      // ClassCastException.
      return createDispatcher(
         (Executor)this.executorProvider.get(),
         (BackendRegistry)this.registryProvider.get(),
         (WorkScheduler)this.storeProvider.get(),
         (EventStore)this.metricsProvider.get(),
         (SynchronizationGuard)this.runnerProvider.get()
      );
   }
}
