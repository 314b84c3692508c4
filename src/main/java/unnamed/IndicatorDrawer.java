/*
 * Draws a row of page indicators on a canvas from the positions and animation settings in a shared
 * DrawerParams. draw visits each index, gets its coordinates from PositionUtils and passes them to
 * drawIndicator. drawIndicator decides whether that indicator takes part in the current
 * transition. Only those indicators go through drawWithAnimation, which picks the AnimationDrawer
 * method for the configured animation type and passes it drawListener. With no listener set, every
 * indicator is drawn plain, and the selected ones are highlighted.
 */
package unnamed;

import android.graphics.Canvas;

public class IndicatorDrawer {

    public AnimationDrawer animationDrawer;
    public Indicator drawListener;
    public DrawerParams config;

    public IndicatorDrawer(DrawerParams config) {
        this.config = config;
        // The drawer receives the same config object, so later changes to config are seen by both.
        this.animationDrawer = new AnimationDrawer(this.config);
    }

    public void draw(Canvas canvas) {
        int count = config.getCount();
        int coordinateX;
        int coordinateY;

        for (int i = 0; i < count; i++) {
            coordinateX = PositionUtils.getX(config, i);
            coordinateY = PositionUtils.getY(config, i);
            drawIndicator(canvas, i, coordinateX, coordinateY);
        }

    }

    public final void drawIndicator(Canvas canvas, int position, int coordinateX, int coordinateY) {
        boolean slideRTL = config.isSlideRtl();
        int startPosition = config.getStartPosition();
        int endPosition = config.getEndPosition();
        int selectedPosition = config.getSelectedPosition();
        // Left to right, the start and selected indicators count; right to left, the start and end
        // ones. Not RTL with start 2 and selected 3 marks indicators 2 and 3 only.
        boolean selectedDrawn = (!slideRTL && (position == startPosition || position == selectedPosition))
                | (slideRTL && (position == startPosition || position == endPosition));

        // Set before any draw call so every branch below paints at this indicator's coordinates.
        animationDrawer.setPosition(position, coordinateX, coordinateY);
        // Without a listener no animation runs; the flag only chooses the highlighted or plain
        // basic look.
        if (drawListener == null) {
            animationDrawer.drawBasic(canvas, selectedDrawn);
            return;
        }

        if (!selectedDrawn) {
            animationDrawer.drawBasic(canvas, false);
        }else {
            drawWithAnimation(canvas);
        }
    }

    public void setDrawListener(Indicator drawListener) {
        this.drawListener = drawListener;
    }

    public final void drawWithAnimation(Canvas canvas) {
        AnimationType type = config.getAnimationType();
        // Each case hands the listener to the matching drawer method; NONE draws the plain
        // selected look, and a type matching no case draws nothing for this indicator.
        switch (type) {
            case NONE:
                animationDrawer.drawBasic(canvas, true);
                break;

            case COLOR:
                animationDrawer.drawColor(canvas, drawListener);
                break;

            case SCALE:
                animationDrawer.drawScale(canvas, drawListener);
                break;

            case WORM:
                animationDrawer.drawWorm(canvas, drawListener);
                break;

            case SLIDE:
                animationDrawer.drawSlide(canvas, drawListener);
                break;

            case FILL:
                animationDrawer.drawFill(canvas, drawListener);
                break;

            case THIN_WORM:
                animationDrawer.drawThinWorm(canvas, drawListener);
                break;

            case DROP:
                animationDrawer.drawDrop(canvas, drawListener);
                break;

            case SWAP:
                animationDrawer.drawSwap(canvas, drawListener);
                break;
        }
    }
}
