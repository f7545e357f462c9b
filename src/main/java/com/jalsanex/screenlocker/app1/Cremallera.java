/*
 * Vertical SeekBar used as the zipper slider. It swaps width and height when measuring and sizing,
 * rotates the canvas before drawing, and maps touch height to progress itself. The listener is
 * kept in its own field and not passed to SeekBar, so callbacks come only from onTouchEvent and
 * setProgressAndThumb. lastProgress stops repeated change calls for the same value.
 */
package com.jalsanex.screenlocker.app1;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class Cremallera extends SeekBar{

	public Cremallera(Context context) {
		super(context);
	}

	public Cremallera(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Cremallera(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Swapping the dimensions gives the superclass the rotated geometry, so its track and thumb
    // layout match the sideways drawing.
    super.onSizeChanged(h, w, oldh, oldw);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Measures as if horizontal with the specs swapped, then swaps the results back so the view
      // comes out tall and narrow.
      super.onMeasure(heightMeasureSpec, widthMeasureSpec);
      setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  @Override
  protected void onDraw(Canvas c) {
    // Rotating by -90 degrees and shifting by the height draws the horizontal bar upright, with
    // progress growing from bottom to top.
    c.rotate(-90);
    c.translate(-getHeight(), 0);
    
    super.onDraw(c);
  }
 
  private OnSeekBarChangeListener seekListener;
  @Override
  public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
      this.seekListener = listener;
  } 
  
  private int lastProgress = 0;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
	  	  // A disabled bar returns false so the event isn't consumed.
	  	  if(!isEnabled()) {
              return false;  
          } 
	    switch(event.getAction()) {
	    case MotionEvent.ACTION_DOWN: 
	    	// seekListener is called without a check, so a listener must be set before the first
	    	// touch.
	    	seekListener.onStartTrackingTouch(this);
	      setPressed(true);
	      setSelected(true);
	      break;
	    case MotionEvent.ACTION_MOVE: 
	      super.onTouchEvent(event); 
	      // the bar is vertical, so progress follows the touch height
	      int progress = this.getMax() - (int)(this.getMax() * event.getY() / this.getHeight());
	      if(progress < 0) {
	        progress = 0;
	      }
	      if(progress > this.getMax()) {
	        progress = this.getMax();
	      }
	      this.setProgress(progress);
	      
	      if(progress != lastProgress) {
	        lastProgress = progress;
	        seekListener.onProgressChanged(this, progress, true);
	      }
	      // Runs the swapped sizing again so the superclass moves the thumb to the new progress.
	      onSizeChanged(getWidth(), getHeight(), 0, 0);
	      
	      setPressed(true);
	      setSelected(true);
	      break;
	    case MotionEvent.ACTION_UP: 
	    	seekListener.onStopTrackingTouch(this);
	      setPressed(false);
	      setSelected(false);
	      
	      break;
	    case MotionEvent.ACTION_CANCEL: 
	      super.onTouchEvent(event);
	      setPressed(false);
	      setSelected(false);
	      break;
	    }
	    return true;
  }

  /**
   * Sets progress from code and still reports it to the listener with fromUser true, but only when
   * it differs from the last reported value.
   */
  public synchronized void setProgressAndThumb(int progress) {
    setProgress(progress);
    onSizeChanged(getWidth(), getHeight(), 0, 0);
    if(progress != lastProgress) {
      lastProgress = progress;
      seekListener.onProgressChanged(this, progress, true);
    }
  }

  public synchronized void setMaximum(int maximum) {
    setMax(maximum);
  }

  public synchronized int getMaximum() {
    return getMax();
  }
}
