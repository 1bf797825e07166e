// Stand-in for GZipUtils of the maker's separate utility library, which no registry serves:
// only the member that MetricsUploader calls.
package com.belsaro.android.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public final class GZipUtils {
    /**
     * Returns the gzip of the text's UTF-8 bytes.
     */
    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
