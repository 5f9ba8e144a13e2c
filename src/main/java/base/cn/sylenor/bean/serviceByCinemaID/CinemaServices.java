/*
 * One cinema service, held as an id and a service name string.
 */
package base.cn.sylenor.bean.serviceByCinemaID;

/**
 * 影院特色服务
 */
public class CinemaServices {
	private String id;
	private String serviceName;

	public String getId() {
		return id;
	}

	public String getServiceName() {
		return serviceName;
	}
}
