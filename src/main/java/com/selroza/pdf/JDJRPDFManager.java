package com.selroza.pdf;

/** The PDF view / sign service; JDJRPDFManagerImpl.newInstance gives it. */
public interface JDJRPDFManager {
}
