/*
 * Immutable pair of two values of any types, read through its public final fields.
 */
package com.brisafen.support.utils.tuple;

public class TwoTuple<A, B> {

    public final A tupleA;
    public final B tupleB;

    public TwoTuple(A a, B b) {
        tupleA = a;
        tupleB = b;
    }
}
