package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A resource transcoder that returns the resource passed to it unmodified.
 *
 * @param <R> The type of resource that will be returned unmodified.
 */
public class IdentityTransformation<R> implements ResourceTranscoder<R, R> {
    /**
     * One shared instance serves every type. The unchecked cast in getInstance holds because
     * transform returns its argument untouched.
     */
    public static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<Object>();

    @SuppressWarnings("unchecked")
    public static <R> ResourceTranscoder<R, R> getInstance() {
        return (ResourceTranscoder<R, R>) INSTANCE;
    }

    @Override
    public Resource<R> transcode(Resource<R> toTranscode) {
        return toTranscode;
    }

    @Override
    public String getId() {
        return "";
    }
}
