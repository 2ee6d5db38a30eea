/*
 * Draws a vertical wheel of strings, each centred horizontally, with two lines marking a selection
 * band around the vertical middle. Items are drawn once in the normal colour and again, clipped to
 * the band, in the selected colour. Scrolling lives in offset, a shift between -dataHeight and 0.
 * Each row is textSize plus selectedAreaHeight / 2 tall, and position is the row snapped to the
 * middle. Drags, taps, next, previous and scrollToPosition all set position and offset together
 * and then invalidate. dataHeight is computed in setData from the current textSize and
 * selectedAreaHeight, so later changes to either do not update it.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taltevo.android.R;

import java.util.List;

public class Picker extends View {
    private int position = 0;
    /**
     * Added to every row's baseline; 0 puts item 0 at the middle, and more negative values move
     * later items up.
     */
    private float offset = 0;
    /**
     * Down coordinates, compared exactly on up to tell a tap from a drag.
     */
    private float clickX = 0;
    private float clickY = 0;
    /**
     * Last touch y, so each move adds only the change since the previous event.
     */
    private float y;

    private int normalTextColor;
    private int selectedColor;
    private int selectedTextColor;
    private float textSize;

    /**
     * Most negative offset allowed, which lets the last item reach the middle. Example: textSize
     * 40 and selectedAreaHeight 81 give a row of 40 + 40 = 80, because the int division drops the
     * half, and 5 items give 320.
     */
    private float dataHeight;

    private List<String> dataList;

    private int selectedAreaHeight;//px

    public Picker(Context context) {
        this(context, null);
    }

    public Picker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Picker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources.Theme theme = context.getTheme();

        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.Picker, defStyleAttr, 0);
        if (typedArray != null) {
            final int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                // Only attributes present in XML or the style are visited, so an absent one keeps
                // its field value of 0 rather than the fallback passed to getColor or
                // getDimensionPixelSize.
                int index = typedArray.getIndex(i);
                // indices into R.styleable.Picker
                switch (index) {
                    case 0:
                        selectedColor = typedArray.getColor(index, Color.GRAY);
                        break;
                    case 1:
                        selectedTextColor = typedArray.getColor(index, Color.BLACK);
                        break;
                    case 4:
                        textSize = typedArray.getDimensionPixelSize(index, 16);
                        break;
                    case 2:
                        normalTextColor = typedArray.getColor(index, Color.GRAY);
                        break;
                    case 3:
                        selectedAreaHeight = typedArray.getDimensionPixelSize(index, 0);
                        break;

                }
            }
            typedArray.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        int h = height / 2;
        int w = width / 2;

        Paint paint = new Paint();
        paint.setColor(selectedColor);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(normalTextColor);

        TextPaint selectedTextPaint = new TextPaint();
        selectedTextPaint.setTextSize(textSize);
        selectedTextPaint.setColor(selectedTextColor);

        if (dataList != null) {
            // The first pass draws every item over the whole view in the normal colour.
            for (int i = 0, size = dataList.size(); i < size; i++) {
                String s = dataList.get(i);
                if (s == null) {
                    continue;
                }

                float start = w - textPaint.measureText(s) / 2;
                // Baseline of item i is the middle plus textSize / 3, plus i rows, plus offset.
                // Example: height 400, textSize 30 and band 60 give a row of 60; item 2 with
                // offset -120 lands at 200 + 10 + 120 - 120 = 210.
                float y = (h + textSize / 3) + i * (textSize + selectedAreaHeight / 2) + offset;
                canvas.drawText(s, start, y, textPaint);
            }
        }

        //画上直线
        canvas.drawLine(0, h - selectedAreaHeight / 2, width, h - selectedAreaHeight / 2, paint);

        //画下直线
        canvas.drawLine(0, h + selectedAreaHeight / 2, width, h + selectedAreaHeight / 2, paint);

        //根据上下直线剪切出来区域
        canvas.clipRect(0, h - selectedAreaHeight / 2, width, h + selectedAreaHeight / 2);

        //画字体
        if (dataList != null) {
            // The second pass repeats the same positions in the selected colour; the clip set
            // above limits it to the band, so in-band text covers its normal-coloured copy while
            // the band lines stay unclipped.
            for (int i = 0, size = dataList.size(); i < size; i++) {
                String s = dataList.get(i);
                if (s == null) {
                    continue;
                }

                float start = w - selectedTextPaint.measureText(s) / 2;
                float y = (h + textSize / 3) + i * (textSize + selectedAreaHeight / 2) + offset;
                canvas.drawText(s, start, y, selectedTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on down is what makes the view receive the following move and up
            // events.
            case MotionEvent.ACTION_DOWN:
                clickX = event.getX();
                clickY = event.getY();
                y = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - y;
                y = event.getY();

                // Clamps the drag so the list stops with item 0 or the last item at the middle.
                if (offset <= -dataHeight) {
                    offset = -dataHeight;
                } else if (offset >= 0) {
                    offset = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Any movement between down and up counts as a drag and only snaps. An exact tap
                // shifts offset by the distance from the tap to the middle, so a tap below the
                // middle moves content up and brings that row to the band.
                if (clickX != event.getX()) {

                } else if (clickY != event.getY()) {

                } else {
                    int height = getMeasuredHeight();
                    int h = height / 2;
                    offset += h - y;

                    if (offset <= -dataHeight) {
                        offset = -dataHeight;
                    } else if (offset >= 0) {
                        offset = 0;
                    }
                }
                // Rounds offset to the nearest row, then sets offset to that row's exact shift.
                // Example: row 60 and offset -95 give -1.58, which rounds to -2, so position is 2
                // and offset is -120.
                position = -Math.round(offset / (textSize + selectedAreaHeight / 2));
                offset = -(textSize + selectedAreaHeight / 2) * position;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    public void setData(List<String> list) {
        dataList = list;
        // A null list leaves dataHeight as it was; position and offset are not reset here.
        if (null != list) {
            int size = list.size();
            // Math.max keeps an empty list at dataHeight 0, so no scrolling is possible.
            dataHeight = (textSize + selectedAreaHeight / 2) * Math.max(size - 1, 0);
        }
        invalidate();
    }

    public void next() {
        if (null == dataList) {
            return;
        }

        int size = dataList.size();
        // Advances only while another item follows the current one.
        if (size - 1 > position) {
            position++;
            offset = -(textSize + selectedAreaHeight / 2) * position;
            invalidate();
        }
    }

    public void previous() {
        // Stops at item 0.
        if (position <= 0) {
            return;
        }

        position--;
        offset = -(textSize + selectedAreaHeight / 2) * position;
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * The colour and size setters do not redraw; the new values appear on the next draw.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void scrollToPosition(int position) {
        // A negative position or a missing list only redraws.
        if (position < 0) {
            invalidate();
            return;
        }

        if (null == dataList) {
            invalidate();
            return;
        }

        int size = dataList.size();
        // Positions past the end clamp to the last item, so with 5 items a request for 9 selects
        // 4.
        if (position < size) {
            this.position = position;
        } else {
            this.position = size - 1;
        }
        offset = -(textSize + selectedAreaHeight / 2) * this.position;
        invalidate();
    }

    public int getSelectedAreaHeight() {
        return selectedAreaHeight;
    }

    public void setSelectedAreaHeight(int selectedAreaHeight) {
        this.selectedAreaHeight = selectedAreaHeight;
    }

    public String getItem(int position) {
        if (dataList == null) {
            return null;
        }

        // Returns null when there is no list or position is not below size; only this upper bound
        // is checked.
        if (dataList.size() > position) {
            return dataList.get(position);
        }

        return null;
    }
}
