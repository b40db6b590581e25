/*
 * Ties billing work to an Android lifecycle, with classId choosing what happens. With classId 0,
 * onDestroy cancels the refresh job in BillingFlow. With classId 1, onStart launches
 * StartupLauncher in BillingManager.scope when BillingManager is ready, and onDestroy ends the
 * billing client's connection. With any other value, onStop sets BeepVibrator.stopped; the next
 * onStart then reconnects billing if needed, and onDestroy releases BeepVibrator. onCreate,
 * onResume and onPause only read classId.
 */
package app.billing;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.BillingClientImpl;
import com.google.android.gms.internal.play_billing.BillingLogEvent;
import com.google.android.gms.internal.play_billing.BillingLogger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.concurrent.ExecutorService;

import r5.BillingEvents;
import r5.EventLogger;
import r5.EventLoggerImpl;
import r5.PurchaseReceiver;
import r5.ServiceConnectionHolder;
import ad.ReceiverPair;
import eb.BeepVibrator;

public class BillingLifecycleObserver implements DefaultLifecycleObserver {
   /**
    * Fixed at construction; the switches in onStart, onStop and onDestroy treat 0 and 1 specially
    * and send every other value to the default branch.
    */
   public final int classId;

   public BillingLifecycleObserver(int classId) {
      this.classId = classId;
   }

   private final void handleCreate(LifecycleOwner owner) {
   }

   private final void handleStart(LifecycleOwner owner) {
   }

   private final void handleResume(LifecycleOwner owner) {
   }

   private final void handlePause(LifecycleOwner owner) {
   }

   private final void handleStop(LifecycleOwner owner) {
   }

   private final void handleDestroy(LifecycleOwner owner) {
   }

   private final void handleCustom(LifecycleOwner owner) {
   }

   private final void handleLazy(LifecycleOwner owner) {
   }

   private final void handleSync(LifecycleOwner owner) {
   }

   private final void handleRetry(LifecycleOwner owner) {
   }

   private final void handleIdle(LifecycleOwner owner) {
   }

   private final void handleFlush(LifecycleOwner owner) {
   }

   @Override
   public final void onCreate(LifecycleOwner owner) {
      int classId = this.classId;
   }

   @Override
   public final void onResume(LifecycleOwner owner) {
      int classId = this.classId;
   }

   @Override
   public final void onPause(LifecycleOwner owner) {
      int classId = this.classId;
   }

   @Override
   public final void onDestroy(LifecycleOwner owner) {
      switch (this.classId) {
         case 0:
            BillingFlow.cancelRefreshJob("Lifecycle owner destroyed");
            return;
         case 1: {
            BillingManager billingManager = BillingManager.INSTANCE;
            // Teardown happens only while BillingManager reports ready; otherwise nothing is ended
            // and connectionState is left unchanged.
            if (BillingManager.isReady()) {
               boolean active = BillingFlow.refreshPending;
               BillingClientImpl client = (BillingClientImpl) BillingManager.INSTANCE.getBillingClient();
               EventLogger eventLogger = client.eventLogger;
               // Event 12 is logged through the client's own logger before any part of the
               // connection is torn down.
               BillingLogEvent event = BillingEvents.createEvent(12);
               ((EventLoggerImpl) eventLogger).logEvent(event);

               // Ends the billing connection: unregisters receivers, unbinds the service and stops the executor
               try {
                  // Both receivers are unregistered with the context stored in the same pair, and
                  // only when the pair exists.
                  if (client.receivers != null) {
                     ReceiverPair receivers = client.receivers;
                     PurchaseReceiver firstReceiver = (PurchaseReceiver) receivers.firstReceiver;
                     Context context = (Context) receivers.context;
                     firstReceiver.unregister(context);
                     ((PurchaseReceiver) receivers.secondReceiver).unregister(context);
                  }
                  if (client.serviceConnection != null) {
                     ServiceConnectionHolder connection = client.serviceConnection;
                     Object lock = connection.lock;
                     // Listener and disconnected are changed together while the connection's lock
                     // is held.
                     synchronized (lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                     }
                  }
                  // Unbinding needs both a connection and a bound service; if service is already
                  // null, serviceConnection stays set and only service is cleared below.
                  if (client.serviceConnection != null && client.service != null) {
                     BillingLogger.logVerbose("BillingClient", "Unbinding from service.");
                     client.context.unbindService(client.serviceConnection);
                     client.serviceConnection = null;
                  }
                  client.service = null;
                  ExecutorService executorService = client.executorService;
                  if (executorService != null) {
                     // shutdownNow interrupts running tasks and drops queued ones; the field is
                     // then nulled so a later teardown skips this step.
                     executorService.shutdownNow();
                     client.executorService = null;
                  }
               } catch (Exception e) {
                  // An exception stops the remaining teardown steps but is only logged as a
                  // warning, not rethrown.
                  BillingLogger.logWarning("BillingClient", "There was an exception while ending connection!", e);
               } finally {
                  // State 3 is written even when a step threw, so the client always ends this path
                  // in state 3.
                  client.connectionState = 3;
               }
            }
            return;
         }
         default:
            BeepVibrator.release();
            return;
      }
   }

   @Override
   public final void onStart(LifecycleOwner owner) {
      switch (this.classId) {
         case 0:
            break;
         case 1: {
            BillingManager billingManager = BillingManager.INSTANCE;
            // StartupLauncher runs only when the billing client is ready; it is launched in the
            // manager's scope.
            if (BillingManager.isReady()) {
               BuildersKt.launch(BillingManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupLauncher(null));
            }
            break;
         }
         default:
            // Acts only on a start that follows an onStop, so repeated starts without a stop do
            // nothing.
            if (BeepVibrator.stopped) {
               BillingManager billingManager = BillingManager.INSTANCE;
               // Reconnects only when not ready and the state is not 1; for example, state 3 left
               // by a teardown leads to startConnection.
               if (!BillingManager.isReady() && BillingManager.INSTANCE.getBillingClient().getConnectionState() != 1) {
                  BeepVibrator.release();
                  boolean active = BillingFlow.refreshPending;
                  billingManager.startConnection();
               }
               // Cleared even when no reconnect was needed, so the next start needs another onStop
               // first.
               BeepVibrator.stopped = false;
            }
            return;
      }
   }

   @Override
   public final void onStop(LifecycleOwner owner) {
      switch (this.classId) {
         case 0:
         case 1:
            break;
         default:
            BeepVibrator.stopped = true;
            break;
      }
   }
}
