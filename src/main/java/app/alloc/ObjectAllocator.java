package app.alloc;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Makes instances without calling the class's own constructors, so fields keep their default
 * values.
 */
public abstract class ObjectAllocator {

  @SuppressWarnings("unchecked")
  public static ObjectAllocator create() {
    try {
      Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
      Field f = unsafeClass.getDeclaredField("theUnsafe");
      f.setAccessible(true);
      Object unsafe = f.get(null);
      Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
      return new UnsafeAllocator(allocateInstance, unsafe);
    } catch (Exception ignored) {
    }

    try {
      Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
      newInstance.setAccessible(true);
      return new ObjectInputStreamAllocator(newInstance);
    } catch (Exception ignored) {
    }

    try {
      Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
      getConstructorId.setAccessible(true);
      // The id of Object's constructor, reused on every allocate call.
      int constructorId = (Integer) getConstructorId.invoke(null, Object.class);
      Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
      newInstance.setAccessible(true);
      return new ObjectStreamClassAllocator(newInstance, constructorId);
    } catch (Exception ignored) {
    }

    return new FailingAllocator();
  }

  public abstract <T> T allocate(Class<T> rawType) throws Exception;

}
