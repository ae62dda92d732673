/*
 * Schedules transport events asynchronously. schedule hands the work to the executor, which looks
 * up the backend named by the context and lets it decorate the event. Under the
 * SynchronizationGuard it then stores the event and asks the WorkScheduler to schedule work for
 * that context. The caller learns the outcome only through the callback: null means success, and
 * an exception means failure.
 */
package scheduler;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.Scheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class EventDispatcher implements Scheduler {
   /**
    * The logger is named after TransportRuntime, not after this class.
    */
   private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
   private final Executor executor;
   private final BackendRegistry backendRegistry;
   private final WorkScheduler metrics;
   private final EventStore store;
   private final SynchronizationGuard runner;

   /**
    * All five collaborators are stored as given; nothing is checked until schedule runs.
    */
   public EventDispatcher(Executor executor, BackendRegistry backendRegistry, WorkScheduler metrics, EventStore store, SynchronizationGuard runner) {
      this.executor = executor;
      this.backendRegistry = backendRegistry;
      this.metrics = metrics;
      this.store = store;
      this.runner = runner;
   }

   @Override
   public void schedule(TransportContext event, EventInternal options, TransportScheduleCallback callback) {
      // schedule returns at once. The lookup, persistence and callback all run on the executor's
      // thread.
      this.executor.execute(() -> {
         try {
            TransportBackend target = this.backendRegistry.get(event.getBackendName());
            // A null lookup means no backend is registered under that name. The event is then
            // neither stored nor scheduled, and the callback gets an IllegalArgumentException.
            if (target == null) {
               String errorMsg = String.format("Transport backend '%s' is not registered", event.getBackendName());
               LOGGER.warning(errorMsg);
               callback.onSchedule(new IllegalArgumentException(errorMsg));
            } else {
               // The decorated event, not the caller's original, is the one that gets persisted.
               EventInternal resolvedOptions = target.decorate(options);
               // persist runs before schedule, both inside runCriticalSection. Success is reported only
               // after the critical section returns.
               this.runner.runCriticalSection(() -> {
                  this.store.persist(event, resolvedOptions);
                  this.metrics.schedule(event, 1);
                  return null;
               });
               // Reached only if the critical section returns normally. If persist or schedule
               // throws, the catch reports that exception instead.
               callback.onSchedule(null);
            }
         } catch (Exception ex) {
            // Exceptions from the lookup, decorate or the critical section are logged and passed
            // to the callback rather than thrown on the executor thread.
            LOGGER.warning("Error scheduling event " + ex.getMessage());
            callback.onSchedule(ex);
         }
      });
   }
}
