/*
 * Full-screen overlay on an activity's content view that animates a snapshot of another view as a
 * 12 by 12 grid of coloured squares flying apart. explode draws the view into a bitmap, samples
 * one colour per grid cell, hides the view and starts a 700 ms animator. onDraw uses the
 * animator's progress to move, shrink and fade every square. At the end the particles are cleared,
 * the bitmap is recycled, the callback runs and the view is shown again.
 */
package com.taltevo.android.sdk.widget.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Random;

/**
 * Transparent layer over an activity's content that breaks a view into flying particles.
 */
public class ExplosionField extends View {
    private static final int GRID = 12;
    private static final long DURATION = 700;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    /**
     * For each particle: start x and y inside the bitmap, then total x and y travel over the
     * animation.
     */
    private float[][] mParticles;
    private int[] mColors;
    private float mProgress;
    /**
     * Offset of the exploded view from this overlay, so the particles start where the view was.
     */
    private int[] mOrigin = new int[2];

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * The view is hidden while its particles fly; the callback runs at the end, after which the
     * view is made visible again.
     */
    public void explode(final View view, final ExplosionCallback callback) {
        // At least 1 pixel each way, because createBitmap rejects a zero size.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(mBitmap));
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        getLocationInWindow(mOrigin);
        mOrigin[0] = viewLocation[0] - mOrigin[0];
        mOrigin[1] = viewLocation[1] - mOrigin[1];

        Random random = new Random();
        mParticles = new float[GRID * GRID][];
        mColors = new int[GRID * GRID];
        for (int i = 0; i < mParticles.length; i++) {
            // Top-left corner of cell i: with width 240 and height 120, i 13 is column 1, row 1,
            // giving x 20 and y 10.
            int x = (i % GRID) * width / GRID;
            int y = (i / GRID) * height / GRID;
            float dx = (random.nextFloat() - 0.5f) * width * 1.5f;
            // Subtracting 0.7 instead of 0.5 biases travel upward: dy falls between -1.05 and 0.45
            // times the height.
            float dy = (random.nextFloat() - 0.7f) * height * 1.5f;
            mParticles[i] = new float[]{x, y, dx, dy};
            mColors[i] = mBitmap.getPixel(x, y);
        }
        view.setAlpha(0f);

        final Bitmap bitmap = mBitmap;
        final float[][] particles = mParticles;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the particles only if no later explode has replaced them, since each
                // animator captured its own array.
                if (mParticles == particles) {
                    mParticles = null;
                }
                bitmap.recycle();
                invalidate();
                if (callback != null) {
                    callback.onExplosionEnd();
                }
                view.setAlpha(1f);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mParticles == null) {
            return;
        }
        // Squares start one cell wide (the larger side over 12) and shrink to half that size while
        // their alpha falls from 255 to 0.
        float size = Math.max(mBitmap.getWidth(), mBitmap.getHeight()) / (float) GRID * (1f - mProgress / 2);
        for (int i = 0; i < mParticles.length; i++) {
            float[] particle = mParticles[i];
            mPaint.setColor(mColors[i]);
            mPaint.setAlpha((int) (255 * (1f - mProgress)));
            float x = mOrigin[0] + particle[0] + particle[2] * mProgress;
            float y = mOrigin[1] + particle[1] + particle[3] * mProgress;
            canvas.drawRect(x, y, x + size, y + size, mPaint);
        }
    }
}
