// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Picture upload (server.md group D, upload/fileUpload): a multipart form whose file part is named
 * fileListUpload. The file is kept and served back at the URL the reply carries.
 */
final class UploadApi {
    private static final String FILE_PART = "name=\"fileListUpload\"";

    private UploadApi() {
    }

    static void register(StubServer s) {
        s.route("upload/fileUpload", true, UploadApi::fileUpload);
    }

    private static Object fileUpload(Req r) {
        String type = r.contentType();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            throw new ApiError("请选择要上传的图片");
        }
        byte[] data = filePart(r.body(), ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1));
        if (data == null || data.length == 0) {
            throw new ApiError("请选择要上传的图片");
        }
        String path = Store.FILES + "upload/" + UUID.randomUUID().toString().replace("-", "") + ".png";
        r.store().putFile(path, "image/png", data);
        return r.abs(path);
    }

    /**
     * The content of the fileListUpload part, or null when the body has none.
     */
    private static byte[] filePart(byte[] body, byte[] boundary) {
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains(FILE_PART)) {
                // the part ends with CRLF before the next boundary
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
