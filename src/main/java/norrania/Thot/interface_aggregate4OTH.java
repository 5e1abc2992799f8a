/*
 * Common view of a labelled count and its optional share of a parent.
 */
package norrania.Thot;

public interface interface_aggregate4OTH {

	public String getLabel();
	public int getCount();
	public Double getRelativePercentInParent();
	
}
