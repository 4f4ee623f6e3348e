/*
 * Declares the callback through which a PDF operation reports its end: done carries one of twelve
 * states, a ResultMsg holding a code and message, and a PDFSignInfo holding order, business type,
 * file, HTML URL and a further name.
 */
package com.selroza.pdf;

public interface JDJRPDFObserver {
    enum State {
        OK, PARAMETER_ERROR, URL_ENCODE_ERROR, UPLOAD_FILE_FAILED, GENERATE_IMAGE_FAILED, UNKNOWN,
        PDFSIGN_ERROR, APPLYCERT_ERROR, PDFHASH_ERROR, PDFGETCERT_ERROR, PDFP1_ERROR, SERVER_ERROR
    }

    void done(State state, ResultMsg msg, PDFSignInfo info);

    /**
     * Both strings are stored, but the code is the only one exposed.
     */
    class ResultMsg {
        private final String mCode;
        private final String mMsg;

        public ResultMsg(String code, String msg) {
            mCode = code;
            mMsg = msg;
        }

        public String getResultCode() {
            return mCode;
        }
    }

    /**
     * Of its five stored strings, only the signed HTML URL has a getter.
     */
    class PDFSignInfo {
        private final String mOrderId;
        private final String mBizType;
        private final String mFile;
        private final String mHtmlUrl;
        private final String mItrusName;

        public PDFSignInfo(String orderId, String bizType, String file, String htmlUrl, String itrusName) {
            mOrderId = orderId;
            mBizType = bizType;
            mFile = file;
            mHtmlUrl = htmlUrl;
            mItrusName = itrusName;
        }

        public String getSignedHtmlUrl() {
            return mHtmlUrl;
        }
    }
}
