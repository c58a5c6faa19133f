// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import java.util.UUID;

/**
 * Picture upload (upload/fileUpload): a multipart form whose file part is named
 * fileListUpload. The file is kept and served back at the URL the reply carries.
 */
final class UploadApi {

    private UploadApi() {
    }

    static void register(StubServer s) {
        s.route("upload/fileUpload", true, r -> picture(r, "fileListUpload"));
    }

    /**
     * The multipart file part of this name ({@link Req#file}), kept and served; its URL. Also the
     * old API's picture uploads (LegacyUserApi).
     */
    static String picture(Req r, String part) {
        byte[] data = r.file(part);
        if (data == null || data.length == 0) {
            throw new ApiError("请选择要上传的图片");
        }
        String path = Store.FILES + "upload/" + UUID.randomUUID().toString().replace("-", "") + ".png";
        r.store().putFile(path, "image/png", data);
        return r.abs(path);
    }
}
