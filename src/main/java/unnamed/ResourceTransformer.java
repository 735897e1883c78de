/*
 * Converts a Glide resource of one type into a resource of another, given the load options.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * 资源转换
 */
public interface ResourceTransformer<Z, R> {
    Resource<R> transform(Resource<Z> resource, Options dataSource);
}
