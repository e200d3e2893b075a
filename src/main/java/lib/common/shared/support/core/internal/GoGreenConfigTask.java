package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.config.GoGreenOptions;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs off the main thread over the optional go-green config the checkout fetched: the choices
 * the user already stored (CheckoutViewModel.saveGoGreenOption), matched by type, are carried over
 * onto the fresh options, so the screen shows them as they were left. Type 0 is the only kind.
 */
public final class GoGreenConfigTask implements Callable<OptionalGoGreenConfig> {
    public final int type;
    public final CheckoutViewModel viewModel;
    public final OptionalGoGreenConfig config;

    public GoGreenConfigTask(int type, CheckoutViewModel viewModel, OptionalGoGreenConfig config) {
        this.type = type;
        this.viewModel = viewModel;
        this.config = config;
    }

    @Override
    public OptionalGoGreenConfig call() {
        List<GoGreenOptions> stored = PrefManager.getInstance().getGoGreenOptions();
        if (config.getGoGreenOptions() != null && stored != null) {
            for (GoGreenOptions option : config.getGoGreenOptions()) {
                for (GoGreenOptions choice : stored) {
                    if (option.getType() != null && option.getType().equalsIgnoreCase(choice.getType())) {
                        option.setENABLE(choice.isENABLE());
                    }
                }
            }
        }
        return config;
    }
}
