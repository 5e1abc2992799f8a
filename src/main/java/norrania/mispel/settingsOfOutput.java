/*
 * Groups every output choice: one default arrangement plus per-output arrangements for corrected
 * text, corrected XML, detected XML, report, evaluation report and digest report, together with
 * the files and flags for the misspellings digest, cumulative CSV, evaluation details and
 * candidate export. outputIsRequested tells callers whether any output needs writing. setFrom
 * copies another instance field by field into this one, and report renders the whole set as
 * readable text.
 */
package norrania.mispel;

/**
 * Settings for the output file(s), settings for reporting, details about evaluation...all of the above.
 * <p>Supervises output when producing results into a suitable (structured) file, i.e., per {@link #arrangementDefault}
 * or per individual {@link #arrangement4CorrectedText}, {@link #arrangement4CorrectedXML} etc. These /arrangements/ contain the actual details.
 * The /defaults/ here do not contain actual output details as such; but mean things like delimiter4Digest or maxSuggestionsOutput.
 * 
 */
public class settingsOfOutput {


	/**
	 * Separator used between fields of the digest output; a comma unless copied or set otherwise.
	 */
	public String delimiter4Digest = ",";

	/**
	 * Each arrangement is created here and never replaced; setFrom updates these same objects in
	 * place.
	 */
	public ArrangementOfExportConSpel arrangementDefault = new ArrangementOfExportConSpel();
	public ArrangementOfExportConSpel arrangement4CorrectedText = new ArrangementOfExportConSpel();
	public boolean addLineAtEOF = false;
	public ArrangementOfExportConSpel arrangement4CorrectedXML = new ArrangementOfExportConSpel();
	public ArrangementOfExportConSpel arrangement4DetectedXML = new ArrangementOfExportConSpel();
	public ArrangementOfExportConSpel arrangement4Report = new ArrangementOfExportConSpel();
	public boolean OutputReportIncludeA = false;
	public ArrangementOfExportConSpel arrangement4EvalReport = new ArrangementOfExportConSpel();
	public ArrangementOfExportConSpel arrangement4DigestReport = new ArrangementOfExportConSpel();
	public boolean outputMatchCase = true;

	// internal evaluation details, if chosen:
	public boolean evaluationDetails = false;
	public String evaluationDetails_destination = null;
	public String CumulativeEvalReport_destination = null;

	public boolean DigestMisspellingsList = false;
	public String DigestMisspellingsList_file = null;

	public boolean CumulativeCSV = false;
	public String CumulativeCSV_file = null;

	// how many top candidates to output
	public int maxSuggestionsOutput = 0;
	/**
	 * Zero unless set or copied from another instance.
	 */
	public boolean generateCorrectedText4XML = false;  

	/**
	 * Protected, so only this package and subclasses set the candidate export choices.
	 */
	protected boolean CandidateExport = false;
	protected String CandidateExport_destination = null;
	protected String CandidateExport_types = null;
	

	public settingsOfOutput() { 
	}

	/**
	 * Runs setFrom on a freshly defaulted instance, so a null source yields plain defaults.
	 */
	public settingsOfOutput(settingsOfOutput s4o) {
		setFrom(s4o);
	}

	/**
	 * True as soon as one of the six per-output arrangements has generate set, or the misspellings
	 * digest or cumulative CSV is enabled. arrangementDefault, evaluation details and candidate
	 * export do not count here. For example, with only DigestMisspellingsList true, the loop of
	 * checks reaches that line and returns true.
	 */
	public boolean outputIsRequested() {
		if (arrangement4CorrectedText.generate) return true;
		if (arrangement4CorrectedXML.generate) return true;
		if (arrangement4DetectedXML.generate) return true;
		if (arrangement4Report.generate) return true;
		if (arrangement4EvalReport.generate) return true;
		if (arrangement4DigestReport.generate) return true;
		if (DigestMisspellingsList) return true;
		if (CumulativeCSV) return true;
		
		return false;
	}
	
	// we're doing a deep copy
	// not a @Override clone() as we're not using the interface.
	public final void setFrom(settingsOfOutput s4o) {
		// Final, so a subclass cannot override it while the copy constructor runs. A null source
		// or this same object returns with nothing changed.
		if ((s4o == null) || (s4o == this)) return;

	
		// Each arrangement copies through its own setFrom, so this object keeps its own
		// arrangement instances rather than sharing the source's.
		this.arrangementDefault.setFrom(s4o.arrangementDefault);
		this.arrangement4CorrectedText.setFrom(s4o.arrangement4CorrectedText);
		this.arrangement4CorrectedXML.setFrom(s4o.arrangement4CorrectedXML);
		this.arrangement4DetectedXML.setFrom(s4o.arrangement4DetectedXML);
		this.arrangement4Report.setFrom(s4o.arrangement4Report);
		this.arrangement4EvalReport.setFrom(s4o.arrangement4EvalReport);
		this.arrangement4DigestReport.setFrom(s4o.arrangement4DigestReport);

		// Plain flags, numbers and immutable strings can be assigned directly.
		this.addLineAtEOF = s4o.addLineAtEOF;
		this.OutputReportIncludeA = s4o.OutputReportIncludeA;
		this.outputMatchCase = s4o.outputMatchCase;
		this.maxSuggestionsOutput = s4o.maxSuggestionsOutput;
		this.generateCorrectedText4XML = s4o.generateCorrectedText4XML;

		evaluationDetails = s4o.evaluationDetails;
		evaluationDetails_destination = s4o.evaluationDetails_destination;
		CumulativeEvalReport_destination = s4o.CumulativeEvalReport_destination;

		this.DigestMisspellingsList = s4o.DigestMisspellingsList;
		this.DigestMisspellingsList_file = s4o.DigestMisspellingsList_file;

		this.delimiter4Digest = s4o.delimiter4Digest;

		this.CumulativeCSV = s4o.CumulativeCSV;
		this.CumulativeCSV_file = s4o.CumulativeCSV_file;
		
		this.CandidateExport = s4o.CandidateExport;
		this.CandidateExport_destination = s4o.CandidateExport_destination;
		this.CandidateExport_types = s4o.CandidateExport_types;
	}

	/**
	 * Starts with the full class name, then each arrangement's settings under its heading,
	 * interleaved with the flags that belong to that output, and finally the remaining files and
	 * flags under Other.
	 */
	public String report() {
		StringBuilder sbb = new StringBuilder(this.getClass().getName());

		sbb.append("\nDefault Settings:");
		this.arrangementDefault.report(sbb);
		sbb.append("\nSettings for CorrectedText:");
		this.arrangement4CorrectedText.report(sbb);
		sbb.append("\nSettings for CorrectedXML:");
		this.arrangement4CorrectedXML.report(sbb);
		sbb.append("\ngenerateCorrectedText4XML="); sbb.append(generateCorrectedText4XML);
		sbb.append("\nmaxSuggestionsOutput="); sbb.append(maxSuggestionsOutput);
		sbb.append("\nSettings for DetectedXML:");
		this.arrangement4DetectedXML.report(sbb);
		sbb.append("\nSettings for Report:");
		this.arrangement4Report.report(sbb);
		sbb.append("\n\tOutputReportIncludeA=");sbb.append(OutputReportIncludeA);
		sbb.append("\nSettings for per-file EvalReport:");
		this.arrangement4EvalReport.report(sbb);
		sbb.append("\nSettings for DigestReport:");
		this.arrangement4DigestReport.report(sbb);

		sbb.append("\nOther:");
		sbb.append("\n\tDigestMisspellingsList=");sbb.append(DigestMisspellingsList);
		sbb.append("\n\tDigestMisspellingsList_file=");sbb.append(DigestMisspellingsList_file);
		sbb.append("\n\tCumulativeCSV=");sbb.append(CumulativeCSV);
		sbb.append("\n\tCumulativeCSV_file=");sbb.append(CumulativeCSV_file);
		sbb.append("\n\tOutputMatchCase=");sbb.append(outputMatchCase);
		sbb.append("\n\tCumulativeEvalReport_destination=");sbb.append(CumulativeEvalReport_destination);
		sbb.append("\n\tEvaluationDetails=");sbb.append(evaluationDetails);
		sbb.append("\n\tEvaluationDetails_destination=");sbb.append(evaluationDetails_destination);
		sbb.append("\n\tdelimiter4Digest=");sbb.append(delimiter4Digest);
		sbb.append("\n\tCandidateExport=");sbb.append(CandidateExport);
		// The export destination and types are printed only while candidate export is on.
		if (CandidateExport) {
			sbb.append("\n\tCandidateExport_destination=");sbb.append(CandidateExport_destination);
			sbb.append("\n\tCandidateExport_types=");sbb.append(CandidateExport_types);
		}

		return sbb.toString();
	}
	
	
}
