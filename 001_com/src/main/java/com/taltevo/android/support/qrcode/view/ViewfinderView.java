/*
 * Draws the scanning overlay that sits over a camera preview. It darkens everything outside the
 * framing rectangle taken from CameraManager, marks the rectangle's corners, sweeps a line down
 * it, and shows a tip text, a flashlight toggle label and, on request, a spinning loading icon.
 * Each scanning-state draw recomputes the label's touch box, and onTouchEvent reads that box to
 * switch the light through CameraManager. Motion is driven by the clock: ScanningLine and
 * RotateProgress work out position and angle from elapsed time, and onDraw reposts a delayed
 * redraw of the frame while no result bitmap is set.
 */
package com.taltevo.android.support.qrcode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.support.qrcode.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scanning line animation and the flashlight switch.
 */
public final class ViewfinderView extends View {
	
	private static final String TAG = "ViewfinderView";
	private static final int OPAQUE = 0xFF;
	/**
	 * Milliseconds between the posted redraws. Line position and icon angle come from the clock,
	 * so this sets how smooth the motion looks, not how fast it moves.
	 */
	private static final long ANIMATION_DELAY = 10L;
	private static final boolean DRAW_RESULT_POINT = false;
	
	/**
	 * A raw pixel count. Unlike the sizes set in the constructor, it is not scaled by density.
	 */
	private final int middleLinePadding;// 中间线左右两端的内边距

	private Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultPointColor;
    private final int resultColor;

	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;

	private int slideTop;// 用于控制中间线的滚动
	private float density;// 屏幕密度
	private int screenRate;// 边角长度
	private int cornerWidth;// 边角宽度
	private int middleLineWidth;// 横线宽度
	private static final int TEXT_SIZE_13 = 13;// 扫描条提示文字大小
	private static final int TEXT_SIZE_14 = 14;// 闪光灯及处理中提示文字大小
	private static final int TEXT_PADDING_TOP = 10;
	private StaticLayout staticLayout;// 扫描提示可以显示多行，StaticLayout可以完美解决换行问题

	private StaticLayout openFlashlightStaticLayout;
	private StaticLayout closeFlashlightStaticLayout;
	private StaticLayout flashlightStaticLayout;

	/**
	 * The flashlight label's touch box in view coordinates. It is rewritten on every
	 * scanning-state draw and read by onTouchEvent and the invalidate calls.
	 */
	private float mFlashlightLeft;
	private float mFlashlightTop;
	private float mFlashlightRight;
	private float mFlashlightBottom;
	/**
	 * The light state this view last requested. It chooses which label layout onDraw shows.
	 */
	private boolean isOpenFlashlight;
	
	private Bitmap loadingBitmap;
	private StaticLayout loadingStaticLayout;

	private boolean isShowProgress;
	private RotateProgress rotateProgress;
	private ScanningLine scanningLine;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		middleLinePadding = 5;
		// 获取屏幕密度
		density = context.getResources().getDisplayMetrics().density;
		// 将dp转换成像素
		screenRate = (int) (20 * density);
		cornerWidth = (int) (3 * density);
		middleLineWidth = (int) (2 * density);

		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		possibleResultPoints = new HashSet<ResultPoint>(5);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		CameraManager.get().setViewSize(getWidth(), getHeight());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		// With no frame, nothing is drawn and no redraw is posted. The animation only starts once
		// a later invalidate finds a frame.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side strips and the bottom band start one pixel past frame.right and frame.bottom.
		// This leaves the frame, including its right and bottom edge pixels, unmasked.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(OPAQUE);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			paint.setColor(this.getResources().getColor(R.color.sdk_color_theme));
			// 画四个角
			canvas.drawRect(frame.left, frame.top, frame.left + screenRate, frame.top + cornerWidth, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + screenRate, paint);
			canvas.drawRect(frame.right - screenRate, frame.top, frame.right, frame.top + cornerWidth, paint);
			canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + screenRate, paint);
			canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + screenRate, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - screenRate, frame.left + cornerWidth, frame.bottom, paint);
			canvas.drawRect(frame.right - screenRate, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
			canvas.drawRect(frame.right - cornerWidth, frame.bottom - screenRate, frame.right, frame.bottom, paint);

			if (scanningLine == null) {
				// Built once, from the first frame seen. For a 600 px frame at density 3, the line
				// travels 600-18-6=576 px starting at top+12, just inside the corner bars. A later
				// change in frame size does not rebuild it.
				scanningLine = new ScanningLine(frame.height() - cornerWidth * 2 - middleLineWidth, frame.top + cornerWidth + middleLineWidth / 2);
			}
			// 绘制扫描线
			slideTop = scanningLine.getCurrentPosition();
			canvas.drawRect(frame.left + middleLinePadding, slideTop, frame.right - middleLinePadding, slideTop + middleLineWidth, paint);

			if (staticLayout == null) {
				TextPaint textPaint = new TextPaint();
				textPaint.setColor(getResources().getColor(R.color.sdk_color_052));
				textPaint.setAntiAlias(true);
				textPaint.setTextSize(TEXT_SIZE_13 * density);

				// The tip wraps at the view width less 8 dp. The layout is cached, so changing the
				// text or its colour needs staticLayout cleared.
				int textWidth = (int) (width - 8 * density);
				staticLayout = new StaticLayout(getResources().getString(R.string.others_name_2dimention_code_scanning_tips), textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
			}

			canvas.save();
			// The tip is centred horizontally and its top sits 20 dp below the frame.
			canvas.translate((width - staticLayout.getWidth()) / 2, frame.bottom + TEXT_PADDING_TOP * density * 2);
			staticLayout.draw(canvas);
			canvas.restore();

			// A new paint is made on every frame, but it is only used when the layout for the
			// current light state has not been built yet.
			TextPaint textPaint = new TextPaint();
			textPaint.setColor(getResources().getColor(R.color.theme));
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(TEXT_SIZE_14 * density);

			if (isOpenFlashlight) {
				if (closeFlashlightStaticLayout == null) {
					String label = getResources().getString(R.string.qrcode_disable_flashlight);
					float measureText = textPaint.measureText(label);
					// The layout width is the measured text width, so getWidth matches the text
					// and the centring on the next lines is exact.
					closeFlashlightStaticLayout = new StaticLayout(label, textPaint, (int)measureText, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
				}
				flashlightStaticLayout = closeFlashlightStaticLayout;
			}else {
				if (openFlashlightStaticLayout == null) {
					String label = getResources().getString(R.string.qrcode_enable_flashlight);
					float measureText = textPaint.measureText(label);
					openFlashlightStaticLayout = new StaticLayout(label, textPaint, (int)measureText, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
				}
				flashlightStaticLayout = openFlashlightStaticLayout;
			}

			canvas.save();
			float translateX = (width - flashlightStaticLayout.getWidth()) / 2;
			// The label sits at frame.bottom + 10 dp + tip height + 50 dp. The tip starts 20 dp
			// below the frame, so there is a 40 dp gap between the tip and the label.
			float translateY = frame.bottom + TEXT_PADDING_TOP * density + staticLayout.getHeight() + TEXT_PADDING_TOP * density * 5;
			canvas.translate(translateX, translateY);
			flashlightStaticLayout.draw(canvas);
			canvas.restore();

			// 闪光灯开关的点击区域
			mFlashlightLeft = translateX - flashlightStaticLayout.getHeight() * 2;
			mFlashlightTop = translateY - flashlightStaticLayout.getHeight() * 2;
			mFlashlightRight = mFlashlightLeft + flashlightStaticLayout.getWidth() + flashlightStaticLayout.getHeight() * 4;
			mFlashlightBottom = mFlashlightTop + flashlightStaticLayout.getHeight() * 5;

			if (isShowProgress) {
				// 进度视图
				paint.setAlpha(OPAQUE);
				paint.setColor(Color.WHITE);

				if (loadingBitmap == null) {
					loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.uikit_toast_loading_icon);
				}

				if (rotateProgress == null) {
					rotateProgress = new RotateProgress();
				}
				// The centre of the frame; drawRotateBitmap places the bitmap's centre there.
				drawRotateBitmap(canvas, paint, loadingBitmap, rotateProgress.getCurRotation(), frame.left + (frame.right - frame.left) / 2, frame.top + (frame.bottom - frame.top) / 2);

				if (loadingStaticLayout == null) {
					TextPaint tp = new TextPaint();
					tp.setColor(Color.WHITE);
					tp.setAntiAlias(true);
					tp.setTextSize(TEXT_SIZE_14 * density);

					int textWidth = (int) (width - 8 * density);
					loadingStaticLayout = new StaticLayout("正在处理...", tp, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
				}

				canvas.save();
				// The loading text's top sits 20 dp below the bottom edge of the loading icon.
				canvas.translate((width - loadingStaticLayout.getWidth()) / 2, frame.top + (frame.bottom - frame.top) / 2 + loadingBitmap.getHeight() / 2 + TEXT_PADDING_TOP * density * 2);
				loadingStaticLayout.draw(canvas);
				canvas.restore();
			}
			
			// Only invalidate the pixels that are actually changed.
			// The outside of the frame does not need to be redrawn.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
		}
	}
	
	public void drawViewfinder() {
		// Clearing the bitmap sends onDraw back to the scanning branch, which restarts the redraw
		// loop.
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Draw a bitmap over the scanning rectangle instead of the live scanning display.
	 * 
	 * @param barcode An image of the decoded barcode.
	 */
	@SuppressWarnings("unused")
	public void drawResultBitmap(Bitmap barcode) {
		// The bitmap is drawn unscaled at the frame's top-left corner, and the mask switches to
		// resultColor.
		resultBitmap = barcode;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is tested. Every event is still passed to the superclass, and its
		// result is returned.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			final float x = event.getX();
			final float y = event.getY();
			// All four bounds are inclusive.
			if (x >= mFlashlightLeft && x <= mFlashlightRight && y >= mFlashlightTop && y <= mFlashlightBottom) {
				synchronized (this) {
					if (isOpenFlashlight) {
						CameraManager.get().lightSwitch(false);
					} else {
						CameraManager.get().lightSwitch(true);
					}

					// The flag is flipped only after CameraManager has been asked for the new
					// state.
					isOpenFlashlight = isOpenFlashlight ? false : true;
					invalidate((int) mFlashlightLeft, (int) mFlashlightTop, (int) mFlashlightRight, (int) mFlashlightBottom);
				}
			}
			break;

		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	public void disableFlashlight() {
		isOpenFlashlight = false;
		CameraManager.get().lightSwitch(false);
		// Uses the box from the last draw. Before the first draw it is all zeros.
		invalidate((int) mFlashlightLeft, (int) mFlashlightTop, (int) mFlashlightRight, (int) mFlashlightBottom);
	}

	public void enableFlashlight() {
		isOpenFlashlight = true;
		CameraManager.get().lightSwitch(true);
		invalidate((int) mFlashlightLeft, (int) mFlashlightTop, (int) mFlashlightRight, (int) mFlashlightBottom);
	}

	/**
	 * The bitmap's centre is moved to the origin, rotated about that point, and then moved to the
	 * target. For a 48x48 icon the first shift is (-24,-24).
	 */
	private void drawRotateBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float curRotation, float translateX, float translateY) {
		Matrix matrix = new Matrix();
		int x = bitmap.getWidth() / 2;
		int y = bitmap.getHeight() / 2;
		matrix.postTranslate(-x, -y);
		matrix.postRotate(curRotation);
		matrix.postTranslate(translateX, translateY);
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	public void showProgress() {
		// RotateProgress is created on the first draw that shows progress and is never reset.
		// Later showings continue the spin from that first start time.
		isShowProgress = true;
		
		invalidate();
	}

	public void hideProgress() {
		isShowProgress = false;
		
		invalidate();
	}
	
	private class RotateProgress {
		private long duration;
		private long startTime;

		private RotateProgress() {
			// One full turn every 2500 ms.
			this.duration = 2500;
			startTime = System.currentTimeMillis();
		}

		public float getCurRotation() {
			// Uses long arithmetic, so the angle is in whole degrees. At 3750 ms, 3750%2500=1250,
			// then 1250*360/2500=180.
			return ((System.currentTimeMillis() - startTime) % duration) * 360 / duration;
		}
	}
	
	private class ScanningLine {
		private final long duration;
		private long startTime;
		private int height;
		private int basePosition;
		
		public ScanningLine(int height, int basePosition) {
			// One top-to-bottom sweep every 1500 ms.
			this.duration = 1500;
			startTime = System.currentTimeMillis();
			this.height = height;
			this.basePosition = basePosition;
		}
		
		public int getCurrentPosition() {
			// Rises from basePosition toward basePosition+height, then jumps back to the start.
			// For height 576 at 2250 ms, 2250%1500=750, then 576*750/1500=288.
			int pos = basePosition + (int)(height * ((System.currentTimeMillis() - startTime) % (float) duration) / duration);
			
			return pos; 
		}
	}
	
}
