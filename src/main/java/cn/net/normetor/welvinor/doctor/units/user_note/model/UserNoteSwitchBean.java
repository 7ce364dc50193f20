/*
 * Holds a label and a second string; the activity builds one for each topbar switch entry.
 */
package cn.net.normetor.welvinor.doctor.units.user_note.model;

public class UserNoteSwitchBean {
    public String label;

    public String k;
}
