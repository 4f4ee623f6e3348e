package com.xa.transcode.bean;

/**
 * A domain with its priority; a higher number ranks first.
 */
public class XADomain {
    private String domain;
    private int priority;

    public XADomain(String domain, int priority) {
        this.domain = domain;
        this.priority = priority;
    }

    public String getDomain() {
        return domain;
    }

    public int getPriority() {
        return priority;
    }
}
