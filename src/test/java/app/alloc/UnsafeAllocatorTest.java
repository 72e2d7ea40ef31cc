package app.alloc;

import static org.junit.Assert.assertEquals;

import com.google.gson.internal.UnsafeAllocator;

import org.junit.Test;

public class UnsafeAllocatorTest {

    static class Counter {
        int count = 5;

        Counter() {
            throw new IllegalStateException("constructor ran");
        }
    }

    @Test
    public void allocatesWithoutRunningTheConstructor() throws Exception {
        Counter counter = UnsafeAllocator.INSTANCE.newInstance(Counter.class);
        assertEquals(0, counter.count);
    }
}
