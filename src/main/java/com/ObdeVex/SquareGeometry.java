/*
 * Builds an axis-aligned rectangle as a four-vertex triangle strip, centred on the origin from a
 * width and height, or from two corners.
 */
package com.ObdeVex;

import android.opengl.GLES20;

public class SquareGeometry extends Geometry {
    float x1, x2, y1, y2;

    public SquareGeometry( float width, float height ) {
        // Width 2 and height 4 give corners (-1, -2) and (1, 2).
        x2 = width / 2;
        x1 = -x2;
        y2 = height / 2;
        y1 = -y2;
        generate();
    }

    public SquareGeometry( float x1, float y1, float x2, float y2 ) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        generate();
    }

    public void generate() {
        triangleType = GLES20.GL_TRIANGLE_STRIP;
        vertices.clear();
        // The corners zig-zag so the strip's two triangles cover the rectangle.
        vertices.add( new Vector3(  x1,  y1 ) );
        vertices.add( new Vector3(  x1,  y2 ) );
        vertices.add( new Vector3(  x2,  y1 ) );
        vertices.add( new Vector3(  x2,  y2 ) );
        verticesBufferNeedsUpdate = true;
    }
}
