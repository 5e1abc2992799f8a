/*
 * Renders the held OTH as plain text according to the settingsTextExportFormat flags. assemble
 * picks one layout. With paragraphPerLine set, it writes paragraphs, either as span text from the
 * display text or as tokens joined by a concatenator. Otherwise, with sentencePerLine set, it
 * writes sentences, grouped per paragraph when more than one blank line is wanted; with neither
 * flag it returns the display text unchanged. The token paths select their concatenator through
 * setConCat before each run, and the span paths cut each unit out of the display text and flatten
 * its line breaks into spaces. The inner concatenator classes read STEF from the enclosing
 * instance, so changing STEF between calls changes their output.
 */
package norrania.export;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_WordAttributes;
import norrania.Thot.OTH;

public class assemblerOTH_TEXT extends assemblerOTH
{
	/**
	 * Replaced by setConCat at the start of each tokenized run.
	 */
	private ConcatenatorOfTokens concat = new ConcatenatorOfTokens();
	public settingsTextExportFormat STEF = new settingsTextExportFormat();

	public assemblerOTH_TEXT(){};
	public assemblerOTH_TEXT(Logger L)
	{
		super(L);
	}
	

	public assemblerOTH_TEXT(settingsTextExportFormat somestef)
	{
		// No OTH is given here; while none is set, assemble logs an error and returns null.
		STEF.setFrom(somestef);
	}
	
	public assemblerOTH_TEXT(settingsTextExportFormat somestef,OTH anOTH,Logger L)
	{
		super(anOTH,L);
		STEF.setFrom(somestef);
	}
	
	public String replaceAllNewLinesUW2space(String s)
	{
		// CRLF is replaced before the lone LF, so each Windows line break becomes one space; the
		// reverse order would leave a stray CR before each space.
		if (s==null) return s;
		return s.replaceAll("\r\n", " ").replaceAll("\n"," ");
	}

	public String assemble()
	{
		if (myOTH==null)
		{
			myLogger.logError(this, "No OTH!");
			return null;
		}
			
		StringBuilder resultSB = null;
		// paragraphPerLine takes precedence over sentencePerLine when both are set.
		if (STEF.paragraphPerLine)
		{
			if (STEF.separateTokens)
				resultSB =  prepareTokenizedSeparatedParagraphs(myOTH.myParagraphs);
			else
				resultSB = prepareParagraphs(myOTH.myParagraphs);
		}
		else if (STEF.sentencePerLine)
		{
			if (STEF.separateTokens)
				resultSB =  prepareTokenizedSeparatedSentences(myOTH.myTopSentences);
			else if (STEF.paragraphAppendLines>1)
				resultSB = prepareSentencesWithParagraphs();
			else
				resultSB = prepareSentences(myOTH.myTopSentences);
		}
		else
			resultSB = new StringBuilder(myOTH.getDisplayText());

		if (resultSB==null) return null;
		return resultSB.toString();
	}
	
	public StringBuilder prepareTokenizedSeparatedSentences(Collection<TopSent> sentences)
	{
		 StringBuilder sbb= new StringBuilder();
		// Unlike the paragraph variant, a null or empty collection gives an empty builder, not
		// null.
		if (sentences==null || sentences.size()<1)	return sbb;
		setConCat();

		for (TopSent ts : sentences)
		{
			concat.prepareTokenizedSeparated(ts.getTokens(), sbb);
			sbb.append("\n");
		 }
		
		return sbb;		
	}
	

	
	public StringBuilder prepareTokenizedSeparatedParagraphs(Collection<Paragraph> paragraphs)
	{
		 StringBuilder sbb= new StringBuilder();
		if (paragraphs==null || paragraphs.size()<1)
		{
			myLogger.logWarning(this, "No paragraphs found.");
			return null;
		}
		setConCat();
		
		int paranum=0;
		for (Paragraph para :paragraphs)
		{
			paranum++;
			if (para==null)
			{
				myLogger.logFINE(this,"Null paragraph encountered!","para# "+ paranum);
				continue;
			}
			
			// A paragraph without tokens still yields an empty line in the output.
			if (para.getTokens()==null)
			{
				myLogger.logWarning(this,"No tokens in para#" + paranum);
				sbb.append("\n");
				continue;
			}
			
			concat.prepareTokenizedSeparated(para.getTokens(), sbb);
			// Example: with separator "\n" and paragraphAppendLines 1, each paragraph ends with
			// "\n\n".
			sbb.append(STEF.paragraphSeparator);
			if (STEF.paragraphAppendLines>0)
			{
				for (int i=0;i<STEF.paragraphAppendLines;i++) sbb.append("\n");
			}
		 }
		
		return sbb;		
	}

	public void setConCat()
	{		
		// With separateContractions set, the base concatenator is used, which omits the space
		// after contraction bases; otherwise every token is followed by a space.
		if (STEF.separateContractions) concat= new ConcatenatorOfTokens();
		else
			concat = new ConcatenatorOfTokens_nosepcont();		
	}


	
	public StringBuilder prepareSentencesWithParagraphs()
	{
		// Falls back to one sentence per line over all sentences when there are no paragraphs.
		if (myOTH.myParagraphs==null || myOTH.myParagraphs.size()<1)
			return prepareSentences(myOTH.myTopSentences);
			
		StringBuilder sbb = new StringBuilder();
			
		String NL="\n";
		// The blank lines follow the separator's style: a CR anywhere in it switches to CRLF. For
		// example, separator "\r\n" with 2 append lines gives "\r\n\r\n" after each paragraph.
		if (STEF.paragraphSeparator.indexOf("\r")>-1)
			NL="\r\n";

		for (int i=0;i<STEF.paragraphAppendLines;i++)
			sbb.append(NL);
		String morelines = sbb.toString();

		sbb =  new StringBuilder();
		for (Paragraph para : myOTH.myParagraphs)
		{
			if (para==null) continue;
			
			// A paragraph with a null or empty sentence list adds only the blank lines, and
			// prepareSentences logs a warning for it.
			StringBuilder s = prepareSentences(para.getSentences());
			if (s!=null) sbb.append(s);
			sbb.append(morelines);
		}
			
		return sbb;
	}
	
	
	public StringBuilder prepareSentences(Collection<TopSent> sentences)
	{
		if (sentences==null || sentences.size()<1)
		{
			myLogger.logWarning(this, "No sentences found.");
			return null;
		}
		StringBuilder sbb =  new StringBuilder();
		for (TopSent ts : sentences)
		{
			// The sentence text is cut from the display text by its span, so it keeps the original
			// spacing instead of joining tokens.
			String s = ts.getSpan().getStringFrom(myOTH.getDisplayText());
			if (s==null) continue;
			s = replaceAllNewLinesUW2space(s);
			sbb.append(s).append("\n");
		}
		
		return sbb;
	}
	

	public StringBuilder prepareParagraphs(Collection<Paragraph> paragraphs)
	{
		if (paragraphs==null || paragraphs.size()<1)
		{
			myLogger.logWarning(this, "No paragraphs found.");
			return null;
		}

		StringBuilder sbb = new StringBuilder();
		String morelines="";

		if (STEF.paragraphAppendLines>0)
		{
			String NL="\n";
			if (STEF.paragraphSeparator.indexOf("\r")>-1)
				NL="\r\n";

			for (int i=0;i<STEF.paragraphAppendLines;i++)
				sbb.append(NL);
			
			morelines = sbb.toString();
			sbb.delete(0, sbb.length());
		}
		
		for (Paragraph para : paragraphs)
		{
			String p = para.getSpan().getStringFrom(myOTH.getDisplayText());			
			if (p==null) continue;

			p = replaceAllNewLinesUW2space(p);				
			// Trimming happens after line breaks become spaces, so a paragraph that ended with a
			// newline also loses that trailing space.
			if (STEF.paragraphTrim) p= p.trim();

			sbb.append(p).append(STEF.paragraphSeparator );
			sbb.append(morelines);
		}
		
		return sbb;
	}
	
	public class ConcatenatorOfTokens
	{
		public void prepareTokenizedSeparated(List<textToken> tokens, StringBuilder sb)
		{
			if (sb==null || tokens==null) return;
			for (textToken tkn : tokens)
			{
				if (tkn==null) continue;
				
				if (tkn.isLexToken() && STEF.lemmatized)
				{
					sb.append( ((lexToken)tkn).lemma );
				}
				else	{	sb.append(tkn.stringToken);}
				
				// No space is appended when the token's stored isContractionBase value is that
				// enum constant itself, so the base is joined to the next token.
				if (enum_WordAttributes.isContractionBase!=tkn.getFromStore(enum_WordAttributes.isContractionBase)) sb.append(" ");
			}
		}
	}


	
	public class ConcatenatorOfTokens_nosepcont extends ConcatenatorOfTokens
	{
		@Override
		public void prepareTokenizedSeparated(List<textToken> tokens, StringBuilder sb)
		{
			if (sb==null || tokens==null) return;
			for (textToken tkn : tokens)
			{
				if (tkn==null) continue;
				
				if (tkn.isLexToken() && STEF.lemmatized)
				{
					sb.append( ((lexToken)tkn).lemma );
				}
				else	{	sb.append(tkn.stringToken);}
				
				
				// Every token is followed by one space, contraction base or not, including the
				// last token.
				sb.append(" ");
			}
		}
		
	}
	
}
