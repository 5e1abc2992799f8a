package norrania.mispel;

/**
 * Evaluation outcome of a correction compared with the known target word.
 */
public enum enum_evalStatus
{
    hit,
    FA, // false alarm
    miss,
    wrong, // misspelling found but wrong correction
    unknown // no target given/known
    ;
}
