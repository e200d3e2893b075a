/*
 * Glide model loader that returns the model itself as the loaded data, with no fetching or
 * conversion. buildLoadData pairs an EtagSignature key made from the model with a fetcher that
 * hands the same model straight back to the callback and reports it as local. The loader and its
 * factory are shared generic singletons, and handles accepts every model.
 */
package lib.common.shared.support.core.internal;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public final class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    public static final IdentityModelLoader<?> instance = new IdentityModelLoader<>();

    @Override
    public LoadData<Model> buildLoadData(Model model, int width, int height, LoadOptions loadOptions) {
        return new ModelLoader.LoadData<>(new EtagSignature(model), new IdentityDataFetcher<>(model));
    }

    @Override
    public boolean handles(Model model) {
        return true;
    }

    public static final class IdentityModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final IdentityModelLoaderFactory<?> instance = new IdentityModelLoaderFactory<>();

        @Override
        public ModelLoader<Model, Model> build(LoaderRegistry loaderRegistry) {
            // Every build call returns the same shared loader, cast to the requested types; the
            // registry argument is not used.
            return (ModelLoader<Model, Model>) IdentityModelLoader.instance;
        }
    }

    public static final class IdentityDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public IdentityDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public Class<Model> getDataClass() {
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.Callback<? super Model> callback) {
            callback.onDataReady(this.model);
        }
    }
}
