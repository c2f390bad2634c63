// Stand-in for DecoView's charts.SeriesItem (the chart library is not served): one arc of a DecoView,
// its colours, range, current position and line width.
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {

    final int color;
    final int backColor;
    final float minValue;
    final float maxValue;
    float position;
    final float lineWidth;
    final boolean visible;
    final boolean capRounded;
    final boolean spinClockwise;

    private SeriesItem(Builder builder) {
        color = builder.color;
        backColor = builder.backColor;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        position = builder.initialValue;
        lineWidth = builder.lineWidth;
        visible = builder.initialVisibility;
        capRounded = builder.capRounded;
        spinClockwise = builder.spinClockwise;
    }

    public int getColor() {
        return color;
    }

    public int getSecondaryColor() {
        return backColor;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean getInitialVisibility() {
        return visible;
    }

    public boolean getRoundCap() {
        return capRounded;
    }

    public boolean getSpinClockwise() {
        return spinClockwise;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = Math.max(minValue, Math.min(maxValue, position));
    }

    public static class Builder {
        private final int color;
        private final int backColor;
        private float minValue = 0;
        private float maxValue = 100;
        private float initialValue = 0;
        private float lineWidth = 30;
        private boolean initialVisibility = true;
        private boolean capRounded = true;
        private boolean spinClockwise = true;

        public Builder(int color) {
            this(color, color);
        }

        public Builder(int color, int backColor) {
            this.color = color;
            this.backColor = backColor;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.initialVisibility = visible;
            return this;
        }

        public Builder setCapRounded(boolean capRounded) {
            this.capRounded = capRounded;
            return this;
        }

        public Builder setSpinClockwise(boolean spinClockwise) {
            this.spinClockwise = spinClockwise;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
