/*
 * A mutable three-component float vector. copy and multiplyScalar change the receiver in place,
 * and multiplyScalar returns it so calls can be chained. toArray refills and returns the same
 * per-instance array on every call, so the next call overwrites what an earlier caller holds.
 */
package com.ObdeVex;

public class Vector3 {
    public float x = 0,
            y = 0,
            z = 0;
    float[] asArray = new float[3];

    public Vector3() {
    }

    /**
     * Builds a 2D point with z set to 0.
     */
    public Vector3( float x, float y ) {
        this( x, y, 0 );
    }

    public Vector3( float x, float y, float z ) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float[] toArray() {
        asArray[0] = x;
        asArray[1] = y;
        asArray[2] = z;
        return asArray;
    }

    public void copy( Vector3 vector ) {
        x = vector.x;
        y = vector.y;
        z = vector.z;
    }

    /**
     * Straight-line distance. For example, from (0,0,0) to (3,4,0) gives dx = -3 and dy = -4, so
     * sqrt(9 + 16) = 5.
     */
    public float distanceTo( Vector3 vector ) {
        float dx = x - vector.x,
                dy = y - vector.y,
                dz = z - vector.z;
        return (float) Math.sqrt( dx * dx + dy * dy + dz * dz );
    }

    public Vector3 multiplyScalar( float scalar ) {
        x *= scalar;
        y *= scalar;
        z *= scalar;
        return this;
    }
}
