package com.elredor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Plays a GIF decoded by Movie, stretched to the view size, and redraws on every frame.
 */
public class GIFView extends View{

	
  Movie movie;
  InputStream is =null;
  boolean paused = false;

  public GIFView(Context context, int gifResourceId){
    super(context);
    init(gifResourceId);
  }

  public void init(int gifResourceId){
    //set the movie to the GIF file
	is=getContext().getResources().openRawResource(gifResourceId);       
    movie= Movie.decodeStream(is);
    try {
      is.close();
    } catch (IOException e) {
      //the movie is already decoded
    }

    //Draw this view in a software layer; setLayerType is looked up by reflection
    //so it is only called where the API provides it.
    try {
      Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
      method.invoke(this, View.LAYER_TYPE_SOFTWARE,null);
    } catch (Exception e) {
      //setLayerType not available
    }
  }

  private long getMillis() {
	     return SystemClock.uptimeMillis();
	}

  long moviestart = 0;
  public void restart(){
	  moviestart = getMillis();
	  resume();
	  
  }
  
  public void pause(){
	  paused = true;
  }
  
  public void resume(){
	  paused = false;
	  invalidate();
  }
  
  int relTime = 0;
  @Override
  protected void onDraw(Canvas canvas){
	  super.onDraw(canvas);
	  
	long now=getMillis();
	// 0 means the clock has not started. The first draw, or restart, sets the clock to now.
	if (moviestart==0){   
	    moviestart=now;
	}
	// While paused, relTime keeps its value, so the same frame is drawn again.
	if(!paused)
	{
		// The time wraps around the movie length: 2500 ms into a 1000 ms GIF shows frame 500. A
		// movie with zero duration makes this throw ArithmeticException.
		relTime =  (int )((now - moviestart)%movie.duration());
		  
	    movie.setTime(relTime);
	}

    // Each axis is scaled on its own, so the aspect ratio is not kept.
    canvas.scale((float) canvas.getWidth() / (float) movie.width(), (float) canvas.getHeight() / (float) movie.height());
    movie.draw(canvas,0, 0);

    // Asks for the next frame straight away, so drawing continues even while paused.
    invalidate();
  }
}
