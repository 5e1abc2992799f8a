package norrania.Enki;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import norrania.span;

public class EnkiUtility {

	/**
	 * <p>'dancing' through a wide net of tokens and returning only the suspicious ones i.e. of same MRF/Lemma with annotated tokens</p>
	 * <p>CAVEAT EMPTOR: this method returns a list of suspicious lextokens, which must separately be paired with the annotated ones</p>
	 * <p>The annotated tokens are those lying inside the spans of the defined segments</p>
	 * @param tokens
	 * @param definedSpans
	 * @param stoplistCSV
	 * @param exclusionList
	 * @param onlyContentWords
	 * @return
	 */
	public ArrayList<lexToken> dance(Collection<textToken> tokens, collectionOfTxtSpan definedSpans, String stoplistCSV,
				List<lexToken> exclusionList, boolean onlyContentWords){
		// Returns null when tokens or spans are null, or when there are no spans.
		if((tokens==null)||(definedSpans==null)||(definedSpans.isEmpty())){return null;}
		if(exclusionList==null){exclusionList=new ArrayList<lexToken>();}
		HashSet<span> annospans = new HashSet<span>();
		Iterator<? extends interface_TxtSpan> iter = definedSpans.getIteratorOfSpannables();
		while(iter.hasNext()){
			span aSpan = iter.next().getSpan();
			if(aSpan!=null){
				annospans.add(aSpan);
			}
		}
		
		HashSet<String> annotatedLemmaStrings = new HashSet<String>();
		ArrayList<lexToken> freeLextokens = new ArrayList<lexToken>();
		
		HashSet<String> stoplist = new HashSet<String>();
		// Splits on commas and drops surrounding whitespace, e.g. "the, a ,of" becomes
		// {"the","a","of"}. Entries are compared to the lower-cased token string.
		if(stoplistCSV!=null){stoplist.addAll(Arrays.asList(stoplistCSV.split("\\s*,\\s*")));}
		HashSet<String> mrfs = new HashSet<String>();
		
		// The base checker accepts every token; the real one only accepts content words.
		CWchecker myCWchecker = (new CWchecker());
		if(onlyContentWords){myCWchecker = (new CWcheckerReal());}
		
		l1: for(textToken tkn : tokens){
			if(tkn==null){continue;}
			if(tkn.isLexToken()==false){continue;}
			lexToken lxt = (lexToken) tkn;
			if(exclusionList.contains(lxt)){continue;}
			if(stoplist.contains(lxt.getTokenStringLower())){continue;}
			if(myCWchecker.isCW(lxt)==false){continue;}
			
			// A token inside any annotated span is recorded by lemma and by each comma-separated
			// MRF part. Then continue l1 skips to the next token, so annotated tokens never reach
			// the free list.
			for(span annospan : annospans){
				if(annospan.contains(lxt.getSpan()) == true){
					annotatedLemmaStrings.add(lxt.lemma);
					if(lxt.MRF != null){ // split from ',' and add those to mrfs
						String[] mrfParts = lxt.MRF.split(",");
						for(String mrf : mrfParts){
							mrfs.add(mrf);
						}
					}
					continue l1;
				}
			}
			freeLextokens.add(lxt);
		}

		// Null when no free tokens remain. An empty list means free tokens exist but none share a
		// lemma or MRF part with the annotated ones.
		if(freeLextokens.isEmpty()){return(null);}
		ArrayList<lexToken> suspects = new ArrayList<lexToken>();
		for(lexToken flxt : freeLextokens){
			boolean mrfMatch = false;
			// One shared MRF part is enough for a match.
			if(flxt.MRF != null){ for(String mrf : flxt.MRF.split(",")){ if(mrfs.contains(mrf)){mrfMatch = true;} } }
			if( (annotatedLemmaStrings.contains(flxt.lemma)) || mrfMatch ){
				suspects.add(flxt);
			}
			
		}
		
		return(suspects);
	}
	
	private class CWchecker{
		public boolean isCW(lexToken lxt){return(true);}
	}
	
	private class CWcheckerReal extends CWchecker{
		@Override
		public boolean isCW(lexToken lxt){	return(lxt.isContentWordDef2());}
	}
	
}
