/*
 * Groups city entries into twenty-six separate lists, one field per capital letter A through Z,
 * each returned by the getter with the same letter. The class keeps no map or array, so code that
 * picks a list from a letter known only at run time must branch over the getters itself. Nothing
 * in the class assigns these fields, so any letter list not filled in stays null rather than
 * empty, and code that walks every letter needs a null check per getter.
 */
package base.cn.sylenor.bean;

import java.util.List;

/**
 * TicketCity.getCitys() 的数据
 */
public class Citys {
	private List<CityIdName> A;
	private List<CityIdName> B;
	private List<CityIdName> C;
	private List<CityIdName> D;
	private List<CityIdName> E;
	private List<CityIdName> F;
	private List<CityIdName> G;
	private List<CityIdName> H;
	private List<CityIdName> I;
	private List<CityIdName> J;
	private List<CityIdName> K;
	private List<CityIdName> L;
	private List<CityIdName> M;
	private List<CityIdName> N;
	private List<CityIdName> O;
	private List<CityIdName> P;
	private List<CityIdName> Q;
	private List<CityIdName> R;
	private List<CityIdName> S;
	private List<CityIdName> T;
	private List<CityIdName> U;
	private List<CityIdName> V;
	private List<CityIdName> W;
	private List<CityIdName> X;
	private List<CityIdName> Y;
	private List<CityIdName> Z;

	/**
	 * Returns the stored list reference, not a copy, so changes made through it alter this
	 * object's A entries; every other letter getter behaves the same way.
	 */
	public List<CityIdName> getA() {
		return A;
	}

	public List<CityIdName> getB() {
		return B;
	}

	public List<CityIdName> getC() {
		return C;
	}

	public List<CityIdName> getD() {
		return D;
	}

	public List<CityIdName> getE() {
		return E;
	}

	public List<CityIdName> getF() {
		return F;
	}

	public List<CityIdName> getG() {
		return G;
	}

	public List<CityIdName> getH() {
		return H;
	}

	public List<CityIdName> getI() {
		return I;
	}

	public List<CityIdName> getJ() {
		return J;
	}

	public List<CityIdName> getK() {
		return K;
	}

	public List<CityIdName> getL() {
		return L;
	}

	public List<CityIdName> getM() {
		return M;
	}

	public List<CityIdName> getN() {
		return N;
	}

	public List<CityIdName> getO() {
		return O;
	}

	public List<CityIdName> getP() {
		return P;
	}

	public List<CityIdName> getQ() {
		return Q;
	}

	public List<CityIdName> getR() {
		return R;
	}

	public List<CityIdName> getS() {
		return S;
	}

	public List<CityIdName> getT() {
		return T;
	}

	public List<CityIdName> getU() {
		return U;
	}

	public List<CityIdName> getV() {
		return V;
	}

	public List<CityIdName> getW() {
		return W;
	}

	public List<CityIdName> getX() {
		return X;
	}

	public List<CityIdName> getY() {
		return Y;
	}

	public List<CityIdName> getZ() {
		return Z;
	}
}
