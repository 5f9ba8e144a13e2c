/*
 * Holds the message text and status string of a mobile-number change reply, read and written
 * through plain getters and setters.
 */
package base.cn.sylenor.bean.updatemobile;

/**
 * 修改会员绑定的手机号
 */
public class UpdateMobile {

    private String meg;
    private String status;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
