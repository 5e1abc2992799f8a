package norrania.Agency;

/**
 * Status of an agent's process, kept in its track record.
 */
public enum enum_ProcessStatus {
	unknown, InProcess, Finished, Aborted, Skipped
}
