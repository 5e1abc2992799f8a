/*
 * Named constants. SWARM supplies the prefix of keys built by makeKey.
 */
package norrania.SWARM;

public enum enum_SWARM_xml {
    SWARM,
    aspects,
    measures,
    statistics,
    filters, lexUniques, URIC,
    drange,
    combinefordoc
}//enum_SWARM_xml
