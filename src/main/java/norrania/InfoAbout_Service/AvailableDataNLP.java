/*
 * Records which NLP analyses are available for a text, as public flags that stay false until a
 * caller sets them. butler.getInfoKeys adds the POS-tag and lemma-count keys only when postags is
 * true. report() prints the flags as a tab-indented list.
 */
package norrania.InfoAbout_Service;

/**
 * A holder container for NLP information.
 */
public class AvailableDataNLP {
	
	public boolean lemmas=false;
	
	public boolean postags=false;
	public boolean constituent_parse=false; //parse
	public boolean syntacticDepthAnalysis=false;
	public boolean negationAnalysis=false;
	
	public boolean syllabicCount=false;
	public boolean NominalCompounds=false;
	
	//LCKB 
	public boolean wordSenses=false;
	public boolean wordSynonyms=false;
	
	
	/**
	 * Lists eight of the flags, one per line, each under the same field name. NominalCompounds is
	 * not among them.
	 */
	public String report() {
		StringBuilder reportt = new StringBuilder();
		reportt.append("\nNLP INFO Report");
		reportt.append("\n\tsyllabicCount: "+syllabicCount );
		reportt.append("\n\tlemmas: "+lemmas );
		reportt.append("\n\tpostags: "+postags );
		reportt.append("\n\tconstituent_parse: "+constituent_parse );
		reportt.append("\n\tsyntacticDepthAnalysis: "+syntacticDepthAnalysis );
		reportt.append("\n\tnegationAnalysis: "+negationAnalysis );
		reportt.append("\n\twordSenses: "+wordSenses );
		reportt.append("\n\twordSynonyms: "+wordSynonyms );
		return reportt.toString();
	}
	
}
