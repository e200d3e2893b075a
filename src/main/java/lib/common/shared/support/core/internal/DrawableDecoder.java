package lib.common.shared.support.core.internal;

import android.graphics.drawable.Drawable;

import java.io.IOException;

/**
 * Decodes a {@link Drawable} into a resource that wraps the same drawable.
 */
public final class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

  /**
   * Accepts every drawable, since decoding here just wraps it.
   */
  @Override
  public boolean canHandle(Drawable source, LoadOptions options) throws IOException {
    return true;
  }

  @Override
  public Resource<Drawable> decode(
      Drawable source, int width, int height, LoadOptions options) throws IOException {
    // A null source gives a null resource instead of throwing.
    return source != null ? new DrawableResource(source) : null;
  }

}
