/*
 * Byte-stream helpers: read an InputStream fully into a String or into a byte array, and close a
 * Closeable while ignoring IOException. Both readers loop until read returns -1, and both return
 * null instead of throwing when reading fails. Neither closes the InputStream, so the caller keeps
 * that duty.
 */
package cn.lanvovia.appservice.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    public static String stream2String(InputStream is) {

        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            int b = -1;
            // Copies one byte at a time until end of stream; an empty stream yields an empty
            // string, not null.
            while ((b = is.read()) != -1) {
                baos.write(b);
            }

            // Decodes the bytes with the platform default charset.
            return baos.toString();

        } catch (Exception e) {
            return null;
        } finally {
            // Runs after the return value is computed and closes only the buffer, never the input
            // stream.
            closeStream(baos);
        }

    }

    /**
     * inputStream-> byteArray
     */
    public static byte[] stream2ByteArray(InputStream is) {

        byte[] byteArray = null;

        ByteArrayOutputStream buffer = null;
        try {
            buffer = new ByteArrayOutputStream();

            byte[] buff = new byte[1024];
            int rc = 0;
            // rc is the number of bytes actually read and may be below 1024, so only that many are
            // copied.
            while ((rc = is.read(buff, 0, 1024)) != -1) {
                buffer.write(buff, 0, rc);
            }

            byteArray = buffer.toByteArray();

        } catch (Exception e) {
            byteArray = null;
        }

        return byteArray;
    }

    /**
     * 关闭流
     *
     * @param stream 流
     */
    public static void closeStream(Closeable stream) {
        if (stream != null)
            try {
                stream.close();
            } catch (IOException e) {
            }
    }
}
