/*
 * Declares two constant key names, filteredList and ccsbys, with no behaviour.
 */
package norrania.SWARM;

public enum enum_swarmKeys {
	filteredList,
	ccsbys
	}
