/*
 * Class with no fields or methods, so Gson fills nothing into it.
 */
package com.brisafen.support.entity;

public class EmptyBean {
}
