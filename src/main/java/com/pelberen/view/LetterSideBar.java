/*
 * Draws a vertical index of 22 characters, '#' then A to Z without I, O, Q, U and V, and turns
 * touches into a selected character. dispatchTouchEvent maps the touch's Y position to a row,
 * stores that row's character in currentLetter, sets touching, notifies the listener and redraws.
 * onDraw reads those two fields to tint the background and recolour the matching row. A listener
 * must be set before the first touch, because it is called without a check.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterSideBar extends View {
    private static final int LETTER_COUNT = 22;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private char currentLetter;
    private boolean touching;
    private OnLetterChangedListener listener;

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#f4483a"));
        paint.setFakeBoldText(true);
        paint.setTextSize(20);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The row is the fraction of the height times 22, truncated. On a 440 px view, a touch at
        // y=230 gives 11, which the branches below turn into 'L'.
        int currentLetterIndex = (int) ((event.getY() / getHeight()) * LETTER_COUNT);

        // Index 0 is '#'; the letters I, O, Q, R, U and V are skipped
        if (currentLetterIndex < 9) {
            this.currentLetter = (char) (65 + currentLetterIndex - 1);
        } else if (currentLetterIndex >= 9 && currentLetterIndex < 14) {
            this.currentLetter = (char) (65 + currentLetterIndex);
        } else if (currentLetterIndex >= 14 && currentLetterIndex < 15) {
            this.currentLetter = (char) (65 + currentLetterIndex + 1);
        } else if (currentLetterIndex >= 15 && currentLetterIndex < 18) {
            // Rows 15 to 17 add 2, so row 15 gives 'R' and row 17 gives 'T'.
            this.currentLetter = (char) (65 + currentLetterIndex + 2);
        } else if (currentLetterIndex >= 18) {
            this.currentLetter = (char) (65 + currentLetterIndex + 4);
        }

        if (currentLetterIndex == 0) {
            this.currentLetter = '#';
        }

        // A touch below the bottom edge gives row 22 or more, for example char 91, and this pulls
        // it back to 'Z'.
        if (this.currentLetter>'Z'){
            this.currentLetter='Z';
        }

        if (this.currentLetter<'#'){
            this.currentLetter='#';
        }

        String text = String.valueOf(this.currentLetter);
        // MOVE and DOWN both report the current character, so the listener may hear the same
        // letter many times while the finger stays in one row. Other actions only cause the
        // redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                touching = true;
                listener.onLetterSelected(text);
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                listener.onSelectionCleared();
                break;
        }
        invalidate();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#30000000"));
        }
        // Each row's character is derived from the previous row's: the range that one fell in
        // picks the offset. Row 8 ('H') makes row 9 add 0 and give 'J', and row 13 ('N') makes row
        // 14 give 'P', matching the touch mapping.
        char currentLetterTem = '#';

        for (int i = 0; i < LETTER_COUNT; i++) {
            if (i != 0) {
                if (currentLetterTem < 'H') {
                    currentLetterTem = (char) (65 + i - 1);
                } else if (currentLetterTem >= 'H' && currentLetterTem < 'N') {
                    currentLetterTem = (char) (65 + i);
                } else if (currentLetterTem >= 'N' && currentLetterTem < 'P') {
                    currentLetterTem = (char) (65 + i + 1);
                } else if (currentLetterTem >= 'P' && currentLetterTem < 'T') {
                    currentLetterTem = (char) (65 + i + 2);
                } else if (currentLetterTem >= 'T') {
                    currentLetterTem = (char) (65 + i + 4);
                }
            }
            // currentLetter keeps its last value after release, so touching alone decides whether
            // a row is highlighted.
            if (currentLetterTem == currentLetter  && touching) {
                paint.setColor(Color.parseColor("#011542"));
            } else {
                paint.setColor(Color.parseColor("#f4483a"));
            }
            String text = String.valueOf(currentLetterTem);
            float x = getWidth() / 2 - paint.measureText(text) / 2;
            // Integer division happens before widening to float, so a 450 px view gives 20 px
            // rows.
            float y = getHeight() / LETTER_COUNT;
            // Half the width of 'M' stands in for half the glyph height, to centre the text
            // vertically in its row.
            float baseline = y / 2 + paint.measureText("M") / 2;
            canvas.drawText(text, x, baseline + i * y, paint);
        }
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterSelected(String letter);
        void onSelectionCleared();
    }
}
