package base.cn.sylenor.bean.location;

/**
 * 定位信息
 */
public class LocationInfo {
}
