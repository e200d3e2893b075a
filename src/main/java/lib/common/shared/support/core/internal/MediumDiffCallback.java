package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.model.homeresponse.Medium;

import java.util.Objects;

/** Media tiles are the same tile when their image is; their content when title and ribbon match too. */
public final class MediumDiffCallback extends DiffUtil.ItemCallback<Medium> {
    @Override
    public boolean areItemsTheSame(@NonNull Medium oldItem, @NonNull Medium newItem) {
        return Objects.equals(oldItem.getMediaUrl(), newItem.getMediaUrl());
    }

    @Override
    public boolean areContentsTheSame(@NonNull Medium oldItem, @NonNull Medium newItem) {
        return areItemsTheSame(oldItem, newItem) && Objects.equals(oldItem.getTitle(), newItem.getTitle())
                && Objects.equals(oldItem.getRibbonText(), newItem.getRibbonText());
    }
}
