/*
 * Base for drawable objects holding a position, a rotation in degrees, a scale and a colour;
 * subclasses override draw.
 */
package com.ObdeVex;

import android.opengl.Matrix;
import android.util.Log;

public class Object3D {
    public Vector3 position = new Vector3();
    public Vector3 rotation = new Vector3();
    public Vector3 scale = new Vector3( 1, 1, 1 );
    public Color color = new Color();

    public Object3D() {

    }

    public void draw( float[] MVMatrix, int shaderProgram ) {

    }

    static public void printMatrix( float[] m ) {
        printMatrix( m, "" );
    }

    /**
     * OpenGL matrices are column-major, so m[x * 4 + i] prints row i, column x, laying the matrix
     * out as it reads on paper.
     */
    static public void printMatrix( float[] m, String tag ) {
        String out = "MATRIX: " + tag + "\n";
        for ( int i = 0; i < 4; i ++ ) {
            out += "[\t";
            for ( int x = 0; x < 4; x ++ )
                out += m[ x * 4 + i ] + ( x < 3 ? "," : "" ) + "\t";
            out += "]" + ( i < 3 ? ",\n" : "" );
        }
        Log.i( "MATRIX", out );
    }

    /**
     * Each Matrix call multiplies on the right, so vertices are scaled first, then rotated about
     * Z, Y and X, then translated, then given the caller's matrix; MVPMatrix must hold at least as
     * many entries as MVMatrix.
     */
    public void getMVPMatrix( float[] MVPMatrix, float[] MVMatrix ) {
        System.arraycopy( MVMatrix, 0, MVPMatrix, 0, MVMatrix.length );
        Matrix.translateM( MVPMatrix, 0, position.x, position.y, position.z );
        Matrix.rotateM( MVPMatrix, 0, rotation.x, 1, 0, 0 );
        Matrix.rotateM( MVPMatrix, 0, rotation.y, 0, 1, 0 );
        Matrix.rotateM( MVPMatrix, 0, rotation.z, 0, 0, 1 );
        Matrix.scaleM( MVPMatrix, 0, scale.x, scale.y, scale.z );
    }
}
