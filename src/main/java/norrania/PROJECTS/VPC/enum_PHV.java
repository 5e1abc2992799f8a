/*
 * Names the XML elements for the phrasal-verb annotation container and each annotation.
 */
package norrania.PROJECTS.VPC;

public enum enum_PHV {
    AnnotationsPhrasalVerbs,
    PHV,
    ;
}
