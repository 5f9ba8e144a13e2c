package cn.sylenor.seatchoose.view;

/**
 * 座位图点击回调。column_num/row_num 为座位图中的列、排下标（从 0 起），
 * 第三个参数表示是否情侣座。onCancelSeat/onSelectSeat 在取消/选中之前调用，返回 true 则不做该操作。
 */
public interface OnSeatClickListener {
	/** 点到了过道、已售座位或座位图之外 */
	void onNoSeatClick();

	/** 取消已选座位 */
	boolean onCancelSeat(int column_num, int row_num, boolean isLovers);

	/** 选中座位 */
	boolean onSelectSeat(int column_num, int row_num, boolean isLovers);
}
