/*
 * Builds a filled disc as a triangle fan around the origin, rebuilt whenever the radius is set.
 */
package com.ObdeVex;

import android.opengl.GLES20;

public class CircleGeometry extends Geometry {
    static final int DEFAULT_NUMFACES = 32;
    int numFacets = DEFAULT_NUMFACES;
    float radius = 1;

    public CircleGeometry( int numFaces, float radius ) {
        numFacets = numFaces;
        setRadius( radius );
    }

    public void setRadius( float radius ) {
        this.radius = radius;
        generate();
    }

    public void generate() {
        triangleType = GLES20.GL_TRIANGLE_FAN;
        vertices.clear();
        // The centre comes first as the fan's hub, then numFacets + 1 rim points with the last
        // repeating the first, so 32 facets give 34 vertices.
        vertices.add( new Vector3( 0, 0, 0 ) );
        for ( int i = 0; i <= numFacets; i ++ ) {
            double angle = ( Math.PI * 2.0 ) / numFacets * i;
            vertices.add( new Vector3( (float) Math.cos( angle ) * radius, (float) Math.sin( angle ) * radius, 0 ) );
        }
        verticesBufferNeedsUpdate = true;
    }
}
