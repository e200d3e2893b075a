/*
 * Builds a new LoadJob for each RequestParams passed to create, all bound to the single
 * DataSource2 given at construction; any other argument type throws ClassCastException.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.internal.mlkit_vision_barcode.zzjb;

public final class RequestFactory extends Factory {

    public final DataSource2 dataSource;

    public RequestFactory(DataSource2 dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final Object create(Object data) {
        RequestParams params = (RequestParams) data;
        boolean enabled = LoadJob.enabled;
        zzjb.zza();
        return new LoadJob(this.dataSource, params);
    }
}
