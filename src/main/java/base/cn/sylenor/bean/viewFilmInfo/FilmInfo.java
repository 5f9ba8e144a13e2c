/*
 * Film detail strings such as actorName, country, directorName, filmName, picture and score, plus
 * fshowtime, gutdescipty, pixlength and pixtype. Every value, score included, is a String, so
 * numeric use needs parsing. Getters copy the field spelling exactly, so renaming a field renames
 * its getter too.
 */
package base.cn.sylenor.bean.viewFilmInfo;

/**
 * ViewFilmInfo.getFilmInfo() 的数据
 */
public class FilmInfo {
	private String actorName;
	private String country;
	private String directorName;
	private String filmName;
	private String fshowtime;
	private String gutdescipty;
	private String picture;
	private String pixlength;
	private String pixtype;
	private String score;

	public String getActorName() {
		return actorName;
	}

	public String getCountry() {
		return country;
	}

	public String getDirectorName() {
		return directorName;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getFshowtime() {
		return fshowtime;
	}

	public String getGutdescipty() {
		return gutdescipty;
	}

	public String getPicture() {
		return picture;
	}

	public String getPixlength() {
		return pixlength;
	}

	public String getPixtype() {
		return pixtype;
	}

	public String getScore() {
		return score;
	}
}
