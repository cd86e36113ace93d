/*
 * Bean for the subscription check's answer, filled through its setters by a JSON reader. The
 * nested DataBean holds the two times the check compares.
 */
package com.telmetia.boomoji.sub.info;

/**
 * Answer of the subscription check: {"code":200,"data":{"expiry_time","server_time"}}, times in
 * milliseconds. The subscription is active while expiry_time is later than server_time.
 */
public class SubSucessInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both longs default to 0 when the answer leaves them out. A missing pair then gives 0
         * against 0, which is not later, so it reads as inactive.
         */
        private long expiry_time;
        private long server_time;

        public long getExpiry_time() {
            return expiry_time;
        }

        public void setExpiry_time(long expiry_time) {
            this.expiry_time = expiry_time;
        }

        public long getServer_time() {
            return server_time;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }
    }
}
