package com.jd.ai.auth.basic;

public interface AuthListener {
    /** An ErrCode value; AUTH_SUCC is 0. */
    void onState(int errcode);
}
