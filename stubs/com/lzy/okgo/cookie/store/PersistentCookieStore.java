// Stand-in for OkGo's persistent cookie store (an HTTP library no registry here serves). The app
// makes no OkGo requests, so it holds no cookies.
package com.lzy.okgo.cookie.store;

public class PersistentCookieStore {
}
