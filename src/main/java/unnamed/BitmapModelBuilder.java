/*
 * Builds a bitmap load provider from a stream loader and a file-descriptor loader, then hands it
 * to the typed builder superclass with Bitmap as the result class. buildBitmapProvider wraps both
 * loaders in one CombinedSourceLoader. It looks up a SourceData-to-Bitmap decoder from the image
 * loader and pairs them with a transcoder in a FixedProvider.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Builds bitmap loads for a model type.
 *
 * @param <ModelType> The type of model representing the resource.
 */
public class BitmapModelBuilder<ModelType> extends TypedRequestBuilder<ModelType, Bitmap> {

  public BitmapModelBuilder(ImageRequestBuilder<ModelType, ?, ?, ?> loadProvider,
          SourceLoader<ModelType, InputStream> streamModelLoader,
          SourceLoader<ModelType, ParcelFileDescriptor> fileDescriptorModelLoader,
          ImageRequests.OptionsApplier optionsApplier) {
    super(buildBitmapProvider(loadProvider.imageLoader, streamModelLoader, fileDescriptorModelLoader,
            Bitmap.class, null),
            Bitmap.class, loadProvider);

    ImageLoader3 imageLoader = loadProvider.imageLoader;
  }

  public static <A, R> FixedProvider<A, SourceData, Bitmap, R> buildBitmapProvider(
          ImageLoader3 imageLoader,
          SourceLoader<A, InputStream> streamModelLoader,
          SourceLoader<A, ParcelFileDescriptor> fileDescriptorModelLoader,
          Class<R> resultClass, Transcoder<Bitmap, R> transcoder) {
    // With neither loader present there is nothing to load from, so null is returned; the
    // constructor then passes that null provider to super.
    if (streamModelLoader == null && fileDescriptorModelLoader == null) {
      return null;
    }
    // A caller-supplied transcoder wins; the constructor passes null, so it always gets the one
    // the image loader registers for Bitmap to Bitmap.
    if (transcoder == null) {
      transcoder = imageLoader.getResourceTranscoder(Bitmap.class, resultClass);
    }
    DecodeProvider<SourceData, Bitmap> imageDecoder = imageLoader.getModelLoader(SourceData.class, Bitmap.class);
    CombinedSourceLoader<A> dataModelLoader =
            new CombinedSourceLoader<>(streamModelLoader, fileDescriptorModelLoader);
    return new FixedProvider<>(dataModelLoader, transcoder, imageDecoder);
  }

}
