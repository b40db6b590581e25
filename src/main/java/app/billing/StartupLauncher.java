/*
 * Coroutine body that, once run in a scope, launches two children in that same scope: a products
 * prefetch and a warm-up. launch returns at once, so the two run concurrently and this body
 * finishes without waiting for them.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class StartupLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Receiver passed to create; invokeSuspend casts it to CoroutineScope.
    */
   public Object scope;

   public StartupLauncher(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      StartupLauncher launcher = new StartupLauncher(completion);
      launcher.scope = value;
      return launcher;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      StartupLauncher launcher = (StartupLauncher) this.create((CoroutineScope) value, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      launcher.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope) this.scope;
      // The children share this scope with an empty extra context and default start, so they are
      // scheduled right away rather than lazily.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
         (child, continuation) -> new ProductsPrefetchCoroutine().invoke((Continuation) continuation));
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
         (child, continuation) -> new WarmUpCoroutine().invoke((Continuation) continuation));
      return Unit.INSTANCE;
   }
}
