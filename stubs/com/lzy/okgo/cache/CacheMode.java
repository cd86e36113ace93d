// Stand-in for OkGo's cache modes (an HTTP library no registry here serves): only the one the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
