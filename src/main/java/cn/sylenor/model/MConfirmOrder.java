package cn.sylenor.model;

import java.io.Serializable;

/**
 * 确认订单页参数
 */
public class MConfirmOrder implements Serializable {
}
