/*
 * Holds a status, the meg text and the Records rows; VCPaymentController.getQueryMoneyRecord asks
 * HttpHelper to fill this type.
 */
package base.cn.sylenor.bean.querymoneyrecord;

import java.util.List;

/**
 * VCPaymentController.getQueryMoneyRecord 接口返回的数据
 */
public class QueryMoneyRecord {
	private String meg;
	private List<Records> records;
	private String status;

	public String getMeg() {
		return meg;
	}

	public List<Records> getRecords() {
		return records;
	}

	public String getStatus() {
		return status;
	}
}
