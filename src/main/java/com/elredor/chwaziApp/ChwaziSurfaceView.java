package com.elredor.chwaziApp;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ObdeVex.MultisampleConfigChooser;
import com.ObdeVex.ShaderProgram;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ChwaziSurfaceView extends GLSurfaceView
implements GLSurfaceView.Renderer
{

	static String TAG = "ChwaziSurfaceView";
	Context context;
	int DPI;

	public static class ScreenFinger{
		public ScreenFinger(float x, float y, int index)
		{
			this.x = x;
			this.y = y;
			this.index = index;
		}
		float x;
		float y;
		int index;
	}

	private final String vertexShaderCode =
			// This matrix member variable provides a hook to manipulate
			// the coordinates of the objects that use this vertex shader
			"uniform mat4 uMVPMatrix;" +
					"attribute vec4 vPosition;" +
					"void main() {" +
					// The matrix must be included as a modifier of gl_Position.
					// Note that the uMVPMatrix factor *must be first* in order
					// for the matrix multiplication product to be correct.
					"  gl_Position = uMVPMatrix * vPosition;" +
					"}";

	ShaderProgram shaderProgram;

	private final String fragmentShaderCode =
			"precision mediump float;" +
					"uniform vec4 vColor;" +
					"void main() {" +
					"  gl_FragColor = vColor;" +
					"}";

	private final float[] mMVPMatrix = new float[16];
	private float[] mProjMatrix = new float[16];
	private final float[] mVMatrix = new float[16];

	public int FPS = 0;
	private int countingFps = 0;
	private long countingFpsStartTime = 0;

	private MultisampleConfigChooser mConfigChooser;

	ArrayList<ScreenFinger> fingerTips = new ArrayList<ScreenFinger>();

	ChwaziGame game;
	public ChwaziGame getGame() {
		return game;
	}

	public ChwaziSurfaceView(Context context) {
		super(context);
	}

	public ChwaziSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	GLSurfaceView.Renderer chwaziRenderer;

	public void initialize(Context context, int DPI){

		this.context = context;
		this.DPI = DPI;

		chwaziRenderer = this;
		setEGLContextClientVersion(2);

		mConfigChooser = new MultisampleConfigChooser();
		setEGLConfigChooser(mConfigChooser);

		setRenderer(chwaziRenderer);

		game = new ChwaziGame(context, 32);

	}

	float oLeft, oRight, oTop, oBottom;

	float oXScale, oYScale;

	public void convertToWorld(ScreenFinger point){
		point.x = point.x / oXScale + oRight;
		point.y = point.y / oYScale + oBottom;
	}

	public void onUpdateFingerTips(ArrayList<ScreenFinger> fingerTips){
		for(int i = 0; i < fingerTips.size(); i++){
			ScreenFinger tip = fingerTips.get(i);
			convertToWorld(tip);
		}
		game.updateFingersPositions(fingerTips);
	}


	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		// Set the background frame color
		GLES20.glClearColor(0.0f+5.0f/255.0f, 0.0f+5.0f/255.0f, 0.0f+5.0f/255.0f, 1.0f);

		shaderProgram  = new ShaderProgram(vertexShaderCode, fragmentShaderCode).compile();
	}

	public void onDrawFrame(GL10 unused) {

		// Redraw background color
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		GLES20.glCullFace(GLES20.GL_FRONT_AND_BACK);

		// Set the camera position (View matrix)
		Matrix.setLookAtM(mVMatrix, 0, 0, 0, -1f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

		Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, mProjMatrix, 0);

		game.draw(mMVPMatrix, shaderProgram.getProgram());

	}

	public void pause(){
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void resume(){
		setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	public void onSurfaceChanged(GL10 unused, int width, int height) {
		// We need to know the current width and height.

		GLES20.glViewport(0, 0, width, height);

		oLeft = ((float)width/DPI)/2;
		oRight = -oLeft;

		oTop = -(((float)height/DPI)/2);
		oBottom = -oTop;

		oXScale = (float)width/(oLeft-oRight);
		oYScale = (float)height/(oTop-oBottom);

		Matrix.orthoM(mProjMatrix, 0, oLeft, oRight, oTop, oBottom, -2f, 2f);

	}

	/**
	 * Utility method for debugging OpenGL calls. Provide the name of the call
	 * just after making it:
	 *
	 * <pre>
	 * mColorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");
	 * ChwaziSurfaceView.checkGlError(&quot;glGetUniformLocation&quot;);
	 * </pre>
	 *
	 * If the operation is not successful, the check throws an error.
	 *
	 * @param glOperation - Name of the OpenGL call to check.
	 */
	public static void checkGlError(String glOperation) {
		int error;
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e(TAG, glOperation + ": glError " + error);
			throw new RuntimeException(glOperation + ": glError " + error);
		}
	}

	@Override
     public boolean onTouchEvent(MotionEvent event) {

        int action = event.getActionMasked();

        int removePoint = -1;

        if(action == MotionEvent.ACTION_POINTER_UP ||
                action == MotionEvent.ACTION_UP){
            removePoint = event.getActionIndex();
        }

        fingerTips.clear();
        int points = event.getPointerCount();

        for(int i = 0; i < points; i++){
            int pointerID = event.getPointerId(i);

            if(removePoint != i)
                fingerTips.add(new ScreenFinger(event.getX(i), event.getY(i), pointerID));
        }
        onUpdateFingerTips(fingerTips);

        return true;
     }

}
