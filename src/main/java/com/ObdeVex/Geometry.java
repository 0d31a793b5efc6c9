/*
 * Base for shapes held as a vertex list and, for indexed triangles, a face list, which it turns
 * into direct buffers for OpenGL on demand. Subclasses refill the lists in generate and set the
 * dirty flags, and each getter rebuilds its buffer only when the flag is set or no buffer exists
 * yet.
 */
package com.ObdeVex;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class Geometry {
    String TAG = "Geometry";

    /**
     * GL_TRIANGLES means faces are drawn as indices; other modes draw the vertex list in order.
     */
    public int triangleType = GLES20.GL_TRIANGLES;
    public boolean verticesBufferNeedsUpdate = true;
    public boolean facesBufferNeedsUpdate = true;

    public ArrayList< Vector3 > vertices = new ArrayList< Vector3 >();
    public ArrayList< Face3 > faces = new ArrayList< Face3 >();

    protected FloatBuffer verticesBuffer;
    protected ShortBuffer facesBuffer;

    public void generate() {

    }

    /**
     * Subclasses may report fewer vertices than are stored, to draw only part of a shape.
     */
    public int getVerticesSize() {
        return vertices.size();
    }

    public FloatBuffer getVerticesBuffer() {
        if ( verticesBuffer == null || verticesBufferNeedsUpdate ) {
            int size = vertices.size();
            // Three four-byte floats per vertex, in a native-order direct buffer that
            // glVertexAttribPointer can read from client memory.
            ByteBuffer bb = ByteBuffer.allocateDirect( size * 3 * 4 );
            bb.order( ByteOrder.nativeOrder() );
            verticesBuffer = bb.asFloatBuffer();
            for ( int i = 0; i < size ; i ++ )
                verticesBuffer.put( ( vertices.get( i ) ).toArray() );
            verticesBufferNeedsUpdate = false;
        }
        // Rewind so OpenGL reads from the first vertex after the puts or earlier reads.
        verticesBuffer.position( 0 );
        return verticesBuffer;
    }

    public int getFacesSize() {
        return faces.size();
    }

    public ShortBuffer getFacesBuffer() {
        if ( facesBuffer == null || facesBufferNeedsUpdate ) {
            int size = faces.size();
            // Three two-byte indices per face.
            ByteBuffer bb = ByteBuffer.allocateDirect( size * 3 * 2 );
            bb.order( ByteOrder.nativeOrder() );
            facesBuffer = bb.asShortBuffer();
            for ( int i = 0; i < size ; i ++ )
                facesBuffer.put( ( faces.get( i ) ).toArray() );
            facesBufferNeedsUpdate = false;
        }
        facesBuffer.position( 0 );
        return facesBuffer;
    }
}
