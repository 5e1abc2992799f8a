// Stand-in for the Twingo library (not available): a documentation marker, written from its callers in norrania.
package Twingo.codeAnnotations;

import java.lang.annotation.Documented;

/** Names the lock that guards the annotated member. */
@Documented
public @interface GuardedBy {
	String value();
}
