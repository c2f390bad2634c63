// Stand-in for OkGo 3.x cache.CacheMode (OkGo is not served). The stand-in keeps no response cache of
// its own: DEFAULT leaves caching to the OkHttpClient's HTTP rules, NO_CACHE asks for none.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
