package scheduler;

import tasks.CompletionListener;

import transport.CustomerRecord;
import transport.PaymentRecord;
import transport.SurveyQuestion;

import backends.ErrorLogger;

import persistence.EventStore;

import scheduling.Bounds;

import synchronization.CriticalSectionRunner;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Dispatches events on the executor. The callback gets null on success, or the exception on
 * failure.
 */
public class EventDispatcher implements PasswordDialog {
   private static final Logger LOGGER = Logger.getLogger(CustomerRecord.class.getName());
   private final Executor executor;
   private final backends.PasswordDialog backendRegistry;
   private final Bounds metrics;
   private final EventStore store;
   private final CriticalSectionRunner runner;

   public EventDispatcher(Executor executor, backends.PasswordDialog backendRegistry, Bounds metrics, EventStore store, CriticalSectionRunner runner) {
      this.executor = executor;
      this.backendRegistry = backendRegistry;
      this.metrics = metrics;
      this.store = store;
      this.runner = runner;
   }

   @Override
   public void dispatch(SurveyQuestion event, PaymentRecord options, CompletionListener callback) {
      // dispatch returns at once. The lookup, persistence and callback all run on the executor's
      // thread.
      this.executor.execute(() -> {
         try {
            ErrorLogger target = this.backendRegistry.get(event.getBackendName());
            // An unregistered backend is reported to the callback as IllegalArgumentException
            // rather than thrown to the caller.
            if (target == null) {
               String errorMsg = String.format("Transport backend '%s' is not registered", event.getBackendName());
               LOGGER.warning(errorMsg);
               callback.onComplete(new IllegalArgumentException(errorMsg));
            } else {
               PaymentRecord resolvedOptions = target.decorate(options);
               // persist runs before schedule, both inside runCritical. Success is reported only
               // after the critical section returns.
               this.runner.runCritical(() -> {
                  this.store.persist(event, resolvedOptions);
                  this.metrics.schedule(event, 1);
                  return null;
               });
               callback.onComplete(null);
            }
         } catch (Exception ex) {
            LOGGER.warning("Error scheduling event " + ex.getMessage());
            callback.onComplete(ex);
         }
      });
   }
}
