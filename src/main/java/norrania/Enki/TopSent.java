/*
 * A single sentence as a text segment. It keeps its ordinal number, its paragraph number and the
 * root of its parse tree. It reports itself as its one and only sentence, so the base class's
 * index-based sentence lookup is never used.
 */
package norrania.Enki;

import java.util.ArrayList;
import java.util.List;

import norrania.Grammar.ParseNode;
import norrania.span;

public class TopSent extends abstractTextSegment implements interface_TextSegment{
	
	public int ordinalNumberInDocument = -1;
	public int numOfParagraph = -1;
	public ParseNode RootOfParseTree = null;
	
	public TopSent(){
		super();
	}
	
	public TopSent(span aSpan){
		super(aSpan);
	}
	
	/**
	 * @return 1 
	 */
	@Override
	public int getCountSentences() {
		return 1;
	}

	/**
	 * @return a list holding only this sentence
	 */
	@Override
	public List<TopSent> getSentences() {
		// A fresh list on each call, so changes to it do not affect this sentence.
		ArrayList<TopSent> sentences = new ArrayList<TopSent>(1);
		sentences.add(this);
		return sentences;
	}

	public ParseNode getRootOfParseTree() {
		return RootOfParseTree;
	}

	@Override
	public String getLabelSpecific() {
		return "#"+ordinalNumberInDocument;
	}

	@Override
	public String getLabelContentDomain() {
		return "Sentence";
	}

}
