/*
 * Per-document switches for text reconstruction and XML bridging, both off by default.
 */
package norrania.Thot;

public class settings4OTH {

	
	public boolean ReconstructText= false;
	
	public boolean useBridgeXML = false;
	
   
}
