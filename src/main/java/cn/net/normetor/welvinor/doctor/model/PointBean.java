/*
 * One node in a knowledge-point tree: area, key and name, per-node question counters, and a child
 * list of the same type, so a tree of any depth can be parsed. The Comprehensive block holds a
 * second set of aggregated counters.
 */
package cn.net.normetor.welvinor.doctor.model;

import java.util.List;

public class PointBean {


    /**
     * area : StructureDeveloper
     * key : 30
     * name : 我
     * child : []
     * questiontotal : 3
     * consolidate : 0
     * favorited : 0
     * noted : 2
     * updnoted : 0
     * done : 0
     */

    public String area;
    public String key;
    public String name;

    public Comprehensive comprehensive;


    public int questiontotal;
    public int consolidate;
    public int favorited;
    public int noted;
    public int updnoted;
    public int done;
    public int wrong;

    /**
     * Has no key in the sample response.
     */
    public boolean isEnd;

    /**
     * An empty list in the sample marks a node with no sub-points.
     */
    public List<PointBean> child;



    /**
     * The "all"-prefixed counterparts of the node counters, grouped in one object.
     */
    public static class Comprehensive {
        public int allConsolidate;
        public int allDone;
        public int allFavorited;
        public int allNoted;
        public int allUpdnoted;
        public int allWrong;

    }

}
