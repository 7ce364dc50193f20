package cn.net.normetor.welvinor.doctor.units.exam_item.model;

/**
 * One special exam of the exam list (p.special_exam.&lt;se_id&gt;) with the account's state in it
 * (p.user.process.exam.special_exam.&lt;id&gt;): times in seconds, status null (not taken) / "0" (left unfinished) /
 * "1" (handed in), score and ranking ("0" = none yet).
 */
public class ExamBean {

    private String seid;
    private String id;
    private String name;
    private String qv_no;
    private long start_time;
    private long submit_time;
    private int exercise_time;
    private String c_no;
    private String t_id;
    private String status;
    private String score;
    private String ranking;

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQv_no() {
        return qv_no;
    }

    public void setQv_no(String qv_no) {
        this.qv_no = qv_no;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    public int getExercise_time() {
        return exercise_time;
    }

    public void setExercise_time(int exercise_time) {
        this.exercise_time = exercise_time;
    }

    public String getC_no() {
        return c_no;
    }

    public void setC_no(String c_no) {
        this.c_no = c_no;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }
}
