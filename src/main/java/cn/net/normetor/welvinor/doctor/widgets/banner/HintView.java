package cn.net.normetor.welvinor.doctor.widgets.banner;

/**
 * 指示器操作接口，可以定义自己的指示器并实现此接口
 */

public interface HintView {
    /**
     * 初始化指示器
     * @param size 指示器数量
     * @param currentPosition 当前位置
     */
    void initView(int size, int currentPosition);

    /**
     * 更新指示器的当前位置
     * @param position 当前位置
     */
    void setCurrent(int position);
}
