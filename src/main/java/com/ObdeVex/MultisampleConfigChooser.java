/*
 * Chooses the EGL config for a GLSurfaceView. It first asks for RGB 5-6-5 colour with OpenGL ES
 * 2.0 rendering, one sample buffer and 2 samples. If no config matches, it logs and asks again
 * without the multisample attributes. If that also finds nothing, it throws.
 */
package com.ObdeVex;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Asks for an OpenGL ES 2.0 colour config with multisampling; where the device has none, for one
 * without.
 */
public class MultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {
    static String TAG = "MultisampleConfigChooser";
    static final int EGL_OPENGL_ES2_BIT = 4;

    public EGLConfig chooseConfig( EGL10 egl, EGLDisplay display ) {
        // Each attribute list is key/value pairs ending with EGL_NONE. The lists match except for
        // the EGL_SAMPLE_BUFFERS and EGL_SAMPLES pairs.
        EGLConfig config = choose( egl, display, new int[] {
                EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 2, EGL10.EGL_NONE } );
        if ( config == null ) {
            Log.i( TAG, "No multisampled config. Falling back to one without" );
            config = choose( egl, display, new int[] {
                    EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE } );
        }
        // Reached only when neither request matched, so the surface gets no config at all rather
        // than a non-ES 2.0 one.
        if ( config == null )
            throw new IllegalArgumentException( "No OpenGL ES 2.0 config" );
        return config;
    }

    /**
     * Asks EGL for at most one config. It returns null when the call fails or when it reports zero
     * matches, so callers need to check for null only.
     */
    EGLConfig choose( EGL10 egl, EGLDisplay display, int[] attributes ) {
        EGLConfig[] configs = new EGLConfig[ 1 ];
        int[] found = new int[ 1 ];
        if ( !egl.eglChooseConfig( display, attributes, configs, 1, found ) || found[ 0 ] < 1 )
            return null;
        return configs[ 0 ];
    }
}
