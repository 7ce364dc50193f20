/*
 * Callback reporting a progress bar's current value together with its maximum.
 */
package cn.net.normetor.welvinor.doctor.widgets;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
