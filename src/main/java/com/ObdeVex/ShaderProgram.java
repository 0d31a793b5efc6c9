/*
 * Wraps a GLES vertex and fragment shader pair. The sources are set through the constructor or
 * chained setters, then compile creates, compiles and links them into a program whose handle
 * getProgram returns. compile must run on a thread with a current GLES context.
 */
package com.ObdeVex;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderProgram {
    String TAG = "ShaderProgram";

    protected String vertexShaderCode = "";
    protected String fragmentShaderCode = "";
    /**
     * Stays -1 until compile stores the created program's handle.
     */
    private int program = -1;
    protected int vertexShader = -1;
    protected int fragmentShader = -1;

    public ShaderProgram() {

    }

    public ShaderProgram( String vertexShaderCode, String fragmentShaderCode ) {
        setVertexShaderCode( vertexShaderCode );
        setFragmentShaderCode( fragmentShaderCode );
    }

    public ShaderProgram setVertexShaderCode( String vertexShaderCode ) {
        this.vertexShaderCode = vertexShaderCode;
        return this;
    }

    public ShaderProgram setFragmentShaderCode( String fragmentShaderCode ) {
        this.fragmentShaderCode = fragmentShaderCode;
        return this;
    }

    /**
     * Each call creates new shader and program objects, and the stored handles replace any earlier
     * ones.
     */
    public ShaderProgram compile() {
        int vShader = GLES20.glCreateShader( GLES20.GL_VERTEX_SHADER );
        GLES20.glShaderSource( vShader, vertexShaderCode );
        GLES20.glCompileShader( vShader );
        vertexShader = vShader;

        int fShader = GLES20.glCreateShader( GLES20.GL_FRAGMENT_SHADER );
        GLES20.glShaderSource( fShader, fragmentShaderCode );
        GLES20.glCompileShader( fShader );
        fragmentShader = fShader;

        int mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader( mProgram, vertexShader );
        GLES20.glAttachShader( mProgram, fragmentShader );
        GLES20.glLinkProgram( mProgram );
        program = mProgram;
        Log.i( TAG, "Shader program compiled: " + program );
        return this;
    }

    public int getProgram() {
        // Only logs when compile has not run; the -1 is still returned.
        if ( program < 0 )
            Log.e( TAG, "Program could not be found!" );
        return program;
    }
}
