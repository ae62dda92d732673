package scheduler;

import provider.InstanceProvider;

import inject.Checks;
import inject.InstanceFactory;

import scheduling.SchedulerSettings;

import time.Clock;

/**
 * Supplies SchedulerSettings from a Clock, calling SchedulerSettingsModule.create on every get().
 */
public final class SchedulerStoreFactory implements InstanceFactory {
   private final InstanceProvider configProvider;

   public SchedulerStoreFactory(InstanceProvider configProvider) {
      this.configProvider = configProvider;
   }

   public static SchedulerSettings provideStore(Clock config) {
      // A null result is passed to Checks.checkNotNull rather than returned directly.
      return (SchedulerSettings)Checks.checkNotNull(SchedulerSettingsModule.create(config));
   }

   public static SchedulerStoreFactory create(InstanceProvider configProvider) {
      return new SchedulerStoreFactory(configProvider);
   }

   @Override
   public SchedulerSettings get() {
      return provideStore((Clock)this.configProvider.get());
   }
}
