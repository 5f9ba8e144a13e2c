package cn.sylenor.seatchoose.model;

/**
 * 按排分组的座位（选座页面只声明了其列表）
 */
public class SeatInfoMy {
}
