package com.ixtatec.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class OffsetLimitInputStream extends InputStream {
    private InputStream source;
    private int position;
    private int limit;

    // The packed resource table, the index of the resource pack. Names: for each resource a NUL,
    // its absolute name and an entry code (1: a file of its own, n >= 2: slice n - 2), then a NUL.
    private static final String RESOURCE_NAMES = "\0/com/ixtatec/io/hello.txt\2\0/com/ixtatec/io/world.txt\3\0/com/ixtatec/io/single.txt\1\0";
    // Slices: three chars a slice, its offset, its length and the index k of its pack file.
    private static final String RESOURCE_SLICES = "\0\5\0\5\6\0";
    // Pack files: char 0 is the stride; pack file k's name starts at 1 + k * stride and ends at a NUL.
    private static final String PACK_FILES = "\31/com/ixtatec/io/pack.bin\0";

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public int read() throws IOException {
        if (position < limit) {
            position++;
            return source.read();
        }
        return -1;
    }

    @Override
    public int available() {
        return limit - position;
    }

    public OffsetLimitInputStream(InputStream source, int offset, int limit) throws IOException {
        this.limit = limit;
        this.source = source;
        while (offset > 0) {
            long skipped = source.skip(offset);
            // skip may return 0 before the end: read a byte instead, and stop at the end
            if (skipped == 0) {
                if (source.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            offset -= skipped;
        }
    }

    public static InputStream openResource(Class resBase, String resName) {
        if (resBase == null) {
            throw new NullPointerException();
        }

        if (resName.length() != 0) {
            if (resName.charAt(0) != 47) {
                String pkg = resBase.getName();
                int dot = pkg.lastIndexOf(46);
                resName = "/".concat(pkg.substring(0, dot + 1).replace('.', '/')).concat(resName);
            }

            resName = resName.replace('\\', '/');

            for (int i = resName.indexOf("/./"); i != -1; i = resName.indexOf("/./")) {
                resName = resName.substring(0, i).concat(resName.substring(i + 2));
            }

            for (int i = resName.indexOf("/../"); i != -1; i = resName.indexOf("/../")) {
                if (i == 0) {
                    return null;
                }

                String prefix = resName.substring(0, i);
                int j = prefix.lastIndexOf('/');
                resName = prefix.substring(0, j).concat(resName.substring(i + 3));
            }
        }

        // Look the name up in the packed resource table; an entry code of 1 means
        // the resource is loaded directly, otherwise it points to a slice of another file.
        int resLength = resName.length();
        int start = 0;
        while ((start = RESOURCE_NAMES.indexOf(resName, start + 1)) != -1) {
            if (RESOURCE_NAMES.charAt(start - 1) == 0) {
                start += resLength;
                if (RESOURCE_NAMES.charAt(start + 1) == 0) {
                    char entry = RESOURCE_NAMES.charAt(start);
                    if (entry != 1) {
                        int hdrOffset = (entry - 2) * 3;
                        int nameStart = 1 + RESOURCE_SLICES.charAt(hdrOffset + 2) * PACK_FILES.charAt(0);
                        String sourceFilename = PACK_FILES.substring(nameStart, PACK_FILES.indexOf(0, nameStart));

                        try {
                            return new OffsetLimitInputStream(resBase.getResourceAsStream(sourceFilename), RESOURCE_SLICES.charAt(hdrOffset), RESOURCE_SLICES.charAt(hdrOffset + 1));
                        } catch (IOException ex) {
                            break;
                        }
                    }
                    return resBase.getResourceAsStream(resName);
                }
            }
        }

        return null;
    }
}
