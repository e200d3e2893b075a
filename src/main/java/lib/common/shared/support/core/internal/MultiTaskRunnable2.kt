/*
 * Runs one of three jobs chosen by flag on an untyped data object, casting data to the type that
 * job needs, so a mismatched flag and data pair fails with ClassCastException. Flag 1 fetches a
 * font, builds a typeface and an h from the mapped font file, and reports the outcome through the
 * h field. It takes the lock on the d field whenever it reads h, and calls b() after either the
 * success or the failure report.
 */
package lib.common.shared.support.core.internal

import android.os.Trace
import androidx.emoji2.text.g
import androidx.emoji2.text.h
import com.sydevan.me.ui.home.menu.cart.EditCartFragment

class MultiTaskRunnable2(val data: Any, val flag: Int) :
    Runnable {
    override fun run() {
        when (flag) {
            0 -> TransitionUtils.setVisibility(4, data as ArrayList<*>)

            1 -> {
               val fontRequestEmojiCompatConfig = data as g.b
                // Checked under the lock on d: when h is already null, nothing is fetched and b()
                // is never called.
                synchronized(fontRequestEmojiCompatConfig.d) {
                    if (fontRequestEmojiCompatConfig.h == null) {
                        return
                    }
                }
                try {
                    val fontFamilyResult: FetchedFont =
                        fontRequestEmojiCompatConfig.d()
                    val statusCode = fontFamilyResult.resultCode
                    if (statusCode == 2) {
                        // Only waits for the lock; nothing is done while holding it.
                        synchronized(fontRequestEmojiCompatConfig.d) {
                        }
                    }
                    // Any status other than 0, including 2 after the wait above, is thrown here
                    // and reaches the catch below as a failure.
                    if (statusCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
                    }

                    // Create the Typeface from the fetched font.
                    val repo: h
                    try {
                        TraceHelper.level
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typefaces = arrayOf(fontFamilyResult)
                        val typeface = TypefaceBuilder.impl.create(
                            fontRequestEmojiCompatConfig.a, typefaces, 0
                        )

                        // Create MetadataRepo after the font has been loaded.
                        val buffer = FontFileUtils.mmap(fontRequestEmojiCompatConfig.a, fontFamilyResult.uri)
                        // Both the mapped buffer and the typeface must be non-null; if either is
                        // missing, this throws and the catch reports the error.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        // The inner finally closes the MetadataRepo.create section and the outer
                        // finally closes the buildTypeface section, so trace sections stay
                        // balanced even when creation throws.
                        repo = try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            h(typeface, MetadataReader.read(buffer))
                        } finally {
                            TraceHelper.level
                            Trace.endSection()
                        }
                    } finally {
                        TraceHelper.level
                        Trace.endSection()
                    }

                    // Inform the callback of the success.
                    synchronized(fontRequestEmojiCompatConfig.d) {
                        // h is read again under the lock rather than reused from the first check,
                        // and a null value makes the report a no-op.
                        val callback = fontRequestEmojiCompatConfig.h
                        callback?.b(repo)
                    }
                    fontRequestEmojiCompatConfig.b()
                } catch (t: Throwable) {
                    // Inform the callback of an error.
                    synchronized(fontRequestEmojiCompatConfig.d) {
                        // Any Throwable from the fetch, the typeface, the mapping or the success
                        // report lands here and is passed to a() on the current h; b() then runs
                        // as it does on success.
                        val callback = fontRequestEmojiCompatConfig.h
                        callback?.a(t)
                    }
                    fontRequestEmojiCompatConfig.b()
                }
            }

            else -> {
               val editCartFragment = data as EditCartFragment
            }


        }
    }
}
