/*
 * getmChooseSeat returns this same object typed as MChooseSeat, not a copy.
 */
package cn.sylenor.model;

/**
 * 换场时发给选座页的场次信息（Message.obj），内容与 MChooseSeat 相同
 */
public class MChooseSeatHandler extends MChooseSeat {

	public MChooseSeat getmChooseSeat() {
		return this;
	}
}
