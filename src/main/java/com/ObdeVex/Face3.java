package com.ObdeVex;

/**
 * A triangle given by the indexes of its three vertices in Geometry.vertices.
 */
public class Face3 {
    public short a, b, c;
    short[] asArray = new short[3];

    public short[] toArray() {
        asArray[0] = a;
        asArray[1] = b;
        asArray[2] = c;
        return asArray;
    }
}
