package com.ixtatec.io;

import java.io.IOException;
import java.io.InputStream;

public class OffsetLimitInputStream extends InputStream {
    private InputStream source;
    private int position;
    private int limit;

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
                resName = "".concat(pkg.substring(0, dot + 1).replace('.', '/')).concat(resName);
            }

            resName = resName.replace('\\', '/');

            for (int i = resName.indexOf(""); i != -1; i = resName.indexOf("")) {
                resName = resName.substring(0, i).concat(resName.substring(i + 2));
            }

            for (int i = resName.indexOf(""); i != -1; i = resName.indexOf("")) {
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
        while ((start = "".indexOf(resName, start + 1)) != -1) {
            if ("".charAt(start - 1) == 0) {
                start += resLength;
                if ("".charAt(start + 1) == 0) {
                    char entry = "".charAt(start);
                    if (entry != 1) {
                        int hdrOffset = (entry - 2) * 3;
                        int nameStart = 1 + "".charAt(hdrOffset + 2) * "".charAt(0);
                        String sourceFilename = "".substring(nameStart, "".indexOf(0, nameStart));

                        try {
                            return new OffsetLimitInputStream(resBase.getResourceAsStream(sourceFilename), "".charAt(hdrOffset), "".charAt(hdrOffset + 1));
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
