/*
 * Picks and loads fonts. findBestFont scores each candidate against a style's weight and italic
 * flags. createFromResourcesFontFile loads a font resource by first copying it to a temporary
 * file.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCompatBase {
    public TypefaceCompatBase() {
        new ConcurrentHashMap<>();
    }

    public interface FontStyleAccessor<T> {
        int getWeight(T t);

        boolean isItalic(T t);
    }

    public FontFileInfo findBestFont(int i, FontFileInfo[] fonts) {
        FontStyleAccessor<FontFileInfo> accessor = new FontStyleResolver();
        // Style bit 1 selects weight 700 over 400, and bit 2 selects italic. The score is twice
        // the weight gap plus 1 for an italic mismatch; the lowest score wins, and earlier fonts
        // win ties. For style 3, a 700 upright font scores 1 and a 600 italic font scores 200. An
        // empty array gives null.
        int i2 = (i & 1) == 0 ? 400 : 700;
        boolean z = (i & 2) != 0;
        int i3 = Integer.MAX_VALUE;
        FontFileInfo best = null;
        for (FontFileInfo font : fonts) {
            int abs = (Math.abs(accessor.getWeight(font) - i2) * 2) + (accessor.isItalic(font) == z ? 0 : 1);
            if (best == null || i3 > abs) {
                best = font;
                i3 = abs;
            }
        }
        return best;
    }

    public Typeface createFromFontInfo(Context context, FontResourceParser.FamilyFilesEntry entry, Resources resources, int i) {
        throw null;
    }

    public Typeface createFromFontFamilyFiles(Context context, FontFileInfo[] fonts, int i) {
        throw null;
    }

    public Typeface createFromResourcesFontFile(Context context, Resources resources, int i, String str, int i2) {
        File tempFile = TypefaceFileUtils.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        Typeface typeface = null;
        try {
            if (TypefaceFileUtils.copyToFile(tempFile, resources, i)) {
                typeface = Typeface.createFromFile(tempFile.getPath());
            }
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temp file is deleted whether copying succeeds, fails or throws.
            tempFile.delete();
        }
    }
}
