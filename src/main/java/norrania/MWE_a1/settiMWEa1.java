/*
 * Holds the options for bigram detection. agentOfMWEa1 reads UseStopListAtEnd and the
 * comma-separated stops list, which it splits into its set of words that may not end a pair.
 */
package norrania.MWE_a1;

/**
 * Settings for agentOfMWEa1.
 * 
 */
public class settiMWEa1 {

	protected int maxLength = 2;

	protected boolean stopAtBasicPunc = true;

	protected boolean UseStopListAtEnd = true;
	/**
	 * Entries are lowercase so they match the lowercased token strings they are checked against.
	 */
	protected String stops = "s,a,an,the,at,as,by,for,from,in,on,of,off,up,to,out,over,"
			+ "if,then,than,"
			+ "with,have,had,has,can,could,do,did,does,be,am,are,is,was,were,would,will,"
			+ "it,this,that," + "no,not,yes," + "but,all,and,or,any,so,"
			+ "every,we,us,you,also";

	public settiMWEa1() {
		// all settings have default values
	}

	public settiMWEa1(settiMWEa1 sss) {
		setFrom(sss);
	}

	private void setFrom(settiMWEa1 sss) {
	}

	public boolean equals(settiMWEa1 setti) {
		return true;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(this.getClass().getName());
		return (sb.toString());
	}

}
