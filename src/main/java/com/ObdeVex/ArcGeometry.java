/*
 * Builds a flat ring as a triangle strip of alternating inner and outer rim points, and draws only
 * its leading part up to an angle in degrees. generate builds the full ring once, and setAngle
 * only changes how many vertices getVerticesSize reports, so no rebuild is needed.
 */
package com.ObdeVex;

import android.opengl.GLES20;

public class ArcGeometry extends Geometry {
    static final int DEFAULT_NUMFACES = 100;

    int numFacets = DEFAULT_NUMFACES;
    protected float innerRadius;
    protected float tickness;
    protected float endAngle;


    public ArcGeometry( int numFacets, float innerRadius, float tickness, float endAngle ) {
        this.numFacets = numFacets;
        this.innerRadius = innerRadius;
        this.tickness = tickness;
        this.endAngle = endAngle;
        generate();
    }

    public void setAngle( float endAngle ) {
        this.endAngle = endAngle;
    }

    public float getAngle() {
        return this.endAngle;
    }

    public void generate() {
        triangleType = GLES20.GL_TRIANGLE_STRIP;
        vertices.clear();
        // Outer points are the inner ones pushed outward by this factor, e.g. radius 1 and
        // thickness 1000 give 1001.
        float outerScale = ( innerRadius + tickness ) / innerRadius;
        // numFacets + 1 steps make the last pair repeat the first, so the ring closes; negative
        // angles run the points clockwise.
        for ( int i = 0; i <= numFacets; i ++ ) {
            double angle = ( Math.PI * 2.0 ) / numFacets * i;
            float xPos = (float) Math.cos( -angle ) * innerRadius;
            float yPos = (float) Math.sin( -angle ) * innerRadius;
            Vector3 innerPoint = new Vector3( xPos, yPos );
            Vector3 outerPoint = new Vector3( xPos * outerScale, yPos * outerScale );
            vertices.add( innerPoint );
            vertices.add( outerPoint );
        }
        verticesBufferNeedsUpdate = true;
    }

    public int getVerticesSize() {
        // Two vertices per step: with 100 facets and 180 degrees, (int)(101 / 360 * 180) = 50, so
        // 100 vertices; a result under 4 becomes 0, and it is capped at the built count.
        int size = (int)( ( numFacets + 1 ) / 360.f * endAngle ) * 2;
        if ( size < 4 )
            size = 0;
        if ( size > vertices.size() )
            size = vertices.size();
        return size;
    }
}
