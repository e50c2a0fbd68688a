/*
 * Opens the device's default camera through the platform Camera.open call.
 */
package com.dradadex.camera;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {
  @Override
  public Camera open() {
    return Camera.open();
  }
}
