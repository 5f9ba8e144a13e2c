/*
 * Holds the identifiers sent with a request: current and previous request ids, their login
 * counterparts, a user id, a version and a running count, all as strings. toString renders them as
 * one line.
 */
package base.cn.sylenor.bean.headerInfo;

public class HeaderInfo {
    private String rId;//请求id
    private String rLastId;//上个请求id
    private String rqId;//登录请求id
    private String rqLastId;//登录上个请求id
    private String uid;//用户唯一标识
    private String version;//版本
    /**
     * Being a String, the count has to be parsed, incremented and written back by whoever advances
     * it; this class does no arithmetic.
     */
    private String rCount;//本次已经请求次数

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public String getrLastId() {
        return rLastId;
    }

    public void setrLastId(String rLastId) {
        this.rLastId = rLastId;
    }

    public String getRqId() {
        return rqId;
    }

    public void setRqId(String rqId) {
        this.rqId = rqId;
    }

    public String getRqLastId() {
        return rqLastId;
    }

    public void setRqLastId(String rqLastId) {
        this.rqLastId = rqLastId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getrCount() {
        return rCount;
    }

    public void setrCount(String rCount) {
        this.rCount = rCount;
    }

    /**
     * Lists uid first, then the rest, each value in single quotes. A null field prints as 'null',
     * so with only uid set to u1 the result is HeaderInfo{uid='u1', rId='null', …, rCount='null'}.
     */
    @Override
    public String toString() {
        return "HeaderInfo{" +
                "uid='" + uid + '\'' +
                ", rId='" + rId + '\'' +
                ", rLastId='" + rLastId + '\'' +
                ", rqId='" + rqId + '\'' +
                ", rqLastId='" + rqLastId + '\'' +
                ", version='" + version + '\'' +
                ", rCount='" + rCount + '\'' +
                '}';
    }
}
