/*
 * Callback for UploaderManager: done receives a RetState whose fields depend on the state. With OK
 * they hold the reply's respcode and respmsg, with FILE_NOT_FOUND the message is the local path,
 * and with REQUEST_FAILED either the HTTP status is the code or the code is null and the message
 * is the exception text.
 */
package com.selroza.uploadfile.engine;

public interface UploaderObserver {
    enum State {OK, FILE_NOT_FOUND, REQUEST_FAILED}

    void done(RetState ret);

    class RetState {
        private final State mState;
        private final String mRespCode;
        private final String mRespMsg;

        public RetState(State state, String respCode, String respMsg) {
            mState = state;
            mRespCode = respCode;
            mRespMsg = respMsg;
        }

        public State getState() {
            return mState;
        }

        public String getRespCode() {
            return mRespCode;
        }

        public String getRespMsg() {
            return mRespMsg;
        }
    }
}
