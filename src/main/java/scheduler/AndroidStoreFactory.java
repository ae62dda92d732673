/*
 * Builds WorkScheduler instances for dependency injection from four Providers. create and the
 * constructor only store the providers. get resolves each one, casts it to the type provideStore
 * needs and calls provideStore. provideStore delegates construction to
 * SchedulingModule_WorkSchedulerFactory.workScheduler and rejects a null result through
 * Preconditions.checkNotNull.
 */
package scheduler;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import app.provider.Factory;

import android.content.Context;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Supplies WorkScheduler, resolving all four providers again on every get().
 */
public final class AndroidStoreFactory implements Factory {
   private final Provider contextProvider;
   private final Provider storeProvider;
   private final Provider clockProvider;
   private final Provider configProvider;

   /**
    * The providers are kept unresolved; none is called before get.
    */
   public AndroidStoreFactory(Provider contextProvider, Provider storeProvider, Provider clockProvider, Provider configProvider) {
      this.contextProvider = contextProvider;
      this.storeProvider = storeProvider;
      this.clockProvider = clockProvider;
      this.configProvider = configProvider;
   }

   /**
    * Static alternative to the constructor, taking the arguments in the same order.
    */
   public static AndroidStoreFactory create(Provider contextProvider, Provider storeProvider, Provider clockProvider, Provider configProvider) {
      return new AndroidStoreFactory(contextProvider, storeProvider, clockProvider, configProvider);
   }

   /**
    * Go by the parameter types, not their names: the order passed on is Context, EventStore,
    * SchedulerConfig, Clock.
    */
   public static WorkScheduler provideStore(Context context, EventStore store, SchedulerConfig clock, Clock config) {
      return Preconditions.checkNotNull(SchedulingModule_WorkSchedulerFactory.workScheduler(context, store, clock, config));
   }

   @Override
   public WorkScheduler get() {
      // clockProvider must yield a SchedulerConfig and configProvider a Clock. A provider of any
      // other type fails at this cast with ClassCastException.
      return provideStore(
         (Context)this.contextProvider.get(), (EventStore)this.storeProvider.get(), (SchedulerConfig)this.clockProvider.get(), (Clock)this.configProvider.get()
      );
   }
}
