package lib.common.shared.support.core.internal;

import androidx.activity.result.ActivityResultRegistry;

/**
 * An interface implemented by classes that can provide an instance of {@link
 * ActivityResultRegistry}.
 */
public interface ActivityResultRegistryOwner {

  /**
   * Return the owner's {@link ActivityResultRegistry}.
   */
  ActivityResultRegistry getActivityResultRegistry();
}
