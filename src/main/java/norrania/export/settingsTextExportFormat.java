/*
 * Holds the switches and values that shape exported text, such as token and sentence splitting,
 * lemmatized output and paragraph layout; setFrom copies all eight fields from another instance
 * and toString lists them.
 */
package norrania.export;

/**
 * <P>Contains parameters for formatting exported texts.
 */

public class settingsTextExportFormat {
        public boolean separateTokens = false;
        public boolean sentencePerLine = false;
        public boolean lemmatized = false;

    // Paragraph related settings
        public boolean paragraphPerLine = false;
        public boolean  separateContractions = false;
        public int paragraphAppendLines = 0;       // how many empty lines to put after paragraph
        public boolean paragraphTrim = false;             // remove begin/end white spaces from paragraph?
        public String  paragraphSeparator = "\n";  // default new-line



        /**
         * Null or self input is ignored. The separator reference is shared, but because Strings
         * cannot change, the two objects still stay independent.
         */
        public void setFrom( settingsTextExportFormat stef ){
            if ((stef == null) || (this == stef)) return;
            this.separateTokens = stef.separateTokens;
            this.sentencePerLine = stef.sentencePerLine;
            this.paragraphPerLine = stef.paragraphPerLine;
            this.separateContractions = stef.separateContractions;
            this.paragraphAppendLines = stef.paragraphAppendLines;
            this.paragraphTrim = stef.paragraphTrim;
            this.paragraphSeparator = stef.paragraphSeparator;
		this.lemmatized = stef.lemmatized;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder( "\nSettingsTextExportFormat" );
                sb.append( "\n\tseparateTokens=").append(separateTokens);
                sb.append( "\n\tseparateContractions=").append(separateContractions);
		    sb.append( "\n\tlemmatized=").append(lemmatized);
        		sb.append( "\n\tsentencePerLine=").append(sentencePerLine);
        		sb.append( "\n\tparagraphPerLine="+ paragraphPerLine );
                sb.append( "\n\tparagraphAppendLines="+ paragraphAppendLines );
                sb.append( "\n\tparagraphTrim="+ paragraphTrim );
                // The separator is printed as it is, so the default new-line shows as a line break
                // with nothing after the equals sign.
                sb.append( "\n\tparagraphSeparator="+ paragraphSeparator );

            return sb.toString();
        }
}
