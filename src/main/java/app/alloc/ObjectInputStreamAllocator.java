package app.alloc;

import java.lang.reflect.Method;

/**
 * Calls the private ObjectInputStream.newInstance, which runs Object's constructor instead of the
 * class's own.
 */
final class ObjectInputStreamAllocator extends ObjectAllocator {
  final Method newInstanceMethod;

  @SuppressWarnings("unchecked")
  ObjectInputStreamAllocator(Method newInstanceMethod) {
    this.newInstanceMethod = newInstanceMethod;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T allocate(Class<T> rawType) throws Exception {
    return (T) newInstanceMethod.invoke(null, rawType, Object.class);
  }
}
