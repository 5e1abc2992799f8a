/*
 * Holds one loaded document and everything computed for it: the source file or text, its data
 * format, its JDOM tree, the token list, the word, lemma and POS type lists, sentences, paragraphs
 * and per-document settings. Every constructor ends in initOTH, which gives the instance a
 * sequence number and its own copy of the application's processing specs. Token lookups by offset
 * walk myAllTokens in list order, and most of them bound the offset by getDisplayText, so the
 * tokens and a text must be set first. Managers and export or synonym settings are created the
 * first time they are requested.
 */
package norrania.Thot;

import Twingo.codeAnnotations.GuardedBy;
import Twingo.codeAnnotations.ThreadSafe;
import Twingo.codeAnnotations.access2Bredefined;
import Twingo.logging.RRecord;
import Twingo.storageDS.wrappedHashMapOO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Handler;

import org.jdom.Document;
import org.jdom.Element;

import norrania.Agency.trackRecord4Agent;
import norrania.BureauOfDescriptiveStatistics.interface_DescStatValues;
import norrania.Enki.CustomSegmentsPack;
import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enki.abstractTextSegment;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_DataFormat;
import norrania.Enumerations.enum_WordAttributes;
import norrania.Grammar.enum_MPOS;
import norrania.InfoAbout_Service.AvailableDataNLP;
import norrania.InfoAbout_Service.InfoAbout;
import norrania.InfoAbout_Service.enum_info;
import norrania.NominalCompounds.ContainerOfNominalCompounds;
import norrania.ProcessOptions.ProcSpecsCollection;
import norrania.SegmentDetection.sbdResult;
import norrania.SourceRater.containerOfSourceRater;
import norrania.Thot.scopes.ByParagraphs;
import norrania.Thot.scopes.BySentences;
import norrania.Thot.scopes.WholeText;
import norrania.Thot.scopes.abstractScope;
import norrania.export.settingsOfExport;
import norrania.negation.negationStatsAndSpans;
import norrania.sensibility.smersh.ManagerWSD;
import norrania.span;
import norrania.synonyms.settingsForSynonyms;
import norrania.norraniaCommons;
import norrania.vocab.MasterCounter;
import norrania.wordfrequency.WordFreqSettings;



	public class OTH 
	        implements interfaceAllTokens {

	    
	    /**
	     * Shared by all instances. Each initOTH call increments it, so documents without a file
	     * still get numbered names.
	     */
	    private static int OTHcounter = 0;
	    
	    private synchronized int incrementOTHcount() {
	        OTHcounter++;
	        return OTHcounter;
	    }
	    
	    /**
	     * Set once by initOTH. Numbering starts at 1 because the counter is incremented before it
	     * is read.
	     */
	    private int OTHnum=0;
	    
	    // encodings
	    public File myFile = null;
	    /**
	     * Starts as unknown and is overwritten by the constructors that take a format and by
	     * setDataFormat. getOrigDataFormat and getDataFormat both return this field.
	     */
	    private enum_DataFormat origDataFormat = enum_DataFormat.unknown;

	    public Handler[] myLoggingHandlers = null;

	    public ProcSpecsCollection myProcSpecs = null; // here requested specs
	    /**
	     * Handed out as a live list through getProcessTracks.
	     */
	    protected final Vector<trackRecord4Agent> myProcessTracks= new Vector<trackRecord4Agent>();
	    
	    public final AvailableDataNLP nlpInfo = new AvailableDataNLP(); // here available NLP data

	    @ThreadSafe
	    public final InfoAbout myInfo = new InfoAbout();
	    public final settings4OTH mySettings = new settings4OTH();
		private settingsOfExport mySettingsOfExport = null;
		private settingsForSynonyms mySettingsForSynonyms = null;
		/**
		 * Built from the application-wide word frequency settings when the document is created.
		 */
		public final WordFreqSettings myWordFreqSettings = new WordFreqSettings(norraniaCommons.WordFreqSettings);

	    public sbdResult mySBDResult = null;

	    @ThreadSafe
	    public String origTxtData = null;
	    /**
	     * Returned by getDisplayText only after setDisplayText has switched useDisplayText on.
	     */
	    private String DisplayText = null;

	    private boolean useDisplayText = false;
	    
	    public Document jdomDocument = null;
	    
	    public boolean isCommittedOTH = false;
	    
	    @access2Bredefined("TBD")
	    public ArrayList<textToken> myAllTokens= null;
	    public ArrayList<lexType4OTH> myLexTypes= null;
	    
	    public ArrayList<posType4OTH> myPOSTypes= null;
	    public ArrayList<mposType4OTH> myMPOSTypes= null;
	    public ArrayList<lemmaType4OTH> myLemmaTypes= null;

	    public ArrayList<TopSent> myTopSentences = null;
	    public ArrayList<Paragraph> myParagraphs = null;
	    
	    public negationStatsAndSpans myNegationStatsAndSpans = null;

	    protected containerOfSourceRater myContainerOfRADA = null;

	    public ArrayList<CustomSegmentsPack> myCustomSegmentsPacks = null;
	    
	    private ContainerOfNominalCompounds myContainerOfNominalCompounds = null;
	    
	    /**
	     * Read without locking by isBusy; because it is volatile, other threads see the latest
	     * write.
	     */
	    @GuardedBy("this")
	    private volatile boolean inProcess = false;
	    
	    public final HashMap<enum_WordAttributes,interface_DescStatValues> DescStatsOverWords = new HashMap<enum_WordAttributes,interface_DescStatValues>(enum_WordAttributes.values().length);
	    public final HashMap<enum_TextSegmentAttributes,interface_DescStatValues> DescStastsOverSentences = new HashMap<enum_TextSegmentAttributes,interface_DescStatValues>(enum_TextSegmentAttributes.values().length);

	    public BridgeXML myBridgeXML = null; 
	    
	    // semantic analysis - needs this specific OTH below, for annotations
	        private ManagerWSD myManagerWSD = null;
	    
	    // GEnie-specific data
	        public wrappedHashMapOO auxiliaryStore = new wrappedHashMapOO();
	    
	    // UI-related data WARNING put here only non-singleton data - or will produce conflicts upon load in multiple windows/OTHs
	        public transient int caretDotPosition = 0;
	        public transient span currentTextSelectionSpan = null;
	    
	    // scopes - defined once
	    public final abstractScope basicScopes[]= new abstractScope[]{new WholeText(), new ByParagraphs(), new BySentences()};
	    // scope-based data
	    public ArrayList<RRecord> RRecords= new ArrayList<RRecord>();
		
	    // CONSTRUCTOR
	        
	        public OTH () { 
	            super();
	            this.initOTH();
	        }
	        
	        /**
	         * Only the file is recorded here; origTxtData stays null until something fills it.
	         */
	        public OTH (File aFile) {
	            myFile = aFile;
	            this.initOTH();
	        }
	        
	        public OTH (File aFile, enum_DataFormat DF) {
	            myFile = aFile;
	            this.origDataFormat=DF; // very first, explicit on file open data format is initial data format, overrides [open]
	            this.initOTH();
	        }
	        
	        public OTH (File aFile, enum_DataFormat DF, String origData) {
	            super();
	            myFile = aFile;
	            this.origDataFormat=DF;
	            this.origTxtData = origData;
	            this.initOTH();
	        }
	        
	        /**
	         * Keeps the parsed tree so getJDOMDocumentRoot can reach it; the stored format ends up
	         * as DF.
	         */
	        public OTH (File aFile, Document jdomDoc, enum_DataFormat DF) {
	            myFile = aFile;
	            jdomDocument = jdomDoc;
	            this.origDataFormat=enum_DataFormat.xml;
	            this.origDataFormat=DF; // very first, explicit on file open data format is initial data format, overrides [open]
	            this.initOTH();
	        }

	        /**
	         * With no file, getDocName and getAbsoluteDocName fall back to the "Doc #n" form.
	         */
	        public OTH (String text, enum_DataFormat DF) {
	            super();
	            this.origTxtData = text;
	            this.useDisplayText = false;
	            this.origDataFormat=DF;
	            this.initOTH();
	        }
	    
	        /**
	         * Must run at the end of every constructor. Because it runs from the constructor, an
	         * override in a subclass executes before that subclass's own field initialisers.
	         */
	        protected void initOTH() {
	            this.OTHnum=incrementOTHcount();
	            this.myProcSpecs = norraniaCommons.trProcSpecs.getClone(); // collection of processing specs
	            if(this.myProcSpecs==null) this.myProcSpecs = new ProcSpecsCollection(); // construct empty if std collection requested but not found
	        }

	    public enum_DataFormat getOrigDataFormat() { return this.origDataFormat; }
	            
	        @ThreadSafe
	        public int getOTHnum() {
	            return OTHnum;
	        }
	        
	        /**
	         * Without a file, the name is "Doc #" plus the sequence number, e.g. "Doc #3" for the
	         * third document created.
	         */
	        public String getDocName() {
	            if (myFile!=null) {
	                return myFile.getName();
	            }
	            return "Doc #" + this.OTHnum;  
	        }
	        
	        public String getAbsoluteDocName() {
	            if (myFile!=null) {
	                return myFile.getAbsolutePath();
	            }
	            return "Doc #" + this.OTHnum;   
	        }
	        
	        public String getDocNameSQBR() {
	            return "[" + this.getDocName() + "]";
	        }
	        
	        @ThreadSafe
	        public String getDisplayText() {
	          // Once setDisplayText has been called, the replacement text is returned even if it
	          // is null, and origTxtData is no longer used.
	          if (this.useDisplayText) {
	             return DisplayText;
	          }
	          return origTxtData;
	        }        
	        
	        @ThreadSafe
	        public String getOriginalText() {
	            return this.origTxtData;
	        }
	        
	        /**
	         * True if either text is set. It can be true while getDisplayText returns null, when
	         * setDisplayText was given null.
	         */
	        public boolean hasText(){
	        	return origTxtData!=null||DisplayText!=null;
	        }
	        
	        @ThreadSafe
	        public boolean isBusy() {
	            return inProcess;
	        }
	        
	        public enum_DataFormat getDataFormat() {
	            return this.origDataFormat ;
	        }
	        
	        public ManagerWSD getManagerWSD() {
	            // Created on first use and given this document, so the manager can work on its
	            // annotations. Later calls return the same instance.
	            if(this.myManagerWSD==null)
	                myManagerWSD= new ManagerWSD(this);
	            return this.myManagerWSD;
	        }
	      
	        public ContainerOfNominalCompounds getContainerOfNominalCompounds() {
	            if(this.myContainerOfNominalCompounds==null)
	                this.myContainerOfNominalCompounds= new ContainerOfNominalCompounds(this);
	            return this.myContainerOfNominalCompounds;
	        }
	        
	        /**
	         * Returns the Vector itself, so callers see, and can change, the stored tracks.
	         */
	        public List<trackRecord4Agent> getProcessTracks() { return this.myProcessTracks; };
	        
	        /**
	         * 
	         * @return jdomDocument, if applicable
	         */
	        public Document getJDOMDocument() { return this.jdomDocument; }

	        public Element getJDOMDocumentRoot() {
	        	if (jdomDocument!=null) {
	        		return jdomDocument.getRootElement();
	        	}
	        	// Null when the document was not built from a JDOM tree.
	        	return null;
	        }
	        
	        public boolean isCommittedToData() {
	        	return isCommittedOTH;
	        }
	        
	        
	        /**
	         * On first request, takes a copy of the application's export settings and falls back
	         * to defaults if no copy is available. The method is synchronized on this document, so
	         * concurrent first calls create a single object.
	         */
	        public synchronized settingsOfExport getSettingsOfExport () {
	        	if (mySettingsOfExport==null) {
	        		mySettingsOfExport = norraniaCommons.getCopyAppSettingsOfExport();
	        	}
	    		if (mySettingsOfExport==null) {
	    			mySettingsOfExport = new settingsOfExport();
	    	    }
	        	return mySettingsOfExport;
	        }
	        
	        /**
	         * Same pattern as getSettingsOfExport, for synonym settings.
	         */
	        public synchronized settingsForSynonyms getSettingsForSynonyms () {
	        	if (mySettingsForSynonyms==null) {
	        		mySettingsForSynonyms = norraniaCommons.getCopyAppSettingsForSynonyms();
	        	}
	    		if (mySettingsForSynonyms==null) {
	    			mySettingsForSynonyms = new settingsForSynonyms();
	    	    }
	        	return mySettingsForSynonyms;
	        }
	        
	        
	        // Aux & smaller Tools 
	            
			public ArrayList<mposType4OTH> getMPOSTypes4WORDS() {
	        	// Null when the MPOS types have not been built. This differs from the empty list
	        	// returned when every type is punctuation.
	        	if (myMPOSTypes==null) {
	        		return null;
	        	}
	        	ArrayList<mposType4OTH> aaa= new ArrayList<mposType4OTH>(10);
	    		for (mposType4OTH mpt: myMPOSTypes) {
	    			if(enum_MPOS.PUNC==mpt.mpos) {
	    				continue;
	    			}
	    			aaa.add(mpt);
	        	}
				return aaa;
			}
			
			/**
			 * Returns the 1-based number of the first paragraph whose span contains offset, e.g. 2
			 * for an offset inside the second paragraph. It returns -1 for a negative offset and
			 * -2 when no paragraph matches. myParagraphs must already be filled.
			 */
			public int getParagraphNum(int offset) {
				if (offset<0) {
					return -1;
				}
				int paraCount = this.myParagraphs.size();
				for (int i = 0; i < paraCount; i++) {
					if (this.myParagraphs.get(i).getSpan().inSpan(offset)) {
						return i+1; // no zero based
					}
				}
				return -2;
			}
			
			
			/**
			 * Keys are lowercased lemmas, so lemmas that differ only in case collapse into one
			 * key, and the later list entry wins; e.g. "Run" then "run" leaves only the second
			 * entry under "run".
			 */
			public HashMap<String, lemmaType4OTH> getMapOfLemmas() {
	        	if (myLemmaTypes==null) {
	        		return null;
	        	}
		        // Capacity equal to the list size with load factor 1 lets the map take every entry
		        // without resizing.
		        final HashMap<String,lemmaType4OTH> lemmaTypesMap = new HashMap<String,lemmaType4OTH>(myLemmaTypes.size(),1);
		        for (lemmaType4OTH lmtyp : myLemmaTypes) {
		        	lemmaTypesMap.put(lmtyp.lemma.toLowerCase(),lmtyp);
		        };
		        return lemmaTypesMap;
	        }
	    
			
			public HashMap<String, lexType4OTH> getMapOfLexTypesByStrings() {
	        	if (myLexTypes==null) {
	        		return null;
	        	}
		        // Same sizing as getMapOfLemmas; words from lexType4OTH are already lowercase, so
		        // the extra toLowerCase only keeps the keys uniform.
		        final HashMap<String,lexType4OTH> lexTypesMap = new HashMap<String,lexType4OTH>(myLexTypes.size(),1);
		        for (lexType4OTH lxtyp : myLexTypes) {
		        	lexTypesMap.put(lxtyp.word.toLowerCase(),lxtyp);
		        };
		        return lexTypesMap;
	        }
	    
			
			/**
			 * Zero when paragraphs have not been built, instead of failing.
			 */
			public int getCountParagraphs() {
				if (myParagraphs==null) {
					return 0;
				}
				return myParagraphs.size();
			}
			
			
			public int getCountSentences() {
				if (myTopSentences==null) {
					return 0;
				}
				return myTopSentences.size();
			}
			
			
			public containerOfSourceRater getContainerOfRADA() {
				return this.myContainerOfRADA;
			}
			
			
			public void setContainerOfRADA(containerOfSourceRater cRADA) {
				// Set-once: later calls are ignored while a container is present.
				if(this.myContainerOfRADA==null) {
					this.myContainerOfRADA = cRADA;
				}
			}

	    // InfoAbout_Service Tier
	    
	        public Integer getWordCount() {
	            // Only reads the value already held in the info store; nothing is counted here.
	            Integer WCnt = (Integer) myInfo.getInfo(enum_info.CountOfAllWords);
	            return WCnt;
	        }
	    
			
	        /**
	         * Tries three sources in turn: the info store, then the number of lex types, then a
	         * fresh count.
	         */
	        public Integer getWordFormCount() {
	        	Integer wfc = (Integer) myInfo.getInfo(enum_info.CountOfWordForms);
	         	if(wfc==null) {
	                if (myLexTypes!=null) {
	                	wfc= myLexTypes.size();
	                }
	            }
	         	if(wfc==null) {
	                // The counted result is not stored back, so this path recounts on every call.
	                MasterCounter masterCounter=new MasterCounter (); // transient - we don't have it readily available
	                wfc= masterCounter.getCountWordForms(this);
    			}
	            return wfc;
	        }
	    
	    // selection - related 
	
			
	        public textToken getTextTokenExactlyAtOffset(int offset) {
	            if (myAllTokens==null) {
	                return null;
	            }
	            // getDisplayText must be non-null here; an offset equal to the text length is
	            // already out of range.
	            if (offset<0 || offset>= getDisplayText().length()) {
	                return null;
	            }
	            for (textToken tn : myAllTokens) {
	            	if (tn==null||tn.getSpan()==null) {
	            		continue;
	            	}
	                // A result of 0 selects this token, -1 ends the search with null, and any
	                // other value moves on to the next token.
	                int homingVal = tn.getSpan().relativetoSpanContent(offset);
	                switch (homingVal)
	                {
	                case -1: return null; // past the last span.end
	                case 0: return tn;
	                default: continue;
	                }
	            }
	            return null;
	        } 

	    
	        /**
	         * Works like getTextTokenExactlyAtOffset but uses the span's homing test. The
	         * span-based lookups below use this method to find their boundary tokens.
	         */
	        public textToken getTextTokenAtOffset(int offset) {
	            if (myAllTokens==null) {
	                return null;
	            }
	            if (offset<0 || offset>= getDisplayText().length() ) {
	                return null;
	            }
	            for (textToken tn : myAllTokens) {
	            	if (tn==null||tn.getSpan()==null)
	            		continue;
	                int homingVal = tn.getSpan().homing(offset);
	                switch (homingVal)
	                {
	                case -1: return null; // past the last span.end
	                case 0: return tn;
	                default: continue;
	                }
	            }
	            return null;
	        }	    
	        
	    
	        /**
	         * Returns only the lex tokens between the tokens found at the span's first and last
	         * characters. If either boundary finds no token, the whole result is null.
	         */
	        public List<lexToken> getLexTokensForSpan(span aSpan) {
	            if (aSpan==null||!aSpan.isActual()) {
	                return null;
	            } // else
	            if (myAllTokens==null) {
	                return null;
	            }
	            textToken first = this.getTextTokenAtOffset(aSpan.start);
	            if (first==null) {
	                return null;
	            }
	            // The span end is exclusive, so the last character is at end-1; e.g. span [4,9)
	            // looks up offsets 4 and 8.
	            textToken last = this.getTextTokenAtOffset(aSpan.end-1);
	            if (last==null) {
	                return null;
	            }
	            // else we have both
	            ArrayList<lexToken> LXTs= new ArrayList<lexToken>();
	            // indexOf scans the list with equals; the range runs from first to last inclusive.
	            for (textToken tk: this.myAllTokens.subList(this.myAllTokens.indexOf(first), this.myAllTokens.indexOf(last)+1)) {
	                if (tk!=null&&tk.isLexToken()) {
	                    LXTs.add((lexToken)tk);
	                }
	            }
	            return LXTs;   
	        }
	    
			
			/**
			 * Returns a subList view backed by myAllTokens, so writes go through to the document's
			 * list. A structural change to that list makes the view unusable.
			 */
			public List<textToken> getTokensForSpan(span aSpan) { // provides max span
				if (aSpan==null||!aSpan.isActual()) {
                 return null;
             	}
				if (myAllTokens==null) {
					return null;
				}
				textToken first = this.getTextTokenAtOffset(aSpan.start);
				if (first==null) {
					return null;
				}
				textToken last = this.getTextTokenAtOffset(aSpan.end-1);
				if (last==null) {
					return null;
				}
				// else we have both
				return this.myAllTokens.subList(this.myAllTokens.indexOf(first), this.myAllTokens.indexOf(last)+1);
		   }
			
			public String getTextForSpan(span aSpan) { // provides max span text
				if (aSpan==null||!aSpan.isActual()) {
					return null;
				}
				String tx= getDisplayText();
				// Clamps the span to the text, e.g. span [5,100) on a 40-character text yields
				// characters 5 to 39.
				return tx.substring(Math.max(0, aSpan.start),Math.min(aSpan.end,tx.length()));
			}
			
			
			/**
			 * Starts at the first token whose span contains the span start. It then takes every
			 * following token whose start lies before the span end, so a partly covered last token
			 * is included.
			 */
			public List<textToken> getTokensForSpanAdjust(span aSpan) { // adjusts span to boundaries of tokens
				if (aSpan==null||!aSpan.isActual()) {
					return null;
				}
				if (myAllTokens==null) {
					return null;
				}
				textToken first = null;
				for (textToken tn : this.myAllTokens) {
					if (tn==null) {
						continue;
					}
					if (tn.getSpan().inSpan(aSpan.start)) {
						first=tn;
						break;
					}
				}
				if (first==null) {
					return null;
				}
		        // else first now exists
		        int max = this.myAllTokens.size();
		        int f=this.myAllTokens.indexOf(first);
		        if (f<0||f>=max) {
		            return null;
		        }
		        // else range present
		        textToken last = null;
		        int la=f;
		        // Example: tokens at [0,3), [4,7) and [8,12) with span [1,9). The first token
		        // contains 1, and the tokens starting at 4 and 8 begin before 9, so all three are
		        // returned.
		        for (int j = f ; j<max; j++) {
		            last = this.myAllTokens.get(j);
		            if (last!=null) {
		                if (last.getSpan().start >= aSpan.end) {
		                    break;
		                }
		                la=j;
		            }
		        }
		        return this.myAllTokens.subList(f, la+1);
		   }
	    
	        
	        /**
	         * Widens a raw offset range to whole-token boundaries. It returns null when no token
	         * range is found or when anything fails.
	         */
	        public span adjustSpanToTokens(int gStart, int gEndOver) {
	        	try {
	            // Clamps the range to the text, e.g. (-5, 500) on a 200-character text becomes (0,
	            // 200).
	            if (gStart<0) {
	                gStart=0;
	            }
	            if (gEndOver>=this.getDisplayText().length()) {
	                gEndOver=this.getDisplayText().length();
	            }
	            // otherwise we have the actual offsets, hopefully ...
	            int newStart = -1;
	            int newEnd = -1;
	            int ndxTknStart = 0;
	            for (textToken tn : this.myAllTokens) {
	            	if (tn==null||tn.getSpan()==null) {
	            		continue;
	            	}
	                // The start token is the first one whose content test on gStart gives -1 or 0,
	                // and newStart takes that token's start. If none matches, newStart stays -1
	                // and the method returns null.
	                int rela = tn.getSpan().relativetoSpanContent(gStart);
	                if(rela==-1) {
	                    newStart=tn.getSpan().start;
	                    ndxTknStart =this.myAllTokens.indexOf(tn);
	                    break; // is 1st data -> all done  
	                }
	                if(rela==0) {
	                    newStart=tn.getSpan().start;
	                    ndxTknStart =this.myAllTokens.indexOf(tn);
	                    break; // is 1st data -> all done
	                }
	            }
	            
	            // Scans from the start token onward. A -1 stops the scan without moving the end, a
	            // 0 takes this token's end and stops, and any other value takes this token's end
	            // and continues.
	            for (textToken tn : this.myAllTokens.subList(ndxTknStart,this.myAllTokens.size())) {
	            	if (tn==null||tn.getSpan()==null) {
	            		continue;
	            	}
	                int rela = tn.getSpan().endOffsetRelativetoSpanContent(gEndOver);
	                if(rela==-1) { 
	                    break; // is 1st data -> all done
	                }
	                if(rela==0) {
	                    newEnd=tn.getSpan().end;
	                    break; // is 1st data -> all done  
	                }
	                else
	                	newEnd=tn.getSpan().end;
	            }
	            // Requires a found start and a non-empty result; otherwise null.
	            if(newStart>=0&&newEnd>newStart) { // had new successful start, and was able to push boundary: it's never 0-long
	                return  new span(newStart,newEnd);
	            }
	            return  null;
	        	}
	        	catch (Throwable th) {
	        		th.printStackTrace();
	        		return  null;
	        	}
	        	
	        }	        
	        
			public span adjustSpanToTokens(span someSpan) {
				if (someSpan == null) {
					return null;
				}
				// A null span gives null; otherwise the span's start and end are adjusted.
				return adjustSpanToTokens(someSpan.start, someSpan.end);
			}
			        
	   
			@Override
	    	@ThreadSafe
	        public List<textToken> getTokensFor(abstractTextSegment atseg) {
	    		try {
	    			// The segment's last token index is inclusive, hence the +1. A null segment, a
	    			// null list or indices out of range all give null.
	    			return this.myAllTokens.subList(atseg.getIndexTokenFirst(),atseg.getIndexTokenLast()+1);
	    		} catch(Throwable th) {
	    			return null;
	    		}
	    	}
	    
	    
	        /**
	         * From now on, getDisplayText returns this text, even if it is null, and offset bounds
	         * use its length.
	         */
	        public void setDisplayText(String newTxt ) {
	            DisplayText = newTxt;
	            useDisplayText = true;
	        }
	    
	        /**
	         * Records the format in the info store and raises the NLP flags the format implies.
	         * The flags are only set to true here, never cleared.
	         */
	        public void setDataFormat(enum_DataFormat DF) {
	            this.origDataFormat = DF;
	            if(this.origDataFormat == null) {
	                // A null format is stored, but the info store and the flags are left
	                // untouched.
	                return;
	            }
	            this.myInfo.addToStore(enum_info.DataFormat,this.origDataFormat);
	            if(this.origDataFormat.encodesPOStags()) {
	                this.nlpInfo.postags = true;
	            }
	            switch(this.origDataFormat) {
	                case parsedPTBN: this.nlpInfo.constituent_parse = true;
	                	break;
					default:
						break;
	                    
	            }
	       }
	    
	}
