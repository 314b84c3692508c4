/*
 * Creates typefaces through a version-specific implementation chosen once in the static
 * initialiser. Results are cached in a 16-entry LRU cache keyed by package name, resource id and
 * style. Resource font files, provider results and font-file results all go through IMPL or
 * FontsContractCompat. Non-null results from the resource and family paths are cached, so
 * getCachedTypeface can find them later under the same key.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

public class TypefaceCompat
{
    public static final TypefaceCompatBaseImpl IMPL;
    public static final LruCache<String, Typeface> sTypefaceCache;

    static {
        if (Build.VERSION.SDK_INT >= 28) {
            IMPL = new TypefaceCompatApi28Impl();
        }
        else if (Build.VERSION.SDK_INT >= 26) {
            IMPL = new TypefaceCompatApi26Impl();
        }
        else if (Build.VERSION.SDK_INT >= 24 && TypefaceCompatApi24Impl.isUsable()) {
            IMPL = new TypefaceCompatApi24Impl();
        }
        else if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new TypefaceCompatApi21Impl();
        }
        else {
            IMPL = new TypefaceCompatBaseImpl();
        }
        // Holds at most 16 typefaces and evicts the least recently used entry when a new key would
        // exceed that.
        sTypefaceCache = new LruCache<String, Typeface>(16);
    }

    public static Typeface createFromResourcesFontFile(Context context, Resources resources, final int n, final String s, final int n2) {
        final Typeface fromResourcesFontFile = TypefaceCompat.IMPL.createFromResourcesFontFile(context, resources, n, s, n2);
        if (fromResourcesFontFile != null) {
            TypefaceCompat.sTypefaceCache.put(createResourceUid(resources, n, n2), fromResourcesFontFile);
        }
        return fromResourcesFontFile;
    }

    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] array, int n) {
        return TypefaceCompat.IMPL.createFromFontInfo(context, cancellationSignal, array, n);
    }

    public static Typeface createFromFontFamilyResult(final Context context, final FontFamilyResult.FontResultBase fontResultBase, final Resources resources, final int n, final int n2, final FontCallbacks.ResultCallback resultCallback, final Handler handler, final boolean b) {
        Typeface typefaceCompat;
        if (fontResultBase instanceof FontFamilyResult.FontProviderResult) {
            final FontFamilyResult.FontProviderResult fontProviderResult = (FontFamilyResult.FontProviderResult)fontResultBase;
            boolean b2;
            // With b set, b2 is true only for status code 0 and the provider's timeout is used.
            // With b clear, b2 is true only when no callback is given, and the timeout is -1. For
            // example, b false with a callback gives b2 false and timeout -1.
            if (b) {
                b2 = (fontProviderResult.getStatusCode() == 0);
            }
            else {
                b2 = (resultCallback == null);
            }
            int timeout;
            if (b) {
                timeout = fontProviderResult.getTimeout();
            }
            else {
                timeout = -1;
            }
            typefaceCompat = FontsContractCompat.buildTypeface(context, fontProviderResult.getFonts(), resultCallback, handler, b2, timeout, n2);
        }
        else {
            final Typeface fromFontFilesResult = TypefaceCompat.IMPL.createFromFontFilesResult(context, (FontFamilyResult.FontValuesHolder)fontResultBase, resources, n2);
            typefaceCompat = fromFontFilesResult;
            // The callback, if present, is notified on the handler with the typeface, or with
            // failure code -3 when it is null. The result is returned either way.
            if (resultCallback != null) {
                if (fromFontFilesResult != null) {
                    resultCallback.callbackSuccessAsync(fromFontFilesResult, handler);
                    typefaceCompat = fromFontFilesResult;
                }
                else {
                    resultCallback.callbackFailAsync(-3, handler);
                    typefaceCompat = fromFontFilesResult;
                }
            }
        }
        if (typefaceCompat != null) {
            TypefaceCompat.sTypefaceCache.put(createResourceUid(resources, n, n2), typefaceCompat);
        }
        return typefaceCompat;
    }

    public static String createResourceUid(final Resources resources, final int n, final int n2) {
        // Example: package "pkg", n 7 and n2 1 give the key "pkg-7-1". An unknown n makes
        // getResourcePackageName throw Resources.NotFoundException.
        return resources.getResourcePackageName(n) + "-" + n + "-" + n2;
    }

    public static Typeface getCachedTypeface(final Resources resources, final int n, final int n2) {
        return TypefaceCompat.sTypefaceCache.get(createResourceUid(resources, n, n2));
    }
}
