package app.alloc;

import java.lang.reflect.Method;

/**
 * Calls ObjectStreamClass.newInstance with Object's constructor id, so the class's own
 * constructors are skipped.
 */
final class ObjectStreamClassAllocator extends ObjectAllocator {
  final Method newInstanceMethod;
  final int constructorId;

  @SuppressWarnings("unchecked")
  ObjectStreamClassAllocator(Method newInstanceMethod, int constructorId) {
    this.newInstanceMethod = newInstanceMethod;
    this.constructorId = constructorId;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T allocate(Class<T> rawType) throws Exception {
    return (T) newInstanceMethod.invoke(null, rawType, constructorId);
  }
}
