// Stand-in for HMS pay (not served): the pay request fields.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String applicationID;
    public String requestId;
    public String amount;
    public String merchantName;
    public String serviceCatalog;
    public String country;
    public String currency;
    public int sdkChannel;
    public String url;
    public String urlVer;
    public String extReserved;
    public String sign;
}
