/*
 * Runs the WSD stage for one OTH: it takes the OTH's ManagerWSD, asks it for the agents it
 * arranges and calls perform() on each in turn, then marks itself Finished.
 */
package norrania.sensibility.smersh;

import java.util.List;

import norrania.Agency.Abstract_Agent;
import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;

/** Agent coordinating WSD processes */
public class agentOfSensibilityWSD extends Abstract_Agent4OTH {

	public agentOfSensibilityWSD(norrania.Thot.OTH theOTH) {
		super(theOTH);
		this.setProcessName("Sensibility WSD");
	}

	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		if (MissingOTH())
			return;

		//	Prepare the manager
		ManagerWSD myManagerWSD = myOTH.getManagerWSD();

		//	Arrange the agents wanted and run them
		List<Abstract_Agent> wsdAgents = myManagerWSD.ArrangeAgentsLSF();
		myLogger.logINFO(this, "Agents: "+wsdAgents.size());

		// The agents run one after another in list order, and nothing here catches exceptions, so
		// one thrown by an agent ends the loop before Finished is set.
		for (Abstract_Agent agent : wsdAgents)
			agent.perform();
		
		this.setProcessStatus(enum_ProcessStatus.Finished);
		
	}

}
