/*
 * Holds just the list of CinemaServices; there is no status field to check.
 */
package base.cn.sylenor.bean.serviceByCinemaID;

import java.util.List;

/**
 * CinemaController.getServiceByCinemaID 接口返回的数据
 */
public class ServiceByCinemaID {
	private List<CinemaServices> cinemaServices;

	public List<CinemaServices> getCinemaServices() {
		return cinemaServices;
	}
}
