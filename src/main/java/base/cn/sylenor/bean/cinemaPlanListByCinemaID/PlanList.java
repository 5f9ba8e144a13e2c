package base.cn.sylenor.bean.cinemaPlanListByCinemaID;

/**
 * 影院排期
 */
public class PlanList {
}
