package norrania.tokenizers;

import java.io.File;

/**
 * creates a reader to digest a HUGE PDF.
 * 
 */
public class pdfReader extends AbstractTransloader
{	

//TODO catture testo da PDF e pipe with the logic of PlainText Tokenizer.
	
	protected final String passage_para = "passage_para";

	protected GreedySimpletextTokenizer2 myTextTokenizer = null;

	protected StringBuilder mySB = new StringBuilder();

	protected File myFile=null;
	
	/**
	 * @param file
	 */
	public pdfReader(File file)
	{
		myFile = file;
	}
	
	
	@Override
    public void doTokenization()
	{
// A null file only logs an error; no tokens, sentences or paragraphs are produced.
if (myFile==null)
{
	myLogger.logError(this, "File object is null.");
	return;
}
		
//TODO create chain of tokenizaz per paragraf.

myTextTokenizer = new GreedySimpletextTokenizer2();
// The inner tokenizer reports through the same log handlers and level as this reader.
myTextTokenizer.myLogger.addLogHandlersAndLevelFrom(this.myLogger);

//reconstruction
ReconstructedText = this.mySB.toString();

//copy to Master output
myTokens = myTextTokenizer.getAllTokens();
myTopSentences = myTextTokenizer.getTopSentences();
myParagraphs = myTextTokenizer.getParagraphs();
// Runs only after the token, sentence and paragraph lists have been taken from the inner
// tokenizer.
AdjustIndexesLastSentence();
AdjustIndexesLastParagraph();

	}

}
