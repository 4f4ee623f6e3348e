package com.dalletia.network.runtime;

public final class R {
    private R() {
    }

    public static final class string {

        public static final int api_cache_is_get_success = 2131820610;
        public static final int api_cache_is_not_initialize = 2131820611;

        public static final int api_request_error = 2131820612;

        public static final int api_request_error_msg = 2131820613;

        public static final int api_request_loading = 2131820614;

        public static final int api_request_no_data = 2131820615;

        public static final int api_request_success = 2131820616;

        public static final int api_upload_error = 2131820617;

        private string() {
        }
    }

}
