/*
 * Wraps a list of OrderList entries with a status string; a missing list stays null.
 */
package base.cn.sylenor.bean.memberOrderById;

import java.util.List;

/**
 * UserController.getMemberOrderById 接口返回的数据
 */
public class MemberOrderById {
	private List<OrderList> orderList;
	private String status;

	public List<OrderList> getOrderList() {
		return orderList;
	}

	public String getStatus() {
		return status;
	}
}
