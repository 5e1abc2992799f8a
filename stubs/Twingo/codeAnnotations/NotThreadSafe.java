// Stand-in for the Twingo library (not available): a documentation marker, written from its callers in norrania.
package Twingo.codeAnnotations;

import java.lang.annotation.Documented;

@Documented
public @interface NotThreadSafe {
}
