package com.dradadex.camera;

import com.dradadex.executor.PlatformSupportManager;

/**
 * Supplies DefaultOpenCameraInterface as the fallback implementation of OpenCameraInterface.
 */
public final class OpenCameraManager extends PlatformSupportManager<OpenCameraInterface> {
  /**
   * build() always returns this default, since the base class holds no other implementation.
   */
  public OpenCameraManager() {
    super(OpenCameraInterface.class, new DefaultOpenCameraInterface());
  }
}
