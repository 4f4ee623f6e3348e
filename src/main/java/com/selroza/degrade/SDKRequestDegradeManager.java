package com.selroza.degrade;

/** Holds whether the server's function list has been fetched in this process. */
public class SDKRequestDegradeManager {
    public static volatile boolean mUpdatedFunclist = false;
}
