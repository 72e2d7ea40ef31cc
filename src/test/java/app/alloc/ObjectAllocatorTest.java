package app.alloc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObjectAllocatorTest {

    static class Counter {
        int count = 5;

        Counter() {
            throw new IllegalStateException("constructor ran");
        }
    }

    @Test
    public void allocatesWithoutRunningTheConstructor() throws Exception {
        Counter counter = ObjectAllocator.create().allocate(Counter.class);
        assertEquals(0, counter.count);
    }
}
