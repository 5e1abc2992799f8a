// Stand-in for the Twingo library (not available): describes a configurable data column, written from its implementers in norrania.
package Twingo.confiData;

public interface interface_confiData {
	/** @return a short column label */
	String getLabel();

	/** @return a longer description */
	String getDescription();

	/** @return the Java type of the column values */
	Class getColumnDataClass();
}
