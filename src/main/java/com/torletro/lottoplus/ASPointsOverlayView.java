/*
 * A transparent overlay that draws a filled yellow dot of radius 10 at each point passed to
 * setPoints. setPoints keeps the array and calls invalidate, so draw runs again with the new
 * points.
 */
package com.torletro.lottoplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class ASPointsOverlayView extends View {

	private Paint m_paint;
	/**
	 * Null until setPoints is called; the array is kept by reference and replaced on every call.
	 */
	PointF[] m_points;

	public ASPointsOverlayView(Context context) {
		super(context);
		initView();
	}

	public ASPointsOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ASPointsOverlayView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		m_paint = new Paint();
		m_paint.setColor(Color.YELLOW);
		m_paint.setStyle(Paint.Style.FILL);
	}

	public void setPoints(PointF[] points) {
		m_points = points;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		if (m_points != null) {
			for (PointF p : m_points) {
				// Coordinates are drawn as given, without mapping from camera space to view space.
				canvas.drawCircle(p.x, p.y, 10, m_paint);
			}
		}
	}
}
