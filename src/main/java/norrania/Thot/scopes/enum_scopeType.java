/*
 * Lists the four scope types and gives each a display label and a shorter axis label.
 */
package norrania.Thot.scopes;

/**
 * Scope types.
 * 
 */
public enum enum_scopeType {
	/** Whole Text */
	WT,
	/** By Paragraphs */
	BP,
	/** By Sentences */
	BS,
	/** By segments */
	CS;

	public String getLabel() {
		switch (this) {
			case WT:
				return "Whole Text";
			case BP:
				return "By Paragraphs";
			case BS:
				return "By Sentences";
			case CS:
				return "By Segments";
			default:
				return "";
		}
	}

	/**
	 * Axis labels drop the "By" prefix, so BP gives "Paragraphs" here but "By Paragraphs" from
	 * getLabel; WT is the same in both.
	 */
	public String getAxisLabel() {
		switch (this) {
			case WT:
				return "Whole Text";
			case BP:
				return "Paragraphs";
			case BS:
				return "Sentences";
			case CS:
				return "Segments";
			default:
				return "";
		}
	}

}
