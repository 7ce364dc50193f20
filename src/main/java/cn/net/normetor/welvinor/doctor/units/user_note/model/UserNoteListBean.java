/*
 * A plain holder of public string fields plus one int field, with no behavior.
 */
package cn.net.normetor.welvinor.doctor.units.user_note.model;

public class UserNoteListBean {
    public String qid;

    public String id;

    public String nc;

    public String qc;

    public String d;

    public String p;
    
    public int up;

    public String n;
}
