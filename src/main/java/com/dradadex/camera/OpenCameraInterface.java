package com.dradadex.camera;

import android.hardware.Camera;

/**
 * Interface to the {@link Camera#open()}-like methods.
 *
 */
public interface OpenCameraInterface {
  /**
   * Implementations hand back an opened Camera that the caller then owns and must release.
   */
  Camera open();
}
