/*
 * Writes one delimited row for each misspelled token of an OTH, holding the document name, span
 * and original string, plus, unless only detections are wanted, the best candidate correction with
 * letter case matched. getHeader gives the matching column names, and assemble runs getData over
 * all tokens.
 */
package norrania.mispel;

import java.util.Collection;

import norrania.Enki.textToken;
import norrania.Thot.OTH;
import norrania.export.assemblerOTH;

public
class conspelAssemblerCSV
extends
assemblerOTH
{
	
	

	/**
	 * True means detections only, with no correction column.
	 */
	protected boolean ExportingDT=true;
	protected caseMatcher myLetterCaseMatcher=new caseMatcher();
	protected String delimiter="\t";
	
	protected settingsOfOutput settings4Output=null;
	
	

	/**
	 * @param anOTH
	 * @param s4o
	 * @param justDetections decides whether to export mispel detections or mispel detections AND their corrections
	 */
	public conspelAssemblerCSV(OTH anOTH,settingsOfOutput s4o, boolean justDetections)
	{
		super(anOTH);
		ExportingDT=justDetections;
		settings4Output=s4o;
		// s4o must not be null; a real case matcher is used only when the output must match case.
		if(settings4Output.outputMatchCase){
			myLetterCaseMatcher=new caseMatcherReal();
		}
	}
	
	
	
	public StringBuilder assemble()
	{
		if( MissingOTH() ){ return null; }
		StringBuilder sb = new StringBuilder();
		getData(myOTH.myAllTokens,sb);
		
		return sb;
	}
	
	
	
	public String getHeader()
	{
		String header = "ID" + delimiter + "SPAN" + delimiter + "ORIG";
		if(ExportingDT){return header;}
		return header + delimiter + "CORRECTION";
	}
	
	
	
	
	public void getData(Collection<textToken>tokens, StringBuilder sb)
	{
		// Each row begins with "\n", so the output starts with a newline and leaves out the
		// header.
		if(tokens==null || tokens.isEmpty() || sb==null){return;}
		
		String docID = myOTH.getAbsoluteDocName();
		oneMispelHandler omh;		
		String correction;
		for(textToken tkn : tokens)
		{
			// Only tokens whose store holds the isMisspelled marker itself are written.
			if(tkn.getFromStore(enum_conspelAttributes.isMisspelled) != enum_conspelAttributes.isMisspelled){
				continue;
			}

			// one line per misspelled token
			sb.append("\n").append(docID).append(delimiter);
			sb.append(tkn.getSpan().toString4XML()).append(delimiter);
			sb.append(tkn.getTokenString());
			if(ExportingDT){continue;}
			omh = (oneMispelHandler)tkn.getFromStore(enum_conspelAttributes.mispelhandler);
			// With no handler or no candidate, the correction column is left out and the row has
			// three fields.
			if(omh!=null){
				correction=omh.getBestCandi();				
				if(correction!=null){
					correction=myLetterCaseMatcher.analyzeAndMatch(tkn.getTokenString(), correction);
					sb.append(delimiter).append(correction);
				}
			}
		}//for
	}// getData()
	
}// class
