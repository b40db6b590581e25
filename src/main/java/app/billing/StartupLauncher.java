package app.billing;

import ac.Function2;
import ic.BuildersKt;
import ic.CoroutineScope;
import rb.Unit;
import tb.Continuation;
import u.ResultKt;

/**
 * Coroutine body that fans out two independent child jobs in the receiving scope and returns at
 * once without waiting for either.
 */
public final class StartupLauncher extends vb.SuspendLambda implements Function2 {
   public Object scope;

   public StartupLauncher(Continuation completion) {
      super(completion);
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
      // Both launches share the caller's scope, so cancelling that scope cancels the prefetch and
      // the warm-up together; their relative order is not guaranteed.
      BuildersKt.launch(scope, new ProductsPrefetchCoroutine(null));
      BuildersKt.launch(scope, new WarmUpCoroutine(null));
      return Unit.INSTANCE;
   }
}
