/*
 * Draws one Geometry with a given shader program, combining the caller's model-view matrix with
 * this object's own transform and colour. The program must provide a vPosition attribute and
 * vColor and uMVPMatrix uniforms, and draw must run on a thread with a current GLES context.
 */
package com.ObdeVex;

import android.opengl.GLES20;
import android.util.Log;

import com.elredor.chwaziApp.ChwaziSurfaceView;

import java.nio.Buffer;

public class Mesh extends Object3D {
    String TAG = "Mesh";

    private int positionHandle;

    protected final int COORDS_PER_VERTEX = 3;

    /**
     * Scratch matrix overwritten on every draw.
     */
    float[] MVPMatrix = new float[ 16 ];
    Geometry geometry;

    public Mesh( Geometry geometry ) {
        this.geometry = geometry;
    }

    public void draw( float[] MVMatrix, int shaderProgram ) {
        if ( geometry == null ) {
            Log.i( TAG, "Geometry is null. skiping" );
            return;
        }

        // The caller's matrix, extended with this mesh's position, rotation and scale, is what
        // gets sent as uMVPMatrix.
        getMVPMatrix( MVPMatrix, MVMatrix );

        GLES20.glUseProgram( shaderProgram );
        positionHandle = GLES20.glGetAttribLocation( shaderProgram, "vPosition" );
        GLES20.glEnableVertexAttribArray( positionHandle );
        Buffer vertexBuffer = geometry.getVerticesBuffer();
        // A stride of 12 bytes matches the three packed floats per vertex in the geometry buffer.
        GLES20.glVertexAttribPointer( positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer );

        int mColorHandle = GLES20.glGetUniformLocation( shaderProgram, "vColor");
        GLES20.glUniform4fv( mColorHandle, 1, color.toArray(), 0 );

        int mMVPMatrixHandle = GLES20.glGetUniformLocation( shaderProgram, "uMVPMatrix" );
        ChwaziSurfaceView.checkGlError( "glGetUniformLocation" );
        GLES20.glUniformMatrix4fv( mMVPMatrixHandle, 1, false, MVPMatrix, 0 );
        ChwaziSurfaceView.checkGlError( "glUniformMatrix4fv" );
        // Indexed drawing needs three indices per face; strips and fans draw getVerticesSize
        // vertices in order, which lets an arc show only part of its ring.
        if ( geometry.triangleType == GLES20.GL_TRIANGLES ) {
            Buffer indexesBuffer = geometry.getFacesBuffer();
            GLES20.glDrawElements( GLES20.GL_TRIANGLES, geometry.getFacesSize() * 3, GLES20.GL_UNSIGNED_SHORT, indexesBuffer );
        } else {
            GLES20.glDrawArrays( geometry.triangleType, 0, geometry.getVerticesSize() );
            ChwaziSurfaceView.checkGlError( "glDrawArrays" );
        }
        GLES20.glDisableVertexAttribArray( positionHandle );
    }
}
