package cn.net.normetor.welvinor.doctor.widgets.seekbar;

/**
 * BubbleSeekBar 的设置：最小值、最大值、分段数、轨道颜色
 */
public class BubbleConfigBuilder {

    private final BubbleSeekBar seekBar;
    float min;
    float max = 100;
    int sectionCount = 10;
    int trackColor;
    int secondTrackColor;

    BubbleConfigBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder sectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public BubbleConfigBuilder trackColor(int color) {
        this.trackColor = color;
        return this;
    }

    public BubbleConfigBuilder secondTrackColor(int color) {
        this.secondTrackColor = color;
        return this;
    }

    public void build() {
        seekBar.config(this);
    }
}
