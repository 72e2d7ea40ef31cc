package app.alloc;

/**
 * Used when no allocation route works. Every allocate call throws.
 */
final class FailingAllocator extends ObjectAllocator {
  @Override
  public <T> T allocate(Class<T> rawType) {
    throw new UnsupportedOperationException("Cannot allocate " + rawType);
  }
}
