package lib.common.shared.support.core.internal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Span that draws an emoji glyph with its own typeface, filling the background color of the
 * surrounding spans first.
 */
public final class BackgroundEmojiSpan extends EmojiDrawSpan {
  /**
   * Keeps data to be used for repeated updateDrawState calls. This is to avoid repeated allocation
   * of objects during updateDrawState.
   */
  public TextPaint cachedPaint;

  public BackgroundEmojiSpan(EmojiGlyph emojiMetadata) {
      super(emojiMetadata);
  }

  /*
   * This method handles rendering the background and the text itself. updateDrawState is
   * used to update the paint properly before anything is drawn. If there are no other
   * CharacterStyle spans in the text range, updateDrawState is not called.
   */
  @Override
  public void draw(
      Canvas canvas,
      CharSequence text,
      int start,
      int end,
      float x,
      int top,
      int y,
      int bottom,
      Paint paint) {
    TextPaint updatedPaint;

    // Check if there are any other CharacterStyle spans in the text range. updateDrawState is
    // only called if there are.
    if (text instanceof Spanned) {
      CharacterStyle[] spans =
          ((Spanned) text).getSpans(start, end, CharacterStyle.class);
      // When only this span covers the range, no other style can change the paint, so the incoming
      // paint is used as it stands.
      if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
        // No spans found or the only span is this one. updateDrawState is
        // not called.
        updatedPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
      } else {
        // The paint is reused across draws to avoid allocating on each frame; it is overwritten
        // from the incoming paint every time.
        updatedPaint = cachedPaint;
        if (null == updatedPaint) {
          updatedPaint = new TextPaint();
          cachedPaint = updatedPaint;
        }
        // Copy the current paint.
        updatedPaint.set(paint);
        // Apply the formatting of the spans in the range.
        for (CharacterStyle span : spans) {
          span.updateDrawState(updatedPaint);
        }
      }
    } else {
      // No spans can be found since text is not Spanned. updateDrawState is
      // not called.
      updatedPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
    }

    // The background is filled only when a resolved paint exists and has a background color other
    // than transparent.
    if (updatedPaint != null && updatedPaint.bgColor != Color.TRANSPARENT) {
      final float right = x + width;
      // The color and style are saved and then restored, so the text drawn afterwards keeps the
      // span's foreground settings.
      final int oldColor = updatedPaint.getColor();
      final Paint.Style oldStyle = updatedPaint.getStyle();

      updatedPaint.setColor(updatedPaint.bgColor);
      updatedPaint.setStyle(Paint.Style.FILL);
      canvas.drawRect(x, top, right, bottom, updatedPaint);
      updatedPaint.setStyle(oldStyle);
      updatedPaint.setColor(oldColor);
    }

    androidx.emoji2.text.d.a();
    // Draw the glyph's two chars with the metadata typeface, then restore the paint's typeface.
    Paint drawPaint = updatedPaint != null ? updatedPaint : paint;
    androidx.emoji2.text.h repo = metadata.repo;
    Typeface glyphTypeface = repo.d;
    Typeface oldTypeface = drawPaint.getTypeface();
    drawPaint.setTypeface(glyphTypeface);
    // Each glyph takes two chars in the repo's char array, so glyph index 3 is drawn from offset 6
    // with a length of 2.
    canvas.drawText(repo.b, metadata.index * 2, 2, x, y, drawPaint);
    // The typeface is restored because the paint may be shared with the rest of the text line.
    drawPaint.setTypeface(oldTypeface);
  }

}
