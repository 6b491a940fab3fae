/*
 * Keeps one Matrix as the image transform: fit resets it to a centred fit whenever the size or
 * drawable changes, pinch gestures scale it about the fingers' focus, and one-finger drags
 * translate it. zoom tracks the scale relative to that fit, so the pinch can be held between 1 and
 * maxZoom.
 */
package com.melrorex.cpatologia.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that the user can pinch to zoom and drag to pan. The picture starts fitted to the
 * view; the zoom goes from that fit (1x) up to the ceiling set with MaxZoom.
 */
public class Imagezoom extends ImageView {
	float maxZoom = 3f;
	float zoom = 1f;
	float lastX, lastY;
	Matrix matrix = new Matrix();
	ScaleGestureDetector scaleDetector;

	public Imagezoom(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamps each step so zoom stays between 1 and maxZoom: at zoom 2 with
						// maxZoom 3, a factor of 2 is cut to 1.5 and a factor of 0.25 is raised to
						// 0.5.
						float factor = Math.max(1f / zoom,
								Math.min(detector.getScaleFactor(), maxZoom / zoom));
						zoom *= factor;
						// postScale applies after the fit and any earlier pans, so the point under
						// the fingers stays where it is.
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	/** Sets the zoom ceiling, as a multiple of the fitted size. */
	public void MaxZoom(float max) {
		maxZoom = max;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	/** Centres the picture and scales it to fit the view, which is zoom 1. */
	void fit() {
		Drawable d = getDrawable();
		zoom = 1f;
		matrix.reset();
		// Without a drawable of known size or a laid-out view the matrix stays identity.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& getWidth() > 0 && getHeight() > 0) {
			// The smaller ratio makes the whole picture fit: a 400x200 image in a 200x200 view
			// gets scale 0.5 and is shifted down by (200 - 100) / 2 = 50.
			float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(),
					(float) getHeight() / d.getIntrinsicHeight());
			matrix.postScale(scale, scale);
			matrix.postTranslate((getWidth() - scale * d.getIntrinsicWidth()) / 2,
					(getHeight() - scale * d.getIntrinsicHeight()) / 2);
		}
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Drags only with one finger and only once zoomed in.
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && zoom > 1f) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			// The anchor moves even when no drag is applied, so a later drag starts from the
			// current finger position instead of jumping.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on screen becomes the drag anchor.
			int left = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(left);
			lastY = event.getY(left);
			break;
		}
		return true;
	}
}
