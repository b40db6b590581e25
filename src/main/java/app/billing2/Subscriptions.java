package app.billing2;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Subscriptions {
   public static final MainCoroutineDispatcher dispatcher;
   public static final Lazy subscribers$delegate;

   static {
      // Read for its side effect of loading the dispatcher class; the value is not used.
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      dispatcher = Dispatchers.getMain();
      // The list comes from SubscriberListHolder, whose c() builds a CopyOnWriteArrayList.
      subscribers$delegate = LazyKt.lazy(SubscriberListHolder.INSTANCE);
   }

   public static CopyOnWriteArrayList getSubscribers() {
      // The cast relies on the holder producing that list type.
      return (CopyOnWriteArrayList) subscribers$delegate.getValue();
   }
}
