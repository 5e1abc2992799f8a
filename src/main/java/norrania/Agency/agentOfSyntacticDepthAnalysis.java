/*
 * Runs parse-tree depth, Yngve depth and subordinate-clause analyses over the document's
 * sentences, and afterwards averages two per-sentence values into the document info. It needs at
 * least one sentence and a completed constituent parse, and aborts otherwise. The averaging reads
 * countDependentClauses and maxYngveDepth from each sentence's store, so the analyzer calls come
 * first. The syntacticDepthAnalysis flag is set before the averages are stored.
 */
package norrania.Agency;

import java.util.Collection;
import java.util.HashMap;

import norrania.Enki.TopSent;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Grammar.ParseTreeDepthAnalyzer;
import norrania.Grammar.SubordinateClausesAnalyzer;
import norrania.Thot.OTH;

public class agentOfSyntacticDepthAnalysis extends Abstract_Agent4OTH {

	public agentOfSyntacticDepthAnalysis(OTH theOTH) {
		super(theOTH);
		this.setProcessName("Syntactic Depth Analysis");
	}

	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		if (this.MissingOTH())
			return;

		if ((this.myOTH.myTopSentences == null) || (this.myOTH.myTopSentences.size() < 1)) {
			this.myLogger.logWarning(this, "No sentences found.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}

		if (!this.myOTH.nlpInfo.constituent_parse) {
			this.myLogger.logWarning(this, "Constituent parse not available.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}

		ParseTreeDepthAnalyzer PTDA = new ParseTreeDepthAnalyzer();
		// Document-wide constituent depth comes first; Yngve depth and clause analysis then work
		// on the sentence list.
		PTDA.AnalyzeConstituentDepth(myOTH);
		PTDA.AnalyzeYngveDepth(this.myOTH.myTopSentences);
		SubordinateClausesAnalyzer SCA = new SubordinateClausesAnalyzer();
		SCA.AnalyzeSubordinateClauses(this.myOTH.myTopSentences);

		myOTH.nlpInfo.syntacticDepthAnalysis = true;
		
		enum_TextSegmentAttributes[] attributes = getSynComplxAttrs();
		HashMap<enum_TextSegmentAttributes, Object> hash = CalculateSummaryStatistics(attributes, this.myOTH.myTopSentences);
		// The earlier checks guarantee a non-empty sentence list and the attribute array is fixed,
		// so hash is not null here.
		this.myOTH.myInfo.setInfoAll(hash);
		
		
		setProcessStatus(enum_ProcessStatus.Finished);
	}

	/**
	 * @param attributes
	 * @param cts
	 * @return per-sentence averages, keyed by the requested attributes 
	 */
	public HashMap<enum_TextSegmentAttributes, Object> CalculateSummaryStatistics(enum_TextSegmentAttributes[] attributes, Collection<TopSent> cts){
		// Returns null for a missing or empty attribute array or sentence collection.
		if ((attributes != null) && (attributes.length>=1) && (cts!=null) && (!cts.isEmpty())){
			
			// accumulators
				int countSentences = 0;
				float sumCDC = 0.0f;
				float sumMaxYD = 0.0f;
				Object val = null;
				HashMap<enum_TextSegmentAttributes, Object> hash = new HashMap<enum_TextSegmentAttributes, Object>();
				
			// first pass to aggregate data
				for (TopSent ts:cts){
					if (ts==null)
						continue;
					
				    // Every non-null sentence counts, even one without a stored value, so gaps
				    // pull the average down: clause counts 2, 1 and none over three sentences give
				    // 1.0.
				    countSentences++;
					
					for (enum_TextSegmentAttributes attr:attributes){
						// Attributes other than the two averages are ignored; a duplicate in the
						// array adds its value twice per sentence.
						switch (attr){
						case averageCDC: 
							val = ts.getFromStore(enum_TextSegmentAttributes.countDependentClauses);
							if ((val!=null) && (val instanceof Number))
								sumCDC += ((Number)val).floatValue();
							break;
							
						case averageMaxYD:
							val = ts.getFromStore(enum_TextSegmentAttributes.maxYngveDepth);
							if ((val!=null) && (val instanceof Number))
								sumMaxYD += ((Number)val).floatValue();
							break;						
							
						default:
							break;
						}
						
					}

					

				} // end loop over sentences
				
			// second pass: compile aggregates and store in HashTable

				for (enum_TextSegmentAttributes attr:attributes){
					switch (attr){
					case averageCDC:
							// A collection holding only nulls leaves countSentences at 0 and
							// returns an empty map.
							if (countSentences>0)
								hash.put(attr, ((Object)(sumCDC/countSentences)));
							break;

					case averageMaxYD:
							if (countSentences>0)
								hash.put(attr, ((Object)(sumMaxYD/countSentences)));						
							break;
					default:
						break;	
					}
				}
					return hash;
		}
		
		return null;

	}

	public enum_TextSegmentAttributes[] getSynComplxAttrs(){
		// A new array is built on each call, so callers may change it freely.
		enum_TextSegmentAttributes[] attributes = 
			{	enum_TextSegmentAttributes.averageCDC,
				enum_TextSegmentAttributes.averageMaxYD
			};
		return attributes;
	}

}
