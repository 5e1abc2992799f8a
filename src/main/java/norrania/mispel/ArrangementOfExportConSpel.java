package norrania.mispel;

import norrania.Enumerations.enum_DataFormat;
import norrania.export.ArrangementOfExport;
import norrania.export.settingsOfDestination;

/**
 * Export arrangement preset to the ConSpel data format
 */
public class ArrangementOfExportConSpel extends ArrangementOfExport {

	
	/**
	 * Empty constructor
	 */
	public ArrangementOfExportConSpel() {
		
		this.destination = new settingsOfDestination();
		
		this.xDataFormat = enum_DataFormat.ConSpel;
	}
	
	/**
	 * A Copy-Constructor
	 * 
	 * @param aoe the arrangement to copy
	 */
	public ArrangementOfExportConSpel(ArrangementOfExportConSpel aoe){
		
		// Defaults are set before setFrom(aoe), so anything setFrom copies from aoe takes
		// precedence over them.
		this.destination = new settingsOfDestination();
		
		this.xDataFormat = enum_DataFormat.ConSpel;
		
		this.setFrom(aoe);
	}		
	
	/**
	 * Clone This
	 * 
	 */
	@Override
	public ArrangementOfExportConSpel getaCopy() {
		
		return new ArrangementOfExportConSpel(this);
	}
	
	
}
