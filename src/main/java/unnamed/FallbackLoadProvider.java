/*
 * Layers per-field overrides over a parent LoadProvider: each getter returns the locally set
 * component when it is non-null and otherwise the parent's. Only the data fetcher and decoder have
 * setters; the cache decoder, encoder and transcoder fields are public and are assigned directly.
 * The model loader is always taken from the parent.
 */
package unnamed;

import java.io.File;

public class FallbackLoadProvider<A, T, Z, R>
        implements LoadProvider<A, T, Z, R>, Cloneable {

    public final LoadProvider<A, T, Z, R> parent;
    public Encoder<T> dataFetcher;
    public ResourceDecoder<T, Z> decoder;
    public ResourceDecoder<File, Z> cacheDecoder;
    public TypedCallback<Z> encoder;
    public ResourceTranscoder<Z, R> transcoder;

    public FallbackLoadProvider(LoadProvider<A, T, Z, R> parent) {
        this.parent = parent;
    }

    @Override
    public Encoder<T> getDataFetcher() {
        // Setting a field back to null makes the getter fall through to the parent again.
        return this.dataFetcher != null ? this.dataFetcher : this.parent.getDataFetcher();
    }

    public void setDataFetcher(Encoder<T> dataFetcher) {
        this.dataFetcher = dataFetcher;
    }

    public void setDecoder(ResourceDecoder<T, Z> decoder) {
        this.decoder = decoder;
    }

    @Override
    public ResourceTranscoder<Z, R> getTranscoder() {
        return this.transcoder != null ? this.transcoder : this.parent.getTranscoder();
    }

    @Override
    public TypedCallback<Z> getEncoder() {
        return this.encoder != null ? this.encoder : this.parent.getEncoder();
    }

    /**
     * super.clone is shallow, so the copy shares the same parent and components; assigning a field
     * on the copy afterwards leaves the original unchanged. The catch cannot run in practice,
     * because the class implements Cloneable.
     */
    @Override
    public FallbackLoadProvider<A, T, Z, R> clone() {
        try {
            FallbackLoadProvider<A, T, Z, R> clone = (FallbackLoadProvider<A, T, Z, R>) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ResourceDecoder<T, Z> getDecoder() {
        return this.decoder != null ? this.decoder : this.parent.getDecoder();
    }

    @Override
    public ResourceDecoder<File, Z> getCacheDecoder() {
        return this.cacheDecoder != null ? this.cacheDecoder : this.parent.getCacheDecoder();
    }

    @Override
    public ModelLoader<A, T> getModelLoader() {
        return this.parent.getModelLoader();
    }
}
