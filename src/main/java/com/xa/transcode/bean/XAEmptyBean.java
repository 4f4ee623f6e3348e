/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.xa.transcode.bean;

public class XAEmptyBean {
}
