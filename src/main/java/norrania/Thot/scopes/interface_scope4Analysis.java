package norrania.Thot.scopes;

import norrania.Agency.enum_ProcessStatus;

/**
 * An interface to be implemented by objects that represent a scope
 * of Analysis.
 * 
 */
public interface interface_scope4Analysis {

	/**
	 * Reports if the scope is selected in an analysis context.
	 */
	public boolean isScopeSelected();

	/**
	 * Sets the scope to be selected or not.
	 */
	public void setScopeSelected(boolean v);

	/**
	 * Returns the label of the scope instance.
	 */
	public String getLabelOfScope();

	/**
	 * Returns  the ScopeType of the scope instance.
	 */
	public enum_scopeType getScopeType();

	/**
	 * Queries the scope instance about the ProcessStatus of a certain analysis identified by analysisType.
	 */
	public enum_ProcessStatus getAnalysisStatus(Object analysisType);

	/**
	 * Commands the scope instance to set the enum_ProcessStatus of a certain analysis identified by analysisType.
	 */
	public void setAnalysisStatus(Object analysisType, enum_ProcessStatus status);

}
