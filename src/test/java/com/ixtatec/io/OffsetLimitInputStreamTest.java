/*
 * Unit tests for OffsetLimitInputStream covering two uses: wrapping a source so reads see only a
 * window starting at an offset, and openResource, which looks up names relative to a class and
 * returns null for names it cannot resolve. The tests share no state.
 */
package com.ixtatec.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class OffsetLimitInputStreamTest {
    @Test
    public void readsTheWindowOfItsSource() throws IOException {
        // Offset 2 skips bytes 1 and 2, and limit 3 leaves 3, 4 and 5; available counts what is
        // left of the window, so it falls from 3 to 0.
        InputStream in = new OffsetLimitInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5, 6, 7}), 2, 3);
        assertEquals(3, in.available());
        assertEquals(3, in.read());
        assertEquals(4, in.read());
        assertEquals(5, in.read());
        assertEquals(-1, in.read());
        assertEquals(0, in.available());
    }

    /**
     * The timeout turns a constructor that waits forever on the short source into a failure
     * instead of a hang.
     */
    @Test(expected = EOFException.class, timeout = 5000)
    public void sourceShorterThanTheOffsetThrows() throws IOException {
        new OffsetLimitInputStream(new ByteArrayInputStream(new byte[] {1, 2}), 3, 1);
    }

    @Test
    public void opensSlicesAndFilesByName() throws IOException {
        assertEquals("Hello", read(OffsetLimitInputStream.openResource(OffsetLimitInputStream.class, "hello.txt")));
        assertEquals("World!", read(OffsetLimitInputStream.openResource(OffsetLimitInputStream.class, "world.txt")));
        assertEquals("Single file", read(OffsetLimitInputStream.openResource(OffsetLimitInputStream.class, "/com/ixtatec/io/single.txt")));
        // Backslashes act as separators here: x\.. cancels out and . is dropped, leaving
        // single.txt beside the class.
        assertEquals("Single file", read(OffsetLimitInputStream.openResource(OffsetLimitInputStream.class, "x\\..\\.\\single.txt")));
    }

    @Test
    public void unknownOrAboveRootGivesNull() {
        assertNull(OffsetLimitInputStream.openResource(OffsetLimitInputStream.class, "missing.txt"));
        // A leading .. would climb above the root, which yields null rather than an exception.
        assertNull(OffsetLimitInputStream.openResource(OffsetLimitInputStream.class, "/../single.txt"));
    }

    @Test(expected = NullPointerException.class)
    public void nullBaseThrows() {
        OffsetLimitInputStream.openResource(null, "hello.txt");
    }

    /**
     * Each byte is cast straight to a char, so only single-byte text compares correctly.
     */
    private static String read(InputStream in) throws IOException {
        StringBuffer text = new StringBuffer();
        for (int b = in.read(); b != -1; b = in.read()) {
            text.append((char) b);
        }
        in.close();
        return text.toString();
    }
}
