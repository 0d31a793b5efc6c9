/*
 * Holds an RGBA colour as floats meant to run from 0 to 1 and hands it to OpenGL as a four-float
 * array; the setters return the same object so calls can be chained.
 */
package com.ObdeVex;

public class Color {
    float R = 0,
            G = 0,
            B = 0,
            A = 1;
    /**
     * Reused by every toArray call, so a caller that keeps the array sees later changes.
     */
    float[] asArray = new float[4];

    public Color() {
        setRGBA( 0, 0, 0, 1 );
    }

    public Color( float R, float G, float B ) {
        setRGBA( R, G, B, 1 );
    }

    public Color( float R, float G, float B, float A ) {
        setRGBA( R, G, B, A );
    }

    /**
     * Goes through setRGB, so alpha keeps its initial value of 1.
     */
    public Color( int R, int G, int B ) {
        setRGB( R, G, B );
    }

    public Color setRGB( float R, float G, float B ) {
        this.R = R;
        this.G = G;
        this.B = B;
        return this;
    }

    public Color setRGB( int R, int G, int B ) {
        // Channels 0 to 255 map to 0 to 1, e.g. 128 becomes about 0.502.
        this.R = R / 255f;
        this.G = G / 255f;
        this.B = B / 255f;
        return this;
    }

    public Color setRGBA( float R, float G, float B, float A ) {
        this.R = R;
        this.G = G;
        this.B = B;
        this.A = A;
        return this;
    }

    public float[] toArray() {
        asArray[0] = R;
        asArray[1] = G;
        asArray[2] = B;
        asArray[3] = A;
        return asArray;
    }

    public void copy( Color color ) {
        R = color.R;
        G = color.G;
        B = color.B;
        A = color.A;
    }

    /**
     * @param from value of a
     * @param to value of b
     * @param interpolation interpolation facto between 0 (value=a) and 1 (value=b)
     */
    static public Color interpolate( Color from, Color to, float interpolation ) {
        // Alpha is not blended and the result is opaque; with from R 0, to R 1 and a factor of
        // 0.25, R becomes 0.25.
        return new Color( to.R * interpolation + ( 1f - interpolation ) * from.R,
                          to.G * interpolation + ( 1f - interpolation ) * from.G,
                          to.B * interpolation + ( 1f - interpolation ) * from.B );
    }
}
