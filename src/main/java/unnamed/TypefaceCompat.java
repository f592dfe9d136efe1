/*
 * Picks one TypefaceCompatBase implementation by API level when the class loads, and routes
 * typeface creation through it. Resource-based loads store any non-null result in a shared
 * 16-entry cache, and getCachedTypeface reads it back under a key built the same way. Provider
 * font entries go to FontProviderHelper instead. File entries report success or failure to an
 * optional FontCallback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

/**
 * Helper for accessing features in {@link Typeface}.
 */
@SuppressLint("NewApi")
public class TypefaceCompat {

    /**
     * Assigned by the static initializer below; every creation path here calls through it.
     */
    public static TypefaceCompatBase sTypefaceCompatImpl;
    // Typefaces keyed by resource package, id and style.
    public static final BoundedCache<String, Typeface> sTypefaceCache;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            sTypefaceCompatImpl = new TypefaceCompatApi29();
        } else if (Build.VERSION.SDK_INT >= 28) {
            sTypefaceCompatImpl = new TypefaceCompatApi28();
        } else if (Build.VERSION.SDK_INT >= 26) {
            sTypefaceCompatImpl = new TypefaceCompatApi26();
        } else if (Build.VERSION.SDK_INT >= 24
                && TypefaceCompatApi24.isUsable()) {
            // On API 24 and 25 this implementation is used only when isUsable reports true;
            // otherwise the API 21 implementation is chosen.
            sTypefaceCompatImpl = new TypefaceCompatApi24();
        } else if (Build.VERSION.SDK_INT >= 21) {
            sTypefaceCompatImpl = new TypefaceCompatApi21();
        } else {
            sTypefaceCompatImpl = new TypefaceCompatBase();
        }
        // Capacity 16; which entries are dropped beyond that is up to BoundedCache.
        sTypefaceCache = new BoundedCache<>(16);
    }

    public static String createResourceKey(Resources resources, int id, int style) {
        // The id is appended in decimal, e.g. package "pkg", id 42 and style 1 give "pkg-42-1".
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    public static Typeface getCachedTypeface(Resources resources, int id, int style) {
        // Returns null on a miss; a hit needs the same resources, id and style that were used when
        // the typeface was stored.
        return sTypefaceCache.get(createResourceKey(resources, id, style));
    }

    /**
     * Create a typeface object given a family entry.
     */
    public static Typeface createFromFontInfo(Context context, FontResourcesParser.FamilyEntry entry,
            Resources resources, int id, int style, FontResources.FontCallback fontCallback, Handler handler,
            boolean isRequestFromLayoutInflator) {
        Typeface typeface;
        if (entry instanceof FontResourcesParser.ProviderEntry) {
            FontResourcesParser.ProviderEntry providerEntry = (FontResourcesParser.ProviderEntry) entry;
            // For layout-inflater requests the fetch blocks only when the entry's fetch strategy
            // is 0; for other callers it blocks exactly when there is no callback to receive an
            // async result.
            boolean isBlockingFetch = isRequestFromLayoutInflator ? providerEntry.getFetchStrategy() == 0
                    : fontCallback == null;
            // The entry's timeout applies only to inflater requests; other callers pass -1.
            int timeout = isRequestFromLayoutInflator ? providerEntry.getTimeout()
                    : -1;
            typeface = FontProviderHelper.requestFont(
                    context,
                    providerEntry.getRequest(), fontCallback, handler, isBlockingFetch, timeout,
                    style);
        } else {
            // Any entry that is not a ProviderEntry is cast to FilesEntry, so a different subtype
            // would throw ClassCastException.
            typeface = sTypefaceCompatImpl.createFromFilesEntry(context, (FontResourcesParser.FilesEntry) entry,
                    resources, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.callbackSuccess(typeface, handler);
                } else {
                    // A null typeface is reported to the callback as failure code -3.
                    fontCallback.callbackFailure(-3, handler);
                }
            }
        }

        // Only non-null results are cached, so a failed load is attempted again on the next
        // request.
        if (typeface != null) {
            sTypefaceCache.put(createResourceKey(resources, id, style), typeface);
        }
        return typeface;
    }

    /**
     * Creates a typeface of the given style from the family entry behind the given typeface.
     */
    public static Typeface createTypefaceFallback(
            Context context, Typeface typeface, int style) {
        FontResourcesParser.FilesEntry familyEntry = sTypefaceCompatImpl.getFilesEntry(typeface);
        // With no files entry for the typeface there is nothing to rebuild from, so null is
        // returned.
        if (familyEntry == null) {
            return null;
        }
        return sTypefaceCompatImpl.createFromFilesEntry(context, familyEntry,
                context.getResources(), style);
    }

    /**
     * Creates a Typeface from a file in the resources if possible and caches it.
     */
    public static Typeface createFromResourcesFontFile(
            Context context, Resources resources, int id, String path, int style) {
        // Null results are returned but not cached.
        Typeface typeface = sTypefaceCompatImpl.createFromResourcesFontFile(context, resources, id, path, style);
        if (typeface != null) {
            String key = createResourceKey(resources, id, style);
            sTypefaceCache.put(key, typeface);
        }
        return typeface;
    }

    /**
     * Creates a Typeface from the given font files.
     */
    public static Typeface createFromFontFamilyFiles(Context context, CancellationSignal cancellationSignal,
            FontProviderHelper.FontInfo[] fonts, int style) {
        return sTypefaceCompatImpl.createFromFontInfo(context, cancellationSignal,
                fonts, style);
    }

    /**
     * Creates a typeface of the given style derived from the base typeface.
     */
    public static Typeface createWeightStyleTypeface(Context context, Typeface base,
            int style) {
        // Null is rejected on every API level, though only the pre-21 branch uses the context.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        // Below API 21, a typeface rebuilt from its family's files is tried first; on later
        // levels, or when that returns null, Typeface.create derives the style from base.
        if (Build.VERSION.SDK_INT < 21) {
            // Try the family entry of the given font first.
            Typeface typeface = createTypefaceFallback(context, base, style);
            if (typeface != null) {
                return typeface;
            }
        }
        return Typeface.create(base, style);
    }
}
