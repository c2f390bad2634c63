// Stand-in of the app's server: file uploads (kept in memory and served back under their URL by GET)
// and the article post of the discover page.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

class UploadApi {

    static final String CDN = "http://cdn.insurer.example";

    static void register(StubServer s) {
        s.route(UploadApi::upload, "/api/upload");
        s.route(UploadApi::headImg, "/api/uploadHeadImg", "/api/uploadFile");
        s.route(UploadApi::backImg, "/api/uploadBackImg");
    }

    /** Keeps the bytes and answers the URL they are served under. */
    static String save(Req r, String fileName, byte[] bytes) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "jpg" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        String path = "/upload/" + r.store.nextId("upload") + "." + ext;
        r.store.uploads.put(path, bytes);
        return CDN + path;
    }

    /** The first file part (or the one of field), saved; fails with 1001 when the request has none. */
    static String saveFile(Req r, String field) {
        Map.Entry<String, byte[]> f = null;
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            if (f == null || e.getKey().equals(field)) {
                f = e;
            }
        }
        if (f == null) {
            throw new StubServer.ApiError(1001, "请选择要上传的文件");
        }
        return save(r, r.p(f.getKey()), f.getValue());
    }

    static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") ? "image/png" : p.endsWith(".gif") ? "image/gif" : p.endsWith(".pdf")
                ? "application/pdf" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** With a file: data is its URL. Without: publishes (or with id edits) an article of the user. */
    static Object upload(Req r) {
        if (!r.files.isEmpty()) {
            return saveFile(r, r.p("name"));
        }
        return ArticleApi.publish(r);
    }

    /** The new head image (field headimgurl) becomes the user's; img_url sits beside data. */
    static Object headImg(Req r) {
        JsonObject u = r.user();
        String url = saveFile(r, "headimgurl");
        u.addProperty("headimgurl", url);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1000);
        o.addProperty("data", "上传成功");
        o.addProperty("img_url", url);
        return new StubServer.Raw(o);
    }

    /** The new background of the home page (field back_url): data {path, message}, data.message on failure too. */
    static Object backImg(Req r) {
        JsonObject d = new JsonObject();
        try {
            JsonObject u = r.user();
            String url = saveFile(r, "back_url");
            u.addProperty("back_img_url", url);
            d.addProperty("path", url);
            d.addProperty("message", "上传成功");
            return d;
        } catch (StubServer.ApiError e) {
            d.addProperty("message", e.getMessage());
            JsonObject o = new JsonObject();
            o.addProperty("status", e.status);
            o.add("data", d);
            return new StubServer.Raw(o);
        }
    }
}
