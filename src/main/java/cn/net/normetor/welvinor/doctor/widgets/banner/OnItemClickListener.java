package cn.net.normetor.welvinor.doctor.widgets.banner;

/**
 * Banner item点击事件监听 接口
 */

public interface OnItemClickListener {
    /**
     * 当有item被点击后此方法会触发
     * @param position 当前被点击的item
     */
    void onItemClick(int position);
}
