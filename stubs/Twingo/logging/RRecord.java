// Stand-in for the Twingo library (not available): RRecord, written from its callers in norrania.
package Twingo.logging;

/** One processing-log record: the check (property), its decision (value) and a free note. */
public class RRecord {
	public String property;
	public String value;
	public String note;

	public RRecord() {
	}

	public RRecord(String property) {
		this.property = property;
	}

	public RRecord(String property, String value) {
		this.property = property;
		this.value = value;
	}

	public RRecord(String property, String value, String note) {
		this.property = property;
		this.value = value;
		this.note = note;
	}
}
