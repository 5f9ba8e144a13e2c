/*
 * Holds the plan list that JSON carries under the key list; Gson maps that key onto planList.
 */
package base.cn.sylenor.bean.filmPlan;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {
	@SerializedName("list")
	private ArrayList<PlanList> planList;

	public ArrayList<PlanList> getPlanList() {
		return planList;
	}

	public void setPlanList(ArrayList<PlanList> planList) {
		this.planList = planList;
	}

}
