/*
 * Computes descriptive statistics over words or sentences by building one bundle per requested
 * attribute and feeding every bundle from each input item. Word values come from the token itself
 * or from the frequency supplier given at construction. Sentence values are read from each
 * sentence's own store. calculateWordStatsPerTopSent runs the word path once per sentence and
 * writes the means into that sentence's store, so sentence attributes such as meanWordFreq hold
 * values from here only after it has run.
 */
package norrania.BureauOfDescriptiveStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrania.Enki.TopSent;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_WordAttributes;
import norrania.wordfrequency.WFreqSupplier;

public class performerDescStat {
	private WFreqSupplier myWFreqSupplier;

	public performerDescStat(WFreqSupplier someWFreqSupplier){
		super();
		myWFreqSupplier = someWFreqSupplier;
	}
	
	public ArrayList<markedBundleOnWords> calculateBDS_IncrementallyOverWords(List<textToken> tokens, List<enum_WordAttributes> listAttrs){
		// Null input yields null rather than an empty list; calculateWordStatsPerTopSent skips
		// such a sentence.
		if((tokens==null)||(listAttrs==null)){return null;}
		ArrayList<markedBundleOnWords> myBundles = new ArrayList<markedBundleOnWords>(listAttrs.size());
		// Bundles follow the order of listAttrs; a repeated attribute gets its own bundle, and
		// both are updated.
		for(enum_WordAttributes attr : listAttrs){ myBundles.add(new markedBundleOnWords(attr)); }
		for(textToken tkn : tokens){
			if(tkn==null){continue;}
			// Only lexical tokens reach the statistics, so punctuation and other non-lexical
			// tokens change no count.
			if(tkn.isLexToken()==false){continue;}
			updateStatsWithLextoken(((lexToken) tkn), myBundles);
		}
		return myBundles;
	}
	
	public ArrayList<markedBundleOnWords> calculateBDS_IncrementallyOverWords(List<textToken> tokens, enum_WordAttributes[] attrs){
		if((tokens==null)||(attrs==null)){return null;}
		return(calculateBDS_IncrementallyOverWords(tokens, Arrays.asList(attrs)));
	}
	
	// !!! CALL WITH ATTENTION AND MODIFY ON EVERY ADDITION OF enum_WordAttributes !!!
	private void updateStatsWithLextoken(lexToken lxt, ArrayList<markedBundleOnWords> myBundles){
		for(markedBundleOnWords bundle : myBundles){
			// The default case returns from the whole method, so bundles listed after an unhandled
			// attribute get no value for this token: with [WordLengthLetters,
			// WordLengthSyllables-free unhandled X, WordFrequency], only the first is updated.
			switch(bundle.focalAttribute){
			case WordFrequencySFI:
				bundle.ssi.update(this.myWFreqSupplier.provideSFI(lxt));
				break;
			case WordFrequencySFI_NVAA:
				// Only tokens whose MPOS is NVAA are counted, so this bundle's count can be lower
				// than that of WordFrequencySFI.
				if(lxt.getMPOS().isNVAA()){
					bundle.ssi.update(this.myWFreqSupplier.provideSFI(lxt));
				}
				break;
			case WordFrequency:
				bundle.ssi.update(this.myWFreqSupplier.provideFreqRaw(lxt));
				break;
			case WordFrequency_CW1:
				if(lxt.getMPOS().isNVAA()){
					bundle.ssi.update(this.myWFreqSupplier.provideFreqRaw(lxt));
				}
				break;
			case WordLengthLetters:
				// Length is counted in Java chars of the token string.
				bundle.ssi.update(lxt.stringToken.length());
				break;
			case WordLengthSyllables:
				bundle.ssi.update(lxt.countSyllables);
				break;
			default: return;
			}
		}
	}
	
	public ArrayList<markedBundleOnSentences> calculateBDS_IncrementallyOverSentences(List<TopSent> sentences, List<enum_TextSegmentAttributes> attrs){
		if((sentences==null)||(attrs==null)){return null;}
		ArrayList<markedBundleOnSentences> myBundles = new ArrayList<markedBundleOnSentences>(attrs.size());
		for(enum_TextSegmentAttributes attr : attrs){ myBundles.add(new markedBundleOnSentences(attr)); }
		for(TopSent ts : sentences){
			if(ts==null){continue;}
			updateStatsWithTopSent(ts, myBundles);
		}
		return myBundles;
	}
	
	private void updateStatsWithTopSent(TopSent ts, ArrayList<markedBundleOnSentences> myBundles){
		for(markedBundleOnSentences bundle : myBundles){
			// Each bundle takes whatever the sentence store holds under its own attribute.
			bundle.ssi.update(ts.getFromStore(bundle.focalAttribute));
		}
	}
	
	/**
	 * <p>The 'dispatcher' which adds attributes defined in attrs to TopSents stored in the sentences</p>
	 * @param sentences
	 * @param attrs
	 */
	public void calculateWordStatsPerTopSent(List<TopSent> sentences, List<enum_WordAttributes> attrs){
		if((sentences==null)||(attrs==null)){return;}
		for(TopSent ts : sentences){
			if( ts==null ){continue;}
			// Fresh bundles per sentence, so each stored mean covers that sentence alone, not the
			// running text.
			ArrayList<markedBundleOnWords> myBundles = calculateBDS_IncrementallyOverWords(ts.getTokens(), attrs);
			if( myBundles==null ){continue;}
			for(markedBundleOnWords bundle : myBundles){
				if(bundle.focalAttribute==null){continue;}
				switch(bundle.focalAttribute){
				case WordFrequency:
					// The int cast truncates toward zero: a mean of 3.8 is stored as 3.
					ts.addToStore(enum_TextSegmentAttributes.meanWordFreq, ((int) bundle.ssi.getMean()));
					break;
				case WordFrequency_CW1:
					ts.addToStore(enum_TextSegmentAttributes.meanWordFreq_CW1, ((int) bundle.ssi.getMean()));
					break;
				case WordFrequencySFI:
					ts.addToStore(enum_TextSegmentAttributes.meanWordSFI, ((int) bundle.ssi.getMean()));
					break;
				case WordFrequencySFI_NVAA:
					ts.addToStore(enum_TextSegmentAttributes.meanWordSFI_CW1, ((int) bundle.ssi.getMean()));
					break;
				case WordLengthLetters:
					// Only this mean keeps its fraction; WordLengthSyllables has no case, so its
					// mean is not stored.
					ts.addToStore(enum_TextSegmentAttributes.meanWordLengthLetters, bundle.ssi.getMean());
				default: break;
				}
			}
		}
	}

}
