/*
 * One object wraps an untyped target and implements three callback interfaces, each of which casts
 * the target to a different type. accept passes the value and the target, as a Function1, to
 * AddressADPRepo.invokeCallback. execute resets the scheduler of a SyncController target. run
 * posts TRUE to a LiveEvent target. A given instance works only through the interface that matches
 * its target's real type; the other casts would fail.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.MyFcmMessageListenerService;
import com.torlevex.api.repo.AddressADPRepo;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

public final class CallbackAdapter2 implements Consumer, Action, CallbackRunner.ValueCallback2 {
   public final Object target;

   public CallbackAdapter2(Object target) {
      this.target = target;
   }

   @Override
   public void accept(Object value) {
      AddressADPRepo.invokeCallback((Function1)this.target, value);
   }

   @Override
   public Object execute() {
      ((SyncController)this.target).scheduler.reset();
      return null;
   }

   @Override
   public void run() {
      // The counter value is read into a local but does not affect what is posted.
      int counter = MyFcmMessageListenerService.counter;
      Boolean value = Boolean.TRUE;
      ((LiveEvent)this.target).postValue(value);
   }
}
