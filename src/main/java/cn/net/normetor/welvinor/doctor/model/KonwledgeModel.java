/*
 * Wraps a list of PointBean trees under the key "point".
 */
package cn.net.normetor.welvinor.doctor.model;

import java.util.List;

public class KonwledgeModel {

    public List<PointBean> point;
}
