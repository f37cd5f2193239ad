package com.lorralix.easylight.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture under a fixed crop frame of the given shape. Dragging moves the picture under
 * the frame; getCropImage returns what the frame covers, at the frame's given size.
 */
public class CropImageView extends View {

	private Drawable drawable;
	private int cropWidth;
	private int cropHeight;
	private final Rect frame = new Rect();
	private final Rect picture = new Rect();
	private float lastX, lastY;
	private final Paint paint = new Paint();

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(4);
	}

	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		picture.setEmpty();
		requestLayout();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		picture.setEmpty();
	}

	/**
	 * The frame takes 80% of the view's width or height, whichever fits, centred; the picture
	 * first covers the frame, centred on it.
	 */
	private void place() {
		if (!picture.isEmpty() || cropWidth <= 0 || cropHeight <= 0 || getWidth() == 0) {
			return;
		}
		float scale = Math.min(getWidth() * 0.8f / cropWidth, getHeight() * 0.8f / cropHeight);
		int fw = (int) (cropWidth * scale);
		int fh = (int) (cropHeight * scale);
		frame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
		if (drawable == null) {
			return;
		}
		int dw = Math.max(drawable.getIntrinsicWidth(), 1);
		int dh = Math.max(drawable.getIntrinsicHeight(), 1);
		float cover = Math.max((float) fw / dw, (float) fh / dh);
		int pw = (int) (dw * cover);
		int ph = (int) (dh * cover);
		picture.set(frame.centerX() - pw / 2, frame.centerY() - ph / 2, frame.centerX() - pw / 2 + pw, frame.centerY() - ph / 2 + ph);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		place();
		if (drawable != null) {
			drawable.setBounds(picture);
			drawable.draw(canvas);
		}
		canvas.drawRect(frame, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The picture moves with the finger but always keeps the frame covered.
			int dx = (int) (event.getX() - lastX);
			int dy = (int) (event.getY() - lastY);
			dx = Math.max(frame.right - picture.right, Math.min(frame.left - picture.left, dx));
			dy = Math.max(frame.bottom - picture.bottom, Math.min(frame.top - picture.top, dy));
			picture.offset(dx, dy);
			invalidate();
			// fall through
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		return true;
	}

	/**
	 * The part of the picture inside the frame, scaled to the crop size given with the drawable.
	 */
	public Bitmap getCropImage() {
		place();
		Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale((float) cropWidth / frame.width(), (float) cropHeight / frame.height());
		canvas.translate(-frame.left, -frame.top);
		if (drawable != null) {
			drawable.setBounds(picture);
			drawable.draw(canvas);
		}
		return bitmap;
	}
}
