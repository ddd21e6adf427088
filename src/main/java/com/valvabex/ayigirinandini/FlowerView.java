/*
 * Shows a bitmap in a view sized exactly to it. From the first draw, the view hops to random spots
 * inside its parent's content area. Each ObjectAnimator holds x and y fixed at one random point,
 * for a random 3 to 10 seconds the first time and 60 seconds for each later hop. onAnimationEnd
 * then starts the next hop while isAnimRunning is set. stopAnimation clears that flag before
 * cancelling the animator, so the chain ends, and then hides the view. The parent's bounds are
 * reread on every draw.
 */
package com.valvabex.ayigirinandini;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class FlowerView extends View implements Animator.AnimatorListener {

    private ObjectAnimator animator;
    private int resId;
    private int parentHeight = 0;
    private int parentWidth = 0;
    private int parentTop = 0;
    private int parentLeft = 0;
    private int parentRight = 0;
    private Bitmap bitmap;
    private int bitmapHeight = 0;
    private int bitmapWidth = 0;
    /**
     * Set when the chain starts and cleared only by stopAnimation.
     */
    private boolean isAnimRunning = false;

    public FlowerView(Context context, int resId) {
        super(context);
        this.resId = resId;
        bitmap = BitmapFactory.decodeResource(context.getResources(),
                this.resId);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
    }

    private Paint getPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setParentDimens();
        // The view is sized to the bitmap, so the bitmap fills it from its own top-left corner.
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        // Later draws keep the running hops rather than start another chain.
        if (animator == null)
            setViewAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's specs are ignored, so the view is exactly the size of the bitmap.
        setMeasuredDimension(bitmapWidth, bitmapHeight);
    }

    private void setParentDimens() {
        ViewParent parent = this.getParent();
        // The test is true for any parent that is not null, so only a detached view keeps the
        // previous bounds.
        if(parent instanceof ViewParent) {
            ViewGroup parentGroup = (ViewGroup)parent;
            // Bounds in the parent's own coordinates, the ones the x and y hops are set in.
            parentLeft = parentGroup.getPaddingLeft();
            parentRight = parentGroup.getWidth() - parentGroup.getPaddingRight();
            parentTop = parentGroup.getPaddingTop();
            // parentWidth and parentHeight hold the right and bottom content edges, not sizes, and
            // getRandom uses them as upper bounds.
            parentWidth = parentGroup.getWidth() - parentGroup.getPaddingRight();
            parentHeight = parentGroup.getHeight() - parentGroup.getPaddingBottom();
        }
    }

    private int getRandom(int min, int max) {
        // Returns a value from min up to max minus bitmapWidth, exclusive. Example: left 16, edge
        // 1064 and a 120-pixel bitmap give 16 to 943, so the right side stays inside.
        return new Random().nextInt(max - min - bitmapWidth) + min;
    }

    private int getRandomDuration() {
        // bitmapWidth is taken off here as well, so with a 120-pixel bitmap the first hop lasts
        // 3000 to 9879 ms.
        return getRandom(3000, 10000);
    }

    private void setViewAnimation() {

        isAnimRunning = true;

        int randomX = getRandom(parentLeft, parentWidth);
        // getRandom takes off bitmapWidth; the vertical bound trades it for bitmapHeight.
        int randomY = getRandom(parentTop, parentHeight - bitmapHeight + bitmapWidth);

        // The start and end values are the same, so the view jumps at the start and then holds
        // still for the whole duration.
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("x",
                new float[]{randomX, randomX});
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y",
                new float[]{randomY, randomY});

        animator = ObjectAnimator.
                ofPropertyValuesHolder(this, xHolder, yHolder);

        animator.setDuration(getRandomDuration());
        animator.setInterpolator(new LinearInterpolator());
        // This view is the listener, so the end of a hop leads into onAnimationEnd, which starts
        // the next one.
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // cancel() also ends the animator, so this flag is what keeps a cancelled hop from
        // starting another.
        if (isAnimRunning) {
            int randomX = getRandom(parentLeft, parentWidth);
            int randomY = getRandom(parentTop, parentHeight - bitmapHeight + bitmapWidth);

            PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("x",
                    new float[]{randomX, randomX});
            PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y",
                    new float[]{randomY, randomY});

            this.animator = ObjectAnimator.
                    ofPropertyValuesHolder(this, xHolder, yHolder);

            this.animator.setDuration(60000L);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.addListener(this);
            this.animator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public void stopAnimation() {
        // A view that was never drawn has no animator, so the call only hides it.
        if (animator != null) {
            isAnimRunning = false;
            animator.cancel();
        }
        setVisibility(View.INVISIBLE);
    }
}
