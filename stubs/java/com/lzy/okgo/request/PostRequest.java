// Stand-in for OkGo 3.x request.PostRequest (OkGo is not served): a POST whose params travel as a form,
// or as multipart when isMultipart(true) is set or a file param is present.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private boolean isMultipart = false;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return requestBuilder().url(url).post(generateRequestBody()).build();
    }

    private RequestBody generateRequestBody() {
        if (!isMultipart && params.getFileParamsMap().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.getUrlParamsMap().entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.getUrlParamsMap().entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, File> file : params.getFileParamsMap().entrySet()) {
            String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(mediaType, file.getValue()));
        }
        return multipart.build();
    }
}
