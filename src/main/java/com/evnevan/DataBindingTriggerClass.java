/*
 * Declares an empty public class with no members and suppresses the unused warning.
 */
package com.evnevan;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {}
