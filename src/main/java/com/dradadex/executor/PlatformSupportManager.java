package com.dradadex.executor;

/**
 * Chooses the implementation of an interface that suits the platform; here the default one.
 */
public abstract class PlatformSupportManager<T> {

  private final T defaultImplementation;

  protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
    // Rejects a default that does not implement the managed interface. A null default also fails,
    // since isInstance(null) is false.
    if (!managedInterface.isInstance(defaultImplementation)) {
      throw new IllegalArgumentException();
    }
    this.defaultImplementation = defaultImplementation;
  }

  public final T build() {
    return defaultImplementation;
  }
}
