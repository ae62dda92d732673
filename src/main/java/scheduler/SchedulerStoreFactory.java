/*
 * Builds a SchedulerConfig for dependency injection from one Provider whose value must be a Clock.
 * get casts that value and passes it to provideStore, and create is a static alternative to the
 * constructor.
 */
package scheduler;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import app.provider.Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Supplies SchedulerConfig from a Clock, calling SchedulingConfigModule_ConfigFactory.config on every get().
 */
public final class SchedulerStoreFactory implements Factory {
   /**
    * Supplies the Clock that get casts and passes to provideStore.
    */
   private final Provider configProvider;

   public SchedulerStoreFactory(Provider configProvider) {
      this.configProvider = configProvider;
   }

   public static SchedulerConfig provideStore(Clock config) {
      // A null result is passed to Preconditions.checkNotNull rather than returned directly.
      return Preconditions.checkNotNull(SchedulingConfigModule_ConfigFactory.config(config));
   }

   public static SchedulerStoreFactory create(Provider configProvider) {
      return new SchedulerStoreFactory(configProvider);
   }

   @Override
   public SchedulerConfig get() {
      return provideStore((Clock)this.configProvider.get());
   }
}
