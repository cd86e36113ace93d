/*
 * Bean for the subscription check's request body. One DataBean carries the package name, sku and
 * token, and each getter's name is spelled so a serializer writes the snake_case key.
 */
package com.telmetia.boomoji.sub.info;

/**
 * Body of the subscription check: {"data":{"package_name","sku","token"}}.
 */
public class SubUpdateInfo {
    /**
     * Null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The underscores make these names match the JSON keys, with no mapping annotations
         * needed.
         */
        private String package_name;
        private String sku;
        private String token;

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
