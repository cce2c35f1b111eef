package com.ixtatec.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class OffsetLimitInputStreamTest {
    @Test
    public void readsTheWindowOfItsSource() throws IOException {
        InputStream in = new OffsetLimitInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5, 6, 7}), 2, 3);
        assertEquals(3, in.available());
        assertEquals(3, in.read());
        assertEquals(4, in.read());
        assertEquals(5, in.read());
        assertEquals(-1, in.read());
        assertEquals(0, in.available());
    }
}
