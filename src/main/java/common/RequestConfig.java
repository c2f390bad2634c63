package common;

import net.HttpMethod;

/**
 * One version request: url, headers and params (HeaderMap), the HTTP method and the callback
 * (app.callback.Dispatcher) that turns the reply into update data.
 */
public final class RequestConfig {
    public Object url;
    public Object headers;
    public Object params;
    public Object method;
    public Object callback;

    /** method is the HttpMethod ordinal: 0 POST, 1 GET, 2 POSTJSON. */
    public RequestConfig(int method) {
        this.method = HttpMethod.values()[method];
    }
}
