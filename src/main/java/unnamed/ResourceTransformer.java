package unnamed;

/**
 * 资源转换
 */
public interface ResourceTransformer<Z, R> {
    /**
     * Converts a Resource<Z> into a Resource<R>; dataSource is passed along unchanged.
     */
    Resource<R> transform(Resource<Z> resource, DataSource dataSource);
}
