package app.alloc;

import java.lang.reflect.Method;

/**
 * Calls Unsafe.allocateInstance reflectively. No constructor runs, so every field keeps its
 * default value.
 */
final class UnsafeAllocator extends ObjectAllocator {
  final Method allocateMethod;
  final Object unsafeInstance;

  @SuppressWarnings("unchecked")
  UnsafeAllocator(Method allocateMethod, Object unsafeInstance) {
    this.allocateMethod = allocateMethod;
    this.unsafeInstance = unsafeInstance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T allocate(Class<T> rawType) throws Exception {
    return (T) allocateMethod.invoke(unsafeInstance, rawType);
  }
}
