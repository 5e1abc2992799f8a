/*
 * Read-only view of the summary statistics for one labelled sample: count, mean, spread and
 * extremes.
 */
package norrania.BureauOfDescriptiveStatistics;

public interface interface_DescStatValues {
	public String getLabel();
	
	public int getCount();
	
	public double getMean();
	
	public double getVariance();
	
	public double getStandardDeviation();
	
	public double getMinimum();
	
	public double getMaximum();
	
	public double getRange();

}
