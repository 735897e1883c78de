package unnamed;

import java.util.concurrent.Executor;

/**
 * Loads a bundle and passes the result through BundleJsonParser on the given executor.
 */
public final class FetchTaskRunner implements ResponseMapper {
    public Executor executor;
    public BundleLoader dataSource;

    public FetchTaskRunner(Executor executor, BundleLoader fetcher) {
        this.executor = executor;
        this.dataSource = fetcher;
    }

    @Override
    public final Task loadAsync(Object value) throws Exception {
        // The value must be a BundleHolder; anything else throws ClassCastException.
        BundleHolder bundleHolder = (BundleHolder)value;

        return FutureUtil
                .transform(dataSource
                        .load(bundleHolder), new BundleJsonParser(bundleHolder), executor
                );
    }
}
