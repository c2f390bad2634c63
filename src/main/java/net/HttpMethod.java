/*
 * HTTP request kinds a caller can choose: POST, GET and POSTJSON.
 */
package net;

public enum HttpMethod {
    POST,
    GET,
    POSTJSON
}
