// Stand-in for the Twingo library (not available): a documentation marker, written from its callers in norrania.
package Twingo.codeAnnotations;

import java.lang.annotation.Documented;

/** Marks a member whose access level is still to be decided; value is a note. */
@Documented
public @interface access2Bredefined {
	String value();
}
