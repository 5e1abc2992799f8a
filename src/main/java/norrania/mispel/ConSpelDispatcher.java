package norrania.mispel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import norrania.Agency.Abstract_Agent;
import norrania.Agency.Dispatcher;
import norrania.Agency.trackRecord4Agent;
import norrania.Enumerations.enum_DataFormat;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

public class ConSpelDispatcher extends Dispatcher {

	private ConSpelKit commonKit;
	
	public ConSpelDispatcher() {
		// Fills a separate kit from the global one. The other constructor uses the given kit
		// itself, so changes reach the caller's kit.
		this.commonKit = new ConSpelKit();
		this.commonKit.setFrom(norraniaCommons.theConSpelKit);
	}
	
	public ConSpelDispatcher(ConSpelKit aCommonKit) {
		this.commonKit = aCommonKit;
	}

	public List <Abstract_Agent> produceJustAgentsCONSPEL(OTH myOTH){
		
		ArrayList <Abstract_Agent> agentsConspel = new ArrayList<Abstract_Agent>();
		
		// Corpus reformatting replaces the whole pipeline, and only the reformatter is returned.
		if(this.commonKit.corpusreformat) {
			Abstract_Agent rft = new corpusReformatterAgent(myOTH);
			agentsConspel.add(rft);	
			return agentsConspel;
		}
		
		/**
		 * Dictionary Loader
		 */
		if(ConSpelKit.spellingDict == null) {
			Abstract_Agent aa = new agent_DictioLoader(myOTH, this.commonKit);
			agentsConspel.add(aa);
		}
		/**
		 * Mispell Detection
		 */
		Abstract_Agent aa = new agentMispelDetection(myOTH, this.commonKit);
		agentsConspel.add(aa);

		/**
		 * Correction Agents
		 */
		if(this.commonKit.performCorrection){

			// Candidate isolation comes first and the Ranker last. Each optional evidence agent
			// sits between them only when its setting is on.
			Abstract_Agent agentCorrection = new agentCNW_CandiIsola(myOTH, this.commonKit);
			agentsConspel.add(agentCorrection);

			/**
			 * Previous Encounters
			 */
			if(this.commonKit.settings4CorrNW.useDejavu){
				Abstract_Agent agDejaVu = new agentCNW_Dejavu(myOTH, this.commonKit);
				agentsConspel.add(agDejaVu);
			}
			
			/** 
			 * Word Frequency
			 */
			if(this.commonKit.settings4CorrNW.useWordFrequency){
				Abstract_Agent agCandiFreq = new agentCNW_CandiFreq(myOTH, this.commonKit);
				agentsConspel.add(agCandiFreq);
			}

			/**
			 * Semantic Fit
			 */
			if(this.commonKit.settings4CorrNW.useSemanticFit){	
				Abstract_Agent agSemantic = new agentCNW_CandiSemanticFit(myOTH, this.commonKit);
				agentsConspel.add(agSemantic);
			}

			/**
			 * Ngrams
			 */
			if(this.commonKit.settings4CorrNW.useNGRAMS()){
				Abstract_Agent agNgrams = new agentCNW_ngrams(myOTH, this.commonKit);
				agentsConspel.add(agNgrams);
			}

			/**
			 * Swarm
			 */
			if(this.commonKit.settings4CorrNW.useSWARM()){
				Abstract_Agent agSwarm = new agentCNW_SwarmFit(myOTH, this.commonKit);
				agentsConspel.add(agSwarm);
			}
			
			/**
			 * Error Models
			 */
			if(this.commonKit.settings4CorrNW.useErrMod1){
				Abstract_Agent agErrMod = new agentCNW_ErrMod(myOTH, this.commonKit);
				agentsConspel.add(agErrMod);
			}
			
			/**
			 * Dejavu singleMisspelled
			 */
			if(this.commonKit.settings4CorrNW.useDejavuSM){
				Abstract_Agent aDejaVu = new agentCNW_DejavuSM(myOTH, this.commonKit);
				agentsConspel.add(aDejaVu);
			}
			
			/**
			 * Ranker
			 */
			Abstract_Agent aRank = new agentCNW_Ranker(myOTH, this.commonKit);
			agentsConspel.add(aRank);
			
		} /* end check performCorrection */

		/**
		 * Export
		 */
		if(this.commonKit.outputIsRequested()){
			Abstract_Agent aExp = new agentConSpelExport(myOTH, this.commonKit);
			agentsConspel.add(aExp);
		}

		/**
		 * Export all Candidates
		 */
		if((this.commonKit.settings4Output != null) && this.commonKit.settings4Output.CandidateExport){
			// settings4Output may be null, and then no candidate export is added.
			Abstract_Agent aExp = new agentConSpelExportCandidates(myOTH, this.commonKit);
			agentsConspel.add(aExp);
		}
		
		/**
		 * check CONSPEL evaluation 
		 */
		if(
				(enum_DataFormat.ConSpel == myOTH.getDataFormat())	
				||
				myOTH.getDocName().endsWith(".cnspl.ev.xml") ||
				myOTH.getDocName().endsWith(".conspel.ev.xml")
		)
		{
			Abstract_Agent aEval =  new agentConSpelEval2(myOTH, this.commonKit);
			agentsConspel.add(aEval);

			// in case of CONSPEL Evaluation the global KIT holds one shared cumulative collector
			if(norraniaCommons.theConSpelKit.evCollector == null){
				
				norraniaCommons.theConSpelKit.evCollector = new evaluationCollector2("CUMULATIVE");

				norraniaCommons.theConSpelKit.evCollector.topsLimit =  norraniaCommons.theConSpelKit.evalTops; 
				
				norraniaCommons.theConSpelKit.evCollector.Baggage.append(norraniaCommons.theConSpelKit.settings4Detection.report());
				norraniaCommons.theConSpelKit.evCollector.Baggage.append(norraniaCommons.theConSpelKit.settings4CorrNW.report());

				this.commonKit.evCollector = norraniaCommons.theConSpelKit.evCollector; // Transfer to local instance
			}
		}		
		return agentsConspel;
		
	} /* end produceJustAgentsCONSPEL */

	
	/**
	 * Produces Agents for Spellchecking-related needs of Detection Only !!!
	 * @param myOTH a document to handle
	 * @return a list of agents
	 */
	public List <Abstract_Agent> produceJustDetectionTeam(OTH myOTH){
		
		ArrayList <Abstract_Agent> agentsConspel = new ArrayList<Abstract_Agent>();
		
		/**
		 * Dictionary Loader
		 */
		if(ConSpelKit.spellingDict == null) {
			Abstract_Agent aa = new agent_DictioLoader(myOTH, this.commonKit);
			agentsConspel.add(aa);
		}
		/**
		 * Mispell Detection
		 */
		Abstract_Agent aa = new agentMispelDetection(myOTH, this.commonKit);
		agentsConspel.add(aa);		
		
		return agentsConspel;

	} /* end produceJustDetectionTeam */

	
	
	/**
	 * Add ConSpel-related agents to the list of agents
	 * @param agents list receiving the agents
	 * @param tracks optional list receiving the agents' track records
	 * @param myOTH a document to handle
	 */
	public void addConspelAgents(List <Abstract_Agent> agents, List <trackRecord4Agent> tracks, OTH myOTH){
		
		// A null agent list or document adds nothing. tracks is optional and, when given, gets one
		// record per agent in the same order.
		if(	(agents == null) || (myOTH == null) )
			return;
		
		List <Abstract_Agent> conspelAgents = produceJustAgentsCONSPEL(myOTH);
		
		for(Abstract_Agent aa : conspelAgents){
			
			agents.add(aa);
			if(tracks != null)
				tracks.add(aa.getTrackRecordObject());
		}
		
	} /* end addConspelAgents */


	/***
	 * Ad-hoc procedure for reading a text from a PIPE (standard input), processing it and exiting
	 */
	public void runFromPipe(){
		
		try {
			
		    // Reads standard input to end of stream. Each line gets a trailing newline, so
		    // non-empty text always ends with one.
		    BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		    String x=null;
		    StringBuilder sb = new StringBuilder();
			while ((x=input.readLine()) != null) {
				sb.append(x).append("\n");
			}
			
			OTH anOTH = new OTH(sb.toString(), enum_DataFormat.txt);
			anOTH.myLoggingHandlers = norraniaCommons.mainLogger.getHandlers();
			List <Abstract_Agent> agents = this.produceAgents(anOTH);
			for(Abstract_Agent agent : agents)
				agent.perform();
			
			// Ends the JVM after the agents have performed, so control never returns to the
			// caller.
			System.exit(0);
			
		} catch(Throwable th){ }
		
	} // end runFromPipe()

	
} /* end ConSpelDispatcher */
