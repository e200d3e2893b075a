/*
 * Handles the price config response for InstructionsViewModel. A usable result is published as an
 * Event and saved through the view model's repository; anything else posts a failure to the view
 * model's failureEvent.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.PriceConfigModel;
import androidx.lifecycle.MutableLiveData;

public final class PriceConfigListener2 implements ResponseListener {
    public final InstructionsViewModel presenter;
    public final MutableLiveData liveData;

    public PriceConfigListener2(InstructionsViewModel presenter, MutableLiveData liveData) {
      this.presenter = presenter;
      this.liveData = liveData;
   }

    @Override
    public final void success(Result res) {
      InstructionsViewModel p = this.presenter;
      p.getClass();
      // A result counts as usable only when it is non-null, successful and carries data.
      if (res != null && res.isSuccessful() && res.getData() != null) {
         Event event = new Event<>((PriceConfigModel) res.getData());
         MutableLiveData live = this.liveData;
         // setValue publishes at once and must run on the main thread; observers see the config
         // before the stored state is cleared and replaced.
         live.setValue(event);
          CheckoutManager repository = p.repository;
          repository.getContext().networkRepository.clear();
          repository.getContext().prefManager.reset();
          repository.savePriceConfig((PriceConfigModel)res.getData());
      } else {
         FailureResponse failure = new FailureResponse();
         // The failure carries only code 1000.
         failure.setCode(1000);
         ErrorLogConsumer.postFailure(failure, p.failureEvent);
      }
   }
}
