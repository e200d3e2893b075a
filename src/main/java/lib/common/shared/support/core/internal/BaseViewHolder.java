package lib.common.shared.support.core.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.db.entity.home.HomeWidgets;

import java.util.List;

/**
 * A row of the app's lists. The home widget rows draw a widget in bind (the payloads carry a
 * partial update such as an image reload) and start or stop their own work when attached or
 * detached.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(HomeWidgets item, List<Object> payloads) {
    }

    public void onAttached() {
    }

    public void onDetached() {
    }
}
