/*
 * Decodes one resource bitmap and draws it centred in a box the size of its parent's content area,
 * lowered by bitmapPaddingTop. On its first draw it starts an endless six-second animator that
 * swings the whole view around a circle by setting its translation. Each draw rereads the parent's
 * size first, so the centring follows layout changes. stopViewAnim cancels the animator and hides
 * the view, and the animator field stays set, so a later draw does not start it again.
 */
package com.valvabex.ayigirinandini;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Random;

public class AartiView extends View {
    private View view;
    private int resId;
    private ValueAnimator animator;
    private int parentHeight = 0;
    private int parentWidth = 0;
    private int parentTop = 0;
    private int parentLeft = 0;
    private Bitmap bitmap;
    private int bitmapHeight = 0;
    private int bitmapWidth = 0;
    private int initPosX = 0;
    private int initPosY = 0;
    private int threshPosX = 150;
    private int threshPosY = 150;
    private int midPosX = 0;
    private int midPosY = 0;
    private int bitmapPaddingTop = 0;

    /**
     * The resource must decode to a bitmap, since its width and height are read straight away.
     */
    public AartiView(Context context, int resId) {
        super(context);
        this.resId = resId;
        bitmap = BitmapFactory.decodeResource(context.getResources(),
                this.resId);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        view = this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the sizes in the specs are used, so the view takes all the room it is offered,
        // whatever the mode.
        final int hSize = MeasureSpec.getSize(widthMeasureSpec);
        final int vSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(hSize, vSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setUpParentDimens();
        // Example: a 1080 by 1920 content area and a 200 by 300 bitmap put the image's top-left
        // corner at 440, 810.
        canvas.drawBitmap(bitmap, parentWidth / 2 - bitmapWidth / 2,
                parentHeight / 2 - bitmapHeight / 2 + bitmapPaddingTop, new Paint());
        // Later draws keep the running animator rather than start another one.
        if (animator == null)
            initAnim();
    }

    private void setUpParentDimens() {
        ViewParent parent = this.getParent();
        // The test is true for any parent that is not null, so only a detached view keeps the
        // previous values.
        if(parent instanceof ViewParent) {
            ViewGroup parentGroup = (ViewGroup)parent;
            parentTop = parentGroup.getTop() - parentGroup.getPaddingTop();
            parentLeft = parentGroup.getLeft() - parentGroup.getPaddingLeft();
            parentHeight = parentGroup.getHeight() - parentGroup.getPaddingTop()
                    - parentGroup.getPaddingBottom();
            parentWidth = parentGroup.getWidth() - parentGroup.getPaddingLeft()
                    - parentGroup.getPaddingRight();
        }
    }

    private void initAnim() {

        // Running from 2 down to 0 makes x times pi sweep one full turn in each cycle.
        animator = ValueAnimator.ofFloat(2.0F, 0.0F);
        animator.setDuration(6000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Moves the view along a circle of radius 180
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float x = (float) valueAnimator.getAnimatedValue();
                // At x = 2 the offset is 0, 180, below the laid-out spot; at 1.5 it is -180, 0, to
                // the left; at 1 it is 0, -180, above.
                float posx = (float) (180 * Math.sin(x * Math.PI));
                float posy = (float) (180 * Math.cos(x * Math.PI));
                view.setTranslationX(posx);
                view.setTranslationY(posy);
            }
        });
        animator.start();
    }

    public void stopViewAnim() {
        if (animator != null)
            animator.cancel();
        setVisibility(View.INVISIBLE);
    }


    private int getRandom(int min, int max) {
        // Returns a value from min up to max minus bitmapWidth, exclusive; with 0, 1080 and a
        // 200-pixel bitmap that is 0 to 879.
        return new Random().nextInt(max - min - bitmapWidth) + min;
    }
}
