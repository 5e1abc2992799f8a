/*
 * Runs segment boundary detection as a processing step. After checking that the OTH is present,
 * that its data format allows SBD and that text exists, it analyses the original text with
 * interpretation on and stores the result on the OTH.
 */
package norrania.SegmentDetection;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.tokenizers.AbstractTransloader;

/**
* Segment Boundaries Detection Agent
*
* This Agent calls the segmentation process
* to detect text's body parts
**/
public class agentOfSBD extends Abstract_Agent4OTH{
  private AbstractTransloader theTokenizer = null;

   public agentOfSBD(OTH theOTH){
     super(theOTH);
     setProcessName(enum_standardProSpecs.SegmentBoundariesDetection.getShortLabel());
   }

   @Override
   public void perform(){
       setProcessStatus(enum_ProcessStatus.InProcess);
       if(MissingOTH())
          return;
       if(!myOTH.getDataFormat().allowSBDrawdata()){
           setProcessStatus(enum_ProcessStatus.Skipped);
           return;
       }
       if(MissingText())
          return;

       Contessa co = new Contessa(myLogger);
       myOTH.mySBDResult = co.analyse(myOTH.getOriginalText(), true);
       String msg = enum_standardProSpecs.SegmentBoundariesDetection.getShortLabel();
       // Success means the result has a top segment and a type id above 0.
       if ( myOTH.mySBDResult != null && myOTH.mySBDResult.succeeded() ) msg+=" succeeded!";
       else msg+=" failed.";
       myLogger.logINFO(this, msg);
       // The status is Finished even when detection did not succeed; the outcome appears only in
       // the log message.
       setProcessStatus(enum_ProcessStatus.Finished);
  }
}
