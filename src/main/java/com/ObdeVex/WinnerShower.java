/*
 * Animates a ring drawn around a FingerPlayer. While bound, it copies the player's position and
 * colour each frame, and once the player is STATE_DEAD it unbinds and starts expanding. Each draw
 * moves a 0 to 1 progress value by the elapsed time in the current direction, shapes it with the
 * interpolator, and sets the x and y scale from it before drawing the arc mesh.
 */
package com.ObdeVex;

import android.view.animation.Interpolator;

import com.elredor.chwaziApp.FingerPlayer;

public class WinnerShower extends Object3D {
    static String TAG = "WinnerShower";
    FingerPlayer bindingTo = null;
    float[] MVPMatrix = new float[ 16 ];

    float scaleMultiplier = 1;
    float animateTime = 1000;
    public State currentState = State.EXPANDING;
    long lastTime = 0;

    /**
     * Unboxed in live, so it must not be null.
     */
    Float generalScale;
    Interpolator interpolator;

    public ArcGeometry winnerShowerGeometry;
    public Mesh winnerShowerMesh;

    public enum State {
        CONTRACTING, EXPANDING;
    }

    public WinnerShower( Interpolator interpolator, Float scale ) {
        generalScale = scale;
        // An angle of 365 asks for more than the full ring, and getVerticesSize caps it: (int)(301
        // / 360 * 365) * 2 = 610, cut to the 602 built vertices.
        winnerShowerGeometry = new ArcGeometry( 300, 1, 1000, 365 );
        winnerShowerMesh = new Mesh( winnerShowerGeometry );
        this.interpolator = interpolator;

    }

    public void bindToPlayer( FingerPlayer binder ) {
        bindingTo = binder;
        sync();
    }

    public void draw( float[] MVMatrix, int shaderProgram ) {
        if ( bindingTo != null && bindingTo.playerState == FingerPlayer.PlayerState.STATE_DEAD ) {
            bindingTo = null;
            expand();
        }
        sync();
        live();
        getMVPMatrix( MVPMatrix, MVMatrix );
        winnerShowerMesh.draw( MVPMatrix, shaderProgram );
    }

    void sync() {
        if ( bindingTo != null ) {
            position.copy( bindingTo.position );
            winnerShowerMesh.color.copy( bindingTo.color );
        }
    }

    void live() {
        long time = System.currentTimeMillis();
        long delta = time - lastTime;
        lastTime = time;
        // The first call, when lastTime is still 0, or a gap of over a second gives a zero step
        // instead of a jump.
        if ( delta > 1000 )
        {
            delta = 0;
        }
        Vector3 finalScale = new Vector3();
        float processSum = 0;
        // At 1000 ms per full sweep, a 16 ms frame moves the progress by 0.016.
        if ( currentState == State.EXPANDING )
            processSum = delta / animateTime;
        else if ( currentState == State.CONTRACTING )
            processSum = - delta / animateTime;

        scaleMultiplier += processSum;
        scaleMultiplier = Math.max( 0, Math.min( 1, scaleMultiplier ) );
        float outScaleMultiplier = interpolator.getInterpolation( scaleMultiplier );
        // With base scale 1 and shaped progress 0.5, x and y become 6.
        finalScale.x = finalScale.y = generalScale + 10 * outScaleMultiplier;
        scale.copy( finalScale );
    }

    public void contract() {
        currentState = State.CONTRACTING;
    }

    public void expand() {
        currentState = State.EXPANDING;
    }

    public boolean isExpanded() {
        return scaleMultiplier >= 1.f;
    }
}
