package scheduler;

import provider.InstanceProvider;

import inject.Checks;
import inject.InstanceFactory;

import android.content.Context;

import persistence.EventStore;

import scheduling.Bounds;
import scheduling.SchedulerSettings;

import time.Clock;

/**
 * Supplies Bounds, resolving all four providers again on every get().
 */
public final class AndroidStoreFactory implements InstanceFactory {
   private final InstanceProvider contextProvider;
   private final InstanceProvider storeProvider;
   private final InstanceProvider clockProvider;
   private final InstanceProvider configProvider;

   public AndroidStoreFactory(InstanceProvider contextProvider, InstanceProvider storeProvider, InstanceProvider clockProvider, InstanceProvider configProvider) {
      this.contextProvider = contextProvider;
      this.storeProvider = storeProvider;
      this.clockProvider = clockProvider;
      this.configProvider = configProvider;
   }

   public static AndroidStoreFactory create(InstanceProvider contextProvider, InstanceProvider storeProvider, InstanceProvider clockProvider, InstanceProvider configProvider) {
      return new AndroidStoreFactory(contextProvider, storeProvider, clockProvider, configProvider);
   }

   /**
    * Go by the parameter types, not their names: the order passed on is Context, EventStore,
    * SchedulerSettings, Clock.
    */
   public static Bounds provideStore(Context context, EventStore store, SchedulerSettings clock, Clock config) {
      return (Bounds)Checks.checkNotNull(DocumentField.create(context, store, clock, config));
   }

   @Override
   public Bounds get() {
      // Each cast must match the type its provider yields, in the order fixed by the constructor.
      return provideStore(
         (Context)this.contextProvider.get(), (EventStore)this.storeProvider.get(), (SchedulerSettings)this.clockProvider.get(), (Clock)this.configProvider.get()
      );
   }
}
