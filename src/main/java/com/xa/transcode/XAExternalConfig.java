/*
 * Read-only SDK settings built through the nested Builder. The private constructor copies the
 * builder's values, so a built config reports a local config size of 20 unless one is set, not the
 * field's 10.
 */
package com.xa.transcode;

/**
 *
 * describe: sdk配置参数 config
 */

public class XAExternalConfig {

    private boolean isDebug;
    private int localConfigSize = 10;

    //是否debug模式
    public boolean isDebug() {
        return isDebug;
    }

    //本地配置大小
    public int getLocalConfigSize() {
        return localConfigSize;
    }

    private XAExternalConfig(Builder builder) {
        this.localConfigSize = builder.localConfigSize;
        this.isDebug = builder.isDebug;
    }

    public static class Builder {

        private boolean isDebug;
        private int localConfigSize = 20;

        public Builder localConfigSize(int count) {
            // Counts of zero or below are ignored, which leaves the earlier value in place.
            if (count > 0) {
                this.localConfigSize = count;
            }
            return this;
        }

        //debug模式
        public Builder isDebug(boolean debug) {
            this.isDebug = debug;
            return this;
        }

        public XAExternalConfig build() {
            return new XAExternalConfig(this);
        }
    }
}
