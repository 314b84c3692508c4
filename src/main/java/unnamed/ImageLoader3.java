/*
 * Builds and holds the shared image-loading setup: pools, caches, an engine and three registries.
 * The constructor fills the model registry with decoders keyed by the class they read and the
 * class they produce. It fills the loader factory with loader holders keyed by model class and
 * data class, and the transcoder registry with converters keyed by decoded class and target class.
 * getInstance creates one shared instance through the manifest modules and a builder. The static
 * loader helpers go through that instance, so their first use triggers initialization. The memory
 * and target-clearing methods assert that they run on the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class ImageLoader3 {

    /**
     * Written once inside the class lock in getInstance and read outside it; volatile makes that
     * write visible to threads that skip the lock.
     */
    public static volatile ImageLoader3 instance;

    /** Set once every module has finished its second pass on the built instance. */
    private static volatile boolean initialized;

    public final BitmapPool bitmapPool;
    public final ResultCallback arrayPool;
    public final DecodeCache decodeCache;
    public final Handler mainHandler;
    public final Engine engine;
    public final ResourceCache resourceCache;
    public final MemoryCache memoryCache;
    public final ViewTargetFactory viewTargetFactory = new ViewTargetFactory();
    public final ModelRegistry modelRegistry;
    public final TranscoderRegistry transcoderRegistry = new TranscoderRegistry();
    public final ModelLoaderFactory loaderFactory;
    public final DrawableFactory bitmapDrawableFactory;
    public final DrawableFactory fileDrawableFactory;

    public ImageLoader3(BitmapPool bitmapPool, MemoryCache memoryCache,
                 ResultCallback arrayPool, Context context, Engine engine) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
        this.memoryCache = memoryCache;
        this.engine = engine;

        // The loader factory must exist before the registerLoader calls below, which write into it
        // during construction; the model registry is likewise created before its registrations.
        loaderFactory = new ModelLoaderFactory(context);
        mainHandler = new Handler(Looper.getMainLooper());
        new ImageCacheWrapper(memoryCache, arrayPool, engine);

        modelRegistry = new ModelRegistry();
        StreamBitmapDecoder streamBitmapDecoder = new StreamBitmapDecoder(arrayPool, engine);
        // Decoders are keyed by the class they read and the class they produce, so InputStream
        // appears three times: once for Bitmap, once for GifData and once for File.
        modelRegistry.register(InputStream.class, Bitmap.class, streamBitmapDecoder);
        FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder =
                new FileDescriptorBitmapDecoder(arrayPool, engine);
        modelRegistry.register(ParcelFileDescriptor.class, Bitmap.class, fileDescriptorBitmapDecoder);
        // The combined decoders are built from the instances registered just above, so the
        // combined and single registrations share the same decoder objects.
        ImageDecoder imageDecoder = new ImageDecoder(streamBitmapDecoder, fileDescriptorBitmapDecoder);
        modelRegistry.register(ImageDataSource.class, Bitmap.class, imageDecoder);
        GifDecoder gifDecoder = new GifDecoder(context, arrayPool);
        modelRegistry.register(InputStream.class, GifData.class, gifDecoder);
        modelRegistry.register(ImageDataSource.class, DrawableResourceHolder.class,
                new ImageResourceDecoder(imageDecoder, gifDecoder, arrayPool));
        modelRegistry.register(InputStream.class, File.class, new FileDecoder());
        // Each loader factory is keyed by model class and data class; int.class and Integer.class
        // are distinct Class objects, so resource ids need both registrations.
        registerLoader(File.class, ParcelFileDescriptor.class, new FileParcelLoader.FileParcelLoaderFactory());
        registerLoader(File.class, InputStream.class, new FileStreamLoader.FileStreamLoaderFactory());
        registerLoader(int.class, ParcelFileDescriptor.class,
                new ResourceDescriptorLoader.ResourceDescriptorLoaderFactory());
        registerLoader(int.class, InputStream.class, new ResourceStreamLoader.ResourceStreamLoaderFactory());
        registerLoader(Integer.class, ParcelFileDescriptor.class,
                new ResourceDescriptorLoader.ResourceDescriptorLoaderFactory());
        registerLoader(Integer.class, InputStream.class, new ResourceStreamLoader.ResourceStreamLoaderFactory());
        registerLoader(String.class, ParcelFileDescriptor.class,
                new StringDescriptorLoader.StringDescriptorLoaderFactory());
        registerLoader(String.class, InputStream.class, new StringStreamLoader.StringStreamLoaderFactory());
        registerLoader(Uri.class, ParcelFileDescriptor.class,
                new UriDescriptorLoader.UriDescriptorLoaderFactory());
        registerLoader(Uri.class, InputStream.class, new UriStreamLoader.UriStreamLoaderFactory());
        registerLoader(URL.class, InputStream.class, new UrlStreamLoader.UrlStreamLoaderFactory());
        registerLoader(ax.class, InputStream.class, new ux.a());
        registerLoader(byte[].class, InputStream.class,
                new ByteArrayStreamLoader.ByteArrayStreamLoaderFactory());

        // The Bitmap transcoder uses the context resources; the resource-holder transcoder wraps a
        // second, separate BitmapTranscoder built the same way.
        transcoderRegistry.register(Bitmap.class, FetchRequest.class,
                new BitmapTranscoder(context.getResources(), arrayPool));
        transcoderRegistry.register(
                DrawableResourceHolder.class, GifDrawableResource.class, new ResourceHolderTranscoder(
                        new BitmapTranscoder(context.getResources(), arrayPool)));

        // Each drawable factory gets its own cache: bitmapDrawableFactory uses the decode cache
        // and fileDrawableFactory uses the resource cache.
        decodeCache = new DecodeCache(arrayPool);
        bitmapDrawableFactory = new DrawableFactory(arrayPool, decodeCache);
        resourceCache = new ResourceCache(arrayPool);
        fileDrawableFactory = new DrawableFactory(arrayPool, resourceCache);
    }

    public static ImageLoader3 getInstance(Context context) {
        // Callers skip the lock once initialized is set; until then each caller takes the class
        // lock, and only the first one that finds no instance builds it.
        if (!initialized) {
            synchronized (ImageLoader3.class) {
                if (instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    // Modules are read through the application context, and that same context is
                    // passed to the builder and to every module, not the caller's context.
                    List<p00> modules = new ManifestParser(applicationContext).parse();

                    mu builder = new mu(applicationContext);
                    // Order matters: every module's a is called with the builder before builder.a
                    // creates the instance, then each module's a is called again with the built
                    // instance.
                    for (p00 module : modules) {
                        module.a(applicationContext, builder);
                    }
                    instance = builder.a();
                    for (p00 module : modules) {
                        module.a(applicationContext, instance);
                    }
                    initialized = true;
                }
            }
        }

        return instance;
    }

    public static <T> ModelLoader<T, InputStream> buildStreamLoader(Class<T> modelClass,
                                                                     Context context) {
        return buildModelLoader(modelClass, InputStream.class, context);
    }

    public static <T> ModelLoader<T, ParcelFileDescriptor> buildFileDescriptorLoader(
            Class<T> modelClass, Context context) {
        return buildModelLoader(modelClass, ParcelFileDescriptor.class, context);
    }

    public static <T, Y> ModelLoader<T, Y> buildModelLoader(Class<T> modelClass, Class<Y> resourceClass,
                                                             Context context) {
        // A null model class yields null and logs at debug level when that level is enabled,
        // without creating the shared instance.
        if (modelClass == null) {
            if (Log.isLoggable("Glide", Log.DEBUG)) {
                Log.d("Glide", "Unable to load null model, setting placeholder only");
            }
            return null;
        }
        // Any other class goes through getInstance, so this can be the call that builds the shared
        // instance.
        return getInstance(context).getLoaderFactory().buildModelLoader(modelClass, resourceClass);
    }

    /**
     * Both lookups delegate to the RequestManagerRetriever singleton, one keyed by activity and
     * the other by context.
     */
    public static RequestManager getRequestManager(FragmentActivity activity) {
        return RequestManagerRetriever.get().get(activity);
    }

    public static RequestManager getRequestManagerFor(Context context) {
        return RequestManagerRetriever.get().get(context);
    }

    public <T, Z> LoadPath<T, Z> getModelLoader(Class<T> modelClass, Class<Z> resourceClass) {
        return modelRegistry.get(modelClass, resourceClass);
    }

    public <R> Target2<R> buildTarget(ImageView view, Class<R> transcodeClass) {
        return viewTargetFactory.buildViewTarget(view, transcodeClass);
    }

    /**
     * Clears the target's current request and detaches it from the target; a target without a
     * request is left as it is.
     */
    public static void clearTarget(Target2<?> target) {
        ObjectPools.assertMainThread();
        Request request = target.getRequest();

        if (request != null) {
            request.clear();
            target.setRequest((Request) null);
        }
    }

    /**
     * The memory cache is cleared before the array pool; trimMemory passes the same level to both
     * in the same order.
     */
    public void clearMemory() {
        ObjectPools.assertMainThread();
        memoryCache.clearMemory();
        arrayPool.clearMemory();
    }

    public void trimMemory(int level) {
        ObjectPools.assertMainThread();
        memoryCache.trimMemory(level);
        arrayPool.trimMemory(level);
    }

    /**
     * When register returns a holder that was already stored for the same pair, that replaced
     * holder is torn down.
     */
    public <T, Y> void registerLoader(Class<T> modelClass, Class<Y> resourceClass, ModelLoaderHolder<T, Y> loader) {
        ModelLoaderHolder oldLoader = loaderFactory.register(modelClass, resourceClass, loader);
        if (oldLoader != null) {
            oldLoader.teardown();
        }
    }

    public DecodeCache getDecodeCache() {
        return decodeCache;
    }

    /**
     * Returns whatever the transcoder registry holds for the pair, for example the
     * BitmapTranscoder registered for Bitmap to FetchRequest.
     */
    public <Z, R> ResourceTranscoder<Z, R> getResourceTranscoder(Class<Z> decodedClass, Class<R> resourceClass) {
        return transcoderRegistry.get(decodedClass, resourceClass);
    }

    public ResourceCache getResourceCache() {
        return resourceCache;
    }

    public ResultCallback getArrayPool() {
        return arrayPool;
    }

    public Engine getEngine() {
        return engine;
    }

    public DrawableFactory getBitmapDrawableFactory() {
        return bitmapDrawableFactory;
    }

    public DrawableFactory getFileDrawableFactory() {
        return fileDrawableFactory;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    public final ModelLoaderFactory getLoaderFactory() {
        return loaderFactory;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
